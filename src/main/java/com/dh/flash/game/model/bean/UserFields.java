package com.dh.flash.game.model.bean;

/** Fields of a post author (Gson keys), shared by the UiBeans. */
public abstract class UserFields {
    /**
     * Subclasses add nothing. A subclass field named like one of these would make Gson throw.
     */
    private int id;
    private String avatar;
    private String nick;
    private int sex;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }
}
