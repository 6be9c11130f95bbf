package com.dh.flash.game.model.bean;

/**
 * Gson target of ctnote: {result, msg}.
 */
public class PublishPostResult {
    /**
     * Gson fills both by field name. msg is null when absent.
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
