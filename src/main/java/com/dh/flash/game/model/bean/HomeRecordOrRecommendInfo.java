package com.dh.flash.game.model.bean;

/**
 * A recently played game for the home record panel, built from a page's notifyToAPP call.
 */
public class HomeRecordOrRecommendInfo {
    /**
     * gid has the only getter. The other fields are written and never read back here.
     */
    private String gid;
    private boolean isRecord;
    private String gameName;
    /**
     * gameTime is a String, so the epoch-millisecond time from JSNotifyToAPPInfo has to be turned
     * into text before it is set.
     */
    private String gameTime;
    private String imageUrl;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setIsRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameTime(String gameTime) {
        this.gameTime = gameTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
