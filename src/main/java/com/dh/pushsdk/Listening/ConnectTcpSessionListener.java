/*
 * Casts each success object to DhTcpClient and forwards it to an empty overridable overload;
 * failures are ignored, and other types throw ClassCastException.
 */
package com.dh.pushsdk.Listening;

import com.dh.pushsdk.net.tcp.client.DhTcpClient;

public class ConnectTcpSessionListener implements IObjectListening
{
	@Override
	public void OnFailure(int errorID, String errorMsg)
	{	
	}

	@Override
	public void OnSuccess(Object object)
	{
		DhTcpClient tcpClient = (DhTcpClient) object;
		OnSuccess(tcpClient);
	}
	
	public void OnSuccess(DhTcpClient tcpClient)
	{		
	}
}
