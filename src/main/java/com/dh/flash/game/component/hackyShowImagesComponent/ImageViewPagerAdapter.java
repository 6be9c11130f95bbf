/*
 * Creates one ImageFragment per URL in the list and gives each its position and the list size,
 * from which it builds its "n/total" counter. The page count is the list size, and the list
 * reference is kept exactly as passed in.
 */
package com.dh.flash.game.component.hackyShowImagesComponent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 图片预览的Adapter
 */
public class ImageViewPagerAdapter extends FragmentPagerAdapter {

    private static final String IMAGE_URL = "image";

    List<String> mDatas;

    public ImageViewPagerAdapter(FragmentManager fragmentManager, List<String> datas) {
        super(fragmentManager);
        this.mDatas = datas;
    }

    @Override
    public Fragment getItem(int position) {

        return ImageFragment.newInstance(mDatas.get(position), position, mDatas.size());
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

}
