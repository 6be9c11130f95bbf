package com.dh.flash.game.component.x5utils;

/**
 * JavaScript动作回调接口
 */

public interface WebViewJavaScriptFunction {
    /**
     * 回调
     *
     * @param data 返回的数据
     */
    void onJsFunctionCalled(String data);
}
