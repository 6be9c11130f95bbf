/*
 * Splits received bytes into frames made of a 2-byte unsigned length followed by that many body
 * bytes, and passes each whole frame, header included, to the MessageSink. Bytes of an unfinished
 * frame are saved on the client under "leftByteBuff" and put in front of the next chunk, so the
 * decoder keeps no per-connection state. Further frames in one chunk are handled by recursion on
 * the leftover bytes.
 */
package com.dh.pushsdk.net.tcp.codec;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.net.tcp.client.DhTcpClient;
import com.dh.pushsdk.net.tcp.client.buffer.ByteBuf;
import com.dh.pushsdk.net.tcp.client.codec.MessageDecoder;
import com.dh.pushsdk.net.tcp.client.codec.MessageSink;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public final class RequestDecoder implements MessageDecoder {
	private static final CharsetDecoder utf8Decoder = Charset.forName("UTF-8").newDecoder();
	private static final CharsetDecoder gbkDecoder = Charset.forName("GBK").newDecoder();

	/**
	 * Copies length + 2 bytes from offset 0, so a header of 4 gives a 6-byte array; the position
	 * then sits just past that frame, where decode looks for leftover bytes.
	 */
	private static byte[] extractBody(ByteBuf buffer) {
		int length = bodyLength(buffer);
		buffer.position(0);

		byte[] bytes = new byte[length + 2];
		buffer.get(bytes);

		return bytes;
	}

	/**
	 * 读取消息头中的无符号长度
	 */
	private static int bodyLength(ByteBuf buffer) {
		// Masks the promoted short with 0xFFFF, so a header of 0x8000 reads as 32768, not -32768.
		return buffer.getShort(0) & 0xFFFF;
	}

    /**
     * 是否是完整的消息
     */
    private static boolean isFrameComplete(ByteBuf buffer) {
        // Example: 5 bytes with header 4 leave 3 after the header, short of 4, so the result is
        // false.
        buffer.position(0);
        Log.v("DH_decoder_RequestDecoder2","messageComplete in :"+buffer.remaining());

        boolean result = false;
        if (buffer.remaining() >= 2) {
            int body_length = bodyLength(buffer);

            Log.v("DH_decoder_RequestDecoder2", "body_length -->>" + body_length);

            buffer.position(2);
            if (buffer.remaining() >= body_length) {
                result = true;
            }

        }

        return result;
    }

    /**
     * 解码
     */
	@Override
	public final boolean decode(DhTcpClient dhTcpTool, ByteBuf buf, MessageSink messageSink) {
		byte[] leftdata = (byte[]) dhTcpTool.getAttribute("leftByteBuff");

		ByteBuf buffer;
		if (leftdata == null) {
			buffer = buf;
		} else {
			dhTcpTool.setAttribute("leftByteBuff", null);
			buffer = ByteBuf.newBuffer(leftdata.length + buf.remaining());
			buffer.setAutoExpand(true);
			buffer.put(leftdata);
			buffer.writeBuffer(buf);
			buffer.flip();
		}

        // 本次消息完整
        if (isFrameComplete(buffer)) {
            buffer.position(0);

            byte[] data = extractBody(buffer);

            messageSink.accept(data);
            boolean ret = true;

            if (buffer.remaining() > 0) {
                // 粘包
                ByteBuf tempBuff = ByteBuf.newBuffer(buffer.remaining()).setAutoExpand(true);
                byte[] mark_data = new byte[buffer.remaining()];

                buffer.get(mark_data);
                tempBuff.put(mark_data);
                tempBuff.position(0);
                Log.v("DH_decoder_RequestDecoder2", " 粘包 " + mark_data);

                // 递归处理粘包数据
                if (isFrameComplete(tempBuff)) {
                    Log.v("DH_decoder_RequestDecoder2", "粘包处理");
                    // leftByteBuff is null at this point, so the recursive call works on tempBuff
                    // alone and may save its own leftover.
                    ret = decode(dhTcpTool, tempBuff, messageSink);

                    if (ret) {
                        return true;
                    }
                }
                // 处理完粘包，还有剩余数据
                Log.e("DH_decoder_RequestDecoder2", "断包了，请求处理----------》》》》");
                // A remainder too short for a frame (position 2 after its header, or 0 when not
                // even the header came) is saved whole, header included, read from offset 0.
                if (tempBuff.position() <= 2) {
                    Log.e("DH_decoder_RequestDecoder2", "断包了，已经接受请求处理----------》》》》");
                    int lasteLen = tempBuff.limit();
                    byte[] rest_data = new byte[lasteLen];
                    tempBuff.position(0);
                    tempBuff.get(rest_data);
                    dhTcpTool.setAttribute("leftByteBuff", rest_data);
                }
                // false even though one frame was already delivered, so ReadTask keeps retryCount.
                ret = false;
            }

            return ret;
        }
		// 不足一个包
		else {
			Log.v("DH_decoder_RequestDecoder2", "不够一个包");
			// The incomplete frame (with any earlier leftover in front of it) waits for the next read.
			byte[] rest_data = new byte[buffer.limit()];
			buffer.position(0);
			buffer.get(rest_data);
			dhTcpTool.setAttribute("leftByteBuff", rest_data);
			buf.position(0);
			return false;
		}
    }
}
