/*
 * Runs the receive loop for one DhTcpClient on the daemon thread started by connect. Each pass
 * reads up to 512 bytes, copies them into a fresh ByteBuf and hands that to the codec's decoder,
 * which delivers whole frames through ObjectMessageSender. The loop ends when closed is set, when
 * the socket is gone, or when the stream ends or fails; in those last two cases it closes the
 * client itself.
 */
package com.dh.pushsdk.net.tcp.client;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.net.tcp.client.buffer.ByteBuf;
import com.dh.pushsdk.net.tcp.client.codec.ObjectMessageSender;

import java.net.SocketTimeoutException;

final class ReadTask implements Runnable {
    private DhTcpClient client;

    ReadTask(DhTcpClient socketTcpClient) {
        this.client = socketTcpClient;
    }

    @Override
    public final void run() {
        Log.d("Dh_TcpClient", "DhTcpClient Enter Thread,Start Listen");
        // Reused for every read; the bytes are copied into a new ByteBuf before decoding, so the
        // next read may overwrite it.
        byte[] buf = new byte[512];

        while (!this.client.closed) {

            try {
                synchronized (this.client) {
                    if (this.client.closed) {
                        return;
                    }
                }

                // Reduces to socket non-null and not closed; with no usable socket the thread ends
                // without calling close.
                if (this.client.socket != null && (this.client.socket == null || !this.client.socket.isClosed())) {
                    this.client.inputStream = this.client.socket.getInputStream();

                    if (this.client.inputStream == null) {
                        if (this.client.ioHandler != null) {
                            this.client.ioHandler.exceptionCaught(this.client, new Throwable("socket.getInputStream() is null"));
                        }
                        Log.e("Dh_TcpClient", "获取数据为空，需要重新连接");
                        return;
                    }

                    // Blocks until at least one byte arrives, the stream ends (-1) or the 5-minute
                    // SO_TIMEOUT expires.
                    int getByteLen = this.client.inputStream.read(buf, 0, 512);
                    if (getByteLen != -1) {
                        // Without a codec the bytes are dropped and the loop reads again.
                        if (this.client.codecFactory == null) {
                            continue;
                        }

                       ByteBuf chunk = ByteBuf.newBuffer(getByteLen);
                        chunk.setAutoExpand(true);
                        chunk.writeBytesRange(buf, 0, getByteLen);
                        chunk.flip();

                        boolean isResolved = this.client.codecFactory.getDecoder().decode(client, chunk, ObjectMessageSender.getInstance(client));
                        // decode returns true only when the whole buffer formed complete frames;
                        // partial data leaves retryCount as it was.
                        if (isResolved) {
                            this.client.retryCount = 0;
                        }
                    } else {
                        // 读到流末尾，关闭连接
                        Log.e("Dh_TcpClient", "read msg over ,push server will restart");
                        // End of stream closes the client, which notifies the handler through
                        // sessionClosed.
                        this.client.close();
                        return;
                    }
                } else {
                    return;
                }
            } catch (Exception e) {
                // A read timeout is logged and the loop keeps going; any other error while the
                // client is open (the peer reset the connection) closes it, as the end of the
                // stream does, which ends the loop.
                Log.e("Dh_TcpClient", "read socket data err : " + e.toString());
                if (!(e instanceof SocketTimeoutException) && !this.client.closed) {
                    this.client.close();
                }
            }
        }

        // Reached only when the loop test sees closed; the returns above end the thread without
        // this line.
        Log.d("Dh_TcpClient", "readStreamthread over");
    }
}
