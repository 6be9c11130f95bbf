/*
 * Receives the community home reply and exposes each list read-only through getters. The row
 * classes mostly name shared field sets: TopBean adds screen to TopFields, NoteBean adds an
 * embedded simpletopic built on TopicFields, and TopicBean and UiBean add nothing. Any list absent
 * from the reply is null.
 */
package com.dh.flash.game.model.bean;

import java.util.List;

/**
 * Gson target of the notelist reply: pinned ads, hot topic ids, topics, posts and their users.
 */
public class GetCommunityHomeInfo {
    private int result;
    private List<TopBean> top;
    /**
     * Holds bare integer ids, not topic rows; they have the same type as the int id in
     * TopicFields.
     */
    private List<Integer> hotTopic;
    private List<TopicBean> topic;
    private List<NoteBean> note;
    private List<UiBean> ui;

    public int getResult() {
        return result;
    }

    public List<TopBean> getTop() {
        return top;
    }

    public List<Integer> getHotTopic() {
        return hotTopic;
    }

    public List<TopicBean> getTopic() {
        return topic;
    }

    public List<NoteBean> getNote() {
        return note;
    }

    public List<UiBean> getUi() {
        return ui;
    }

    public static class TopBean extends TopFields {
        private int screen;

        public int getScreen() {
            return screen;
        }
    }

    public static class TopicBean extends TopicFields {
    }

    public static class NoteBean extends NoteFields {
        private SimpletopicBean simpletopic;

        public SimpletopicBean getSimpletopic() {
            return simpletopic;
        }

        /**
         * Lets a caller attach or replace the embedded topic after parsing.
         */
        public void setSimpletopic(SimpletopicBean simpletopic) {
            this.simpletopic = simpletopic;
        }

        public static class SimpletopicBean extends TopicFields {
        }
    }

    public static class UiBean extends UserFields {
    }
}
