/*
 * Receives the app configuration reply: flat start-up values, an sdwad module, the bottom tab list
 * and an unload section. The scalars and the two nested bean classes are read-only through
 * getters. UnloadBean is a LinkedHashMap of raw JsonElements, so its keys are whatever the server
 * sent, in parse order, and it can be passed on without a fixed schema.
 */
package com.dh.flash.game.model.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Gson target of appconfig: start-up image, bottom tabs, sdwad module and unload guide.
 */
public class GetAppConfigInfo {
    private String id;
    private String hxw;
    private String bottomBg;
    private String loadingImg;
    private String startUpImg;
    private String nextStartUpImg;
    private String startUpLink;
    /**
     * showTime and review fall back to 0 when their keys are absent, because Gson leaves a missing
     * field at its default.
     */
    private int showTime;
    private int review;
    /**
     * Null when the reply has no sdwad key, so check the result of getSdwad before use.
     */
    private SdwadBean sdwad;
    /**
     * Null, not an empty list, when the key is missing.
     */
    private List<BottomBtnBean> bottomBtn;
    /**
     * Like sdwad, this is null when the reply has no unload key.
     */
    private UnloadBean unload;

    public String getId() {
        return id;
    }

    public String getHxw() {
        return hxw;
    }

    public String getBottomBg() {
        return bottomBg;
    }

    public String getLoadingImg() {
        return loadingImg;
    }

    public String getStartUpImg() {
        return startUpImg;
    }

    public String getNextStartUpImg() {
        return nextStartUpImg;
    }

    public String getStartUpLink() {
        return startUpLink;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getReview() {
        return review;
    }

    public SdwadBean getSdwad() {
        return sdwad;
    }

    public List<BottomBtnBean> getBottomBtn() {
        return bottomBtn;
    }

    public UnloadBean getUnload() {
        return unload;
    }

    public static class SdwadBean {
        private int home;
        private String icon0;
        private String icon1;
        private String index;
        private String url;
        private int login;

        public int getHome() {
            return home;
        }

        public String getIcon0() {
            return icon0;
        }

        public String getIcon1() {
            return icon1;
        }

        public String getIndex() {
            return index;
        }

        public String getUrl() {
            return url;
        }

        public int getLogin() {
            return login;
        }
    }

    public static class BottomBtnBean {
        private String id;
        private String icon0;
        private String icon1;
        private String url;
        private int login;

        public String getId() {
            return id;
        }

        public String getIcon0() {
            return icon0;
        }

        public String getIcon1() {
            return icon1;
        }

        public String getUrl() {
            return url;
        }

        public int getLogin() {
            return login;
        }
    }

    /** Every field that the server sends, kept as sent for the page's getUnloadInfo. */
    public static class UnloadBean extends LinkedHashMap<String, JsonElement> {

        /**
         * Stores result as a JsonPrimitive under the key "result". If the server already sent a
         * result key, put overwrites its value but keeps its original position. For example, with
         * sent keys a then result, setResult(1) leaves the order a, result and changes the value
         * to 1.
         */
        public void setResult(int result) {
            put("result", new JsonPrimitive(result));
        }
    }
}
