/*
 * Gives the host app one entry point to the push service: it stores the app ID and key, keeps the
 * four TCP event listeners and the notification activity and icon in memory, and forwards the
 * rest. Persistent switches (ring, shake, test server, start on unlock) are read and written as
 * booleans through AppRegistrar under Constants keys. The TCP service is started, stopped and
 * queried through ConnectionManager, and notifications are shown through NoticeManager. Listeners
 * and notification settings live only in the singleton, so they must be set again after the
 * process restarts, while the stored switches remain.
 */
package com.dh.pushsdk;

import android.content.Context;
import android.content.Intent;

import com.dh.pushsdk.Listening.ConnectTcpHeartPackListener;
import com.dh.pushsdk.Listening.ConnectTcpPushMsgListener;
import com.dh.pushsdk.Listening.ConnectTcpSessionListener;
import com.dh.pushsdk.Listening.ConnectTcpVerifyListener;
import com.dh.pushsdk.common.Actions;
import com.dh.pushsdk.common.Constants;
import com.dh.pushsdk.core.AppRegistrar;
import com.dh.pushsdk.core.ConnectionManager;
import com.dh.pushsdk.system.NoticeManager;
import com.dh.pushsdk.entities.AppInfo;
import com.dh.pushsdk.entities.AppNoticePushInfo;

public class DHPushSDKHelper
{
	/**
	 * Created on the first getInstance call and reused afterwards; the listener and notification
	 * fields exist only on this object.
	 */
	private static DHPushSDKHelper instance;

	/**
	 * Holds the ID and key set by setAppInfo; getAppInfo returns the result of AppInfo.read for
	 * the given context.
	 */
	private AppInfo appInfo = new AppInfo();

	private ConnectTcpHeartPackListener tcpHeartPackListener;
	private ConnectTcpPushMsgListener tcpPushMsgListener;
	private ConnectTcpSessionListener tcpSessionListener;
	private ConnectTcpVerifyListener tcpVerifyListener;

	/**
	 * Null until setNoticeActivityClassName is called; setNotice(Context, AppNoticePushInfo) then
	 * builds its intent without a target class.
	 */
	private String noticeActivityClassName;
	/**
	 * Stays 0 until setNoticeIcon is called.
	 */
	private int noticeIcon = 0;

	private DHPushSDKHelper()
	{
	}

	public static DHPushSDKHelper getInstance()
	{
		if (instance == null)
			instance = new DHPushSDKHelper();

		return instance;
	}

	/**
	 * 读取appInfo信息
	 * 
	 * @param context
	 * @return
	 */
	public AppInfo getAppInfo(Context context)
	{
		return appInfo.read(context);
	}

	/**
	 * 获取ui主界面的类名
	 * 
	 * @return
	 */
	public String getNoticeActivityClassName()
	{
		return noticeActivityClassName;
	}

	/**
	 * 获取Notice图标
	 * 
	 * @return
	 */
	public int getNoticeIcon()
	{
		return noticeIcon;
	}

	/**
	 * 获取响铃开关状态，返回true为开，false为关
	 * 
	 * @param context
	 */
	public boolean getNoticeRingState(Context context)
	{
		return AppRegistrar.getInstance(context).getBoolean(Constants.KEY_APP_IS_RING);
	}

	/**
	 * 
	 * 获取震动开关状态，返回true为开，false为关
	 * 
	 * @param context
	 */
	public boolean getNoticeshakeState(Context context)
	{
		return AppRegistrar.getInstance(context).getBoolean(Constants.KEY_APP_IS_SHAKE);
	}

	/**
	 * 获取手机IMEI
	 * 
	 * @param context
	 * @return
	 */
	public String getPhoneIEMI(Context context)
	{
		return AppRegistrar.getImeiCode(context);
	}

	/**
	 * 获取tcp通讯服务在系统中是否正常运行，true为运行，false为停止
	 * 
	 * @param context
	 * @return
	 */
	public boolean getPushSeverState(Context context)
	{
		return ConnectionManager.getInstance().isServiceRunning(context);
	}

