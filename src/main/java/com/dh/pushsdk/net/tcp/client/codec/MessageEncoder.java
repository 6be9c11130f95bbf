/*
 * Contract for converting an outgoing message and passing the result to a sink.
 */
package com.dh.pushsdk.net.tcp.client.codec;

public interface MessageEncoder {
    void encode(Object msg, MessageSink out);
}
