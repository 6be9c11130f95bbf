package com.dh.flash.game.model.bean;

/**
 * Gson target of dhauth and telcheck: the logged-in user's profile and session token, as the
 * third-party logins return it, plus the message and the birthday.
 */
public class LoginResultReturn extends ThirdAuthorizeLoginReturn {
    /**
     * Gson also reads the fields of ThirdAuthorizeLoginReturn. A field here with one of their
     * names would make Gson throw.
     */
    private String msg;
    /**
     * year, month and day are 0 when the reply omits them.
     */
    private int year;
    private int month;
    private int day;

    public String getMsg() {
        return msg;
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
}
