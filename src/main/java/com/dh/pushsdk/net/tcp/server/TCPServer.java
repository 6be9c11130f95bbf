/*
 * Background service that keeps the push TCP session alive. On creation it records itself as the
 * running instance, builds a Handler on its own thread with itself as callback, registers a
 * connectivity receiver and takes a partial wake lock; onDestroy undoes all of these. Each start
 * command either starts the daemon thread and, when a network exists and no session is connected,
 * a connect thread, or stops the daemon once the service flag is cleared. Connect results reach
 * connectListener, which updates the shared ConnectionManager and posts message 1 (failure) or 2
 * (success) to the static handler, which hands them to the listener held by DHPushSDKHelper.
 */
package com.dh.pushsdk.net.tcp.server;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.DHPushSDKHelper;
import com.dh.pushsdk.Listening.ConnectTcpSessionListener;
import com.dh.pushsdk.core.AppRegistrar;
import com.dh.pushsdk.core.ConnectionManager;
import com.dh.pushsdk.entities.AppInfo;
import com.dh.pushsdk.net.tcp.client.DhTcpClient;
import com.dh.pushsdk.net.tcp.connect.ConnectTcpThread;
import com.dh.pushsdk.net.tcp.connect.DaemonTcpSessionThread;

public class TCPServer extends Service implements Callback {
	private static boolean serviceStarted = false;
	/**
	 * Static so connectTcpListener can post to it; it is set in onCreate, so connect callbacks
	 * must not arrive before the service is created.
	 */
	static Handler handler;

	private static TCPServer instance;
	private NetWorkBroadcast networkReceiver;// 网络监控
	private WakeLock wakeLock;
	private connectTcpListener connectListener = new connectTcpListener();

	@Override
	public boolean handleMessage(Message msg) {
		// 获取回调用户监听
		ConnectTcpSessionListener listener = DHPushSDKHelper.getInstance()
				.getTcpSessionListener();
		// Only what values 1 and 2 are handled; others are dropped, and the SDK listener is
		// fetched per message, so it may be null.
		switch (msg.what) {
		case 1: {
			if (listener != null)
				listener.OnFailure(msg.arg1, String.valueOf(msg.obj));
			break;
		}
		case 2: {// 连接成功
			if (listener != null)
				listener.OnSuccess((DhTcpClient) msg.obj);
			break;
		}
		}
		// Returning false lets Handler's own handleMessage run as well.
		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v("DH_TCPServer", "tcp service is onCreate");
		// Only the first instance sets the flag that onStartCommand checks; onDestroy clears both
		// so a later onCreate can set them again.
		if (instance == null) {
			instance = this;
			serviceStarted = true;
		}
		// onCreate runs on the main thread, so results posted from the connect thread are
		// delivered on the main thread.
		handler = new Handler(this);

		if (networkReceiver == null) {
			Log.v("DH_TCPServer", "open network broadcast");
			IntentFilter netFilter = new IntentFilter();
			netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			networkReceiver = new NetWorkBroadcast();
			registerReceiver(networkReceiver, netFilter);
		}
		if (wakeLock == null) {
			Log.v("DH_TCPServer", "Acquiring wake lock");
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			Log.v("DH_TCPServer", "tcp 服务结束");
			if (networkReceiver != null) {
				unregisterReceiver(networkReceiver);
				networkReceiver = null;
			}
			instance = null;
			serviceStarted = false;

			if (wakeLock != null) {
				if (wakeLock.isHeld()) {
					wakeLock.release();
					wakeLock = null;
				}
			}
		} catch (Exception e) {
			Log.e("DH_TCPServer", e.toString());
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.e("DH_TCPServer", "onLowMemory warn");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("DH_TCPServer", "onStartCommand:-->>>isStartService:" + serviceStarted);
		// The flag is false once onDestroy has run, so a start command reaching a destroyed
		// instance only stops the daemon.
		if (serviceStarted) {
			// 启动守护线程
			DaemonTcpSessionThread.getInstance(this).startDaemon();

			ConnectionManager.getInstance();
			// A positive network type means a network is present; a connect is skipped when a
			// session already exists.
			if (ConnectionManager.getNetworkType(this) > 0
					&& !ConnectionManager.getInstance().isConnected()) {
				Log.v("DH_TCPServer", "connectTcpSessionThread is will start ");
				ConnectTcpThread.getInstance(this, connectListener)
						.startConnect();
			}
			Log.v("DH_TCPServer", "app servcer 启动");
		} else {// 停掉守护线程
			DaemonTcpSessionThread.getInstance(this).stopDaemon();
		}
		// START_NOT_STICKY: the system does not recreate the service after killing it; it runs
		// again only when started again, e.g. by NetWorkBroadcast.
		return START_NOT_STICKY;
	}

	private class NetWorkBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				ConnectionManager conn = ConnectionManager.getInstance();

				int netType = ConnectionManager.getNetworkType(context);
				int sessionNetType = conn.getSessionNetWorkType();
				Log.v("DH_TCPServer", "NetWork has change " + netType
						+ "   sessionNetType : " + sessionNetType);
				// Keeps the session when the network type equals the one recorded at connect time,
				// or none is recorded (0). E.g. session type 1, new type 2: disconnect; session 0,
				// new type 1: restart the service.
				if (netType > 0
						&& (sessionNetType == netType || sessionNetType == 0)) {
					context.startService(new Intent(context, TCPServer.class));
				} else {
					Log.v("DH_TCPServer", "close tcp connect ");
					conn.disconnect();
				}
			} catch (Exception e) {
				Log
						.e("DH_TCPServer", "NetWorkBroadcast : "
								+ e.getMessage());
			}
		}
	}

	private class connectTcpListener extends ConnectTcpSessionListener {

		@Override
		public void OnFailure(int errorNo, String errorMsg) {
			super.OnFailure(errorNo, errorMsg);
			Log
					.d("DH_TCPServer", "IoSession 连接失败  errorNo-->>" + errorNo
							+ " errorMsg-->>" + errorMsg);
			// Clears the stored client so a later start command sees no session and tries again.
			ConnectionManager.getInstance().setClient(null);

			// errorNo is passed as both arg1 and arg2; handleMessage reads only arg1.
			Message msg = TCPServer.handler.obtainMessage(1, errorNo, errorNo,
					errorMsg);
			TCPServer.handler.sendMessage(msg);
		}

		@Override
		public void OnSuccess(DhTcpClient client) {
			super.OnSuccess(client);
			ConnectionManager conn = ConnectionManager.getInstance();
			conn.setClient(client);
			// Records the network type used for this session, which NetWorkBroadcast compares on
			// later connectivity changes.
			conn.setNetWorkType(ConnectionManager.getNetworkType(TCPServer.this));
			Log.v("DH_TCPServer", "IoSession 连接 :"
					+ client.isConnected());
			AppInfo info = DHPushSDKHelper.getInstance().getAppInfo(TCPServer.this);

			// The app is registered on every successful connect, before the SDK listener is told
			// of success.
			AppRegistrar.sendRegister(getApplicationContext(), info
					.getAppID(), info.getAppKey());

			Message msg = TCPServer.handler.obtainMessage(2, client);
			TCPServer.handler.sendMessage(msg);
		}
	}
}
