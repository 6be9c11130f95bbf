package com.dh.pushsdk.net.tcp.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.manager.ConnectionManager;

/**
 * Restarts the service when the network matches the session's network, and drops the session
 * otherwise.
 */
class TCPServer$NetWorkBroadcast extends BroadcastReceiver {

	TCPServer$NetWorkBroadcast(TCPServer server) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			ConnectionManager conn = ConnectionManager.getInstance();

			int netType = ConnectionManager.getNetworkType(context);
			int sessionNetType = conn.getSessionNetType();
			Log.v("DH_TCPServer", "NetWork has change " + netType
					+ "   sessionNetType : " + sessionNetType);
			// Session type 0 means no session network recorded yet, so any active network may
			// reconnect; a change to a different type closes the old connection.
			if (netType > 0
					&& (sessionNetType == netType || sessionNetType == 0)) {
				context.startService(new Intent(context, TCPServer.class));
			} else {
				Log.v("DH_TCPServer", "close tcp connect ");
				conn.closeConnection();
			}
		} catch (Exception e) {
			Log
					.e("DH_TCPServer", "NetWorkBroadcast : "
							+ e.getMessage());
		}
	}
}
