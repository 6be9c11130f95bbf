/*
 * Serializable Realm model for an item with an id, title, pic and a long time, all behind plain
 * getters and setters.
 */
package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

import java.io.Serializable;

public class Record extends RealmObject implements Serializable {
    /**
     * id and time are package-private, unlike the public pic and title, so outside this package
     * they are reached only through accessors.
     */
    String id;
    public String pic;
    long time;
    public String title;

    public Record() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
