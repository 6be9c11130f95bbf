/*
 * Binds one topic row in a topic-picker list. It shows the name with a leading "#" and marks the
 * row whose id equals the static PublishPostActivity.prefectureId with a check icon and orange
 * text. On tap it posts an EventBus message tagged "choose_prefecture_result" that carries code 6,
 * the topic and the row's layout position.
 */
package com.dh.flash.game.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;
import com.dh.flash.game.ui.activitys.PublishPostActivity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import org.simple.eventbus.EventBus;

/**
 * 选择专区列表项
 */

public class ChoosePrefectureViewHolder extends BaseViewHolder<GetPrefectureDetailsInfo.TopicBean> {
    RelativeLayout rl_main_item;
    TextView tv_name;
    ImageView iv_check;

    Context mContext = null;

    public ChoosePrefectureViewHolder(ViewGroup itemView, Context context) {
        super(itemView, R.layout.prefecture_little_item);
        this.mContext = context;

        rl_main_item = $(R.id.rl_main_item);
        tv_name = $(R.id.tv_name);
        iv_check = $(R.id.iv_check);

    }

    @Override
    public void setData(final GetPrefectureDetailsInfo.TopicBean topic) {
        tv_name.setText("#" + topic.getName());

        // Both branches set the icon and the colour because holders are reused, so a row checked
        // in an earlier bind is reset when it is bound to another topic.
        if (topic.getId() == PublishPostActivity.prefectureId) {
            iv_check.setVisibility(View.VISIBLE);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.text_orange_checked));
        } else {
            iv_check.setVisibility(View.GONE);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        rl_main_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap shows only this row's check and clears no other row; other rows change
                // only when they are rebound against prefectureId.
                iv_check.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new EventBusMessageManager(6, topic, getLayoutPosition()), "choose_prefecture_result");
            }
        });
    }
}
