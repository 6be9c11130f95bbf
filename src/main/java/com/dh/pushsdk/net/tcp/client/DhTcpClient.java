/*
 * Holds one blocking TCP connection. connect opens and tunes the socket, then starts a ReadTask
 * daemon thread that feeds received bytes to the ClientPipeline decoder. send runs outgoing bytes
 * through the encoder, or straight to writeAsync, and writeAsync queues SendTask jobs on the
 * single send thread. Both tasks use the package-private fields (socket, streams, codecFactory,
 * ioHandler, closed, retryCount), and the decoder keeps partial frames in the attributes map
 * between reads. The handler must be set before connect to hear sessionOpened; close drops the
 * socket and shuts the send executor down.
 */
package com.dh.pushsdk.net.tcp.client;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.Listening.ConnectTcpSessionListener;
import com.dh.pushsdk.net.tcp.client.codec.ByteArrayMessageSender;
import com.dh.pushsdk.net.tcp.client.codec.ClientPipeline;
import com.dh.pushsdk.net.tcp.client.codec.MessageEncoder;
import com.dh.pushsdk.net.tcp.client.handler.IoHandlerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A blocking socket client. ReadTask reads on a daemon thread and the writes run one after
 * another on the client's send thread; the attributes map is a plain HashMap.
 */
public class DhTcpClient {
    /**
     * RequestDecoder keeps the bytes of an unfinished frame here under "leftByteBuff" from one
     * read to the next.
     */
    private Map attributes = new HashMap<>();
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    private String host;
    private int port;

    public DhTcpClient(String ip, int port) {
        this.host = ip;
        this.port = port;
        Log.d("Dh_TcpClient", "init dh tcp client");

        if (ioHandler != null) {
            try {
                ioHandler.sessionOpened(this);
            } catch (Exception e) {
                Log.e("Dh_TcpClient", "ioHandler.tcpClientCreated -->> " + e.toString());
            }
        }
    }

    /**
     * Returns null both for a missing key and for one set to null, which is how RequestDecoder's
     * cleared leftover reads.
     */
    public final Object getAttribute(String key) {
        return attributes.get(key);
    }

    /**
     * Sets closed before touching the socket, so ReadTask's catch, which closes only while closed
     * is false, leaves the shutdown to this call. The finally block nulls socket even if a
     * shutdown call throws, which makes isConnected false and has writeAsync refuse data.
     */
    public final synchronized void close() {
        try{
            // Locks on this client, as ReadTask does before each read.
            synchronized(this) {
                closed = true;
            }
            if (socket != null) {
                try {
                    socket.shutdownInput();
                    socket.shutdownOutput();
                } finally {
                    socket.close();
                    socket = null;
                }
            }
        } catch (IOException io){
            io.printStackTrace();
        } catch(SecurityException se){
            se.printStackTrace();
        }
        readThread = null;
        // shutdown lets SendTasks already queued run but accepts no new ones.
        sendExecutor.shutdown();

        // A failure in sessionClosed goes to exceptionCaught and one there is only logged, so
        // handler exceptions never leave close.
        if (ioHandler != null) {
            try {
                ioHandler.sessionClosed(this);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Dh_TcpClient", "ioHandler.tcpClientClosed -->> " + e.toString());
                try {
                    ioHandler.exceptionCaught(this, new Throwable("ioHandler.tcpClientClosed -->> " + e.toString()));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Log.e("Dh_TcpClient", "ioHandler.exceptionCaught -->> " + e1.toString());
                }

            }
        }
    }


