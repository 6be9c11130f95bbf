package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;
import com.dh.flash.game.ui.adapter.viewholder.CommunityPrefectureViewHolder;
import com.jude.easyrecyclerview.a.e;

public class CommunityPrefectureAdapter extends e<GetPrefectureDetailsInfo.TopicBean> {

    private Context mContext;

    public CommunityPrefectureAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public com.jude.easyrecyclerview.a.a_2 OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommunityPrefectureViewHolder(parent, mContext);
    }
}
