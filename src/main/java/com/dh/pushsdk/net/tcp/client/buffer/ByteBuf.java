package com.dh.pushsdk.net.tcp.client.buffer;

import java.nio.ByteBuffer;

public abstract class ByteBuf implements Comparable {

	/**
	 * Every static factory call below goes through this shared allocator, so replacing it affects
	 * all buffers created afterwards.
	 */
	private static ByteBufAllocator allocator = new ByteBufAllocator();

	private static boolean leakDetection = false;

	/**
	 * Sets the {@link ByteBufAllocator} which is responsible to allocate
	 * {@link ByteBuf}'s.
	 * 
	 * @param allocator
	 *            {@link ByteBufAllocator} to use. This <strong>MUST NOT</strong>
	 *            be {@code null};
	 */
	public static void setAllocator(ByteBufAllocator allocator) {
		// Null is rejected here so newBuffer never has to check the allocator.
		if (allocator == null) {
			throw new IllegalArgumentException("allocator");
		}
		// The previous allocator is read but not used; callers cannot get it back from this
		// method.
		ByteBufAllocator oldAllocator = ByteBuf.allocator;
		ByteBuf.allocator = allocator;
	}

	/**
	 * Creates a heap buffer through the current allocator; zero capacity is allowed, negative
	 * values throw.
	 */
	public static ByteBuf newBuffer(int capacity) {
		if (capacity < 0) {
			throw new IllegalArgumentException("capacity: " + capacity);
		}
		// The false flag asks for a heap buffer, never a direct one.
		return allocator.allocate(capacity, false);
	}

	/**
	 * Returns the allocator used to create new buffers.
	 */
	public static ByteBufAllocator getAllocator() {
		return allocator;
	}


	protected ByteBuf() {
	}


	/**
	 * The index of the next byte to be read or written, as opposed to limit(), which bounds the
	 * bytes that can be read or written.
	 */
	public abstract int position();

	public abstract ByteBuf position(int newPosition);

	/**
	 * Writes the specified {@code src} buffer into this buffer.
	 */
	public abstract ByteBuf writeBuffer(ByteBuf src);

	public abstract ByteBuf setAutoExpand(boolean autoExpand);
	/**
	 * Transfers this buffer's data to the specified {@code dst} array.
	 */
	public abstract ByteBuf get(byte[] dst);

	/**
	 * Transfers the specified source array's data to this buffer.
	 * 
	 * @param srcOff
	 *            the first index of the source
	 * @param length
	 *            the number of bytes to transfer
	 */
	public abstract ByteBuf writeBytesRange(byte[] src, int srcOff, int length);

	/** Gets a byte at the specified absolute {@code index} in this buffer. */
	public abstract byte getByte(int index);

	/** Max index in buffer that can be read/write */
	public abstract int limit();

	/**
	 * Transfers the specified source array's data to this buffer.
	 */
	public abstract ByteBuf put(byte[] src);

	public abstract ByteBuf flip();

	public abstract short getShort(int index);

	/*
	 * Returns the number of bytes between the position and the limit.
	 */
	public abstract int remaining();

	public abstract byte readByte();

	/** Returns the NIO byte buffer */
	public abstract ByteBuffer nioBuffer();
}
