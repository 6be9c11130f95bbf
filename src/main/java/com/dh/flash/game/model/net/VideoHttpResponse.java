package com.dh.flash.game.model.net;

/**
 * 视频接口返回结果：code 为 200 时 ret 中是数据，否则 msg 是错误信息。
 */
public class VideoHttpResponse<T> {

    /**
     * Only 200 means ret holds data; any other value means msg carries the error.
     */
    private int code;
    private String msg;
    private T ret;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getRet() {
        return ret;
    }
}
