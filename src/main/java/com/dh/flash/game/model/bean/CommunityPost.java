package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

/**
 * Realm model for a community post. The ids, type and isEncrypt are ints that default to 0 when
 * unset, so 0 cannot tell missing from a real zero.
 */
public class CommunityPost extends RealmObject {
    private String bgColor;
    private String content;
    /**
     * createTime and updateTime are stored as Strings, with no parsing or ordering applied here.
     */
    private String createTime;
    private int id;
    private int isEncrypt;
    private int prefectureId;
    private String prefectureName;
    private String title;
    private int type;
    private String updateTime;

    /**
     * Realm creates instances through this no-argument constructor, so it must stay.
     */
    public CommunityPost() {
    }

    /**
     * Getters and setters use the realm accessors; accessing the private fields directly would
     * bypass the database on managed copies.
     */
    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getPrefectureId() {
        return realmGet$prefectureId();
    }

    public void setPrefectureId(int prefectureId) {
        realmSet$prefectureId(prefectureId);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getPrefectureName() {
        return realmGet$prefectureName();
    }

    public void setPrefectureName(String prefectureName) {
        realmSet$prefectureName(prefectureName);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getBgColor() {
        return realmGet$bgColor();
    }

    public void setBgColor(String bgColor) {
        realmSet$bgColor(bgColor);
    }

    /**
     * isEncrypt is returned as the raw int stored; this class does not interpret it.
     */
    public int getIsEncrypt() {
        return realmGet$isEncrypt();
    }

    public void setIsEncrypt(int isEncrypt) {
        realmSet$isEncrypt(isEncrypt);
    }

    public String getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(String createTime) {
        realmSet$createTime(createTime);
    }

    public String getUpdateTime() {
        return realmGet$updateTime();
    }

    public void setUpdateTime(String updateTime) {
        realmSet$updateTime(updateTime);
    }

    /**
     * Each accessor name must match its field name for CommunityPostRealmProxyInterface.
     */
    public String realmGet$bgColor() {
        return this.bgColor;
    }

    public String realmGet$content() {
        return this.content;
    }

    public String realmGet$createTime() {
        return this.createTime;
    }

    public int realmGet$id() {
        return this.id;
    }

    public int realmGet$isEncrypt() {
        return this.isEncrypt;
    }

    public int realmGet$prefectureId() {
        return this.prefectureId;
    }

    public String realmGet$prefectureName() {
        return this.prefectureName;
    }

    public String realmGet$title() {
        return this.title;
    }

    public int realmGet$type() {
        return this.type;
    }

    public String realmGet$updateTime() {
        return this.updateTime;
    }

    public void realmSet$bgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public void realmSet$createTime(String createTime) {
        this.createTime = createTime;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$isEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void realmSet$prefectureId(int prefectureId) {
        this.prefectureId = prefectureId;
    }

    public void realmSet$prefectureName(String prefectureName) {
        this.prefectureName = prefectureName;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$type(int type) {
        this.type = type;
    }

    public void realmSet$updateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
