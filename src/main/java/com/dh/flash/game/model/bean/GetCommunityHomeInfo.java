package com.dh.flash.game.model.bean;

import java.util.List;

/**
 * Gson target of the notelist reply: pinned ads, hot topic ids, topics, posts and their users.
 */
public class GetCommunityHomeInfo {
    private int result;
    private List<TopBean> top;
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

    public static class TopBean {
        private String tip;
        private String color;
        private String title;
        private int type;
        private String content;
        private int screen;

        public String getTip() {
            return tip;
        }

        public String getColor() {
            return color;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public int getScreen() {
            return screen;
        }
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

        public String getSub() {
            return sub;
        }

        public void setSub(String sub) {
            this.sub = sub;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getGId() {
            return gId;
        }

        public void setGId(String gId) {
            this.gId = gId;
        }

        public int getScreen() {
            return screen;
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

    public static class NoteBean {
        private String id;
        private int uid;
        private int tid;
        private String title;
        private String sub;
        private List<String> img;
        private long time;
        private int pv;
        private int cc;
        private String nick;
        private String avatar;
        private int sex;
        private SimpletopicBean simpletopic;

        public String getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public int getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getSub() {
            return sub;
        }

        public List<String> getImg() {
            return img;
        }

        public long getTime() {
            return time;
        }

        public int getPv() {
            return pv;
        }

        public int getCc() {
            return cc;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public SimpletopicBean getSimpletopic() {
            return simpletopic;
        }

        public void setSimpletopic(SimpletopicBean simpletopic) {
            this.simpletopic = simpletopic;
        }

        public static class SimpletopicBean {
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

            public String getSub() {
                return sub;
            }

            public void setSub(String sub) {
                this.sub = sub;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getGId() {
                return gId;
            }

            public void setGId(String gId) {
                this.gId = gId;
            }

            public int getScreen() {
                return screen;
            }

            public void setScreen(int screen) {
                this.screen = screen;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setAt(int at) {
                this.at = at;
            }

            public void setAtNum(int atNum) {
                this.atNum = atNum;
            }
        }
    }

    public static class UiBean {
        private int id;
        private String avatar;
        private String nick;
        private int sex;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public int getSex() {
            return sex;
        }
    }
}
