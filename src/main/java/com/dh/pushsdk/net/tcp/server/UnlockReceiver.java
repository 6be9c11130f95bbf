/*
 * On receiving its broadcast, asks ConnectionManager to start the TCP service, and sends a restart
 * broadcast action, only when a positive network type exists, the start-on-unlock setting is on
 * and no session is connected.
 */
package com.dh.pushsdk.net.tcp.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.core.ConnectionManager;

public class UnlockReceiver extends BroadcastReceiver {
	private static String logTag = "DH_UnlockReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectionManager.getInstance();
		int netType = ConnectionManager.getNetworkType(context);
		boolean isUnlocked = ConnectionManager.isStartWhenUnlock(context);
		Log.i(logTag, "UnlockReceiver NetWork  " + netType);
		if (netType > 0 && isUnlocked) {/*当用户解锁时候并且网络保持连接*/
			if (!ConnectionManager.getInstance().isConnected()) {/*当当前session 连接未建立时，此广播可以启动服务*/
				Intent intentService = new Intent(
						"dianhun.action.app.push.server.restart");
				context.sendBroadcast(intentService);
				ConnectionManager.startTcpService(context);/*重新与服务器建立连接*/
			}
		}
	}
}
