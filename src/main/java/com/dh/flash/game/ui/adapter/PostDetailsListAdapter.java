/*
 * RecyclerView adapter for post detail content. Each entry is drawn either as an image or as text.
 * The layout post_details_content_item holds both views, and binding shows one and hides the
 * other, depending on getT(). Text is run through ToDBC first, and image taps go to an optional
 * outside listener.
 */
package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.component.ImageLoader;
import com.dh.flash.game.model.bean.GetPostDetailsInfo;

import java.util.List;

/**
 * 帖子详情列表adapter
 */

public class PostDetailsListAdapter extends RecyclerView.Adapter<PostDetailsListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<GetPostDetailsInfo.InfoBean.ListBean> mDatas;
    private Context mContext;

    public PostDetailsListAdapter(Context context, List<GetPostDetailsInfo.InfoBean.ListBean> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mContext = context;
    }

    /**
     * Called with the row's itemView and bound position, and only for image rows.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    // 相当于创建ViewHolder
    @Override
    public PostDetailsListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = mInflater.inflate(R.layout.post_details_content_item, viewGroup, false);
        PostDetailsListAdapter.ViewHolder viewHolder = new PostDetailsListAdapter.ViewHolder(itemView);
        viewHolder.tv_post_details_content = (TextView) itemView.findViewById(R.id.tv_post_details_content);
        viewHolder.iv_post_details_photo = (ImageView) itemView.findViewById(R.id.iv_post_details_photo);
        return viewHolder;
    }

    // 全角字符转半角
    public static String ToDBC(String input) {
        // input must be non-null. The ideographic space (12288) becomes a plain space (32), and
        // full-width characters 65281 to 65374 shift down by 65248 into ASCII 33 to 126. For
        // example, full-width 'Ａ' (65313) becomes 'A' (65), and '！' (65281) becomes '!' (33).
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    public void onBindViewHolder(final PostDetailsListAdapter.ViewHolder viewHolder, final int i) {
        //为了让外界获取到Recycler Item被点击时的回调//因为在ViewHolder中并不能获取Item的点击事件
        if (mDatas.get(i).getT() == 1) {
            // Both views have their visibility set every time, because a reused holder may last
            // have shown the other kind of entry.
            viewHolder.tv_post_details_content.setVisibility(View.GONE);
            viewHolder.iv_post_details_photo.setVisibility(View.VISIBLE);
            // Both placeholder arguments use the same grey colour, with no fade animation.
            ImageLoader.loadWithHolderNoAnimation(mContext, mDatas.get(i).getC(), viewHolder.iv_post_details_photo, R.color.loading_holder_gary, R.color.loading_holder_gary);
            if (mOnItemClickListener != null) {
                viewHolder.iv_post_details_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(viewHolder.itemView, i);
                    }
                });
            }
        } else {
            viewHolder.iv_post_details_photo.setVisibility(View.GONE);
            viewHolder.tv_post_details_content.setVisibility(View.VISIBLE);
            // Full-width forms are converted to half-width before display, so ASCII-range text
            // shows in its normal form.
            viewHolder.tv_post_details_content.setText(ToDBC(mDatas.get(i).getC()));
            // Lets the reader select and copy the post text.
            viewHolder.tv_post_details_content.setTextIsSelectable(true);
        }
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_post_details_content;
        ImageView iv_post_details_photo;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
