/*
 * Lists GetPrefectureDetailsInfo.TopicBean items in a RecyclerArrayAdapter. The row layout and
 * data binding are left to ChoosePrefectureViewHolder.
 */
package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;
import com.dh.flash.game.ui.adapter.viewholder.ChoosePrefectureViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * "选择专区"适配器
 */

public class ChoosePrefectureAdapter extends RecyclerArrayAdapter<GetPrefectureDetailsInfo.TopicBean> {

    private Context mContext;

    public ChoosePrefectureAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder, built from the parent and the
        // stored context.
        return new ChoosePrefectureViewHolder(parent, mContext);
    }
}
