/*
 * Stores one tab entry as a Realm model with icon0 and icon1 strings, a String id, a url and two
 * int fields, read and written only through pass-through accessors.
 */
package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

/**
 * Realm model for one tab entry.
 */
public class AppConfigTabInfo extends RealmObject {
    private String icon0;
    private String icon1;
    /**
     * A String id and an int numId are both kept; nothing here ties them together, so callers must
     * set each one themselves, and numId starts at 0.
     */
    private String id;
    private int login;
    private int numId;
    private String url;

    public AppConfigTabInfo() {
    }

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public int getNumId() {
        return numId;
    }

    public void setNumId(int numId) {
        this.numId = numId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