    /**
     * Waits up to 10 seconds for the connection itself; the host lookup comes before that. Every
     * failure reaches the listener as OnFailure(-1, e.toString()).
     */
    public final void connect(ConnectTcpSessionListener tcpConnectListener) {
        try {
            Log.v("Dh_TcpClient", "try to connect tcp server ip:" +host +"  port:"+ port);
            this.socket = new Socket();
            final int timeout_ms = 10000;
            this.socket.connect(new InetSocketAddress(InetAddress.getByName(host), port), timeout_ms);
            if (ioHandler != null) {
                ioHandler.sessionOpened(this);
            }

            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            // Reads block at most 300000 ms (5 * 60 * 1000); ReadTask logs the
            // SocketTimeoutException and keeps reading.
            socket.setSoTimeout(5 * 60 * 1000);
            // Linger on with 0 seconds: close discards unsent data and resets the connection
            // instead of ending it gracefully.
            socket.setSoLinger(true, 0);
            // A connect that returns without throwing leaves isConnected true, so OnSuccess is the
            // usual outcome.
            if (tcpConnectListener != null && isConnected()) {
                tcpConnectListener.OnSuccess(this);
            } else if (tcpConnectListener != null) {
                tcpConnectListener.OnFailure(-1, "tcp connect fail");
            }

            if (isConnected()) {
                // Daemon, so the read thread does not keep the JVM alive.
                readThread = new Thread(new ReadTask(this));
                readThread.setDaemon(true);
                readThread.start();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            if (tcpConnectListener != null)
                tcpConnectListener.OnFailure(-1, e.toString());
        } catch (SocketException e) {
            e.printStackTrace();
            if (tcpConnectListener != null)
                tcpConnectListener.OnFailure(-1, e.toString());
        } catch (IOException e) {
            if (tcpConnectListener != null)
                tcpConnectListener.OnFailure(-1, e.toString());
            e.printStackTrace();
        } catch (Exception e) {
            if (tcpConnectListener != null)
                tcpConnectListener.OnFailure(-1, e.toString());
        }
    }

    /**
     * 设置编码解码工厂
     */
    public final void setCodecFactory(ClientPipeline codec) {
        this.codecFactory = codec;
    }

    /**
     * 设置每个服务回调类
     */
    public final void setIoHandler(IoHandlerAdapter ioHandlerAdapter) {
        this.ioHandler = ioHandlerAdapter;
    }

    /**
     * Hands a decoded object to messageReceived; a handler exception is reported through
     * exceptionCaught and one from there is only logged. Without a handler the object is dropped.
     */
    public final void dispatchMessage(Object object) {
        if (this.ioHandler != null) {
            try {
                this.ioHandler.messageReceived(this, object);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    this.ioHandler.exceptionCaught(this, new Throwable("send message fail -->> " + e.toString()));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Log.e("Dh_TcpClient", "ioHandler.exceptionCaught -->> " + e.toString());
                }

            }
        }
    }

    /**
     * 设置属性
     */
    public final void setAttribute(String key, Object value) {
        this.attributes.put(key, value);
    }

    /**
     * 异步写入
     */
    public final synchronized boolean writeAsync(byte[] data) {
        // Writes go out in the order they are asked for, one at a time.
        if (this.socket != null && !this.socket.isClosed()) {
            // true means the data was queued, not that it reached the peer; write errors arrive
            // later through exceptionCaught from SendTask.
            sendExecutor.execute(new SendTask(this, data));
        } else {

            Log.e("Dh_TcpClient", "write ,but the socke is null or close");
            return false;
        }

        return true;
    }

    /**
     * 发送消息
     */
    public final void send(byte[] message) {
        // If getEncoder or encode throws, or no codec is set, the raw bytes go to writeAsync
        // unchanged, and its false result on a closed socket is ignored.
        if (codecFactory != null) {
            try {
                MessageEncoder messageEncoder = codecFactory.getEncoder();
                messageEncoder.encode(message, ByteArrayMessageSender.getInstance(this));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Dh_TcpClient", "protocolCodecFactory.getEncoder -->> " + e.toString());
                writeAsync(message);
            }
        } else {
            Log.d("Dh_TcpClient", "protocolCodecFactory is null ,send message fail");
            writeAsync(message);
        }
    }

    /**
     * 是否已连接
     */
    public final boolean isConnected() {
        // Socket.isConnected stays true after the socket is closed, so it is the null check that
        // makes this false once close has cleared socket.
        return socket != null ? socket.isConnected() : false;
    }

    ClientPipeline codecFactory;
    IoHandlerAdapter ioHandler;
    Socket socket = null;
    InputStream inputStream;
    OutputStream outputStream;
    private Thread readThread = null;
    /**
     * Set by close; close and ReadTask read and write it while holding this client's lock.
     */
    Boolean closed = false;
    int retryCount = 0;

}
