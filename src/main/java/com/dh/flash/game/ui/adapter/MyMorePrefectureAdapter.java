package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;
import com.dh.flash.game.ui.adapter.viewholder.MyMorePrefectureViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 全部专区适配器
 */

public class MyMorePrefectureAdapter extends RecyclerArrayAdapter<GetPrefectureDetailsInfo.MyBean> {

    private Context mContext;

    public MyMorePrefectureAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // A single holder type covers all rows and viewType is ignored. The context is stored only
        // for the holders.
        return new MyMorePrefectureViewHolder(parent, mContext);
    }
}
