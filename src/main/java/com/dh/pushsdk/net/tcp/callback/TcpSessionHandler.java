/*
 * Receives events from the TCP client and turns each incoming frame into a Message for
 * MessageDispatchHandler, whose Handler moves processing onto its Looper thread. It is a lazy
 * singleton built on the application context, while the dispatcher sits in a static field set
 * through setDispatchHandler. When the session closes, it stops the heartbeat and send threads if
 * they are starting or running, then tells ConnectionManager.
 */
package com.dh.pushsdk.net.tcp.callback;

import android.content.Context;
import android.os.Message;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.core.AppRegistrar;
import com.dh.pushsdk.core.ConnectionManager;
import com.dh.pushsdk.net.tcp.client.DhTcpClient;
import com.dh.pushsdk.net.tcp.client.handler.TcpHandlerAdapter;
import com.dh.pushsdk.net.tcp.connect.HeartbeatThread;
import com.dh.pushsdk.net.tcp.connect.SendMessageThread;
import com.dh.pushsdk.net.tcp.connect.ThreadState;

import java.nio.ByteBuffer;

/**
 * 会话回调 整理接口
 */
public final class TcpSessionHandler extends TcpHandlerAdapter {

	/**
	 * 单子模式
	 */
	private static TcpSessionHandler instance = null;

	private Context appContext = null;
	/**
	 * Static and set only by setDispatchHandler. messageReceived dereferences it, so a frame
	 * arriving before MessageDispatchHandler.getInstance has run throws NullPointerException.
	 */
	private static MessageDispatchHandler dispatchHandler = null;

	/**
	 * 私有化外部创建
	 * 
	 * @param context
	 *            上下文
	 */
	private TcpSessionHandler(Context context) {
		appContext = context;
	}

	/**
	 * 获取当前的会话创建管理
	 * 
	 * @param context
	 *            上下文
	 * @return TcpSessionHandler
	 */
	public static TcpSessionHandler getInstance(Context context) {
		if (instance == null)
			instance = new TcpSessionHandler(context.getApplicationContext());
		return instance;
	}

	/**
	 * 为类设置处理器
	 * 
	 * @param mdh
	 *            处理器
	 */
	public static void setDispatchHandler(MessageDispatchHandler mdh) {
		dispatchHandler = mdh;
	}

	@Override
	public final void sessionCreated(DhTcpClient session) {
		super.sessionCreated(session);
		Log.i("DH_TcpMinaSessionHandlerAdapter", "sessionCreated--->>>");
	}

	@Override
	public final void messageReceived(DhTcpClient session, Object message) {
		super.messageReceived(session, message);
		Log.i("DH_TcpMinaSessionHandlerAdapter", "messageReceived--->>>"
				+ message);
		/*-------------------状态码\命令码 解析--开始------------------*/		
		byte[] msgBuff = (byte[]) message;

		ByteBuffer bb = ByteBuffer.allocate(msgBuff.length);
		bb.put(msgBuff);
		// The command code is the 16-bit value at offset 2, read big-endian by ByteBuffer and then
		// passed through AppRegistrar.swapShort. Frames shorter than 4 bytes throw
		// BufferUnderflowException.
		bb.position(2);
		int cmd = AppRegistrar.swapShort(bb.getShort());
		/*-------------------状态码\命令码 解析--结束------------------*/		
		Message msg = dispatchHandler.getHandler().obtainMessage(cmd,
				msgBuff);
		dispatchHandler.getHandler().sendMessage(msg);

	}

	@Override
	public final void exceptionCaught(DhTcpClient session, Throwable cause) {
		super.exceptionCaught(session, cause);
		Log.e("DH_TcpMinaSessionHandlerAdapter", "exceptionCaught--->>>"
				+ cause.getMessage());
		// Closes only a connected session; a null or already closed session is left alone.
		if (session!=null && session.isConnected()) {
			session.close();
		}
	}

	@Override
	public final void sessionOpened(DhTcpClient session) {
		super.sessionOpened(session);
		Log.i("DH_TcpMinaSessionHandlerAdapter", "sessionOpened--->>>");

	}

	@Override
	public final void messageSent(DhTcpClient session, Object message) {
		super.messageSent(session, message);
		Log.e("DH_TcpMinaSessionHandlerAdapter", "messageSent--->>>" + message);
	}

	/**
	 * 会话关闭时停止心跳线程与发送线程
	 */
	@Override
	public final void sessionClosed(DhTcpClient session) {
		super.sessionClosed(session);
		Log.e("DH_TcpMinaSessionHandlerAdapter", "sessionClosed--->>>"+HeartbeatThread.getThreadState()+"  "+SendMessageThread.getThreadState());
		if (HeartbeatThread.getThreadState()==ThreadState.Running||HeartbeatThread.getThreadState()==ThreadState.Starting) {
			HeartbeatThread.getInstance(this.appContext).stopHeartbeat();
		}
		if (SendMessageThread.getThreadState()==ThreadState.Running||SendMessageThread.getThreadState()==ThreadState.Starting) {
			SendMessageThread.getInstance(this.appContext).shutdown();
		}
		// Runs after both threads have been told to stop.
		ConnectionManager.getInstance().onSessionClosed();
		
	}

}
