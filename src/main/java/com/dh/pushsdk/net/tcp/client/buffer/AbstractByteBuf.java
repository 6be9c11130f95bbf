package com.dh.pushsdk.net.tcp.client.buffer;

import java.nio.ByteBuffer;

/**
 * ByteBuf 的操作，建立在 nioBuffer() 之上：capacity/setCapacity 是读写位置，limit 是剩余字节数，
 * readableBytes 是可读上限，writeBoolean 打开自动扩容，writeBytes 读出到数组，readBytes 从数组写入，
 * clear 翻转为读。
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
			ByteBuffer bigger = allocator.allocateNioBuffer(buffer.position() + length, buffer.isDirect());
			buffer.flip();
			bigger.put(buffer);
			setBuffer(bigger);
			buffer = bigger;
		}
		return buffer;
	}

	@Override
	public int capacity() {
		return nioBuffer().position();
	}

	@Override
	public ByteBuf setCapacity(int newCapacity) {
		nioBuffer().position(newCapacity);
		return this;
	}

	@Override
	public ByteBuf writeBuffer(ByteBuf src) {
		room(src.nioBuffer().remaining()).put(src.nioBuffer());
		return this;
	}

	@Override
	public ByteBuf writeBoolean(boolean value) {
		autoExpand = value;
		return this;
	}

	@Override
	public ByteBuf writeBytes(byte[] src) {
		nioBuffer().get(src);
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
	public int readableBytes() {
		return nioBuffer().limit();
	}

	@Override
	public ByteBuf readBytes(byte[] dst) {
		room(dst.length).put(dst);
		return this;
	}

	@Override
	public ByteBuf clear() {
		nioBuffer().flip();
		return this;
	}

	@Override
	public short getShort(int index) {
		return nioBuffer().getShort(index);
	}

	@Override
	public int limit() {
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
