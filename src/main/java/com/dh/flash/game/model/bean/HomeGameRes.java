/*
 * Receives the home feed as a list of news entries. AdBean is declared here, but no field of
 * HomeGameRes has that type, so parsing the feed never fills one. Both nested classes let code set
 * id without offering a getter for it.
 */
package com.dh.flash.game.model.bean;

import java.util.List;

/**
 * Gson target of the home feed (index.php getLists): news entries, plus the banner ad type.
 */
public class HomeGameRes {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String imageurl2;
        private String link;
        /**
         * Gson fills this from the key show_type, underscore included. It is read-only and 0 when
         * absent.
         */
        private int show_type;

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageurl2() {
            return imageurl2;
        }

        public void setImageurl2(String imageurl2) {
            this.imageurl2 = imageurl2;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getShow_type() {
            return show_type;
        }
    }

    /**
     * Besides id, which can only be set, adImg and url can be set and read, while adUrl can only
     * be read.
     */
    public static class AdBean {
        private String id;
        private String adImg;
        private String url;
        /**
         * A value separate from url; only parsing can fill it.
         */
        private String adUrl;

        public void setId(String id) {
            this.id = id;
        }

        public String getAdImg() {
            return adImg;
        }

        public void setAdImg(String adImg) {
            this.adImg = adImg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAdUrl() {
            return adUrl;
        }
    }
}
