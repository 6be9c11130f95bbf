/*
 * Renders the bytes between a ByteBuf's position and limit as space-separated uppercase hex pairs.
 * It looks each byte up in two 256-entry digit tables that are built once, and it restores the
 * buffer's position afterwards.
 */
package com.dh.pushsdk.net.tcp.client.buffer;

/**
 * 格式化
 */
final class HexDumper {
	private static final byte[] HIGH_DIGITS;
	private static final byte[] LOW_DIGITS;
	static {
		final byte[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
		byte[] high = new byte[256];
		byte[] low = new byte[256];
		// The index is the unsigned byte value, so for 0x3C the high table gets '3' and the low
		// table gets 'C'.
		for (int i = 0; i < 256; i++) {
			high[i] = DIGITS[i >>> 4];
			low[i] = DIGITS[i & 0x0F];
		}
		HIGH_DIGITS = high;
		LOW_DIGITS = low;
	}

	public static String hexDump(ByteBuf buffer, int bytesLimit) {
		if (bytesLimit == 0) {
			throw new IllegalArgumentException("lengthLimit: " + bytesLimit
					+ " (expected: 1+)");
		}

		// With 10 bytes remaining and a limit of 4, four pairs are written and then "..." is
		// added; with 0 bytes remaining and a limit of 4, the method returns "empty".
		boolean truncate = buffer.remaining() > bytesLimit;
		int bytesToDump = Math.min(bytesLimit, buffer.remaining());
		if (!truncate) {
			bytesLimit = buffer.remaining();
		}
		if (bytesLimit == 0) {
			return "empty";
		}
		// The capacity allows two digits and one separator per byte, plus room for the truncation
		// marker.
		StringBuilder dump = new StringBuilder(2 + bytesToDump * 3 + 1);

		int origReaderIndex = buffer.position();

		byte b = buffer.readByte();
		int intValue = b & 0xFF;
		dump.append((char) HIGH_DIGITS[intValue]);
		dump.append((char) LOW_DIGITS[intValue]);

		for (int i = bytesToDump - 1; i > 0; i--) {
			b = buffer.readByte();
			dump.append(' ');

			intValue = b & 0xFF;
			dump.append((char) HIGH_DIGITS[intValue]);
			dump.append((char) LOW_DIGITS[intValue]);
		}

		// Resetting the position means that dumping does not consume the data that later readers
		// expect.
		buffer.position(origReaderIndex);

		if (truncate) {
			dump.append("...");
		}

		return dump.toString();
	}
}
