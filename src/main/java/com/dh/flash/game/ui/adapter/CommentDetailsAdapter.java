/*
 * Lists GetPostDetailsInfo.ListBeanX reply items in a RecyclerArrayAdapter. Each row is drawn and
 * filled by CommentDetailsHolder.
 */
package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dh.flash.game.model.bean.GetPostDetailsInfo;
import com.dh.flash.game.ui.adapter.viewholder.CommentDetailsHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 回复评论详情适配器
 */

public class CommentDetailsAdapter extends RecyclerArrayAdapter<GetPostDetailsInfo.ListBeanX> {

    private Context mContext;

    public CommentDetailsAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType maps to the same holder, which receives the parent and the context saved
        // in the constructor.
        return new CommentDetailsHolder(parent, mContext);
    }
}
