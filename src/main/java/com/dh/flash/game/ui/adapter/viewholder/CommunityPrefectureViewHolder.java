/*
 * Binds one zone row: icon, name, post count, follower count and a follow button whose state comes
 * from the topic's at value. On an unfollowed row, tapping the button posts an
 * EventBusMessageManager (code 4, the topic and the row's layout position) tagged
 * "CommunityPrefectureItemPresenter". Tapping anywhere else on the row opens the zone's details.
 * Views are found once in the constructor and rebound on every setData, as holders are recycled.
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
 * 专区列表项（社区“专区”页）
 * Used by both lists of CommunityPrefectureItemView: "全部专区" (server rows, at 0 = not followed,
 * 1 = followed) and the header's "我关注的专区" (rows copied by the view with at -1, or -2 when
 * added after a follow). The section titles are in the header layout, not rows.
 */
public class CommunityPrefectureViewHolder extends BaseViewHolder<GetPrefectureDetailsInfo.TopicBean> {
    /**
     * Looked up once with $ in the constructor and reused for every topic this recycled holder
     * shows.
     */
    RelativeLayout rl_main_item;
    ImageView iv_icon;
    TextView tv_name;
    TextView tv_post_num;
    TextView tv_attention_num;
    TextView tv_attention;

    Context mContext = null;

    public CommunityPrefectureViewHolder(ViewGroup itemView, Context context) {
        super(itemView, R.layout.community_prefecture_item);
        this.mContext = context;

        rl_main_item = $(R.id.rl_main_item);
        iv_icon = $(R.id.iv_icon);
        tv_name = $(R.id.tv_name);
        tv_post_num = $(R.id.tv_post_num);
        tv_attention_num = $(R.id.tv_attention_num);
        tv_attention = $(R.id.tv_attention);
    }

    @Override
    public void setData(final GetPrefectureDetailsInfo.TopicBean topic) {
        // The launcher icon serves as both placeholder and error image.
        ImageLoader.loadWithHolderNoAnimation(mContext, topic.getIcon(), iv_icon, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        tv_name.setText(topic.getName());
        // NumberCovertUtil formats the raw count; the suffix is appended after it.
        tv_post_num.setText(NumberCovertUtil.ConvertToStringNum(topic.getNum()) + " 帖子");//帖子数
        tv_attention_num.setText(NumberCovertUtil.ConvertToStringNum(topic.getAtNum()) + " 关注");//关注数

        // Three cases by at: any negative value (-1 or -2) hides the button, exactly 1 shows
        // "已关注", and anything else, normally 0, shows "+ 关注". For example, at = -2 takes this
        // first branch.
        if (topic.getAt() < 0) {
            // 我关注的专区：已关注，不显示按钮
            tv_attention.setVisibility(View.GONE);
            // The listener is cleared because a recycled holder may still carry the follow
            // listener from an earlier unfollowed topic.
            tv_attention.setOnClickListener(null);
        } else if (topic.getAt() == 1) {
            // 已关注：这里只能关注，不能取消
            tv_attention.setVisibility(View.VISIBLE);
            tv_attention.setText("已关注");
            tv_attention.setTextColor(mContext.getResources().getColor(R.color.has_attention_text));
            // As above, the cleared listener makes a followed row inert even if this holder last
            // showed an unfollowed one.
            tv_attention.setOnClickListener(null);
        } else {
            tv_attention.setVisibility(View.VISIBLE);
            tv_attention.setText("+ 关注");
            tv_attention.setTextColor(mContext.getResources().getColor(R.color.no_attention_text));
            // A fresh listener each bind captures this topic; getLayoutPosition is read at click
            // time, so it matches the row's current position.
            tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CommunityPrefectureItemPresenter follows the zone (type 1); on success the
                    // view marks getItem(position - 1) as followed, the 1 being its header row.
                    EventBus.getDefault().post(new EventBusMessageManager(4, topic, getLayoutPosition()), "CommunityPrefectureItemPresenter");
                }
            });
        }

        // Set in all three branches, so every row opens its zone regardless of follow state.
        rl_main_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.go2PrefectureDetailsActivity(mContext, topic.getId(), topic.getName());
            }
        });
    }
}
