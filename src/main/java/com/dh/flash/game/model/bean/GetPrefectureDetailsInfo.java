/*
 * Receives the topic list reply: every topic, the topics the user follows, and banner ads.
 * TopicBean and MyBean share TopicFields but are distinct types. EventBusMessageManager takes them
 * in separate constructors, so an event shows which of the two lists its row came from.
 */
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

    public static class TopicBean extends TopicFields {
    }

    public static class MyBean extends TopicFields {
    }

    /**
     * adImg and content have setters while type and screen are read-only, so a caller can rewrite
     * only the image and the content after parsing.
     */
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
