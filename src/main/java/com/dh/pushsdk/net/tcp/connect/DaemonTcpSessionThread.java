/*
 * A watchdog thread that regularly checks whether ConnectionManager's client is connected and, if
 * it is not, calls startTcpService to reconnect. The wait between checks grows with the number of
 * consecutive failed checks, and a successful check resets it. stopDaemon clears running and
 * notifies the monitor, which ends the current wait early and lets the loop exit.
 */
package com.dh.pushsdk.net.tcp.connect;

import android.content.Context;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.core.ConnectionManager;

import java.util.Random;

/**
 *  守护线程
 */
public final class DaemonTcpSessionThread extends Thread{

    private static DaemonTcpSessionThread instance;
    private static boolean running =false;
    private static Context context;

    private static ConnectionManager connectionManager = ConnectionManager.getInstance();
    private static ThreadState state = ThreadState.None;
    private int reconnectCount =0;

    private DaemonTcpSessionThread(String name){
        state= ThreadState.Creating;
        this.setName(name);
        instance = this;
        state = ThreadState.Created;
    }


    public static DaemonTcpSessionThread getInstance(Context context){
        if (instance == null || state == ThreadState.None  || state == ThreadState.Runned){
            Log.d("DH_DaemonTcpSessionThread", "守护tcp线程建立");
            instance =  new DaemonTcpSessionThread("DaemonTcpSessionThread");
        }
        // The static context is refreshed on every call, even when an existing instance is
        // returned.
        DaemonTcpSessionThread.context = context.getApplicationContext();
        return  instance;
    }


    public final void startDaemon(){
        running = true;
        synchronized (state){
            if (state == ThreadState.Created) {
                start();
                state = ThreadState.Starting;
            }
        }
    }

    public final void stopDaemon(){
        running = false;
        synchronized(this){
            this.notify();
        }
    }

    @Override
    public final void run(){
        int waitTime;
        state = ThreadState.Running;
        try{
            synchronized (this){
                while (running){
                    switch (reconnectCount){
                        case 0:
                        // For counts 0 and 1 a random part is added to the base, so a random value
                        // of 7 gives (30 + 7) * 1000 = 37000 ms.
                        case 1: waitTime = (30 + Math.abs(new Random().nextInt()) % 25) * 1000;
                            Log.v("DH_DaemonTcpSessionThread","wait 随机  等待:" + waitTime);
                            break;
                        // Later failures back off: one minute after two failures, three minutes
                        // after three, five minutes for four to six, and ten minutes from seven
                        // onward.
                        case 2:waitTime = 1 * 60 * 1000;
                            break;
                        case 3:waitTime = 3 * 60 * 1000;
                            break;
                        case 4:
                        case 5:
                        case 6:waitTime = 5 * 60 * 1000;
                            break;
                        default:
                            waitTime = 10 * 60 * 1000;
                            break;
                    }
                    // wait releases the monitor, so the notify in stopDaemon can wake this thread
                    // before the timeout.
                    this.wait(waitTime);
                    // running is checked again because stopDaemon may be what ended the wait. A
                    // connected client resets the backoff, and otherwise a reconnect is requested
                    // and the count grows.
                    if (running && connectionManager.getClient()!=null&&connectionManager.getClient().isConnected()) {
                        reconnectCount = 0;
                        continue;
                    } else if(running) {
                        ConnectionManager.startTcpService(context);
                        Log.e("DH_DaemonTcpSessionThread","reconnection count "+reconnectCount);
                        reconnectCount ++;
                    }
                }
            }
            // Clearing the instance and setting Runned lets a later getInstance create a fresh
            // thread.
            Log.v("DH_DaemonTcpSessionThread","守护线程结束");
            instance = null;
            running = false;
            state =ThreadState.Runned;
        }catch (Exception e){
            Log.e("DH_DaemonTcpSessionThread", ""+e.toString());
            // The thread has ended, so the next getInstance creates a fresh one.
            state = ThreadState.Runned;
        }
    }

}
