/*
 * Holds the logged-in user's values, filled one by one through setters before the object is sent
 * back to the page that asked. All thirteen fields are private, and only avatar has a getter, so
 * other Java code can set the rest but never read them back.
 */
package com.dh.flash.game.js.PostInfo;

/**
 * Logged-in user information sent back to a page that asked for it.
 */
public class PostInfoUserInfo {
    /**
     * Stays 0 until setResult is called, as do every other int field left unset.
     */
    private int result;
    private int fl;
    private int channel;
    private int uid;
    private String secheme;
    private String token;
    private String otoken;
    private int sex;
    private String nick;
    private String avatar;
    private String province;
    private String birthday;
    private String city;

    public void setResult(int result) {
        this.result = result;
    }

    public void setFl(int fl) {
        this.fl = fl;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setSecheme(String secheme) {
        this.secheme = secheme;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOtoken(String otoken) {
        this.otoken = otoken;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * The only getter here, so avatar is the single value a caller can read back, for example to
     * check it after setAvatar.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
