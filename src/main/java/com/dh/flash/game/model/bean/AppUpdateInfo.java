package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

/**
 * Realm model for an update check response. result and iosReview are ints defaulting to 0; the
 * String fields stay null until set.
 */
public class AppUpdateInfo extends RealmObject {
    private String info;
    private int iosReview;
    private String msg;
    private int result;
    private String url;

    /**
     * Realm instantiates this class reflectively, so the no-argument constructor must stay public.
     */
    public AppUpdateInfo() {
    }

    /**
     * Every getter and setter delegates to its realm accessor so managed instances persist
     * changes.
     */
    public int getResult() {
        return realmGet$result();
    }

    public void setResult(int result) {
        realmSet$result(result);
    }

    public String getMsg() {
        return realmGet$msg();
    }

    public void setMsg(String msg) {
        realmSet$msg(msg);
    }

    public int getIosReview() {
        return realmGet$iosReview();
    }

    public void setIosReview(int iosReview) {
        realmSet$iosReview(iosReview);
    }

    public String getInfo() {
        return realmGet$info();
    }

    public void setInfo(String info) {
        realmSet$info(info);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String realmGet$info() {
        return this.info;
    }

    public int realmGet$iosReview() {
        return this.iosReview;
    }

    public String realmGet$msg() {
        return this.msg;
    }

    public int realmGet$result() {
        return this.result;
    }

    public String realmGet$url() {
        return this.url;
    }

    public void realmSet$info(String info) {
        this.info = info;
    }

    public void realmSet$iosReview(int iosReview) {
        this.iosReview = iosReview;
    }

    public void realmSet$msg(String msg) {
        this.msg = msg;
    }

    public void realmSet$result(int result) {
        this.result = result;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }
}
