/*
 * Runs one queued write for DhTcpClient.writeAsync. The executor has one thread, so outputStream
 * is written only from here, one payload after another. Successful writes are reported through
 * messageSent and IOExceptions through exceptionCaught; the connection is not closed here.
 */
package com.dh.pushsdk.net.tcp.client;

import com.dh.logsdk.log.Log;

import java.io.IOException;

/**
 * Writes one payload on the client's send thread, taking the socket's output stream the first
 * time and keeping it on the client.
 */
final class SendTask implements Runnable {
    private DhTcpClient client;
    private final byte[] data;

    SendTask(DhTcpClient tcpClient, byte[] data) {
        this.client = tcpClient;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            // If socket is already null and no stream was cached, the payload is dropped without
            // any report.
            if (this.client.outputStream == null && this.client.socket != null) {
                this.client.outputStream = this.client.socket.getOutputStream();
                Log.v("Dh_TcpClient", "write ,get socket sendstrem");
            }

            if (this.client.outputStream != null) {
                this.client.outputStream.write(this.data);
                // flush comes before messageSent, so the handler hears only of data handed to the
                // socket.
                this.client.outputStream.flush();

                // A handler exception in messageSent is reported to exceptionCaught; a failure
                // there is only logged.
                if (this.client.ioHandler != null) {
                    try {
                        this.client.ioHandler.messageSent(this.client, this.data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            this.client.ioHandler.exceptionCaught(this.client, new Throwable("send message fail -->> " + e.toString()));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Log.e("Dh_TcpClient", "ioHandler.exceptionCaught -->> " + e.toString());
                        }

                    }
                }
            }
        }catch (IOException io){
            io.printStackTrace();
            Log.e("Dh_TcpClient", "send msg fail "+io.toString());

            if (this.client.ioHandler != null) {
                try {
                    this.client.ioHandler.exceptionCaught(this.client, new Throwable(io.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Dh_TcpClient", "ioHandler.exceptionCaught -->> " + io.toString());
                }

            }
        }

}
}
