/*
 * Handles the protocol's own replies: long-connection verification, heartbeat time and pushed
 * messages, each called statically by MessageDispatchHandler. Every handler reads its listener
 * from DHPushSDKHelper at call time, parses the frame, and reports exceptions to that listener
 * with code -100. Verification success stores the session token and starts the heartbeat. Repeated
 * failures resend registration until a shared counter passes three.
 */
package com.dh.pushsdk.net.tcp.callback;

import android.content.Context;
import android.content.Intent;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.DHPushSDKHelper;
import com.dh.pushsdk.Listening.ConnectTcpHeartPackListener;
import com.dh.pushsdk.Listening.ConnectTcpPushMsgListener;
import com.dh.pushsdk.Listening.ConnectTcpVerifyListener;
import com.dh.pushsdk.common.Actions;
import com.dh.pushsdk.common.AppMsgDef;
import com.dh.pushsdk.common.Constants;
import com.dh.pushsdk.common.Permission;
import com.dh.pushsdk.entities.AppConnectVerify;
import com.dh.pushsdk.entities.AppHeartPack;
import com.dh.pushsdk.entities.AppInfo;
import com.dh.pushsdk.entities.AppPushMessage;
import com.dh.pushsdk.core.AppRegistrar;
import com.dh.pushsdk.core.ConnectionManager;
import com.dh.pushsdk.net.tcp.connect.DaemonTcpSessionThread;
import com.dh.pushsdk.net.tcp.connect.HeartbeatThread;
import com.dh.pushsdk.net.tcp.message.PushMessage;
import com.dh.pushsdk.net.tcp.message.TimeResponse;
import com.dh.pushsdk.net.tcp.message.TokenResponse;

/**
 * 
 * 此类为处理系统的通讯协议
 * 
 */
public final class SysDisposeMethod extends AbstractDisposeMethod {

	/**
	 * Shared by all callers and kept across calls; it resets to zero on success and when the
	 * failure limit trips.
	 */
	private static int failedVerifyCount = 0;

	public SysDisposeMethod() {
		super();
		// Adds to the live list from getMessageTypes, so containsMessageType accepts these three
		// codes.
		this.getMessageTypes().add(AppMsgDef.SWC_APP_LONG_CONNECT_RET);
		this.getMessageTypes().add(AppMsgDef.SWC_APP_HEART_PACKAGE_RET);
		this.getMessageTypes().add(AppMsgDef.SWC_APP_PUSH);
	}

	/**
	 * 处理长连接的确认协议信息
	 */
	public static void disposeLongConnectVerify(Context context,
			byte[] messageData) {
		ConnectTcpVerifyListener tcpVerifyListener
				= DHPushSDKHelper.getInstance().getTcpVerifyListener();
		
		try{
		//long会话的验证回应消息对象
		TokenResponse response
			//通过TokenResponse对象的parse方法对messageData进行解析
			= TokenResponse.parse(messageData);

		//判断 long会话的验证状态
		switch (response.getStatus()) {
		//long会话的验证失败
		default:
			Log.e("DH_SysDisposeMethod", "long socket 验证 fail");

			// Any status other than 0 counts as a failure. Example: three failed replies raise the
			// count to 1, 2 and 3, and each one resends registration. The fourth makes it 4, which
			// is above 3, so the daemon stops, the connection closes and the listener gets -1.
			failedVerifyCount++;

			if (failedVerifyCount > 3) {
				Log.e("DH_SysDisposeMethod",
						"disposeClientLongConnect long socket connect 关闭守护线程");
				failedVerifyCount = 0;

				DaemonTcpSessionThread.getInstance(context).stopDaemon();

				ConnectionManager.getInstance().disconnect();

				if(tcpVerifyListener!=null)
					tcpVerifyListener.OnFailure(-1, "tcp Verify fail");
				break;
			}
			Log.e("DH_SysDisposeMethod",
					"disposeClientLongConnect long socket 验证  重启 次数：" + failedVerifyCount);

			// Resends using the app ID and key that DHPushSDKHelper holds for this context.
			AppInfo appInfo = DHPushSDKHelper.getInstance().getAppInfo(context);

			//重新发送长回话建立命令
			AppRegistrar.sendRegister(context,
					appInfo.getAppID(),appInfo.getAppKey());
			break;
		//long会话的验证成功！！！
		case 0:
			Log.e("DH_SysDisposeMethod", "long socket 验证  success");
			failedVerifyCount = 0;

			// The token is saved in ConnectionManager before the heartbeat starts, and the same
			// array is given to the listener.
			byte[] tempSession = response.getToken();

			//ConnectionManager，保存long回话标识
			ConnectionManager.getInstance().setLongSessionId(tempSession);
			//启动心跳处理
			HeartbeatThread.getInstance(context).startHeartbeat();
			if (tcpVerifyListener!=null) {
				AppConnectVerify verify = new AppConnectVerify();
				verify.setLongSession(tempSession);
				tcpVerifyListener.OnSuccess(verify);
			}
		}
		
		}catch(Exception ex) {
			Log.e("DH_SysDisposeMethod",
					"--->>>  disposeClientLongConnect  --->>>" + ex.toString());

			if(tcpVerifyListener!=null)
				tcpVerifyListener.OnFailure(-100, "Exception --->>>"+ex.toString());
		}
	}

