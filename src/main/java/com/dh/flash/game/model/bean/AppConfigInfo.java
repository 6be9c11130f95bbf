/*
 * Holds one app configuration record as a Realm model: a set of string and int fields, each
 * exposed through a plain getter and setter with no validation or derived values, so whatever is
 * stored is returned unchanged.
 */
package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

/**
 * Realm model for app configuration.
 */
public class AppConfigInfo extends RealmObject {
    /**
     * String fields stay null until their setter is called, and the getters hand that null back as
     * is.
     */
    private String bottomBg;
    private String hxw;
    private String id;
    private String loadingImg;
    private String nextStartUpImg;
    /**
     * The three int fields default to 0 when never set, so a stored 0 cannot be told apart from a
     * value that was never assigned.
     */
    private int review;
    private int show;
    private int showTime;
    private String startUpImg;
    private String startUpLink;

    /**
     * Realm needs a public no-argument constructor to build instances when it reads stored rows,
     * so removing this would break loading.
     */
    public AppConfigInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHxw() {
        return hxw;
    }

    public void setHxw(String hxw) {
        this.hxw = hxw;
    }

    public String getStartUpImg() {
        return startUpImg;
    }

    public void setStartUpImg(String startUpImg) {
        this.startUpImg = startUpImg;
    }

    public String getNextStartUpImg() {
        return nextStartUpImg;
    }

    public void setNextStartUpImg(String nextStartUpImg) {
        this.nextStartUpImg = nextStartUpImg;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public String getStartUpLink() {
        return startUpLink;
    }

    public void setStartUpLink(String startUpLink) {
        this.startUpLink = startUpLink;
    }

    public String getLoadingImg() {
        return loadingImg;
    }

    public void setLoadingImg(String loadingImg) {
        this.loadingImg = loadingImg;
    }

    public String getBottomBg() {
        return bottomBg;
    }

    public void setBottomBg(String bottomBg) {
        this.bottomBg = bottomBg;
    }
}
