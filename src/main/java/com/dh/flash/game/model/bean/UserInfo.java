/*
 * Realm model for a user profile: int id, sex and fl plus string token, nick, avatar, city,
 * province and birthday, each with plain accessors.
 */
package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

public class UserInfo extends RealmObject {
    private String avatar;
    /**
     * birthday is a String, so its format is whatever the caller stores; no date parsing happens
     * here.
     */
    private String birthday;
    private String city;
    private int fl;
    /**
     * id is an int, so it reads as 0 until setId is called; sex behaves the same way.
     */
    private int id;
    private String nick;
    private String province;
    private int sex;
    /**
     * token is kept with the other profile fields and returned unchanged by getToken; it is null
     * until set.
     */
    private String token;

    public UserInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getFl() {
        return fl;
    }

    public void setFl(int fl) {
        this.fl = fl;
    }
}
