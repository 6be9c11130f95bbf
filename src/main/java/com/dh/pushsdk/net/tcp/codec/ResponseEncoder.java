/*
 * Logs the outgoing byte array and passes it to the sink unchanged; input that is not a byte[]
 * throws ClassCastException, and send then writes the raw bytes.
 */
package com.dh.pushsdk.net.tcp.codec;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.net.tcp.client.codec.MessageEncoder;
import com.dh.pushsdk.net.tcp.client.codec.MessageSink;

import java.nio.charset.Charset;

public final class ResponseEncoder implements MessageEncoder {
    static {
        Charset.forName("UTF-8").newEncoder();
    }

    public ResponseEncoder() {
    }

    @Override
    public final void encode(Object input, MessageSink messageSink) {
        Log.d("DH_ResponseEncoder2","write:ResponseEncoder:"+input);

        messageSink.accept((byte[])input);
    }
}
