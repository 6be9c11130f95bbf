/*
 * Casts each success object to AppConnectVerify and forwards it to an empty overridable overload;
 * failure reports are dropped.
 */
package com.dh.pushsdk.Listening;

import com.dh.pushsdk.entities.AppConnectVerify;

public class ConnectTcpVerifyListener implements IObjectListening
{
	@Override
	public void OnFailure(int errorID, String errorMsg)
	{
	}

	@Override
	public void OnSuccess(Object object)
	{
		AppConnectVerify appVerify = (AppConnectVerify) object;
		OnSuccess(appVerify);
	}

	public void OnSuccess(AppConnectVerify appVerify)
	{
		
	}
}
