/*
 * Gathers the base URLs used to build the network clients and upload requests.
 */
package com.dh.flash.game.model.net;

public class NetResource {


    public static final String FlashPlayApisUrl = FlashPlayApis.HOST;
    public static final String GameListApisUrl = GameListApis.HOST;
    public static final String SttcShandwApisUrl = "http://sttc.flashgames.example/";
    public static final String KDListApisUrl = "https://news-app.newsportal.example/";

    public static final String ImageUploadUrl = "http://upimg.newsportal.example/pltimgup";

    /**
     * Not final and ending in "?", so callers append a query string to it.
     */
    public static String PlayGameUrl = "http://www.flashgames.example/mobile/games.html?";

}