	/**
	 * 获取SDK是否为测试服，true为测试服，false为正式服
	 * 
	 * @param context
	 * @return
	 */
	public boolean getSdkIsTest(Context context)
	{
		return AppRegistrar.getInstance(context).getBoolean(Constants.APP_IS_TEST_SERVER);
	}

	/**
	 * 获取TCP服务器心跳包监听器
	 * 
	 * @return
	 */
	public ConnectTcpHeartPackListener getTcpHeartPackListener()
	{
		// Returns null until the matching setter is called; the same holds for the other three
		// listener getters.
		return tcpHeartPackListener;
	}

	/**
	 * 获取TCP服务器推送信息的监听器
	 * 
	 * @return
	 */
	public ConnectTcpPushMsgListener getTcpPushMsgListener()
	{
		return tcpPushMsgListener;
	}

	/**
	 * 获取TCP服务器Session的监听器
	 * 
	 * @return
	 */
	public ConnectTcpSessionListener getTcpSessionListener()
	{
		return tcpSessionListener;
	}

	/**
	 * 获取TCP服务器客户端发包验证的监听器
	 * 
	 * @return
	 */
	public ConnectTcpVerifyListener getTcpVerifyListener()
	{
		return tcpVerifyListener;
	}

	/**
	 * 获取sdk版本号
	 * 
	 * @return
	 */
	public String getVersion()
	{
		// Fixed string, not read from the build.
		return "1.2.9";
	}

	/**
	 * 判断是否已经连接上服务器
	 * 
	 * @return
	 */
	public boolean isConnect()
	{
		return ConnectionManager.getInstance().isConnected();
	}

	/**
	 * 设置DHPushSDK的APPID和APPKEY并保存
	 * 
	 * @param context
	 * @param appID
	 * @param appKey
	 */
	public void setAppInfo(Context context, int appID, String appKey)
	{
		// Updates the in-memory AppInfo first and then persists it through save.
		appInfo.setAppID(appID);
		appInfo.setAppKey(appKey);
		appInfo.save(context);
	}

	public void setNotice(Context context, Intent intent, String tickerText,
			String contentTitel, String contentText, int pushId)
	{
		NoticeManager.getInstance(context).showNotification(intent, tickerText, contentTitel,
				contentText, pushId);
	}

