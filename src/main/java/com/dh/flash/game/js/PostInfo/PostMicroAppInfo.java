package com.dh.flash.game.js.PostInfo;

/**
 * Micro-client information sent back to a page that asked for it.
 */
public class PostMicroAppInfo {
    /**
     * Field names are the keys the page reads.
     */
    private int result;
    private String channel;
    /**
     * An unset review goes out as 0, not as a missing key.
     */
    private String imei;
    private int review;

    public void setResult(int result) {
        this.result = result;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setReview(int review) {
        this.review = review;
    }
}
