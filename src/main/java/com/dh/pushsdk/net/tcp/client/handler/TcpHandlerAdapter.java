package com.dh.pushsdk.net.tcp.client.handler;

import com.dh.pushsdk.net.tcp.client.DhTcpClient;

/**
 * 会话回调适配：IoHandlerAdapter 加上会话创建的回调
 */
public class TcpHandlerAdapter extends IoHandlerAdapter {

    /**
     * session创建的回调
     * @param session
     */
    public void sessionCreated(DhTcpClient session){

    }
}
