/*
 * Turns a push broadcast into a notification. The received message's URL field carries a JSON
 * payload, which praseJson maps onto a PushMessage. onReceive then builds an intent for
 * WelcomeActivity carrying the link and title, and hands it to the push SDK helper to post. An
 * empty or malformed payload is logged and dropped, and no notification is posted.
 */
package com.dh.flash.game.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dh.flash.game.ui.activitys.WelcomeActivity;
import com.dh.flash.game.utils.LOG;
import com.dh.pushsdk.DHPushSDKHelper;
import com.dh.pushsdk.common.Constants;
import com.dh.pushsdk.entities.AppPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {

    private class PushMessage {

        public String title;          //message 标题
        public int type;
        public int vd;
        public int vb;
        public String link;
        public String content;
        public String icon;

    }




    @Override
    public void onReceive(Context context, Intent intent) {
        AppPushMessage message = (AppPushMessage) intent.getSerializableExtra(Constants.APP_GET_PUSH_MESSAGE);
        // getURL supplies the JSON text parsed below, not a link to open.
        PushMessage pushMessage = praseJson(message.getURL());
        if (pushMessage == null) {
            return;
        }
        // 点击通知由欢迎页打开链接
        Intent open = new Intent(context, WelcomeActivity.class)
                .putExtra("link", pushMessage.link)
                .putExtra("title", pushMessage.title);
        // The title fills two argument slots, and the push id is passed through unchanged from the
        // received message.
        DHPushSDKHelper.getInstance().setNotice(context, open, pushMessage.title, pushMessage.title,
                pushMessage.content, message.getPushId());
    }


    private PushMessage praseJson(String jsonStr) {
        if(jsonStr == null || jsonStr.length() == 0) {
            return null;
        }
        PushMessage pushMessage = new PushMessage();
        // Every key is read with a strict getter, so one missing or mistyped key throws and
        // discards the whole message rather than leaving default field values.
        try {
            JSONObject info = new JSONObject(jsonStr);
            pushMessage.title = info.getString("tl");
            pushMessage.type = info.getInt("ty");
            pushMessage.vd = info.getInt("vd");
            pushMessage.vb = info.getInt("vb");
            pushMessage.link = info.getString("lk");
            pushMessage.content = info.getString("ct");
            pushMessage.icon = info.getString("ic");

        } catch (JSONException e) {
            pushMessage = null;
            LOG.logE("dhpush", "data fomat error!--" + jsonStr);
        }
        return pushMessage;
    }

}
