/*
 * Builds a bottom-sheet-style dialog in code with one action row and a cancel row, and tracks the
 * open one in the static sDialog. showInfoAlert dismisses any previous dialog, builds the views,
 * records the new dialog and shows it. Row clicks, dismiss() and the dismiss listener all clear
 * sDialog once that dialog closes, so the static field does not keep a closed dialog and its
 * activity reachable.
 */
package com.dh.flash.game.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部菜单弹框（一个选项 + 取消），如长按图片的“保存到手机”
 */
public class MenuDialogUtil {

    /** 当前显示的弹框，供 dismiss() 关闭 */
    private static Dialog sDialog;

    /**
     * 显示底部菜单，点击选项时先关闭弹框再回调 listener
     *
     * @param activity 所在页面（FragmentActivity 亦可）
     * @param item     选项文字
     * @param listener 选项点击回调
     */
    public static void showInfoAlert(Activity activity, String item, final View.OnClickListener listener) {
        // A finishing activity cannot show a new window, so the call is ignored.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closes the earlier dialog before sDialog is overwritten further down.
        dismiss();

        final Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));

        TextView itemView = createItem(activity, item, Color.parseColor("#333333"));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so a listener that calls showInfoAlert again
                // finds sDialog already cleared.
                dismissDialog(dialog);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        root.addView(itemView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancelView = createItem(activity, "取消", Color.parseColor("#666666"));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(dialog);
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = dp(activity, 8);
        root.addView(cancelView, cancelParams);

        dialog.setContentView(root);
        // Tapping outside the sheet cancels it, which also runs the dismiss listener.
        dialog.setCanceledOnTouchOutside(true);
        // Covers closes that bypass dismissDialog, such as the back key or an outside touch. The
        // identity check leaves a newer dialog in sDialog untouched.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // 关闭后不再持有页面
                if (sDialog == dialog) {
                    sDialog = null;
                }
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog backdrop, so only the
            // grey root shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width, content height, anchored to the bottom by the gravity set above.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // Clears the decor view's default padding so the rows reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
        }

        sDialog = dialog;
        dialog.show();
    }

    /**
     * 关闭当前弹框，可在任意线程调用
     */
    public static void dismiss() {
        // Dialog windows must be handled on the main thread, so other threads post the work there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissDialog(sDialog);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // sDialog is read when the post runs, not when dismiss() was called, so
                    // whichever dialog is current at that moment is closed.
                    dismissDialog(sDialog);
                }
            });
        }
    }

    private static void dismissDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
            // 所在页面已销毁
        }
        // This runs even when dismiss threw, so a destroyed page is not kept reachable through
        // sDialog.
        if (sDialog == dialog) {
            sDialog = null;
        }
    }

    private static TextView createItem(Activity activity, String text, int textColor) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight(dp(activity, 50));
        tv.setClickable(true);
        // Each row gets its own new StateListDrawable, so pressing one row does not highlight the
        // other.
        tv.setBackgroundDrawable(pressedBackground());
        return tv;
    }

    private static Drawable pressedBackground() {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#DDDDDD")));
        // The empty state set matches every state, so it has to come after the pressed entry,
        // because StateListDrawable picks the first match.
        bg.addState(new int[]{}, new ColorDrawable(Color.WHITE));
        return bg;
    }

    private static int dp(Activity activity, float dp) {
        // Converts dp to pixels with the display density and truncates. For example, 50 dp at
        // density 3.0 gives 150 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics());
    }
}
