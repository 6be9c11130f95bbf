/*
 * Binds one followed zone: icon, name, follower count, an unfollow button and a row click. The
 * unfollow button posts an EventBusMessageManager (code 4, this bean and the row's layout
 * position) tagged "MyMoreAttentionPresenter". The row click opens the zone's details by id and
 * name.
 */
package com.dh.flash.game.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.component.ImageLoader;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.NumberCovertUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import org.simple.eventbus.EventBus;

/**
 * 我关注的专区列表项
 */
public class MyMorePrefectureViewHolder extends BaseViewHolder<GetPrefectureDetailsInfo.MyBean> {
    /**
     * Found once with $ in the constructor and reused as the holder is recycled.
     */
    RelativeLayout rl_main_item;
    ImageView iv_icon;
    TextView tv_name;
    TextView tv_attention_num;
    TextView tv_cancel_attention;

    Context mContext = null;

    public MyMorePrefectureViewHolder(ViewGroup itemView, Context context) {
        super(itemView, R.layout.my_more_prefecture_item);
        this.mContext = context;

        rl_main_item = $(R.id.rl_main_item);
        iv_icon = $(R.id.iv_icon);
        tv_name = $(R.id.tv_name);
        tv_attention_num = $(R.id.tv_attention_num);
        tv_cancel_attention = $(R.id.tv_cancel_attention);
    }

    @Override
    public void setData(final GetPrefectureDetailsInfo.MyBean myBean) {
        // The launcher icon is both placeholder and error image.
        ImageLoader.loadWithHolderNoAnimation(mContext, myBean.getIcon(), iv_icon, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        tv_name.setText(myBean.getName());
        tv_attention_num.setText(NumberCovertUtil.ConvertToStringNum(myBean.getAtNum()) + " 关注");//关注数

        // Replaced on every bind, so a recycled holder posts the bean it currently shows; the
        // position is read when the click happens, not at bind time.
        tv_cancel_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyMoreAttentionPresenter unfollows (type 0); on success the view removes this
                // position from the adapter (the list has no header row).
                EventBus.getDefault().post(new EventBusMessageManager(4, myBean, getLayoutPosition()), "MyMoreAttentionPresenter");
            }
        });

        rl_main_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.go2PrefectureDetailsActivity(mContext, myBean.getId(), myBean.getName());
            }
        });
    }
}
