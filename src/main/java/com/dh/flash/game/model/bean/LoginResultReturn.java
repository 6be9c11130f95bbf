package com.dh.flash.game.model.bean;

/**
 * Gson target of dhauth and telcheck: the logged-in user's profile and session token.
 */
public class LoginResultReturn {
    private int result;
    private String msg;
    private int id;
    private String token;
    private String nick;
    private int sex;
    private String avatar;
    private String city;
    private int year;
    private int month;
    private int day;
    private int fl;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getFl() {
        return fl;
    }
}
