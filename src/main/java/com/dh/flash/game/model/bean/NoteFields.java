/*
 * Holds the columns common to a post row, so both NoteBean classes parse the same keys. Most
 * fields are read-only. nick, avatar and sex have setters, so a caller can fill or replace the
 * author details after parsing, for example from a reply's ui list.
 */
package com.dh.flash.game.model.bean;

import java.util.List;

/** Fields of a post row (Gson keys), shared by the community and topic NoteBeans. */
public abstract class NoteFields {
    private String id;
    private int uid;
    /**
     * An int, the same type as the id in TopicFields, so a post's topic can be matched to a topic
     * row.
     */
    private int tid;
    private String title;
    private String sub;
    /**
     * Null, not empty, when the key is absent.
     */
    private List<String> img;
    private long time;
    private int pv;
    private int cc;
    private String nick;
    private String avatar;
    private int sex;

    public String getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public int getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getSub() {
        return sub;
    }

    public List<String> getImg() {
        return img;
    }

    public long getTime() {
        return time;
    }

    public int getPv() {
        return pv;
    }

    public int getCc() {
        return cc;
    }

    public String getNick() {
        return nick;
    }

    /**
     * Unlike the other fields, author details can be rewritten after parsing.
     */
    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
