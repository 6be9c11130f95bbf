/*
 * Builds the 108-byte registration frame. The constructor writes the length 106 and the shorts 36
 * and 0, the setters only store values, and getRequestBytes writes them at fixed offsets into the
 * same buffer and returns its backing array. Numeric fields below zero are skipped and their bytes
 * keep what was there before; code starts at -1, so it stays out until setCode gives it 0 or more.
 */
package com.dh.pushsdk.net.tcp.message;

import com.dh.pushsdk.Listening.ITCPRequestBytes;
import com.dh.pushsdk.core.AppRegistrar;

import java.nio.ByteBuffer;

public final class RegisterRequest implements ITCPRequestBytes {

    private ByteBuffer buffer = ByteBuffer.allocate(108);

    private int code = -1;
    private String deviceId = null;
    private String token = null;
    private int platform = 2;
    private int pushMode = 0;
    private int netType = 0;
    private int keepAlive = 0;

    public RegisterRequest() {
        this.buffer.putShort((short) 106);
        this.buffer.putShort(AppRegistrar.swapShort((short) 36));
        this.buffer.putShort(AppRegistrar.swapShort((short) 0));
    }

    public final void setPushMode(int pushMode) {
        this.pushMode = pushMode;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setNetType(int netType) {
        this.netType = netType;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    @Override
    public final byte[] getRequestBytes() {
        int code = this.code;
        if (code >= 0) {
            this.buffer.position(6);
            this.buffer.putInt(AppRegistrar.swapInt(code));
        }

        String deviceId = this.deviceId;
        if (deviceId != null) {
            buffer.position(10);
            // getBytes uses the platform default charset; the id area runs from 10 to 27, so a
            // longer id spills into the token area at 28.
            buffer.put(deviceId.getBytes());
        }
        if (token != null) {
            buffer.position(28);
            // The token area is 28 to 91, 64 bytes; a longer token runs into the platform int,
            // which is written next.
            buffer.put(token.getBytes());
        }
        int platform = this.platform;
        if (platform >= 0) {
            this.buffer.position(92);
            this.buffer.putInt(AppRegistrar.swapInt(platform));
        }

        int pushMode = this.pushMode;
        if (pushMode >= 0) {
            this.buffer.position(96);
            this.buffer.putInt(AppRegistrar.swapInt(pushMode));
        }

        int netType = this.netType;
        if (netType >= 0) {
            this.buffer.position(100);
            this.buffer.putInt(AppRegistrar.swapInt(netType));
        }

        int keepAlive = this.keepAlive;
        if (keepAlive >= 0) {
            this.buffer.position(104);
            this.buffer.putInt(AppRegistrar.swapInt(keepAlive));
        }

        return this.buffer.array();
    }
}
