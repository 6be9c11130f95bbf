package com.dh.flash.game.js.GetInfo;

/**
 * Request from a page to share one item to a target, parsed from the JSON after the method name.
 */
public class ShareOneOperationInfo {
    /**
     * There are no setters. Every field comes from the parsed JSON and is null or 0 when its key
     * is absent.
     */
    private int callbackId;
    private ArgsBean args;

    public int getCallbackId() {
        return callbackId;
    }

    public ArgsBean getArgs() {
        return args;
    }

    public static class ArgsBean {
        private String target;
        private String title;
        private String desc;
        private String imgUrl;
        private String link;

        public String getTarget() {
            return target;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLink() {
            return link;
        }
    }
}
