/*
 * Serializable Realm model that holds only an id string, read and written through its accessors.
 */
package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

import java.io.Serializable;

public class ThumbUp extends RealmObject implements Serializable {
    String id;

    public ThumbUp() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
