/*
 * A ByteBuf backed by a single NIO ByteBuffer, whose capacity is passed to the superclass.
 * setBuffer replaces the buffer that nioBuffer returns.
 */
package com.dh.pushsdk.net.tcp.client.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 默认操作类
 */
final class NioByteBuf extends AbstractByteBuf {

	private ByteBuffer buffer;

	protected NioByteBuf(ByteBufAllocator allocator, ByteBuffer buffer) {
		super(allocator, buffer.capacity());
		this.buffer = buffer;
		// The byte order is set to big-endian on the wrapped buffer itself.
		buffer.order(ByteOrder.BIG_ENDIAN);
	}

	@Override
	protected final void setBuffer(ByteBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final ByteBuffer nioBuffer() {
		return buffer;
	}
}
