/*
 * Builds the fixed 6-byte heartbeat once: length 4 in big-endian order, then 38 and 0 through
 * AppRegistrar.swapShort; getRequestBytes returns the backing array itself.
 */
package com.dh.pushsdk.net.tcp.message;

import com.dh.pushsdk.Listening.ITCPRequestBytes;
import com.dh.pushsdk.core.AppRegistrar;

import java.nio.ByteBuffer;

public final class HeartbeatRequest implements ITCPRequestBytes {

	private ByteBuffer buffer = ByteBuffer.allocate(6);

	public HeartbeatRequest() {
		buffer.putShort((short) 0x0004);
		buffer.putShort(AppRegistrar.swapShort((short) 38));
		buffer.putShort(AppRegistrar.swapShort((short) 0));
	}

	@Override
	public final byte[] getRequestBytes() {
		return buffer.array();
	}
}
