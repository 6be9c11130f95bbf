package com.dh.flash.game.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Intent extra of the image viewer: the image URLs and the index to open at.
 */
public class HackyImagePagerInfo implements Serializable {
    /**
     * This index is meant to fall inside imageUrls.
     */
    private int currentItemNum;
    private List<String> imageUrls;

    public int getCurrentItemNum() {
        return currentItemNum;
    }

    public void setCurrentItemNum(int currentItemNum) {
        this.currentItemNum = currentItemNum;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * The List passed in must itself be Serializable, such as ArrayList. Otherwise writing the
     * Intent extra throws NotSerializableException.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
