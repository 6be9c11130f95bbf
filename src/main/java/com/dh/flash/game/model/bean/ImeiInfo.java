package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

/**
 * Realm model with one String field. There is no explicit constructor, so the implicit public
 * no-argument one serves Realm.
 */
public class ImeiInfo extends RealmObject {
    private String imei;

    public String getImei() {
        return realmGet$imei();
    }

    public void setImei(String imei) {
        realmSet$imei(imei);
    }

    public String realmGet$imei() {
        return this.imei;
    }

    public void realmSet$imei(String imei) {
        this.imei = imei;
    }
}
