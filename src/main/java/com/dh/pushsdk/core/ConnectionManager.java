/*
 * Holds the single TCP client of the push connection, the listeners for its state, and static
 * helpers that start the TCP service and read network state. Per-session values (the network type
 * and the long session id) are stored as attributes on the current client, so setting them without
 * a client drops them and replacing the client loses them. isReady requires both a connected
 * client and a stored long session id. stop shuts down the service first, then disconnects and
 * stops the daemon thread.
 */
package com.dh.pushsdk.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.common.Constants;
import com.dh.pushsdk.net.tcp.callback.AbstractDisposeMethod;
import com.dh.pushsdk.net.tcp.client.DhTcpClient;
import com.dh.pushsdk.net.tcp.connect.DaemonTcpSessionThread;
import com.dh.pushsdk.net.tcp.server.TCPServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 连接管理
 */
public final class ConnectionManager {

    /**
     * 连接状态监听
     */
    private List<AbstractDisposeMethod> listeners = new ArrayList<AbstractDisposeMethod>();

    /**
     * tcp客户端
     */
    private DhTcpClient client;

    /**
     * Set by the first constructor call or lazily by getInstance, which has no locking.
     */
    private static ConnectionManager instance;

    /**
     * 开启tcp服务。
     *
     * @param context
     */
    public static void startTcpService(Context context) {
        Intent intent = new Intent(context, TCPServer.class);
        /** 标记：开机后直接启动。 */
        AppRegistrar.getInstance(context).putBoolean(Constants.APP_IS_START_WHEN_USER_UNLOCK, true);
        // The start-on-unlock flag is committed synchronously before startService is called.
        context.startService(intent);
    }

    /**
     * 网络状态：
     * 0-无网络
     * 1-wifi
     * 2-移动网络
     * 3-cmnet接入点的移动网络
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();// 获取网络信息
        int currentNetworkType = 0;
        if (networkInfo != null) {
            int networkType = networkInfo.getType();
            switch (networkType) {
                case ConnectivityManager.TYPE_WIFI:/** wifi */
                    currentNetworkType = 1;
                    break;
                case ConnectivityManager.TYPE_MOBILE:/** mobile */
                    // A mobile network counts only when extra info is present: "CMNET" in any
                    // letter case gives 3, other text gives 2, and empty extra info leaves 0.
                    // Types other than Wi-Fi and mobile also give 0.
                    String extraInfo = networkInfo.getExtraInfo();
                    if (!TextUtils.isEmpty(extraInfo)) {
                        currentNetworkType = extraInfo.toLowerCase(Locale.ENGLISH).equals("cmnet") ? 3 : 2;

                    }
                    break;
                default:
                    break;
            }
        }
        return currentNetworkType;
    }

    /**
     * Returns true unless the flag was stored as false.
     */
    public static boolean isStartWhenUnlock(Context context) {
        AppRegistrar registrar = AppRegistrar.getInstance(context);

        /** 默认为true ,会在开机后启动。 */
        return registrar.getBooleanDefaultTrue(
                Constants.APP_IS_START_WHEN_USER_UNLOCK, true);
    }

    /**
     * The type is stored on the current client, so with no client it is only logged and dropped.
     */
    public final void setNetWorkType(int type) {
        if (client != null) {
            client.setAttribute("net_work_type", type);
            Log.v("DH_AppContent", "net_work_typeset success");
        } else {
            Log.v("DH_AppContent", "net_work_typeset fail");
        }
    }

    /**
     * 增加tcp监听。<br>
     * 监听器是一个虚方法，需要继承后实现。
     *
     * @param method 被绑定的监听。
     */
    public final void addListener(AbstractDisposeMethod method) {
        listeners.add(method);
    }

    /**
     * 设置客户端。
     *
     * @param client
     */
    public final void setClient(DhTcpClient client) {
        this.client = client;
    }

    /**
     * sessionId
     *
     * @param long_session_id
     */
    public final void setLongSessionId(byte[] long_session_id) {
        // Once set, and while the client stays connected, isReady returns true.
        if (client != null) {
            client.setAttribute("long_session_id", long_session_id);
            Log.v("DH_AppContent", "long_session_id  set success");
        } else {
            Log.v("DH_AppContent", "long_session_id  set fail");
        }
    }

    /**
     * 获取客户端。
     *
     * @return
     */
    public final DhTcpClient getClient() {
        return this.client;
    }

    /**
     * 停止tcp传输。
     */
    public final void stop(Context context) {
        // The service is stopped first; then the client is closed and the daemon thread stopped.
        context.stopService(new Intent(context, TCPServer.class));
        disconnect();
        DaemonTcpSessionThread.getInstance(context).stopDaemon();
    }

    /**
     * 移除监听事件。
     *
     * @param method
     */
    public final void removeListener(AbstractDisposeMethod method) {
        listeners.remove(method);
    }

    /**
     * tcp连接的sessin的网络类型。
     */
    public final int getSessionNetWorkType() {
        // Locks on this like disconnect, so a concurrent disconnect cannot clear the client
        // between the null check and the read.
        synchronized (this) {
            if (client != null) {
                int netType = 0;
                Object net_work_type = client.getAttribute("net_work_type");
                if (net_work_type != null) {
                    Log.e("DH_AppContent", "getSessionNetWorkType -->> " + net_work_type);
                    // Unboxes the attribute, so it must be an Integer as setNetWorkType stores it;
                    // the result is 0 without a client or an attribute.
                    netType = (int) net_work_type;
                }
                return netType;
            }
        }
        return 0;
    }

    /**
     * 获取 tcp 连接状态的监听。<br>
     * 监听的增删改查，由属主自行控制。
     *
     * @return
     */
    public final List<AbstractDisposeMethod> getDisposeMethods() {
        // Returns the live list, not a copy, so the caller's changes affect the manager directly.
        return this.listeners;
    }

    /**
     * 重置客户端。
     */
    public final void clearClient() {
        this.client = null;
    }

    /**
     * 断开连接。
     */
    public final void disconnect() {
        synchronized (this) {
            if (isConnected()) {
                // The client is closed only when it is connected, but the reference is cleared in
                // either case.
                this.client.close();
            }
            this.client = null;
        }
    }

    /**
     * tcp client是否连接。
     *
     * @return
     */
    public final boolean isConnected() {
        return client != null && client.isConnected();
    }

    /**
     * 连接已通过验证（已保存 long 会话标识）。
     */
    public final boolean isReady() {
        return isConnected() && client.getAttribute("long_session_id") != null;
    }

    /**
     * 会话关闭：不再持有该客户端。
     */
    public final void onSessionClosed() {
        // Only drops the reference; unlike disconnect, it does not close the client.
        clearClient();
    }

    /**
     * tcp服务是否在运行。
     */
    public final boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds TCPServer by comparing class names among the running services.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (TCPServer.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public ConnectionManager() {
        // Only the first constructed instance becomes the shared one; later instances stay
        // independent.
        if (instance == null) {
            instance = this;
        }
    }

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }
}
