/*
 * Builds the loading box entirely in code, a rounded dark panel holding a spinner and optional
 * text, and shows it at once. When the dialog can't be shown it returns null instead of throwing.
 * closeDialog accepts that null, so callers can pass the result straight back to it.
 */
package com.dh.flash.game.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 黑色半透明的加载框（转圈 + 文字），如短信登录时的“登录中...”
 */
public class LoadingBlackDialogUtils {

    /**
     * 创建并显示加载框
     *
     * @param context 页面 Context
     * @param msg     提示文字，可为空
     * @return 已显示的加载框，页面已关闭时返回 null
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        if (context == null) {
            return null;
        }
        // A finishing page cannot host a new window, so nothing is built.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }

        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(dp(context, 120));
        GradientDrawable bg = new GradientDrawable();
        // parseColor reads #AARRGGBB, so this is black at alpha 0xCC, 204 of 255.
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(context, 8));
        layout.setBackgroundDrawable(bg);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = dp(context, 40);
        layout.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        // Null or empty text leaves only the spinner.
        if (msg != null && msg.length() > 0) {
            TextView tv = new TextView(context);
            tv.setText(msg);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(context, 12);
            layout.addView(tv, lp);
        }

        Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // 返回键可取消，点外部不取消
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Clears the default window background and dim, so only the rounded panel is drawn,
            // over a screen that is not darkened.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        try {
            // Showing can throw when the page's window is no longer valid; the caller then gets
            // null and no dialog.
            dialog.show();
        } catch (Exception e) {
            return null;
        }
        return dialog;
    }

    /**
     * 关闭加载框，null 或未显示时忽略
     */
    public static void closeDialog(Dialog dialog) {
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
    }

    private static int dp(Context context, float dp) {
        // applyDimension returns a float and the cast truncates; at density 2.75, 20 dp gives 55
        // px and 8 dp gives 22 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
