package com.dh.flash.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dh.flash.game.model.bean.HackyImagePagerInfo;
import com.dh.flash.game.component.hackyShowImagesComponent.HackyViewPagerActivity;
import com.dh.flash.game.js.webPay.WebViewPayActivity;
import com.dh.flash.game.model.bean.CommentOneItemInfo;
import com.dh.flash.game.model.bean.GetPostDetailsInfo;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.ui.activitys.ChoosePrefectureActivity;
import com.dh.flash.game.ui.activitys.CommentActivity;
import com.dh.flash.game.ui.activitys.CommentDetailsActivity;
import com.dh.flash.game.ui.activitys.MyMoreAttentionActivity;
import com.dh.flash.game.ui.activitys.PrefectureDetailsActivity;
import com.dh.flash.game.ui.activitys.PublishPostActivity;
import com.dh.flash.game.ui.activitys.SMSLoginActivity;
import com.dh.flash.game.ui.activitys.WebViewItemActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转。
 */
public class JumpUtil {

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开网页；isAnimation 为 false 时不显示切换动画。
     */
    public static void go2WebViewActivity(Context context, WebViewInfo webViewInfo, boolean isAnimation) {
        Intent intent = new Intent(context, WebViewItemActivity.class);
        intent.putExtra("webViewInfo", webViewInfo);
        start(context, intent);
        if (!isAnimation && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void go2WebViewPayActivity(Activity activity, WebViewInfo webViewInfo) {
        Intent intent = new Intent(activity, WebViewPayActivity.class);
        intent.putExtra("webViewInfo", webViewInfo);
        activity.startActivity(intent);
    }

    public static void goToSmsLoginActivity(Context context, WebViewInfo webViewInfo) {
        Intent intent = new Intent(context, SMSLoginActivity.class);
        intent.putExtra("webViewInfo", webViewInfo);
        start(context, intent);
    }

    public static void go2PublishPostActivity(Context context, int prefectureId, String prefectureName) {
        Intent intent = new Intent(context, PublishPostActivity.class);
        intent.putExtra("prefectureId", prefectureId);
        intent.putExtra("prefectureName", prefectureName);
        start(context, intent);
    }

    public static void go2PrefectureDetailsActivity(Context context, int prefectureId, String prefectureName) {
        Intent intent = new Intent(context, PrefectureDetailsActivity.class);
        intent.putExtra("prefectureId", prefectureId);
        intent.putExtra("prefectureName", prefectureName);
        start(context, intent);
    }

    public static void go2ChoosePrefectureActivity(Context context) {
        start(context, new Intent(context, ChoosePrefectureActivity.class));
    }

    public static void go2MyMoreAttentionActivity(Context context) {
        start(context, new Intent(context, MyMoreAttentionActivity.class));
    }

    public static void go2HackyViewPagerActivity(Context context, int index, List<String> urls) {
        HackyImagePagerInfo info = new HackyImagePagerInfo();
        info.setCurrentItemNum(index);
        info.setImageUrls(new ArrayList<>(urls));
        Intent intent = new Intent(context, HackyViewPagerActivity.class);
        intent.putExtra("hackyImagePagerInfo", info);
        start(context, intent);
    }

    /**
     * 举报帖子（isReportComment 为 false）或评论（true）。
     */
    public static void go2CommentActivity(Context context, String reportId, String hintStr, boolean isReportComment) {
        Intent intent = new Intent(context, CommentActivity.class);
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
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("isReport", false);
        intent.putExtra("pid", pid);
        intent.putExtra("puid", (long) puid);
        intent.putExtra("id", id);
        intent.putExtra("hintStr", hintStr);
        start(context, intent);
    }

    public static void go2CommentDetailsActivity(Context context, GetPostDetailsInfo.ListBeanX comment,
                                                 String floorIndex, int uid, String tid) {
        CommentOneItemInfo info = new CommentOneItemInfo();
        info._id = comment.get_id();
        info.uid = comment.getUid();
        info.tid = comment.getTid();
        info.ct = comment.getCt();
        info.time = comment.getTime();
        info.vPc = comment.getVPc();
        info.vCc = comment.getVCc();
        Intent intent = new Intent(context, CommentDetailsActivity.class);
        intent.putExtra("postId", tid);
        intent.putExtra("titleTag", floorIndex);
        intent.putExtra("hostUserId", (long) uid);
        intent.putExtra("commentOneItemInfo", info);
        start(context, intent);
    }

    private static void showNotInBuild(Context context) {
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
