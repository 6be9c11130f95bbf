/*
 * Realm model for one saved item with title, pic, score, airTime, an id and a long time, each
 * reachable through getters and setters.
 */
package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Realm model that is also Serializable, so it can be passed in an Intent or Bundle.
 */
public class Collection extends RealmObject implements Serializable {
    public String airTime;
    /**
     * id and time are package-private while the other fields are public, so code outside this
     * package must use getId, getTime and their setters for these two.
     */
    String id;
    public String pic;
    public String score;
    long time;
    public String title;

    public Collection() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAirTime() {
        return airTime;
    }

    public void setAirTime(String airTime) {
        this.airTime = airTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
