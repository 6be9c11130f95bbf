package com.dh.flash.game.model.bean;

import java.io.Serializable;

/**
 * One comment (floor) handed to the comment details screen as an Intent extra.
 */
public class CommentOneItemInfo implements Serializable {
    /**
     * Every field must stay Serializable, or the Intent extra cannot be written.
     */
    public String _id;
    public int uid;
    public String tid;
    public String ct;
    public long time;
    public int vPc;
    public int vCc;
}
