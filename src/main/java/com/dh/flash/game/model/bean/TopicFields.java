/*
 * Holds the columns of a topic row shared by the topic beans of the community home, topic list and
 * topic page replies. Every field has both a getter and a setter, so a topic can be built or
 * edited in code as well as parsed, for example before it is set as a NoteBean's simpletopic.
 */
package com.dh.flash.game.model.bean;

/** Fields of a topic (Gson keys), shared by the topic beans of the community replies. */
public abstract class TopicFields {
    /**
     * Integer id, matched by the ints in GetCommunityHomeInfo.hotTopic and the tid in NoteFields.
     */
    private int id;
    private String name;
    private String icon;
    private String sub;
    private String url;
    /**
     * Gson fills this only from the key gId, with a capital I; the accessors are getGId and
     * setGId.
     */
    private String gId;
    private int screen;
    private int num;
    private int at;
    private int atNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGId() {
        return gId;
    }

    public void setGId(String gId) {
        this.gId = gId;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public int getAtNum() {
        return atNum;
    }

    public void setAtNum(int atNum) {
        this.atNum = atNum;
    }
}
