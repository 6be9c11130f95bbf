/*
 * Realm record pairing a DownloadManager id with a display name; downLoadApk clears old records,
 * then stores one per enqueue.
 */
package com.dh.flash.game.component.downLoadApkComponent;

import io.realm.RealmObject;

/**
 * Realm model of an app download.
 */
public class DownLoadInfo extends RealmObject {
    private String name;
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
