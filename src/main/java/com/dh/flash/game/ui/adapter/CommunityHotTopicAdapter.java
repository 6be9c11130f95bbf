/*
 * Plain RecyclerView adapter for the community hot-topic strip, working over a list passed in by
 * the caller. onCreateViewHolder inflates community_ad_hot_topic_item and looks up the four child
 * views once per holder. onBindViewHolder wires a click on the main layout to an outside listener
 * and fills the icon, name and post count.
 */
package com.dh.flash.game.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.component.ImageLoader;
import com.dh.flash.game.model.bean.GetCommunityHomeInfo;
import com.dh.flash.game.utils.NumberCovertUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 社区热门话题adapter
 */

public class CommunityHotTopicAdapter extends RecyclerView.Adapter<CommunityHotTopicAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Held by reference, so changes the caller makes to this list show up in getItemCount and
     * binding.
     */
    private List<GetCommunityHomeInfo.TopicBean> mDatas;
    private Context mContext;

    public CommunityHotTopicAdapter(Context context, List<GetCommunityHomeInfo.TopicBean> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mContext = context;
    }

    /**
     * Lets the screen react to a tap; it receives the row's itemView and the position it was bound
     * at.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    // 返回Item的总数
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    // 相当于创建ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = mInflater.inflate(R.layout.community_ad_hot_topic_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // The views are found once here and cached on the holder, so binding avoids repeated
        // findViewById.
        viewHolder.iv_game_icon = (RoundedImageView) itemView.findViewById(R.id.iv_game_icon);
        viewHolder.tv_game_name = (TextView) itemView.findViewById(R.id.tv_game_name);
        viewHolder.tv_game_post_num = (TextView) itemView.findViewById(R.id.tv_game_post_num);
        viewHolder.ll_game_main = (LinearLayout) itemView.findViewById(R.id.ll_game_main);
        return viewHolder;
    }

    // 当复用时调用，相当于设置数据操作
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        if (mOnItemClickListener != null) {
            //为了让外界获取到Recycler Item被点击时的回调//因为在ViewHolder中并不能获取Item的点击事件
            viewHolder.ll_game_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // i is the position at bind time, captured in the click handler.
                    mOnItemClickListener.onItemClick(viewHolder.itemView, i);
                }
            });
            ImageLoader.load(mContext, mDatas.get(i).getIcon(), viewHolder.iv_game_icon);
            viewHolder.tv_game_name.setText(mDatas.get(i).getName());
            // The count is formatted by NumberCovertUtil and then followed by the text "帖子".
            viewHolder.tv_game_post_num.setText(NumberCovertUtil.ConvertToStringNum(mDatas.get(i).getNum()) + "帖子");
        }
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv_game_icon;
        TextView tv_game_name;
        TextView tv_game_post_num;
        LinearLayout ll_game_main;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
