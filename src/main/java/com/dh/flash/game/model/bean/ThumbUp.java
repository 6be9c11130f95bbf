package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Serializable Realm model holding only an id; a null id is stored as is.
 */
public class ThumbUp extends RealmObject implements Serializable {
    String id;

    public ThumbUp() {
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String realmGet$id() {
        return this.id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }
}
