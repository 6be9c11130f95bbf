/*
 * Pager adapter for the top banner carousel, built from a list of AdBean. The constructor first
 * removes every entry with an empty ad url, and each page is then an ImageView that loads that
 * entry's image.
 */
package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dh.flash.game.R;
import com.dh.flash.game.component.ImageLoader;
import com.dh.flash.game.model.bean.HomeGameRes;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

/**
 * 推荐页顶部轮播图adapter
 */

public class BannerAdapter extends StaticPagerAdapter {

    private Context ctx;
    private List<HomeGameRes.AdBean> list;

    public BannerAdapter(Context context, List<HomeGameRes.AdBean> list) {
        ctx = context;
        this.list = list;
        removeEmpty(this.list);
    }

    /**
     * Removes entries in place from the caller's own list. i-- keeps the next item from being
     * skipped: with [empty, empty, c], i=0 removes the first item, drops back to 0, removes the
     * second, and c stays.
     */
    private void removeEmpty(List<HomeGameRes.AdBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getAdUrl())) {
                list.remove(i);
                i--;
            }
        }
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView image = new ImageView(ctx);
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        image.setLayoutParams(vlp);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The default_320 background stays behind the loaded image while it arrives, or when it
        // fails.
        image.setBackgroundResource(R.mipmap.default_320);
        ImageLoader.load(ctx, list.get(position).getAdImg(), image);
        return image;
    }

    @Override
    public int getCount() {
        // Counts the filtered list, so pages line up with the entries left after removeEmpty.
        return list.size();
    }
}
