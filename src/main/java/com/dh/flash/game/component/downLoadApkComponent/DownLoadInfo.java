package com.dh.flash.game.component.downLoadApkComponent;

import io.realm.RealmObject;

/**
 * Fields are read and written only through the realmGet$/realmSet$ accessors, which the public
 * getters and setters delegate to.
 */
public class DownLoadInfo extends RealmObject {
    private String name;
    private long id;

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }


    public long realmGet$id() {
        return id;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }
}
