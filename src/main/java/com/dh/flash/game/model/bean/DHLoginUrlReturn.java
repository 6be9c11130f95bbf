package com.dh.flash.game.model.bean;

/**
 * Gson target of dhlogin: the DH web login page and the token/time to pass to it.
 */
public class DHLoginUrlReturn {
    /**
     * Gson fills these by field name. A missing key leaves null, or 0 for time.
     */
    private String token;
    private int time;
    private String loginurl;

    public String getToken() {
        return token;
    }

    public int getTime() {
        return time;
    }

    public String getLoginurl() {
        return loginurl;
    }
}
