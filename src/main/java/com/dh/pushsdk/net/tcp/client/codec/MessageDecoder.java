/*
 * Contract for reading bytes from a client's ByteBuf and delivering decoded messages to a
 * MessageSink.
 */
package com.dh.pushsdk.net.tcp.client.codec;

import com.dh.pushsdk.net.tcp.client.DhTcpClient;
import com.dh.pushsdk.net.tcp.client.buffer.ByteBuf;

/**
 * 消息拦截解码
 */
public interface MessageDecoder {
    boolean decode(DhTcpClient client, ByteBuf in, MessageSink out);
}
