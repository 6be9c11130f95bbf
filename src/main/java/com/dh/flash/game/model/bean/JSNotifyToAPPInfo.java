/*
 * Parses the arguments of a page's notifyToAPP call into an int callbackId and an args object. All
 * fields are read-only after parsing.
 */
package com.dh.flash.game.model.bean;

/**
 * Gson target of the page's notifyToAPP call; time is epoch milliseconds.
 */
public class JSNotifyToAPPInfo {
    private int callbackId;
    private ArgsBean args;

    public int getCallbackId() {
        return callbackId;
    }

    public ArgsBean getArgs() {
        return args;
    }

    public static class ArgsBean {
        private String type;
        private String id;
        private String name;
        private String icon;
        /**
         * A long, so millisecond values well past the int range fit.
         */
        private long time;
        /**
         * False when the key is absent, because a boolean field keeps its default.
         */
        private boolean show;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public long getTime() {
            return time;
        }

        public boolean getShow() {
            return show;
        }
    }
}
