/*
 * Holds one RequestDecoder and one ResponseEncoder and exposes them through the MessageDecoder and
 * MessageEncoder interfaces that a client is configured with.
 */
package com.dh.pushsdk.net.tcp.client.codec;

import com.dh.pushsdk.net.tcp.codec.RequestDecoder;
import com.dh.pushsdk.net.tcp.codec.ResponseEncoder;

/**
 * 拦截
 */
public class ClientPipeline {

    private RequestDecoder decoder = new RequestDecoder();
    private ResponseEncoder encoder = new ResponseEncoder();

    public MessageDecoder getDecoder() {
        return decoder;
    }

    public MessageEncoder getEncoder() {
        return encoder;
    }
}
