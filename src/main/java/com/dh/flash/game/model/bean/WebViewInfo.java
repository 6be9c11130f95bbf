/*
 * Serializable settings object whose text fields start empty and whose Boolean flags start false,
 * so they are non-null unless a caller sets them to null.
 */
package com.dh.flash.game.model.bean;

import java.io.Serializable;

public class WebViewInfo implements Serializable {
    public String tag = "";
    public String title = "";
    public String url = "";
    public String activityId = "";
    public Boolean isFullScreen = false;
    public Boolean isDHLogin = false;
    public Boolean isShowMoreBtn = false;
    public Boolean isLandscape = false;//横竖屏
}
