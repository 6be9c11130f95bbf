/*
 * Realm model with result, msg, iosReview, info and url fields, each set and read through plain
 * accessors without checks.
 */
package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

public class AppUpdateInfo extends RealmObject {
    private String info;
    private int iosReview;
    private String msg;
    private int result;
    private String url;

    /**
     * Kept public and argument-free so Realm can instantiate the model; the int fields start at 0
     * and the strings at null.
     */
    public AppUpdateInfo() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIosReview() {
        return iosReview;
    }

    public void setIosReview(int iosReview) {
        this.iosReview = iosReview;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
