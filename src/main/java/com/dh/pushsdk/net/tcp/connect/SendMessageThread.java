/*
 * A single consumer thread that takes requests from a blocking queue and writes their bytes to
 * ConnectionManager's client while that client is connected. Producers call enqueue. shutdown
 * queues a ShutdownSignal, so the loop ends after the requests that were queued ahead of it. A
 * static instance and a ThreadState let getInstance reuse the thread until run finishes, and
 * startSending starts it once from the Created state.
 */
package com.dh.pushsdk.net.tcp.connect;

import android.content.Context;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.Listening.ITCPRequestBytes;
import com.dh.pushsdk.core.ConnectionManager;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 发送消息线程
 * <p>
 */
public final class SendMessageThread extends Thread{

    private static SendMessageThread instance;
    private static ConnectionManager connectionManager = ConnectionManager.getInstance();
    /**
     * The queue is unbounded, so put never waits for space. It belongs to the instance, so items
     * still queued are not carried over to a newly created instance.
     */
    private LinkedBlockingQueue queue = new LinkedBlockingQueue<>();
    private static boolean running =false;
    private static ThreadState state = ThreadState.None;

    private SendMessageThread(String name){
        state= ThreadState.Creating;
        setName(name);
        instance = this;
        state = ThreadState.Created;
    }

    public static ThreadState getThreadState(){
        return state;
    }

    public static SendMessageThread getInstance(Context context){
        if (instance == null ||  state == ThreadState.None || state == ThreadState.Runned ){
            Log.d("DH_SendMessageThread", "发送消息线程 建立");
            instance = new SendMessageThread("sendMessageThread");
        }
        context.getApplicationContext();
        return instance;
    }


    public final void enqueue(ITCPRequestBytes o) {
        try {
            queue.put(o);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动发送
     */
    public final void startSending(){
        running=true;
        synchronized (state) {
            if (state == ThreadState.Created) {
                start();
                state = ThreadState.Starting;
            }
        }
    }

    /**
     * 停止发送
     */
    public final void shutdown() {
        try {
            queue.put(new ShutdownSignal());
        } catch (InterruptedException e) {
            Log.d("DH_SendMessageThread","shutdown() interrupted!");
        }
    }


    @Override
    public final void run(){
        state = ThreadState.Running;
        try {
            while(running){
                ITCPRequestBytes requestBytes = (ITCPRequestBytes)queue.take();
                // The signal is recognised by its type, and its null bytes are never sent.
                if (requestBytes instanceof ShutdownSignal) {
                    running = false;
                    return;
                }
                if (running&& connectionManager.getClient()!=null&&connectionManager.getClient().isConnected()) {
                    connectionManager.getClient().send(requestBytes.getRequestBytes());
                }else if(running){
                    // While the client is not connected, a request is put back at the tail and
                    // retried on a later take, after any requests queued behind it.
                    queue.put(requestBytes);
                }
            }
        }catch (Exception e){
            Log.e("DH_SendMessageThread", "run error "+e.toString());
            Log.e(getName(),e.toString());
        }finally {
            Log.e("DH_SendMessageThread","发送消息线程结束");
            // The finally block sets Runned on every exit, including the shutdown return and
            // exceptions.
            state =ThreadState.Runned;
        }
    }

}
