/*
 * Realm model holding a single imei string through a getter and setter.
 */
package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

public class ImeiInfo extends RealmObject {
    private String imei;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
