package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

/**
 * Realm model for app configuration. Public getters and setters route through the realmGet$ and
 * realmSet$ accessors, so a managed subclass can redirect reads and writes to the database;
 * reading the fields directly bypasses that and may see stale values.
 */
public class AppConfigInfo extends RealmObject {
    private String bottomBg;
    private String hxw;
    private String id;
    private String loadingImg;
    private String nextStartUpImg;
    /**
     * The int flags review, show and showTime default to 0 when never set, so 0 is
     * indistinguishable from a missing value.
     */
    private int review;
    private int show;
    private int showTime;
    private String startUpImg;
    private String startUpLink;

    /**
     * A public no-argument constructor is kept because Realm instantiates model objects
     * reflectively.
     */
    public AppConfigInfo() {
    }

    /**
     * Keep each getter calling its realmGet$ accessor rather than the field, or managed instances
     * return the unmanaged field's default.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getHxw() {
        return realmGet$hxw();
    }

    public void setHxw(String hxw) {
        realmSet$hxw(hxw);
    }

    public String getStartUpImg() {
        return realmGet$startUpImg();
    }

    public void setStartUpImg(String startUpImg) {
        realmSet$startUpImg(startUpImg);
    }

    public String getNextStartUpImg() {
        return realmGet$nextStartUpImg();
    }

    public void setNextStartUpImg(String nextStartUpImg) {
        realmSet$nextStartUpImg(nextStartUpImg);
    }

    public int getShowTime() {
        return realmGet$showTime();
    }

    public void setShowTime(int showTime) {
        realmSet$showTime(showTime);
    }

    public int getReview() {
        return realmGet$review();
    }

    public void setReview(int review) {
        realmSet$review(review);
    }

    public int getShow() {
        return realmGet$show();
    }

    public void setShow(int show) {
        realmSet$show(show);
    }

    public String getStartUpLink() {
        return realmGet$startUpLink();
    }

    public void setStartUpLink(String startUpLink) {
        realmSet$startUpLink(startUpLink);
    }

    public String getLoadingImg() {
        return realmGet$loadingImg();
    }

    public void setLoadingImg(String loadingImg) {
        realmSet$loadingImg(loadingImg);
    }

    public String getBottomBg() {
        return realmGet$bottomBg();
    }

    public void setBottomBg(String bottomBg) {
        realmSet$bottomBg(bottomBg);
    }

    /**
     * The realmGet$ and realmSet$ names must match the field names exactly, since the accessor
     * interface is declared per field.
     */
    public String realmGet$bottomBg() {
        return this.bottomBg;
    }

    public String realmGet$hxw() {
        return this.hxw;
    }

    public String realmGet$id() {
        return this.id;
    }

    public String realmGet$loadingImg() {
        return this.loadingImg;
    }

    public String realmGet$nextStartUpImg() {
        return this.nextStartUpImg;
    }

    public int realmGet$review() {
        return this.review;
    }

    public int realmGet$show() {
        return this.show;
    }

    public int realmGet$showTime() {
        return this.showTime;
    }

    public String realmGet$startUpImg() {
        return this.startUpImg;
    }

    public String realmGet$startUpLink() {
        return this.startUpLink;
    }

    public void realmSet$bottomBg(String bottomBg) {
        this.bottomBg = bottomBg;
    }

    public void realmSet$hxw(String hxw) {
        this.hxw = hxw;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$loadingImg(String loadingImg) {
        this.loadingImg = loadingImg;
    }

    public void realmSet$nextStartUpImg(String nextStartUpImg) {
        this.nextStartUpImg = nextStartUpImg;
    }

    public void realmSet$review(int review) {
        this.review = review;
    }

    public void realmSet$show(int show) {
        this.show = show;
    }

    public void realmSet$showTime(int showTime) {
        this.showTime = showTime;
    }

    public void realmSet$startUpImg(String startUpImg) {
        this.startUpImg = startUpImg;
    }

    public void realmSet$startUpLink(String startUpLink) {
        this.startUpLink = startUpLink;
    }
}
