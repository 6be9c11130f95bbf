/*
 * Lists GetCommunityHomeInfo.NoteBean items in a RecyclerArrayAdapter. Row creation and binding
 * are left to CommunityHomeViewHolder.
 */
package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dh.flash.game.model.bean.GetCommunityHomeInfo;
import com.dh.flash.game.ui.adapter.viewholder.CommunityHomeViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class CommunityHomeAdapter extends RecyclerArrayAdapter<GetCommunityHomeInfo.NoteBean> {

    private Context mContext;

    public CommunityHomeAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // A single holder type serves all rows; viewType is not read.
        return new CommunityHomeViewHolder(parent, mContext);
    }
}