	/**
	 * 处理接受消息，提交上层监听处理
	 * 
	 * @param aData
	 *            接受的数据
	 */
	public static void disposePushMessage(Context context, byte[] aData) {
		ConnectTcpPushMsgListener tcpPushMsgListener
				= DHPushSDKHelper.getInstance().getTcpPushMsgListener();
		
		try {
			

			PushMessage msg = PushMessage.parse(aData);
			
			//记录消息号
			AppRegistrar appRgi = AppRegistrar.getInstance(context);
			// Example: with 10 stored, a type-1 message with ID 12 stores 12, one with ID 11
			// leaves 10, and a type-0 message is never stored.
			int recodePushId = appRgi.getInt(Constants.APP_PUSH_ID);
			if (msg.getMsgId() > recodePushId &&msg.getType()!=0) {//类型为0的消息不记录
				appRgi.putInt(Constants.APP_PUSH_ID, msg.getMsgId());
			}
			// Reads back the same key as Constants.APP_PUSH_ID, so it logs the value after any
			// update.
			Log.v("DH_SysDisposeMethod", "recode pushid -->> "
					+ AppRegistrar.getInstance(context).getInt("DH_SDK_APP_PUSH_ID") + "   get id :" + msg.getMsgId());
			// 客户端给服务器发送确认消息
			AppRegistrar.sendStatus(context, msg.getType(), msg.getMsgId(), 0);

			AppPushMessage appMsg = new AppPushMessage();
			appMsg.setAccount(msg.getFlags());
			appMsg.setAppPushType(msg.getType());
			appMsg.setContextText(msg.getTitle());
			appMsg.setPushId(msg.getMsgId());
			appMsg.setURL(msg.getContent());
			appMsg.setVersion(msg.getGroupId());

			if (tcpPushMsgListener != null) {
				tcpPushMsgListener.OnSuccess(appMsg);
			}

			//发送push消息
			Intent intent = new Intent(Actions.Action_APP_PUSH_MESSAGE_Receive);
			intent.putExtra(Constants.APP_GET_PUSH_MESSAGE, appMsg);

			//以有序广播发送，接收方需持有 "包名." 加上推送权限
			context.sendOrderedBroadcast(intent,
					context.getPackageName()
					+ "."
					+ Permission.DH_APP_GET_PUSH_MESSAGE_Broadcast_Permission);
		} catch (Exception ex) {
			Log.e("DH_SysDisposeMethod",
					"disposeAppPushMessage -->> " + ex.toString());
			// Covers failures from parsing, storing, acknowledging and broadcasting alike. A
			// listener can therefore get OnSuccess and then OnFailure for the same message when
			// the broadcast throws.
			if (tcpPushMsgListener != null) {
				tcpPushMsgListener.OnFailure(-100, "Exception "+ex.toString());
			}
		}
	}

	/**
	 * 此为处理心跳包处理信息
	 * 
	 * @param aData
	 *            心跳包内容
	 */
	public static void disposeHeartPack(byte[] aData) {
		ConnectTcpHeartPackListener tcpHeartPackListener
				= DHPushSDKHelper.getInstance().getTcpHeartPackListener();
		
		try{
			// With no heartbeat listener, the reply is still parsed but the timestamp is dropped.
			TimeResponse timeResponse = TimeResponse.parse(aData);
			
			if (tcpHeartPackListener!=null) {
				AppHeartPack heartPack = new AppHeartPack();
				heartPack.setAppServerTime(timeResponse.getTimestamp());
				tcpHeartPackListener.OnSuccess(heartPack);
			}
		}catch (Exception ex) {
			Log.e("DH_SysDisposeMethod",
					"disposeHeartPackage -->> " + ex.toString());
			if (tcpHeartPackListener != null) {
				tcpHeartPackListener.OnFailure(-100, "Exception "+ex.toString());
			}
		}
	}
}
