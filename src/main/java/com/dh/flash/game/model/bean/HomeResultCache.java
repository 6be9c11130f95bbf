/*
 * Realm model that keeps one json string; the text is stored and returned untouched, with no
 * parsing or checks.
 */
package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

public class HomeResultCache extends RealmObject {
    private String json;

    public HomeResultCache() {
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
