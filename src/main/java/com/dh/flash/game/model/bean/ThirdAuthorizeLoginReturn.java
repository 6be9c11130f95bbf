/*
 * Parses the profile and session token that a login reply returns; LoginResultReturn extends it
 * with msg and the birthday. All fields are read-only.
 */
package com.dh.flash.game.model.bean;

/**
 * Gson target of wxauth, wbauth and qqauth: the logged-in user's profile and session token.
 */
public class ThirdAuthorizeLoginReturn {
    private int result;
    /**
     * The user id arrives as an int, and it is 0 if the key is missing.
     */
    private int id;
    private String token;
    private String nick;
    private int sex;
    private String avatar;
    private String city;
    /**
     * fl is 0 when the reply omits it.
     */
    private int fl;

    public int getResult() {
        return result;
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

    public int getFl() {
        return fl;
    }
}
