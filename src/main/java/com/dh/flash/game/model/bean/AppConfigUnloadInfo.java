/*
 * Realm model holding a single json string, stored and returned exactly as given, with no parsing
 * here.
 */
package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

public class AppConfigUnloadInfo extends RealmObject {
    private String json;

    public AppConfigUnloadInfo() {
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
