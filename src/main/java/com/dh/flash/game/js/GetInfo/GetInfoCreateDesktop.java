/*
 * Holds a shortcut request and has getters only, so its fields are filled straight from the parsed
 * JSON. Any key missing from the JSON leaves 0, null or false.
 */
package com.dh.flash.game.js.GetInfo;

/**
 * Request from a page to create a desktop shortcut, parsed from the JSON after the method name.
 */
public class GetInfoCreateDesktop {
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
        private String icon;
        private String link;
        private boolean isSet;
        private boolean isFullScreen;
        private boolean showMoreBtn;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public boolean isIsSet() {
            return isSet;
        }

        public boolean isIsFullScreen() {
            return isFullScreen;
        }

        public boolean isShowMoreBtn() {
            return showMoreBtn;
        }
    }
}
