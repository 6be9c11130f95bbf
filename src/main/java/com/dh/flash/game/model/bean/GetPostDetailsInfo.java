/*
 * Receives one post's detail reply. info holds the post header and its body as a list of t/c
 * blocks, list holds the comments, sublist holds the replies they refer to, and ui holds the users
 * involved. Rows point at users only through the int uid and pUid values, which have the same type
 * as the id in UserFields.
 */
package com.dh.flash.game.model.bean;

import java.util.List;

/**
 * Gson target of the noteinfo reply: post body, comments, referenced replies and their users.
 */
public class GetPostDetailsInfo {
    private int result;
    private InfoBean info;
    private List<ListBeanX> list;
    private List<UiBean> ui;
    private List<SublistBean> sublist;

    public int getResult() {
        return result;
    }

    public InfoBean getInfo() {
        return info;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public List<UiBean> getUi() {
        return ui;
    }

    public List<SublistBean> getSublist() {
        return sublist;
    }

    /**
     * The header keeps its author only as a uid; the author's nick and avatar have to come from
     * ui.
     */
    public static class InfoBean {
        private int uid;
        private String title;
        private long time;
        private int pv;
        private int cc;
        private int vPc;
        private List<ListBean> list;

        public int getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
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

        public int getVPc() {
            return vPc;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The same t and c pair as PublishPostBody.ListBean, without its s value.
         */
        public static class ListBean {
            private int t;
            private String c;

            public int getT() {
                return t;
            }

            public String getC() {
                return c;
            }
        }
    }

    public static class ListBeanX {
        /**
         * Gson matches fields by name, so the JSON key must be exactly _id; the getter keeps the
         * underscore too.
         */
        private String _id;
        private String tid;
        private int uid;
        /**
         * The key must be exactly pUid, with a capital U, for Gson to fill it.
         */
        private int pUid;
        private String ct;
        private long time;
        private int lv;
        private int vCc;
        private int vPc;
        /**
         * A plain String, not a list, so any structure it carries stays unparsed here.
         */
        private String list;

        /**
         * This row shares the names _id, tid, uid, ct, time, vPc and vCc with CommentOneItemInfo,
         * with matching types, so it can be copied into one field by field.
         */
        public String get_id() {
            return _id;
        }

        public String getTid() {
            return tid;
        }

        public int getUid() {
            return uid;
        }

        public int getPUid() {
            return pUid;
        }

        public String getCt() {
            return ct;
        }

        public long getTime() {
            return time;
        }

        public int getLv() {
            return lv;
        }

        public int getVCc() {
            return vCc;
        }

        public int getVPc() {
            return vPc;
        }

        public String getList() {
            return list;
        }
    }

    /**
     * A trimmed comment row: no time, tid or counters, only who wrote it, who it answers and the
     * text.
     */
    public static class SublistBean {
        private String _id;
        private int uid;
        private int pUid;
        private String ct;

        public String get_id() {
            return _id;
        }

        public int getUid() {
            return uid;
        }

        public int getPUid() {
            return pUid;
        }

        public String getCt() {
            return ct;
        }
    }

    public static class UiBean extends UserFields {
    }
}
