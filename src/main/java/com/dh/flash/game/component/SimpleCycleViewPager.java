/*
 * Converts home-page ad beans into the prefecture ad bean type, passes them to the inherited
 * setDatasource, then restarts auto scrolling.
 */
package com.dh.flash.game.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;
import com.dh.flash.game.model.bean.HomeGameRes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 首页自动轮播的 Banner：与专区 Banner 相同，点击打开广告的链接。
 */
public class SimpleCycleViewPager extends SimpleBannarCycleViewPager {

    public SimpleCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatasource(Collection<HomeGameRes.AdBean> ads) {
        List<GetPrefectureDetailsInfo.AdListBean> list = new ArrayList<>();
        // ads must not be null; an empty collection yields an empty list.
        for (HomeGameRes.AdBean ad : ads) {
            GetPrefectureDetailsInfo.AdListBean bean = new GetPrefectureDetailsInfo.AdListBean();
            bean.setAdImg(ad.getAdImg());
            // The ad's URL is carried in the content field.
            bean.setContent(ad.getUrl());
            list.add(bean);
        }
        setDatasource(list);
        resumeScroll();
    }
}
