/*
 * Base for handlers of decoded server frames. Each instance holds a parameter map, an optional
 * listener and a list of command codes it accepts. Subclasses test a frame with
 * containsMessageType, which matches the frame type from AppRegistrar.getMessageType against that
 * list. They then report through notifyListener, which passes the same map on every call. The
 * lists are raw, so codes must be added as Integer values.
 */
package com.dh.pushsdk.net.tcp.callback;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.Listening.ICallBackTcpListener;
import com.dh.pushsdk.core.AppRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 处理协议抽象类
 */
public abstract class AbstractDisposeMethod {

	/**
	 * handle的参数数据
	 */
	private HashMap tcpParams;

	/**
	 * 此将调用这的回调，可能为空
	 */
	private ICallBackTcpListener listener;

	/**
	 * 客户端监听的消息类型
	 */
	private List messageTypes = new ArrayList();

	public AbstractDisposeMethod() {
		super();
		tcpParams = new HashMap();
	}

	/**
	 * 获取回调参数
	 * 
	 * @return
	 */
	public final HashMap getParams() {
		return tcpParams;
	}

	/**
	 * 为这个设置监听对象
	 * 
	 * @param listener
	 */
	public final void setListener(ICallBackTcpListener listener) {
		this.listener = listener;
	}

	public final void addMessageTypes(List aProtocolCodes) {
		messageTypes.addAll(aProtocolCodes);
	}

	/**
	 * 回调通知监听者
	 * 
	 * @param messageType
	 *            消息协议
	 * @param obj
	 *            更新的参数
	 * @return 回调的状态
	 */
	protected final boolean notifyListener(int messageType, Object obj) {
		// Any exception thrown by the listener is logged and swallowed, so a failing or absent
		// listener makes this return false.
		boolean done = false;
		try {
			if (listener != null)
				done = this.listener.CallBackTcpLinstener(this.tcpParams,
						messageType, obj);
			else
				Log.i("DH_AbstractDisposeMethod",
						"callBackTcpLinstener is null ,can not call back");
		} catch (Exception ex) {
			Log.e("DH_AbstractDisposeMethod",
					"tryToCallBackTcpListener" + ":" + ex.toString());
		}

		return done;
	}

	/**
	 * 是否处理此消息
	 * 
	 * @param data
	 *            消息内容
	 * @return true-监听中 false 没有
	 */
	protected final boolean containsMessageType(byte[] data) {
		short type = AppRegistrar.getMessageType(data);

		for (Integer msgType : (List<Integer>) messageTypes) {
			if (msgType == type)
				return true;
		}

		return false;
	}

	/**
	 * Returns the live list, not a copy, so callers such as the SysDisposeMethod constructor add
	 * codes to it directly.
	 */
	public final List getMessageTypes() {
		return messageTypes;
	}
}
