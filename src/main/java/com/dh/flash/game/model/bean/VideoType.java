/*
 * Gson target for one video group: title, pic, score, airTime, description, dataId, moreURL and a
 * childList of entries.
 */
package com.dh.flash.game.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoType {
    public String airTime;
    @SerializedName("childList")
    public List<VideoInfo> childList;
    public String dataId;
    public String description;
    public String moreURL;
    public String pic;
    public String score;
    public String title;
}
