package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

/**
 * Realm model for one tab entry. Like the other beans, its access goes through the realm accessors
 * so managed copies stay in sync with storage.
 */
public class AppConfigTabInfo extends RealmObject {
    private String icon0;
    private String icon1;
    private String id;
    /**
     * login and numId are ints, so an unset value reads as 0 rather than null.
     */
    private int login;
    private int numId;
    private String url;

    /**
     * Realm needs this no-argument constructor to create instances.
     */
    public AppConfigTabInfo() {
    }

    /**
     * Call the realmGet$ accessor here and in the other getters, never the field, so managed
     * objects read from the database.
     */
    public int getLogin() {
        return realmGet$login();
    }

    public void setLogin(int login) {
        realmSet$login(login);
    }

    public int getNumId() {
        return realmGet$numId();
    }

    public void setNumId(int numId) {
        realmSet$numId(numId);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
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

    public String realmGet$icon0() {
        return this.icon0;
    }

    public String realmGet$icon1() {
        return this.icon1;
    }

    public String realmGet$id() {
        return this.id;
    }

    public int realmGet$login() {
        return this.login;
    }

    public int realmGet$numId() {
        return this.numId;
    }

    public String realmGet$url() {
        return this.url;
    }

    public void realmSet$icon0(String icon0) {
        this.icon0 = icon0;
    }

    public void realmSet$icon1(String icon1) {
        this.icon1 = icon1;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$login(int login) {
        this.login = login;
    }

    public void realmSet$numId(int numId) {
        this.numId = numId;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }
}
