package com.dh.flash.game.model.bean;

import java.util.List;

/**
 * Gson target of the topiclist reply: all topics, the user's followed topics and the banner ads.
 */
public class GetPrefectureDetailsInfo {
    private int result;
    private List<TopicBean> topic;
    private List<MyBean> my;
    private List<AdListBean> adList;

    public int getResult() {
        return result;
    }

    public List<TopicBean> getTopic() {
        return topic;
    }

    public List<MyBean> getMy() {
        return my;
    }

    public List<AdListBean> getAdList() {
        return adList;
    }

    public static class TopicBean {
        private int id;
        private String name;
        private String icon;
        private String sub;
        private String url;
        private String gId;
        private int screen;
        private int num;
        private int at;
        private int atNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setSub(String sub) {
            this.sub = sub;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setGId(String gId) {
            this.gId = gId;
        }

        public void setScreen(int screen) {
            this.screen = screen;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getAt() {
            return at;
        }

        public void setAt(int at) {
            this.at = at;
        }

        public int getAtNum() {
            return atNum;
        }

        public void setAtNum(int atNum) {
            this.atNum = atNum;
        }
    }

    public static class MyBean {
        private int id;
        private String name;
        private String icon;
        private String sub;
        private String url;
        private String gId;
        private int screen;
        private int num;
        private int at;
        private int atNum;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getSub() {
            return sub;
        }

        public String getUrl() {
            return url;
        }

        public String getGId() {
            return gId;
        }

        public int getScreen() {
            return screen;
        }

        public int getNum() {
            return num;
        }

        public int getAt() {
            return at;
        }

        public int getAtNum() {
            return atNum;
        }
    }

    public static class AdListBean {
        private String adImg;
        private int type;
        private int screen;
        private String content;

        public String getAdImg() {
            return adImg;
        }

        public void setAdImg(String adImg) {
            this.adImg = adImg;
        }

        public int getType() {
            return type;
        }

        public int getScreen() {
            return screen;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
