/*
 * Single shared dispatcher that receives frames posted by TcpSessionHandler and routes them by
 * command code. getInstance builds it once and registers it with TcpSessionHandler, so it must be
 * called before any frame arrives. Connect-verify and heartbeat replies go only to
 * SysDisposeMethod. Push frames go to SysDisposeMethod and then to every dispose method held by
 * ConnectionManager.
 */
package com.dh.pushsdk.net.tcp.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.common.AppMsgDef;
import com.dh.pushsdk.core.ConnectionManager;

/**
 * 此类专门用来处理消息，并分发处理消息的类
 * 
 */
public final class MessageDispatchHandler implements Handler.Callback {

	private static MessageDispatchHandler instance = null;

	/**
	 * 线程对象
	 */
	private Handler handler;

	private Context appContext;

	private SysDisposeMethod sysDispose;

	/**
	 * 构造者
	 * 
	 * @param context
	 *            上下文数据
	 */
	private MessageDispatchHandler(Context context) {
		super();
		 appContext = context.getApplicationContext();
		
		// new Handler(this) binds to the Looper of the calling thread. The first getInstance call
		// must therefore come from a thread that has a Looper, and handleMessage then runs on that
		// thread.
		if (handler == null)
			handler = new Handler(this);
		if (sysDispose == null)
			sysDispose = new SysDisposeMethod();
		
	}

	/**
	 * 为handler创建上下文工厂，并注册到相关类中
	 * 
	 * @param context
	 *            上下文
	 * @return MessageDispatchHandler
	 */
	public static MessageDispatchHandler getInstance(Context context) {
		if (instance == null) {
			instance = new MessageDispatchHandler(context);
			// 注册监听回调
			TcpSessionHandler.getInstance(context);
			TcpSessionHandler.setDispatchHandler(instance);
		}
		return instance;
	}

	/**
	 * 此为接受发送消息的处理工作
	 * 
	 * @return 发送处理的
	 */
	public final Handler getHandler() {
		return this.handler;
	}

	/**
	 * 最后的最后，处理消息
	 * 
	 * @param msg
	 *            消息内容
	 * @return 是否已处理
	 */
	@Override
	public final boolean handleMessage(Message msg) {

		boolean done = false;

		byte[] data = null;

		if (msg.obj != null)
			data = (byte[]) msg.obj;
		switch (msg.what) {

		case AppMsgDef.SWC_APP_LONG_CONNECT_RET:
			SysDisposeMethod.disposeLongConnectVerify(appContext, data);
			done = true;
			break;
		case AppMsgDef.SWC_APP_HEART_PACKAGE_RET:
			sysDispose.disposeHeartPack(data);
			done = true;
			break;
		case AppMsgDef.SWC_APP_PUSH:
			SysDisposeMethod.disposePushMessage(appContext, data);
			// Left false so the loop below also hands the push to each client dispose method.
			done = false;
			break;
		default:
			Log.i("DH_TcpMinaIoDisposeHandler", "in sys cmd : " + msg.what
					+ " is not Dispose");

		}
		if (!done) {
			int index = 0;
			for (AbstractDisposeMethod method : ConnectionManager
					.getInstance().getDisposeMethods()) {

				switch (msg.what) {
				case AppMsgDef.SWC_APP_PUSH:
					// Every entry in ConnectionManager's list must be a ClientDisposeMethod here,
					// or the cast throws ClassCastException.
					ClientDisposeMethod dispose = (ClientDisposeMethod) method;
					dispose.disposeAppPushMessage(data);
					break;
				default:
					if (index >= ConnectionManager.getInstance().getDisposeMethods().size())
						Log.i("DH_TcpMinaIoDisposeHandler", "in client "
								+ method.toString() + " cmd : " + msg.what
								+ " is not Dispose");
				}
				index++;

			}
		}

		return done;
	}
}
