package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dh.flash.game.model.bean.GetPostDetailsInfo;
import com.dh.flash.game.ui.adapter.viewholder.PostCommentHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class PostCommentAdapter extends RecyclerArrayAdapter<GetPostDetailsInfo.ListBeanX> {

    private Context mContext;

    public PostCommentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // All comment rows share one holder and viewType is unused. The context is kept to hand to
        // each holder.
        return new PostCommentHolder(parent, mContext);
    }
}
