package com.dh.flash.game.model.bean;

/**
 * Gson target of telcode: {result, msg}; msg is shown to the user when not empty.
 */
public class SMSVerification {
    /**
     * Gson fills both by field name. msg is null, not empty, when the key is missing.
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