	/**
	 * pushMode =0 下线通知 pushMode =1 新消息通知 pushMode =2 更新通知
	 * 
	 * @param context
	 * @param info
	 */
	public void setNotice(Context context, AppNoticePushInfo info)
	{
		// Builds the launch intent. It sets a target activity only if one was registered, and adds
		// NEW_TASK because an activity started from a non-activity context needs it. The whole
		// info object goes in as an extra.
		Intent intent = new Intent();
		// Same singleton as this, so it reads the class name stored by setNoticeActivityClassName.
		String mStrClassName = getInstance().getNoticeActivityClassName();
		if (mStrClassName != null)
			intent.setClassName(context, mStrClassName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Modes 0, 1 and 2 each set an action and a fixed push ID on info, for example mode 1
		// gives Action_APP_PUSH_NEW_MESSAGE and Notice_ID_New_Message. Any other mode sets no
		// action and keeps info's own pushId.
		intent.putExtra(Constants.APP_NOTICE_INFO, info);
		// 0 下线 1 新消息 2 更新
		if (info.getPushMode() == 0)
		{
			intent.setAction(Actions.Action_APP_PUSH_EXP_LOGIN);
			info.setPushId(Constants.Notice_ID_Exp_Login);
		}
		else if (info.getPushMode() == 1)
		{
			intent.setAction(Actions.Action_APP_PUSH_NEW_MESSAGE);
			info.setPushId(Constants.Notice_ID_New_Message);
		}
		else if (info.getPushMode() == 2)
		{
			intent.setAction(Actions.Action_APP_PUSH_NEW_VERSION);
			info.setPushId(Constants.Notice_ID_New_Version);
		}
		// The notification ID is read from info after the mode switch, so every push of one mode
		// gets the same ID.
		setNotice(context, intent, info.getPushTickerText(),
				info.getPushTitel(), info.getPushContext(), info.getPushId());
	}

	/**
	 * 设置ui主界面的类名
	 * 
	 * @param pStrClassName
	 */
	public void setNoticeActivityClassName(String pStrClassName)
	{
		noticeActivityClassName = pStrClassName;
	}

	/**
	 * 设置Notice图标
	 * 
	 * @param pIntRes
	 */
	public void setNoticeIcon(int pIntRes)
	{
		noticeIcon = pIntRes;
	}

	/**
	 * 设置通知是否响铃，true为开，false为关
	 * 
	 * @param context
	 * @param bRing
	 */
	public void setNoticeRingState(Context context, boolean bRing)
	{
		AppRegistrar.getInstance(context).putBoolean(Constants.KEY_APP_IS_RING, bRing);
	}

	/**
	 * 设置通知是否震动，true为开，false为关
	 * 
	 * @param context
	 * @param bShake
	 */
	public void setNoticeShakeState(Context context, boolean bShake)
	{
		AppRegistrar.getInstance(context).putBoolean(Constants.KEY_APP_IS_SHAKE, bShake);
	}

	// 发送一条测试通知
	public void setNoticeTest(Context context)
	{
		NoticeManager.getInstance(context).showDefaultNotification();
	}

	/**
	 * 异步调用设置 消息是否已经读取
	 * 
	 * @param context
	 * @param PushID
	 * @param isRead
	 */
	public void setPushMsgIsRead(Context context, int PushID, int isRead)
	{
		// Sent as a status request like the push acknowledgement: state isRead, interval the push
		// id, count 1.
		AppRegistrar.sendStatus(context, isRead, PushID, 1);
	}

	/**
	 * 关闭DHPushSDK的通讯服务开关（用户解锁时不再启动）
	 * 
	 * @param context
	 */
	public void setPushServerClose(Context context)
	{
		ConnectionManager.getInstance();
		// Only the persisted unlock flag changes here; stopping a running service is done by
		// stopTCPService.
		AppRegistrar.getInstance(context).putBoolean(Constants.APP_IS_START_WHEN_USER_UNLOCK,
				false);
	}

	/**
	 * 打开DHPushSDK的通讯服务开关（用户解锁时启动）
	 * 
	 * @param context
	 */
	public void setPushServerOpen(Context context)
	{
		ConnectionManager.getInstance();
		AppRegistrar.getInstance(context).putBoolean(Constants.APP_IS_START_WHEN_USER_UNLOCK,
				true);
	}

	/**
	 * 设置当前SDK的服务器是否为测试服
	 * 
	 * @param context
	 * @param bIsTest
	 */
	public void setSdkIsTest(Context context, boolean bIsTest)
	{
		// Only stores the flag; getSdkIsTest reads the same key back.
		AppRegistrar.getInstance(context).putBoolean(Constants.APP_IS_TEST_SERVER, bIsTest);
	}

	/**
	 * 设置TCP服务器心跳包监听器
	 * 
	 * @param listener
	 */
	public void setTcpHeartPackListener(ConnectTcpHeartPackListener listener)
	{
		this.tcpHeartPackListener = listener;
	}

	/**
	 * 设置TCP服务器推送信息的监听器
	 * 
	 * @param listener
	 */
	public void setTcpPushMsgListener(ConnectTcpPushMsgListener listener)
	{
		this.tcpPushMsgListener = listener;
	}

	/**
	 * 设置TCP服务器Session的监听器
	 * 
	 * @param listener
	 */
	public void setTcpSessionListener(ConnectTcpSessionListener listener)
	{
		this.tcpSessionListener = listener;
	}

	/**
	 * 设置TCP服务器客户端发包验证的监听器
	 * 
	 * @param listener
	 */
	public void setTcpVerifyListener(ConnectTcpVerifyListener listener)
	{
		this.tcpVerifyListener = listener;
	}

	/**
	 * 启动TCP长链接服务
	 */
	public void startTCPService(Context context)
	{
		// Started through a static ConnectionManager call, while stopping and the state queries go
		// through getInstance().
		ConnectionManager.startTcpService(context);
	}

	/**
	 * 停止TCPService
	 */
	public void stopTCPService(Context context)
	{
		ConnectionManager.getInstance().stop(context);
	}
}
