package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dh.flash.game.model.bean.GetPostDetailsInfo;
import com.dh.flash.game.ui.adapter.viewholder.CommentDetailsHolder;
import com.jude.easyrecyclerview.a.e;

/**
 * 回复评论详情适配器
 */

public class CommentDetailsAdapter extends e<GetPostDetailsInfo.ListBeanX> {

    private Context mContext;

    public CommentDetailsAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public com.jude.easyrecyclerview.a.a_2 OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentDetailsHolder(parent, mContext);
    }
}
