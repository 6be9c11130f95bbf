/*
 * A sink that hands each encoded byte array to a DhTcpClient for asynchronous writing. There is
 * one shared instance, and every getInstance call replaces the static client, so all callers write
 * through the client passed most recently.
 */
package com.dh.pushsdk.net.tcp.client.codec;

import com.dh.pushsdk.net.tcp.client.DhTcpClient;

public final class ByteArrayMessageSender implements MessageSink {

    private static ByteArrayMessageSender instance;
    private static DhTcpClient client;

    private ByteArrayMessageSender(){

    }

    public static ByteArrayMessageSender getInstance(DhTcpClient client){
        if (instance == null)
            instance = new ByteArrayMessageSender();
        ByteArrayMessageSender.client = client;
        return instance;
    }

    @Override
    public final void accept(Object msg) {
        client.writeAsync((byte[])msg);
    }
}
