/* Stand-in for Walle (com.meituan.android.walle:library): reads the channel that Walle writes into the
 * APK Signing Block (ID-value pair 0x71777777, JSON {"channel":"..."}) of the installed APK.
 * Written for this project; not the library's code. */
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

public final class WalleChannelReader {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT_SIZE = 0xffff;
    private static final byte[] SIG_BLOCK_MAGIC = "APK Sig Block 42".getBytes(Charset.forName("US-ASCII"));
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    /** The channel carried by the installed APK, or null when there is none or the APK can't be read. */
    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return null;
        }
        File apk = new File(info.sourceDir);
        if (!apk.isFile()) {
            return null;
        }
        try {
            String json = readChannelBlock(apk);
            if (json == null) {
                return null;
            }
            JSONObject obj = new JSONObject(json);
            return obj.has("channel") && !obj.isNull("channel") ? obj.getString("channel") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns the value of the 0x71777777 pair as UTF-8 text, or null when the APK has no such pair. */
    private static String readChannelBlock(File apk) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(apk, "r");
        try {
            long cdOffset = findCentralDirectoryOffset(raf);
            if (cdOffset < 32) {
                return null;
            }
            // Footer of the signing block: uint64 size, then the 16-byte magic, right before the central directory.
            byte[] footer = new byte[24];
            raf.seek(cdOffset - 24);
            raf.readFully(footer);
            for (int i = 0; i < 16; i++) {
                if (footer[8 + i] != SIG_BLOCK_MAGIC[i]) {
                    return null;
                }
            }
            long blockSize = readLong(footer, 0);          // excludes the leading 8-byte size field
            long blockStart = cdOffset - blockSize - 8;
            if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE - 8) {
                return null;
            }
            byte[] block = new byte[(int) (blockSize + 8)];
            raf.seek(blockStart);
            raf.readFully(block);
            if (readLong(block, 0) != blockSize) {
                return null;
            }
            // ID-value pairs: uint64 length (covers id + value), uint32 id, value.
            int pos = 8;
            int end = block.length - 24;
            while (pos + 12 <= end) {
                long len = readLong(block, pos);
                if (len < 4 || len > end - pos - 8) {
                    return null;
                }
                int id = readInt(block, pos + 8);
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(block, pos + 12, (int) (len - 4), Charset.forName("UTF-8"));
                }
                pos += 8 + (int) len;
            }
            return null;
        } finally {
            raf.close();
        }
    }

    /** Finds the End Of Central Directory record and returns the central directory's start offset, or -1. */
    private static long findCentralDirectoryOffset(RandomAccessFile raf) throws IOException {
        long fileLength = raf.length();
        if (fileLength < EOCD_MIN_SIZE) {
            return -1;
        }
        int tailLength = (int) Math.min(fileLength, EOCD_MIN_SIZE + MAX_COMMENT_SIZE);
        byte[] tail = new byte[tailLength];
        raf.seek(fileLength - tailLength);
        raf.readFully(tail);
        for (int p = tailLength - EOCD_MIN_SIZE; p >= 0; p--) {
            if (readInt(tail, p) != EOCD_SIGNATURE) {
                continue;
            }
            int commentLength = readShort(tail, p + 20);
            if (p + EOCD_MIN_SIZE + commentLength == tailLength) {
                return readInt(tail, p + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static int readShort(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
    }

    private static int readInt(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    private static long readLong(byte[] b, int off) {
        return (readInt(b, off) & 0xffffffffL) | ((long) readInt(b, off + 4)) << 32;
    }
}
