/*
 * Reads a status int at offset 6 through AppRegistrar.swapInt and a 16-byte token from offsets 10
 * to 25; a frame shorter than 26 bytes makes parse throw BufferUnderflowException.
 */
package com.dh.pushsdk.net.tcp.message;

import com.dh.pushsdk.core.AppRegistrar;

import java.nio.ByteBuffer;

public final class TokenResponse {
    private int status = -1;
    private byte[] token = null;

    private TokenResponse(int status, byte[] token) {
        this.status = status;
        this.token = token;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Returns the stored array, not a copy.
     */
    public final byte[] getToken() {
        return this.token;
    }

    public static TokenResponse parse(byte[] seq) {
        ByteBuffer buffer = ByteBuffer.allocate(seq.length);
        buffer.put(seq);
        buffer.position(6);
        int status = AppRegistrar.swapInt(buffer.getInt());

        byte[] token = new byte[16];
        buffer.get(token);

        return new TokenResponse(status, token);
    }
}
