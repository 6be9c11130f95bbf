/*
 * Gson target for a response with code, msg and a nested ret object.
 */
package com.dh.flash.game.model.bean;

import com.google.gson.annotations.SerializedName;

public class VideoResult {
    public String code;
    public String msg;
    @SerializedName("ret")
    public VideoRes ret;
}
