package com.dh.framework.exception;

import com.dh.logsdk.log.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 框架异常, 包装并记录异常
 * @类型名: DHException
 * @包路径: com.dh.framework.exception.DHException
 */
public class DHException extends Exception 
{
	private static final long serialVersionUID = 1L;
	private static final String TAG = "DH_Exception";

	public DHException(Exception e)
	{
		super(e);
	}

	/**
	 * 输出异常堆栈到日志
	 * The stack trace of the wrapped exception is written at error level.
	 */
	public void log()
	{
		// A DHException built with a null exception has no cause, so its own trace is logged
		// instead.
		Throwable cause = getCause() != null ? getCause() : this;
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		cause.printStackTrace(pw);
		pw.flush();
		Log.e(TAG, sw.toString());
	}
}
