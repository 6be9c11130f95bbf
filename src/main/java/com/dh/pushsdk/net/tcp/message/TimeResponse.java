/*
 * Reads a seconds count at offset 6 through AppRegistrar.swapInt and keeps it in milliseconds.
 */
package com.dh.pushsdk.net.tcp.message;

import com.dh.pushsdk.core.AppRegistrar;

import java.nio.ByteBuffer;

public final class TimeResponse {
    private long timestamp = 0;

    private TimeResponse(long timestamp) {
        this.timestamp = timestamp;
    }

    public static TimeResponse parse(byte[] seq) {
        ByteBuffer buffer = ByteBuffer.allocate(seq.length);
        buffer.put(seq);
        buffer.position(6);
        int seconds = AppRegistrar.swapInt(buffer.getInt());

        // The long math matters: 3,000,000 seconds gives 3,000,000,000 ms, past the int limit of
        // 2,147,483,647.
        long timestamp = seconds * 1000L;
        return new TimeResponse(timestamp);
    }
    public final long getTimestamp() {
        return this.timestamp;
    }
}
