package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dh.flash.game.model.bean.GetPostDetailsInfo;
import com.dh.flash.game.ui.adapter.viewholder.PostCommentHolder;
import com.jude.easyrecyclerview.a.e;

public class PostCommentAdapter extends e<GetPostDetailsInfo.ListBeanX> {

    private Context mContext;

    public PostCommentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public com.jude.easyrecyclerview.a.a_2 OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostCommentHolder(parent, mContext);
    }
}
