/*
 * Opens the app's screens by class name. screen builds an explicit Intent for a class under
 * com.dh.flash.game, each go2 method adds its extras, and start launches it, adding
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Because screens are named by
 * strings, moving or renaming an activity class needs the matching string updated here. A wrong
 * name only shows up as an ActivityNotFoundException at launch. The last five entries show a toast
 * and open nothing.
 */
package com.dh.flash.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dh.flash.game.js.GetInfo.GetSetShareOperateMap;
import com.dh.flash.game.js.GetInfo.GetSetToolBarOperation;
import com.dh.flash.game.js.PostInfo.OpenShareFunctionOption;
import com.dh.flash.game.model.bean.CommentOneItemInfo;
import com.dh.flash.game.model.bean.HackyImagePagerInfo;
import com.dh.flash.game.model.bean.GetPostDetailsInfo;
import com.dh.flash.game.model.bean.WebViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转。
 */
public class JumpUtil {

    /**
     * 打开 com.dh.flash.game 包中名为 screen 的页面的 Intent。
     */
    private static Intent screen(Context context, String screen) {
        // The name is appended to the package prefix, so "ui.activitys.MainActivity" becomes
        // com.dh.flash.game.ui.activitys.MainActivity.
        return new Intent().setClassName(context, "com.dh.flash.game." + screen);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, requires the
        // new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 欢迎页进入首页，并关闭欢迎页。
     */
    public static void WelcomeGo2MainActivity(Context context) {
        Go2MainActivity(context);
        // Finishing after the start removes the welcome screen from the back stack. With a
        // non-Activity context nothing is finished.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void Go2MainActivity(Context context) {
        start(context, screen(context, "ui.activitys.MainActivity"));
    }

    /**
     * 打开网页；isAnimation 为 false 时不显示切换动画。
     */
    public static void go2WebViewActivity(Context context, WebViewInfo webViewInfo, boolean isAnimation) {
        Intent intent = screen(context, "ui.activitys.WebViewItemActivity");
        intent.putExtra("webViewInfo", webViewInfo);
        start(context, intent);
        // overridePendingTransition(0, 0) must come right after startActivity to suppress the
        // transition, and it needs an Activity.
        if (!isAnimation && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void go2WebViewPayActivity(Activity activity, WebViewInfo webViewInfo) {
        Intent intent = screen(activity, "js.webPay.WebViewPayActivity");
        intent.putExtra("webViewInfo", webViewInfo);
        // Takes an Activity directly, so this method bypasses start and needs no new-task flag.
        activity.startActivity(intent);
    }

    public static void goToSmsLoginActivity(Context context, WebViewInfo webViewInfo) {
        Intent intent = screen(context, "ui.activitys.SMSLoginActivity");
        intent.putExtra("webViewInfo", webViewInfo);
        start(context, intent);
    }

    public static void go2PublishPostActivity(Context context, int prefectureId, String prefectureName) {
        Intent intent = screen(context, "ui.activitys.PublishPostActivity");
        // Extra keys are the contract with the target screen and must match the names it reads
        // back.
        intent.putExtra("prefectureId", prefectureId);
        intent.putExtra("prefectureName", prefectureName);
        start(context, intent);
    }

    public static void go2PrefectureDetailsActivity(Context context, int prefectureId, String prefectureName) {
        Intent intent = screen(context, "ui.activitys.PrefectureDetailsActivity");
        intent.putExtra("prefectureId", prefectureId);
        intent.putExtra("prefectureName", prefectureName);
        start(context, intent);
    }

    public static void go2ChoosePrefectureActivity(Context context) {
        start(context, screen(context, "ui.activitys.ChoosePrefectureActivity"));
    }

    public static void go2MyMoreAttentionActivity(Context context) {
        start(context, screen(context, "ui.activitys.MyMoreAttentionActivity"));
    }

    public static void go2HackyViewPagerActivity(Context context, int index, List<String> urls) {
        HackyImagePagerInfo info = new HackyImagePagerInfo();
        info.setCurrentItemNum(index);
        // The urls are copied into a new ArrayList, so later changes to the caller's list do not
        // reach the Intent.
        info.setImageUrls(new ArrayList<>(urls));
        Intent intent = screen(context, "component.hackyShowImagesComponent.HackyViewPagerActivity");
        intent.putExtra("hackyImagePagerInfo", info);
        start(context, intent);
    }

    /**
     * 举报帖子（isReportComment 为 false）或评论（true）。
     */
    public static void go2CommentActivity(Context context, String reportId, String hintStr, boolean isReportComment) {
        Intent intent = screen(context, "ui.activitys.CommentActivity");
        // This overload sends isReport true with reportId and isReportComment; the overload below
        // sends false with pid, puid and id.
        intent.putExtra("isReport", true);
        intent.putExtra("reportId", reportId);
        intent.putExtra("hintStr", hintStr);
        intent.putExtra("isReportComment", isReportComment);
        start(context, intent);
    }

    /**
     * 评论帖子 id，回复评论 pid（作者 puid）。
     */
    public static void go2CommentActivity(Context context, String pid, int puid, String id, String hintStr) {
        Intent intent = screen(context, "ui.activitys.CommentActivity");
        intent.putExtra("isReport", false);
        intent.putExtra("pid", pid);
        // puid is widened and stored as a long extra, so the receiver has to read it as a long.
        intent.putExtra("puid", (long) puid);
        intent.putExtra("id", id);
        intent.putExtra("hintStr", hintStr);
        start(context, intent);
    }

    public static void go2CommentDetailsActivity(Context context, GetPostDetailsInfo.ListBeanX comment,
                                                 String floorIndex, int uid, String tid) {
        // Only the listed fields of the comment are copied into a new CommentOneItemInfo, and that
        // object is what travels in the Intent.
        CommentOneItemInfo info = new CommentOneItemInfo();
        info._id = comment.get_id();
        info.uid = comment.getUid();
        info.tid = comment.getTid();
        info.ct = comment.getCt();
        info.time = comment.getTime();
        info.vPc = comment.getVPc();
        info.vCc = comment.getVCc();
        Intent intent = screen(context, "ui.activitys.CommentDetailsActivity");
        // The tid parameter, not comment.getTid(), becomes postId.
        intent.putExtra("postId", tid);
        intent.putExtra("titleTag", floorIndex);
        // Like puid above, uid is stored as a long extra.
        intent.putExtra("hostUserId", (long) uid);
        intent.putExtra("commentOneItemInfo", info);
        start(context, intent);
    }

    public static void go2PostDetailsActivity(Context context, String postId) {
        Intent intent = screen(context, "ui.activitys.PostDetailsActivity");
        intent.putExtra("postId", postId);
        start(context, intent);
    }

    /**
     * 网页的“更多”功能页：工具栏选项、分享选项和页面信息。
     */
    public static void goToShareOrFunctionActivity(Context context, GetSetToolBarOperation toolBarOperation,
                                                   GetSetShareOperateMap shareOperateMap,
                                                   OpenShareFunctionOption option) {
        Intent intent = screen(context, "ui.activitys.ShareOrFunctionActivity");
        // Each of the three objects goes in as an extra, so each type must be Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra("toolBarOperation", toolBarOperation);
        intent.putExtra("shareOperateMap", shareOperateMap);
        intent.putExtra("openShareFunctionOption", option);
        start(context, intent);
    }

    private static void showNotInBuild(Context context) {
        // Shared by the entries below: they open nothing and only show a toast saying the page is
        // not in this version.
        MyToast.showToast(context, "该页面不在此版本中");
    }

    public static void go2MyForTestActivity(Context context) {
        showNotInBuild(context);
    }

    public static void go2MyGameRecordActivity(Context context) {
        showNotInBuild(context);
    }

    public static void Go2FindMovieActivity(Context context) {
        showNotInBuild(context);
    }

    public static void Go2CaptureActivity(Context context) {
        showNotInBuild(context);
    }

    public static void Go2MovieActivity(Context context) {
        showNotInBuild(context);
    }
}
