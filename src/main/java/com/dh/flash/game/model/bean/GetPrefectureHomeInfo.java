/*
 * Receives one topic's page: info is the topic itself through TopicFields plus its pinned rows and
 * hot topics, note holds its posts and ui their authors. Its NoteBean and UiBean mirror those in
 * GetCommunityHomeInfo but are separate classes, so rows from one reply cannot be assigned to the
 * other's types.
 */
package com.dh.flash.game.model.bean;

import java.util.List;

/**
 * Gson target of the topicinfo reply: one topic's header info, its posts and their users.
 */
public class GetPrefectureHomeInfo {
    private int result;
    private InfoBean info;
    private List<NoteBean> note;
    private List<UiBean> ui;

    public int getResult() {
        return result;
    }

    public InfoBean getInfo() {
        return info;
    }

    public List<NoteBean> getNote() {
        return note;
    }

    public List<UiBean> getUi() {
        return ui;
    }

    public static class InfoBean extends TopicFields {
        private List<ListBean> list;
        /**
         * Full topic rows, unlike GetCommunityHomeInfo.hotTopic, which holds only ids.
         */
        private List<HotTopicBean> hotTopic;

        public List<ListBean> getList() {
            return list;
        }

        public List<HotTopicBean> getHotTopic() {
            return hotTopic;
        }

        /**
         * Adds nothing to TopFields, so unlike GetCommunityHomeInfo.TopBean it has no screen
         * value.
         */
        public static class ListBean extends TopFields {
        }

        public static class HotTopicBean extends TopicFields {
        }
    }

    public static class NoteBean extends NoteFields {
        private SimpletopicBean simpletopic;

        public SimpletopicBean getSimpletopic() {
            return simpletopic;
        }

        public void setSimpletopic(SimpletopicBean simpletopic) {
            this.simpletopic = simpletopic;
        }

        public static class SimpletopicBean extends TopicFields {
        }
    }

    public static class UiBean extends UserFields {
    }
}
