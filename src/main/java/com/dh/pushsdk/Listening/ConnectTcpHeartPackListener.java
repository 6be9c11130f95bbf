/*
 * Casts each generic success object to AppHeartPack and forwards it to an empty overridable
 * overload; failures are ignored.
 */
package com.dh.pushsdk.Listening;

import com.dh.pushsdk.entities.AppHeartPack;

public class ConnectTcpHeartPackListener implements IObjectListening
{
	@Override
	public void OnFailure(int errorID, String errorMsg)
	{
	}

	@Override
	public void OnSuccess(Object object)
	{
		AppHeartPack hearPack = (AppHeartPack) object;
		OnSuccess(hearPack);
	}

	public void OnSuccess(AppHeartPack hearPack)
	{
	}
}
