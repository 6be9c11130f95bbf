package com.dh.framework.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * UI工具类
 * @类型名: DHUIHelper
 * @包路径: com.dh.framework.utils.DHUIHelper
 */
public class DHUIHelper 
{
	/**
	 * 显示短提示
	 * Posted to the UI thread, so it is safe to call from a JavaScript bridge thread.
	 * @函数名: ShowToast
	 * @参数: Activity activity, String msg
	 */
	public static void ShowToast(final Activity activity, final String msg)
	{
		// Nothing is shown for a null or finishing activity, and no Runnable is posted.
		if (activity == null || activity.isFinishing())
		{
			return;
		}
		// Runs at once on the UI thread, otherwise queued to it.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
