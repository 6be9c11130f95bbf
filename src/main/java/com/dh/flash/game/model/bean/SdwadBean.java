package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

/**
 * Realm model for one entry with icons and a url; index is a String, and home and login are ints
 * defaulting to 0.
 */
public class SdwadBean extends RealmObject {
    private int home;
    private String icon0;
    private String icon1;
    private String index;
    private int login;
    private String url;

    /**
     * Realm needs this public no-argument constructor.
     */
    public SdwadBean() {
    }

    /**
     * All getters and setters route through realm accessors to stay in sync with the database on
     * managed copies.
     */
    public String getIndex() {
        return realmGet$index();
    }

    public void setIndex(String index) {
        realmSet$index(index);
    }

    public int getLogin() {
        return realmGet$login();
    }

    public void setLogin(int login) {
        realmSet$login(login);
    }

    public int getHome() {
        return realmGet$home();
    }

    public void setHome(int home) {
        realmSet$home(home);
    }

    public String getIcon0() {
        return realmGet$icon0();
    }

    public void setIcon0(String icon0) {
        realmSet$icon0(icon0);
    }

    public String getIcon1() {
        return realmGet$icon1();
    }

    public void setIcon1(String icon1) {
        realmSet$icon1(icon1);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public int realmGet$home() {
        return this.home;
    }

    public String realmGet$icon0() {
        return this.icon0;
    }

    public String realmGet$icon1() {
        return this.icon1;
    }

    public String realmGet$index() {
        return this.index;
    }

    public int realmGet$login() {
        return this.login;
    }

    public String realmGet$url() {
        return this.url;
    }

    public void realmSet$home(int home) {
        this.home = home;
    }

    public void realmSet$icon0(String icon0) {
        this.icon0 = icon0;
    }

    public void realmSet$icon1(String icon1) {
        this.icon1 = icon1;
    }

    public void realmSet$index(String index) {
        this.index = index;
    }

    public void realmSet$login(int login) {
        this.login = login;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }
}
