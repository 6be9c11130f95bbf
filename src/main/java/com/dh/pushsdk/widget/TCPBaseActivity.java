/*
 * Base activity that wires itself into TCP message callbacks: onCreate creates a
 * ClientDisposeMethod with the activity as its listener and registers it with ConnectionManager,
 * and onDestroy removes it. Command types added through registerCMD are passed to the helper on
 * each resume, and the helper's message types are cleared on pause.
 */
package com.dh.pushsdk.widget;

import android.app.Activity;
import android.os.Bundle;

import com.dh.pushsdk.Listening.ICallBackTcpListener;
import com.dh.pushsdk.core.ConnectionManager;
import com.dh.pushsdk.net.tcp.callback.ClientDisposeMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TCPBaseActivity extends Activity implements ICallBackTcpListener {
	/**
	 * Null until onCreate, so getParamMap called earlier throws NullPointerException.
	 */
	private ClientDisposeMethod tcpHelper;

	private List<Integer> cmdList = new ArrayList<Integer>();

	@Override
	public boolean CallBackTcpLinstener(HashMap<String, ?> map, int cmdType, Object obj) {
		return false;
	}

	public HashMap getParamMap() {
		return tcpHelper.getParams();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tcpHelper = new ClientDisposeMethod();
		tcpHelper.setListener(this);
		ConnectionManager.getInstance().addListener(tcpHelper);
	}

	@Override
	protected void onDestroy() {
		ConnectionManager.getInstance().removeListener(tcpHelper);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the helper's list itself; cmdList keeps its entries so onResume can add them
		// again.
		tcpHelper.getMessageTypes().clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (cmdList.size() > 0) {
			tcpHelper.addMessageTypes(cmdList);
		}
	}

	/**
	 * Duplicates are kept, and a command registered while resumed reaches the helper only on the
	 * next resume.
	 */
	public void registerCMD(Integer cmd) {
		cmdList.add(cmd);
	}

}
