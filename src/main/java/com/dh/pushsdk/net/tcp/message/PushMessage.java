/*
 * Decodes one received push frame into a value with getters only. parse copies the bytes into a
 * big-endian ByteBuffer, skips the first 6 bytes, then reads the fields in a fixed order, passing
 * each int through AppRegistrar.swapInt and the two strings through AppRegistrar.readString.
 */
package com.dh.pushsdk.net.tcp.message;

import com.dh.pushsdk.core.AppRegistrar;

import java.nio.ByteBuffer;

public final class PushMessage {

    private int msgId = -1;
    private int groupId = -1;
    private int flags = -1;
    private byte type;
    private String title = null;
    private String content = null;

    private PushMessage(int input, byte type, int id, int group, int flag, String title, String content) {
        this.type = type;
        this.msgId = id;
        this.groupId = group;
        this.flags = flag;
        this.title = title;
        this.content = content;
    }

    public static PushMessage parse(byte[] seq) {
        ByteBuffer buffer = ByteBuffer.allocate(seq.length);
        buffer.put(seq);
        // Layout from here: int at 6, type byte at 10, id at 11, group at 15, flags at 19, title
        // from 23, then content; a frame shorter than 23 bytes throws BufferUnderflowException.
        buffer.position(6);

        int input = AppRegistrar.swapInt(buffer.getInt());
        byte type = buffer.get();

        int id = AppRegistrar.swapInt(buffer.getInt());
        int groupid = AppRegistrar.swapInt(buffer.getInt());
        int flags = AppRegistrar.swapInt(buffer.getInt());

        String title = AppRegistrar.readString(buffer);
        String content = AppRegistrar.readString(buffer);

        return new PushMessage(input, type, id, groupid, flags, title, content);
    }

    public final byte getType() {
        return type;
    }

    public final String getTitle() {
        return title;
    }

    public final int getMsgId() {
        return msgId;
    }

    public final int getGroupId() {
        return groupId;
    }

    public final int getFlags() {
        return flags;
    }

    public final String getContent() {
        return content;
    }
}
