/*
 * A single-method receiver for messages produced by an encoder or a decoder.
 */
package com.dh.pushsdk.net.tcp.client.codec;

public interface MessageSink {
    void accept(Object msg);
}
