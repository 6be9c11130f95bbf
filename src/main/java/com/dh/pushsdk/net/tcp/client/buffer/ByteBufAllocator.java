/*
 * Creates heap or direct NIO buffers and wraps each one in a NioByteBuf that keeps a reference
 * back to this allocator.
 */
package com.dh.pushsdk.net.tcp.client.buffer;

import java.nio.ByteBuffer;

public class ByteBufAllocator {

	public ByteBuf allocate(int initialCapacity, boolean useDirectBuffers) {
		return wrap(allocateNioBuffer(initialCapacity, useDirectBuffers));
	}


	public ByteBuf wrap(ByteBuffer buffer) {
		return new NioByteBuf(this, buffer);
	}

	public ByteBuffer allocateNioBuffer(int capacity, boolean direct) {
		return direct ? ByteBuffer.allocateDirect(capacity)
				: ByteBuffer.allocate(capacity);
	}
}
