/*
 * Builds an 18-byte status frame: the constructor writes the length 16 and the shorts 26 and 0,
 * and each getRequestBytes call writes state, interval and count as ints at offsets 6, 10 and 14
 * through AppRegistrar.swapInt before returning the backing array.
 */
package com.dh.pushsdk.net.tcp.message;

import com.dh.pushsdk.Listening.ITCPRequestBytes;
import com.dh.pushsdk.core.AppRegistrar;

import java.nio.ByteBuffer;

public final class StatusRequest implements ITCPRequestBytes {

    private int state = 0;
    private int interval = 0;
    private int count = 0;
    private ByteBuffer buffer = ByteBuffer.allocate(18);

    public StatusRequest() {
        this.buffer.putShort((short) 16);
        this.buffer.putShort(AppRegistrar.swapShort((short) 26));
        this.buffer.putShort(AppRegistrar.swapShort((short) 0));
    }

    public final void setInterval(int interval) {
        this.interval = interval;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setState(int state) {
        this.state = state;
    }

    @Override
    public final byte[] getRequestBytes() {
        // All three fields are rewritten on every call, so a setter change shows up in the next
        // array.
        this.buffer.position(6);
        this.buffer.putInt(AppRegistrar.swapInt(this.state));
        this.buffer.position(10);
        this.buffer.putInt(AppRegistrar.swapInt(this.interval));
        this.buffer.position(14);
        this.buffer.putInt(AppRegistrar.swapInt(this.count));

        return this.buffer.array();
    }
}
