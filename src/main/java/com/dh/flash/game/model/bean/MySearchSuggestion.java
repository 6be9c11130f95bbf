/*
 * Realm model for one history search key with its insert time, built empty, from given values, or
 * from a Parcel.
 */
package com.dh.flash.game.model.bean;

import android.os.Parcel;

import io.realm.RealmObject;

public class MySearchSuggestion extends RealmObject {

    public long insertTime;
    public String strHistorySearchKey;

    public MySearchSuggestion() {
    }

    public MySearchSuggestion(String strHistorySearchKey, long insertTime) {
        this.strHistorySearchKey = strHistorySearchKey;
        this.insertTime = insertTime;
    }

    /**
     * Reads the string before the long, so the Parcel must have been written in that same order.
     */
    public MySearchSuggestion(Parcel parcel) {
        strHistorySearchKey = parcel.readString();
        insertTime = parcel.readLong();
    }
}
