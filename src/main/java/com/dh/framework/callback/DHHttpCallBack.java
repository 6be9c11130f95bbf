package com.dh.framework.callback;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * HTTP请求回调
 * @类型名: DHHttpCallBack
 * @包路径: com.dh.framework.callback.DHHttpCallBack
 */
public abstract class DHHttpCallBack<T> extends AjaxCallBack<T> 
{
}
