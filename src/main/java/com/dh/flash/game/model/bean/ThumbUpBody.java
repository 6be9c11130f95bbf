package com.dh.flash.game.model.bean;

/**
 * Request body of ncpr: a like on a comment or post.
 */
public class ThumbUpBody {
    /**
     * Field names are the JSON keys sent.
     */
    private String id;
    private int flag;
    /**
     * puid is a String here but a long in CommentPostBody, so here it goes out quoted.
     */
    private String puid;
    private int type;

    public void setId(String id) {
        this.id = id;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
