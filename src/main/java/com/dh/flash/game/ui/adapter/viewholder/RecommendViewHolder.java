/*
 * Binds one home feed entry into a grid cell: an entry whose show_type is not 0 collapses the cell
 * completely, and a type 0 entry shows an image and title that open the entry's link in the web
 * view.
 */
package com.dh.flash.game.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.component.ImageLoader;
import com.dh.flash.game.model.bean.HomeGameRes;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.utils.JumpUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class RecommendViewHolder extends BaseViewHolder<HomeGameRes.ListBean> {
    Context mContext;
    LinearLayout mainLL;
    ImageView imgPicture;
    TextView tv_title;


    public RecommendViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_home_news_list);
        mContext = context;
        mainLL = $(R.id.entity_ll_visible);
        imgPicture = $(R.id.mainframe_info_entity_image);
        tv_title = $(R.id.mainframe_info_entity_title);

    }

    @Override
    public void setData(final HomeGameRes.ListBean data) {
        // Height 0 is set as well as GONE so the collapsed cell takes no space in the grid.
        if (data.getShow_type() != 0) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) mainLL
                    .getLayoutParams();// 取控件mainLL当前的布局参数
            layoutParams.height = 0;
            mainLL.setLayoutParams(layoutParams);
            mainLL.setVisibility(View.GONE);
        } else {
            // A recycled cell collapsed above gets its height and visibility back.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) mainLL
                    .getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mainLL.setLayoutParams(layoutParams);
            mainLL.setVisibility(View.VISIBLE);
            // The picture comes from imageurl2 and the title from getTitle.
            ImageLoader.load(getContext(), data.getImageurl2(), imgPicture);
            tv_title.setText(data.getTitle());
            // A tap opens the entry's link in a web view that is not full screen, tagged
            // "noUserAgent", with false passed as the last argument of go2WebViewActivity.
            mainLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewInfo webViewInfo = new WebViewInfo();
                    webViewInfo.url = data.getLink();
                    webViewInfo.tag = "noUserAgent";
                    webViewInfo.isFullScreen = false;
                    JumpUtil.go2WebViewActivity(mContext, webViewInfo, false);
                }
            });
        }

    }
}
