/*
 * A daemon thread that queues a heartbeat request on SendMessageThread every 200 seconds, but only
 * while ConnectionManager has a client and reports that it is ready. The same HeartbeatRequest
 * object is enqueued each time. startHeartbeat starts the thread once from the Created state.
 * stopHeartbeat clears running and notifies the waiting loop so that it exits without waiting out
 * the interval.
 */
package com.dh.pushsdk.net.tcp.connect;

import android.content.Context;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.core.ConnectionManager;
import com.dh.pushsdk.net.tcp.message.HeartbeatRequest;

/**
 * 心跳线程
 * <p>
 */
public final class HeartbeatThread extends Thread{

    private static HeartbeatThread instance;
    private static boolean running =false;
    private static Context context;
    private HeartbeatRequest heartbeatMessage = new HeartbeatRequest();
    private static ThreadState state = ThreadState.None;

    private HeartbeatThread(String name) {
        state= ThreadState.Creating;
        setName(name);
        // As a daemon thread it does not keep the JVM alive on its own.
        setDaemon(true);
        instance = this;
        state = ThreadState.Created;
    }

    public static ThreadState getThreadState(){
        return state;
    }

    public static HeartbeatThread getInstance(Context context) {
        if (instance == null ||  state == ThreadState.None  || state == ThreadState.Runned ) {
            Log.v("DH_SendHeardThread", "心跳线程 建立");
            instance = new HeartbeatThread("heardThread");
        }
        HeartbeatThread.context = context.getApplicationContext();
        return instance;
    }

    public final void startHeartbeat() {
        running = true;
        synchronized (state) {
            if (state == ThreadState.Created) {
                start();
                state = ThreadState.Starting;
            }
        }
    }

    public final void stopHeartbeat() {
        running = false;
        synchronized (this) {
            this.notify();
        }
    }

    @Override
    public final void run() {
        state = ThreadState.Running;
        try{
            while (running) {
                synchronized (this) {
                    // 200000 ms is 200 seconds, so the first heartbeat is sent only after one full
                    // interval.
                    this.wait(200000);
                    // When the connection is not ready, that beat is skipped rather than queued
                    // for later.
                    if (running&& ConnectionManager.getInstance().getClient()!=null&& ConnectionManager.getInstance().isReady()) {
                        SendMessageThread.getInstance(context).enqueue(heartbeatMessage);
                    }
                }
            }
        }catch (Exception e){
            Log.e("DH_SendHeardThread", ""+e.toString());
        }
        Log.e("DH_SendHeardThread","心跳线程结束");
        // Runned lets the next getInstance create a new thread, because a finished Thread cannot
        // be restarted.
        state =ThreadState.Runned;
    }
}
