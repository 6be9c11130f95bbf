/*
 * Builds the body of a new post: title, topic id, location and a list of blocks. The outer class
 * has setters only, so it is filled and then serialized, never read back in Java.
 */
package com.dh.flash.game.model.bean;

import java.util.List;

/**
 * Request body of ctnote: a new post made of text (t 0) and image (t 1) blocks.
 */
public class PublishPostBody {
    private String title;
    private int tid;
    private String city;
    private String province;
    private List<ListBean> list;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Only t is write-only here; c and s also have getters, so a block can be inspected before
     * sending.
     */
    public static class ListBean {
        private int t;
        private String c;
        private long s;

        public void setT(int t) {
            this.t = t;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public long getS() {
            return s;
        }

        public void setS(long s) {
            this.s = s;
        }
    }
}
