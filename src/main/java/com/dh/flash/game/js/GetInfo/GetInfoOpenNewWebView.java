/*
 * Holds a request to open a page, with getters only, so its fields come straight from the parsed
 * JSON. A missing key leaves the int at 0, the strings null and the flags false.
 */
package com.dh.flash.game.js.GetInfo;

/**
 * Request from a page to open a new web view, parsed from the JSON after the method name.
 */
public class GetInfoOpenNewWebView {
    private int callbackId;
    private ArgsBean args;

    public int getCallbackId() {
        return callbackId;
    }

    public ArgsBean getArgs() {
        return args;
    }

    /**
     * Nested args object; it is null when the JSON has no args, so callers of getArgs must check
     * for that.
     */
    public static class ArgsBean {
        private String title;
        private String link;
        private boolean isFullScreen;
        private boolean showMoreBtn;
        private boolean landscape;
        private boolean close;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public boolean isIsFullScreen() {
            return isFullScreen;
        }

        public boolean isShowMoreBtn() {
            return showMoreBtn;
        }

        public boolean isLandscape() {
            return landscape;
        }

        public boolean isClose() {
            return close;
        }
    }
}
