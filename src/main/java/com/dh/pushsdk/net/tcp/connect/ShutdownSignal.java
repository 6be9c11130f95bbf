/*
 * A marker request that SendMessageThread.shutdown queues to stop the send loop; it carries no
 * bytes.
 */
package com.dh.pushsdk.net.tcp.connect;

import com.dh.pushsdk.Listening.ITCPRequestBytes;

final class ShutdownSignal implements ITCPRequestBytes
{
	ShutdownSignal()
	{
	}

	@Override
	public final byte[] getRequestBytes()
	{
		return null;
	}
}
