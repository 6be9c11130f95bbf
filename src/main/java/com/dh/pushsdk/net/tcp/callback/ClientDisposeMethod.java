/*
 * Turns a pushed frame into an AppPushMessage for a client-registered listener, after checking
 * that its command code is one this instance was given through addMessageTypes.
 */
package com.dh.pushsdk.net.tcp.callback;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.common.AppMsgDef;
import com.dh.pushsdk.entities.AppPushMessage;
import com.dh.pushsdk.core.AppRegistrar;
import com.dh.pushsdk.net.tcp.message.PushMessage;

/**
 * 客户端推送消息处理类
 */

public final class ClientDisposeMethod extends AbstractDisposeMethod {

	/**
	 * 处理接受到的推送消息
	 * 
	 * @param aData
	 *            推送内容
	 * @return true已处理 否则false
	 */
	public final boolean disposeAppPushMessage(byte[] aData) {
		// Returns true for any accepted code, even one that is not SWC_APP_PUSH, because done is
		// set after the type branch. Only an exception from parsing or conversion gives false.
		if (containsMessageType(aData) == false)
			return false;

		boolean done = false;
		try {
			Log.i("DH_ClientDisposeMethod", " disposeAppPushMsg will done"); //$NON-NLS-1$

			short type = AppRegistrar.getMessageType(aData);

			if (type == AppMsgDef.SWC_APP_PUSH) {
				PushMessage msg = PushMessage.parse(aData);

				AppPushMessage appMsg = new AppPushMessage();
				appMsg.setAccount(msg.getFlags());
				appMsg.setAppPushType(msg.getType());
				appMsg.setContextText(msg.getTitle());
				appMsg.setPushId(msg.getMsgId());
				appMsg.setURL(msg.getContent());
				appMsg.setVersion(msg.getGroupId());
				notifyListener(type, appMsg);
			}
			done = true;
		} catch (Exception ex) {
			Log.e("DH_ClientDisposeMethod",
					"disposeAppPushMsg --->>> " + ex.toString()); //$NON-NLS-1$
		}

		return done;
	}
}
