package com.dh.pushsdk.net.tcp.server;

import android.os.Message;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.DHPushSDKHelper;
import com.dh.pushsdk.Listening.ConnectTcpSessionListener;
import com.dh.pushsdk.entities.AppInfo;
import com.dh.pushsdk.manager.AppRegistrar;
import com.dh.pushsdk.manager.ConnectionManager;
import com.dh.pushsdk.net.tcp.client.DhTcpClient;

/**
 * Receives ConnectTcpThread results and forwards them to the service handler for delivery to the
 * app listener.
 */
class TCPServer$connectTcpListener extends ConnectTcpSessionListener {
	private TCPServer server;

	TCPServer$connectTcpListener(TCPServer server) {
		this.server = server;
	}

	@Override
	public void OnFailure(int errorNo, String errorMsg) {
		super.OnFailure(errorNo, errorMsg);
		Log
				.d("DH_TCPServer", "IoSession 连接失败  errorNo-->>" + errorNo
						+ " errorMsg-->>" + errorMsg);
		// The client is cleared before notifying so isConnected() reports false to the listener.
		ConnectionManager.getInstance().setClient(null);

		// Both arg1 and arg2 carry errorNo; handleMessage reads arg1 only.
		Message msg = TCPServer.handler.obtainMessage(1, errorNo, errorNo,
				errorMsg);
		TCPServer.handler.sendMessage(msg);
	}

	@Override
	public void OnSuccess(DhTcpClient client) {
		super.OnSuccess(client);
		ConnectionManager conn = ConnectionManager.getInstance();
		conn.setClient(client);
		// Records the network type the session was opened on; NetWorkBroadcast compares later
		// changes against it.
		conn.setNetType(ConnectionManager.getNetworkType(server));
		Log.v("DH_TCPServer", "IoSession 连接 :"
				+ client.isConnected());
		AppInfo info = DHPushSDKHelper.getInstance().getAppInfo(server);

		// The app is registered with the push server on each successful connection, before the
		// user listener is told.
		AppRegistrar.register(server.getApplicationContext(), info
				.getAppID(), info.getAppKey());

		Message msg = TCPServer.handler.obtainMessage(2, client);
		TCPServer.handler.sendMessage(msg);
	}
}
