/*
 * A sink that passes each decoded message to DhTcpClient.dispatchMessage. There is one shared
 * instance, and its static client is replaced on every getInstance call.
 */
package com.dh.pushsdk.net.tcp.client.codec;

import com.dh.pushsdk.net.tcp.client.DhTcpClient;

public final class ObjectMessageSender implements MessageSink {
    private static ObjectMessageSender instance;
    private static DhTcpClient client;

    private ObjectMessageSender(){
    }

    public static ObjectMessageSender getInstance(DhTcpClient client){
        if (instance == null)
            instance = new ObjectMessageSender();
        ObjectMessageSender.client = client;
        return instance;
    }
    @Override
    public final void accept(Object msg) {
        client.dispatchMessage(msg);
    }
}
