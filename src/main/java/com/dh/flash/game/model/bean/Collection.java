package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Realm model that is also Serializable, so it can be passed in an Intent or Bundle. airTime, pic,
 * score and title are public, but direct field access skips the realm accessors on a managed
 * object.
 */
public class Collection extends RealmObject implements Serializable {
    public String airTime;
    String id;
    public String pic;
    public String score;
    /**
     * time is a long and defaults to 0 when not set; id and time are package-private and reached
     * through the getters.
     */
    long time;
    public String title;

    /**
     * Realm requires this no-argument constructor.
     */
    public Collection() {
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * Goes through realmGet$time so managed instances read the stored value.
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

    public String getAirTime() {
        return realmGet$airTime();
    }

    public void setAirTime(String airTime) {
        realmSet$airTime(airTime);
    }

    public String getScore() {
        return realmGet$score();
    }

    public void setScore(String score) {
        realmSet$score(score);
    }

    public String realmGet$airTime() {
        return this.airTime;
    }

    public String realmGet$id() {
        return this.id;
    }

    public String realmGet$pic() {
        return this.pic;
    }

    public String realmGet$score() {
        return this.score;
    }

    public long realmGet$time() {
        return this.time;
    }

    public String realmGet$title() {
        return this.title;
    }

    public void realmSet$airTime(String airTime) {
        this.airTime = airTime;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$pic(String pic) {
        this.pic = pic;
    }

    public void realmSet$score(String score) {
        this.score = score;
    }

    public void realmSet$time(long time) {
        this.time = time;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
