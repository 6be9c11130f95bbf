/*
 * Casts each success object to AppPushMessage and hands it to an empty overload for subclasses;
 * failure reports are ignored, and any other type throws ClassCastException.
 */
package com.dh.pushsdk.Listening;

import com.dh.pushsdk.entities.AppPushMessage;

public class ConnectTcpPushMsgListener implements IObjectListening
{
	
	public ConnectTcpPushMsgListener()
	{
	
	}
	
	@Override
	public void OnFailure(int errorID, String errorMsg)
	{
	}

	@Override
	public void OnSuccess(Object object)
	{
		AppPushMessage msg = (AppPushMessage) object;
		OnSuccess(msg);
	}

	public void OnSuccess(AppPushMessage msg)
	{
	}
}
