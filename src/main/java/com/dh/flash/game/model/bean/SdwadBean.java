/*
 * Realm model with index, url, icon0 and icon1 strings and home and login ints, each passed
 * through getters and setters unchanged.
 */
package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

public class SdwadBean extends RealmObject {
    private int home;
    private String icon0;
    private String icon1;
    /**
     * index is a String rather than an int, so it compares as text unless callers convert it; it
     * is null until set.
     */
    private String index;
    private int login;
    private String url;

    public SdwadBean() {
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public int getHome() {
        return home;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public String getIcon0() {
        return icon0;
    }

    public void setIcon0(String icon0) {
        this.icon0 = icon0;
    }

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
