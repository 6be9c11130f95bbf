package com.dh.flash.game.js.PostInfo;

/**
 * Result code and message sent back to a page as a callback payload.
 */
public class PostInfoResultMsg {
    /**
     * No getters: the object is turned into JSON by field name, so result and msg are the keys the
     * page reads.
     */
    private int result;
    private String msg;

    public void setResult(int result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
