package com.dh.flash.game.model.bean;

/**
 * Request body of ccnote: a new comment or reply.
 */
public class CommentPostBody {
    /**
     * Setters only: the field names are the JSON keys the server receives.
     */
    private String ct;
    private String id;
    private String pid;
    private long puid;

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * puid is a long here but a String in ThumbUpBody.
     */
    public void setPuid(long puid) {
        this.puid = puid;
    }
}
