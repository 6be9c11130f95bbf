/*
 * Base callback class for TCP session events, where subclasses override only the events they need.
 * Every method is empty except exceptionCaught, which logs the string form of its cause and takes
 * no action on the session. Because of that call, cause must not be null.
 */
package com.dh.pushsdk.net.tcp.client.handler;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.net.tcp.client.DhTcpClient;

/**
 * TCP回调
 */
public class IoHandlerAdapter {

    /**
     * "单一线程更新" 调用解码后的消息
     * @param session
     * @param message
     */
    public void messageReceived(DhTcpClient session,Object message){

    }

    /**
     * 异步发消息
     * @param session
     * @param message
     */
    public void messageSent(DhTcpClient session,Object message){

    }


    /**
     * sesson打开的回调
     * @param session
     */
    public void sessionOpened(DhTcpClient session){

    }

    public void exceptionCaught(DhTcpClient session, Throwable cause){
        Log.e("IoHandlerAdapter", "exceptionCaught -->> connect exception :" + cause.toString());
    }


    public void sessionClosed(DhTcpClient session){

    }


    public void sessionIdle(DhTcpClient session){

    }
}
