package com.dh.flash.game.model.bean;

/**
 * Gson target of pltimgtoken: the one-time ticket whose values go into the upload URL.
 */
public class GetImageCheckInfo {
    /**
     * time and uid are Strings here. Gson's String reader also accepts a JSON number and keeps its
     * digits as text.
     */
    private int result;
    private String id;
    private String time;
    private String token;
    private String imei;
    private String channel;
    private String uid;

    public int getResult() {
        return result;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getImei() {
        return imei;
    }

    public String getChannel() {
        return channel;
    }

    public String getUid() {
        return uid;
    }
}
