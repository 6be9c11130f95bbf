/*
 * Implements ByteBuf's cursor, read, write and compare operations by delegating to the
 * java.nio.ByteBuffer that a subclass returns from nioBuffer(). The only state kept here is the
 * allocator and the autoExpand flag. Every write goes through room. When auto-expand is on and the
 * bytes do not fit, room copies what was written so far into a larger buffer from the allocator
 * and hands it to setBuffer. Later nioBuffer() calls must therefore return that new buffer.
 */
package com.dh.pushsdk.net.tcp.client.buffer;

import java.nio.ByteBuffer;

/**
 * ByteBuf 的操作，建立在 nioBuffer() 之上，与 java.nio.ByteBuffer 的同名方法做的一样；
 * setAutoExpand 打开自动扩容，之后 put、writeBuffer、writeBytesRange 放不下时换一个更大的缓冲区。
 */
abstract class AbstractByteBuf extends ByteBuf {

	private final ByteBufAllocator allocator;
	private boolean autoExpand;

	protected AbstractByteBuf(ByteBufAllocator allocator, int capacity) {
		this.allocator = allocator;
	}

	protected abstract void setBuffer(ByteBuffer buffer);

	/** 自动扩容时，放不下 length 个字节就换一个更大的缓冲区 */
	private ByteBuffer room(int length) {
		ByteBuffer buffer = nioBuffer();
		if (autoExpand && buffer.remaining() < length) {
			// The new size is exactly position plus length, and directness is kept. For example,
			// position 10 with 2 bytes remaining and length 5 gives a 15-byte buffer with no spare
			// room.
			ByteBuffer bigger = allocator.allocateNioBuffer(buffer.position() + length, buffer.isDirect());
			// flip limits the copy to the bytes written so far (0 to position), leaving the new
			// buffer's position at that count.
			buffer.flip();
			bigger.put(buffer);
			setBuffer(bigger);
			buffer = bigger;
		}
		return buffer;
	}

	@Override
	public int position() {
		return nioBuffer().position();
	}

	@Override
	public ByteBuf position(int newPosition) {
		nioBuffer().position(newPosition);
		return this;
	}

	@Override
	public ByteBuf writeBuffer(ByteBuf src) {
		room(src.nioBuffer().remaining()).put(src.nioBuffer());
		return this;
	}

	@Override
	public ByteBuf setAutoExpand(boolean autoExpand) {
		this.autoExpand = autoExpand;
		return this;
	}

	@Override
	public ByteBuf get(byte[] dst) {
		nioBuffer().get(dst);
		return this;
	}

	@Override
	public ByteBuf writeBytesRange(byte[] src, int srcOff, int length) {
		room(length).put(src, srcOff, length);
		return this;
	}

	@Override
	public byte getByte(int index) {
		return nioBuffer().get(index);
	}

	@Override
	public int limit() {
		return nioBuffer().limit();
	}

	@Override
	public ByteBuf put(byte[] src) {
		room(src.length).put(src);
		return this;
	}

	@Override
	public ByteBuf flip() {
		nioBuffer().flip();
		return this;
	}

	@Override
	public short getShort(int index) {
		return nioBuffer().getShort(index);
	}

	@Override
	public int remaining() {
		return nioBuffer().remaining();
	}

	@Override
	public byte readByte() {
		return nioBuffer().get();
	}

	@Override
	public int compareTo(Object o) {
		return nioBuffer().compareTo(((ByteBuf) o).nioBuffer());
	}
}
