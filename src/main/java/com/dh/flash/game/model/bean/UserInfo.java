package com.dh.flash.game.model.bean;

import io.realm.RealmObject;

/**
 * Realm model for the signed-in user's profile. id, sex and fl are ints defaulting to 0; token and
 * the other Strings stay null until set.
 */
public class UserInfo extends RealmObject {
    private String avatar;
    private String birthday;
    private String city;
    private int fl;
    private int id;
    private String nick;
    private String province;
    private int sex;
    private String token;

    /**
     * Realm creates instances reflectively through this constructor.
     */
    public UserInfo() {
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    /**
     * Reads the token through the realm accessor so a managed object returns the stored value.
     */
    public String getToken() {
        return realmGet$token();
    }

    public void setToken(String token) {
        realmSet$token(token);
    }

    public String getNick() {
        return realmGet$nick();
    }

    public void setNick(String nick) {
        realmSet$nick(nick);
    }

    public int getSex() {
        return realmGet$sex();
    }

    public void setSex(int sex) {
        realmSet$sex(sex);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getBirthday() {
        return realmGet$birthday();
    }

    public void setBirthday(String birthday) {
        realmSet$birthday(birthday);
    }

    public String getProvince() {
        return realmGet$province();
    }

    public void setProvince(String province) {
        realmSet$province(province);
    }

    /**
     * Returns fl as the raw stored int; this class gives it no meaning.
     */
    public int getFl() {
        return realmGet$fl();
    }

    public void setFl(int fl) {
        realmSet$fl(fl);
    }

    /**
     * Accessor names must match field names exactly for UserInfoRealmProxyInterface.
     */
    public String realmGet$avatar() {
        return this.avatar;
    }

    public String realmGet$birthday() {
        return this.birthday;
    }

    public String realmGet$city() {
        return this.city;
    }

    public int realmGet$fl() {
        return this.fl;
    }

    public int realmGet$id() {
        return this.id;
    }

    public String realmGet$nick() {
        return this.nick;
    }

    public String realmGet$province() {
        return this.province;
    }

    public int realmGet$sex() {
        return this.sex;
    }

    public String realmGet$token() {
        return this.token;
    }

    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    public void realmSet$city(String city) {
        this.city = city;
    }

    public void realmSet$fl(int fl) {
        this.fl = fl;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$nick(String nick) {
        this.nick = nick;
    }

    public void realmSet$province(String province) {
        this.province = province;
    }

    public void realmSet$sex(int sex) {
        this.sex = sex;
    }

    public void realmSet$token(String token) {
        this.token = token;
    }
}
