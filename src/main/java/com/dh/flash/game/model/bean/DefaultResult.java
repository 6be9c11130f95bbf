package com.dh.flash.game.model.bean;

/**
 * Gson target of the generic {result, msg} reply: result 1 is ok, -3 means the login expired.
 */
public class DefaultResult {
    /**
     * result stays 0 when the key is absent, which is neither 1 nor -3.
     */
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
