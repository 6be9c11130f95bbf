/*
 * Parses a list of banner activities, each holding only an image URL and a link. activities is
 * null if the key is missing.
 */
package com.dh.flash.game.model.bean;

import java.util.List;

/**
 * Gson target of the built-in home banner JSON in RecommendPresenter.
 */
public class KDHomePageBanner {
    private List<ActivitiesBean> activities;

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    public static class ActivitiesBean {
        private String imageurl;
        private String link;

        public String getImageurl() {
            return imageurl;
        }

        public String getLink() {
            return link;
        }
    }
}
