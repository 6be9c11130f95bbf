package com.dh.flash.game.model.bean;

/** Fields of a pinned row (Gson keys), shared by TopBean and InfoBean.ListBean. */
public abstract class TopFields {
    /**
     * Subclasses inherit these keys. A subclass field with the same name would make Gson throw.
     */
    private String tip;
    private String color;
    private String title;
    private int type;
    private String content;

    public String getTip() {
        return tip;
    }

    public String getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
