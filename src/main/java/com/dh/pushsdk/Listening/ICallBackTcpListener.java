package com.dh.pushsdk.Listening;

import java.util.HashMap;

/**
 * 
 * @接口名: ICallBackTcpListener
 * @包路径: com.dh.pushsdk.Listening.ICallBackTcpListener
 */
public interface ICallBackTcpListener
{
	/**
	 * 接收tcp的回调
	 * @函数名: CallBackTcpLinstener
	 * @参数: HashMap<String,?> tcpCallback 回调参数
	 * @参数: int callbackID 回调ID
	 * @参数: Object object 回调对象
	 * @返回值: boolean 
	 */
	public boolean CallBackTcpLinstener(HashMap<String, ?> tcpCallback,int callbackID,Object object);
}
