/*
 * Realm model for a community post: int id, type, isEncrypt and prefectureId, plus string title,
 * content, bgColor, prefectureName and the create and update times, all with pass-through
 * accessors.
 */
package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

public class CommunityPost extends RealmObject {
    private String bgColor;
    private String content;
    /**
     * createTime and updateTime are strings, not numbers, so ordering or comparing them depends on
     * whatever text format the caller stores.
     */
    private String createTime;
    private int id;
    /**
     * isEncrypt is an int, not a boolean; the class puts no limit on its value, and it is 0 until
     * set.
     */
    private int isEncrypt;
    /**
     * prefectureId and prefectureName are stored side by side with no link enforced, so changing
     * one does not update the other.
     */
    private int prefectureId;
    private String prefectureName;
    private String title;
    private int type;
    private String updateTime;

    public CommunityPost() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrefectureId() {
        return prefectureId;
    }

    public void setPrefectureId(int prefectureId) {
        this.prefectureId = prefectureId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrefectureName() {
        return prefectureName;
    }

    public void setPrefectureName(String prefectureName) {
        this.prefectureName = prefectureName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
