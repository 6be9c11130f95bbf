package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Serializable Realm model; pic and title are public, but on a managed object they must be read
 * through the getters.
 */
public class Record extends RealmObject implements Serializable {
    String id;
    public String pic;
    /**
     * time is a long that defaults to 0 when never set.
     */
    long time;
    public String title;

    public Record() {
    }

    /**
     * Delegates to the realm accessor so managed instances read stored data.
     */
    public long getTime() {
        return realmGet$time();
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getPic() {
        return realmGet$pic();
    }

    public void setPic(String pic) {
        realmSet$pic(pic);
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

    public String realmGet$pic() {
        return this.pic;
    }

    public long realmGet$time() {
        return this.time;
    }

    public String realmGet$title() {
        return this.title;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$pic(String pic) {
        this.pic = pic;
    }

    public void realmSet$time(long time) {
        this.time = time;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
