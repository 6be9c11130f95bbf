/*
 * Lists GetPrefectureHomeInfo.NoteBean posts in a RecyclerArrayAdapter. Row layout and binding are
 * done by PrefectureHomeViewHolder.
 */
package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dh.flash.game.model.bean.GetPrefectureHomeInfo;
import com.dh.flash.game.ui.adapter.viewholder.PrefectureHomeViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 社区专区适配器
 */

public class PrefectureHomeAdapter extends RecyclerArrayAdapter<GetPrefectureHomeInfo.NoteBean> {

    private Context mContext;

    public PrefectureHomeAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, so all rows share this holder, built with the parent and the
        // stored context.
        return new PrefectureHomeViewHolder(parent, mContext);
    }
}
