/*
 * Posts status-bar notifications, reading the ring and vibrate flags from AppRegistrar's store and
 * the icon and target activity from DHPushSDKHelper. The context and the NotificationManager are
 * static. getInstance must run first, because both showNotification and the static
 * showDefaultNotification use the stored context. Title, text and tap intent are attached through
 * a local setLatestEventInfo helper.
 */
package com.dh.pushsdk.system;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dh.pushsdk.DHPushSDKHelper;
import com.dh.pushsdk.common.Constants;
import com.dh.pushsdk.core.AppRegistrar;

public final class NoticeManager {

    /**
     * Replaced with the caller's application context on every getInstance call.
     */
    private static Context context;

    private static NoticeManager instance;
    /**
     * Taken once, from the context held when the instance is first created.
     */
    private static NotificationManager notificationManager;

    /**
     * 显示一个系统的通知。
     *
     * @param intent       待执行的意图。需要外部传入。
     * @param tickerText   通知提示文字。
     * @param contentTitle 通知标题。
     * @param contentText  通知内容。
     * @param noticeId     通知ID。
     */
    public final void showNotification(Intent intent,
                                       String tickerText, String contentTitle, String contentText,
                                       int noticeId) {

        // The notice id serves as the request code, and FLAG_UPDATE_CURRENT makes a repeated id
        // reuse the pending intent with the new extras. Notifying with the same id replaces the
        // notification already shown.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, noticeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification();
        if (AppRegistrar.getInstance(context).getBoolean(Constants.KEY_APP_IS_RING)) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (AppRegistrar.getInstance(context).getBoolean(Constants.KEY_APP_IS_SHAKE)) {
            // Vibration pattern: wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
            notification.vibrate = new long[]{0, 100, 200, 300};
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The icon is set only when the helper returns a nonzero resource id.
        if (DHPushSDKHelper.getInstance().getNoticeIcon() != 0)
            notification.icon = DHPushSDKHelper.getInstance().getNoticeIcon();
        notification.tickerText = tickerText;
        setLatestEventInfo(notification, contentTitle, contentText, pendingIntent);
        notificationManager.notify(noticeId, notification);
    }

    /**
     * Notification.setLatestEventInfo（API 23 起已移除）：标题、内容与点击意图。
     */
    private static void setLatestEventInfo(Notification notification, String contentTitle,
                                           String contentText, PendingIntent contentIntent) {
        // Title and text go into the extras bundle under the standard notification keys.
        notification.extras.putString(Notification.EXTRA_TITLE, contentTitle);
        notification.extras.putString(Notification.EXTRA_TEXT, contentText);
        notification.contentIntent = contentIntent;
    }

    private NoticeManager() {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 获取到实例。
     *
     * @param con
     * @return
     */
    public static NoticeManager getInstance(Context con) {
        // The context is stored before construction, so the constructor can use it.
        context = con.getApplicationContext();
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * 默认通知。
     */
    public static void showDefaultNotification() {
        // Looks up its own NotificationManager and uses fixed texts, request code 0 and
        // notification id 1, so repeated calls replace one another.
        NotificationManager nManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (DHPushSDKHelper.getInstance().getNoticeIcon() != 0)
            notification.icon = DHPushSDKHelper.getInstance().getNoticeIcon();
        notification.tickerText = "注意了，我被扔到状态栏了";
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        Intent intent = new Intent();
        String activityClassName = DHPushSDKHelper.getInstance().getNoticeActivityClassName();
        // Without a configured activity class name, the intent has no target.
        if (activityClassName != null) {
            intent.setClassName(context, activityClassName);
        }
        PendingIntent pending = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setLatestEventInfo(notification, "内容提示：", "我就是一个测试文件",
                pending);
        nManager.notify(1, notification);

    }


}
