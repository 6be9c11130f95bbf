/*
 * A one-shot thread that builds a DhTcpClient for the push server, attaches the codec pipeline and
 * the session handler, and then connects while reporting to the given listener. A static singleton
 * and a static ThreadState guard it: getInstance reuses the instance until its run finishes, and
 * startConnect starts the thread only from the Created state.
 */
package com.dh.pushsdk.net.tcp.connect;

import android.content.Context;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.Listening.ConnectTcpSessionListener;
import com.dh.pushsdk.common.PushServerAddress;
import com.dh.pushsdk.net.tcp.client.DhTcpClient;
import com.dh.pushsdk.net.tcp.client.codec.ClientPipeline;
import com.dh.pushsdk.net.tcp.callback.MessageDispatchHandler;
import com.dh.pushsdk.net.tcp.callback.TcpSessionHandler;

/**
 * 连接线程
 */
public final class ConnectTcpThread extends Thread{

    private static ConnectTcpThread instance;
    private DhTcpClient client;
    private Context context;
    private String host;
    private int port;
    private ConnectTcpSessionListener listener;
    private static ThreadState state = ThreadState.None;

    private ConnectTcpThread(Context context, ConnectTcpSessionListener listener) {
        state =ThreadState.Creating;
        this.listener = listener;
        this.host = PushServerAddress.getServerHost(context);
        this.port = PushServerAddress.getServerPort();
        this.context = context.getApplicationContext();
        this.setName("ConnectTcpThread");
        // Makes sure the message dispatcher singleton is created with the application context
        // before any connection is made.
        MessageDispatchHandler.getInstance(this.context); //实例化分发器
        state =ThreadState.Created;
    }

    public static ConnectTcpThread getInstance(Context context, ConnectTcpSessionListener listener){
        // A Thread can run only once, so a new instance is built after Runned. When an existing
        // instance is reused, the listener passed in is ignored.
        if (instance == null ||  state == ThreadState.None || state== ThreadState.Runned){
            Log.v("DH_ConnectTcpSessionThread", "TCP连接线程 建立");
            instance = new ConnectTcpThread(context,listener);
        }
        return instance;
    }

    public final void startConnect(){
        // Only a Created thread is started, and switching to Starting makes a repeated call skip
        // start(), which would otherwise throw IllegalThreadStateException.
        synchronized (state) {
            if (state == ThreadState.Created) {
                state = ThreadState.Starting;
                start();
            }
        }
    }

    @Override
    public final  void run(){
        super.run();
        try{
            state =ThreadState.Running;
            client = new DhTcpClient(host,port);
            client.setCodecFactory(new ClientPipeline());
            client.setIoHandler(TcpSessionHandler.getInstance(context));
            client.connect(listener);
        }catch (Exception e){
            Log.e("DH_ConnectTcpSessionThread","error conncet "+e.toString());
        }
        // Runned is set whether connect returned or threw, so the next getInstance builds a fresh
        // thread.
        state =ThreadState.Runned;
    }
}
