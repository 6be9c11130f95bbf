package com.dh.flash.game.ui.adapter.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.dh.flash.game.model.bean.GetCommunityHomeInfo;
import com.dh.flash.game.model.bean.GetPrefectureHomeInfo;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 社区首页帖子列表项
 * The row is the one PrefectureHomeViewHolder draws (community_item_home_list): this holder wraps
 * one and hands it each post converted to GetPrefectureHomeInfo.NoteBean, whose JSON fields are
 * the same.
 */
public class CommunityHomeViewHolder extends BaseViewHolder<GetCommunityHomeInfo.NoteBean> {

    /**
     * One Gson instance is shared by every row for the conversion.
     */
    private static final Gson GSON = new Gson();

    // 真正绘制这一行的 holder，共用同一个 itemView
    private final PrefectureHomeViewHolder row;

    public CommunityHomeViewHolder(ViewGroup parent, Context context) {
        // The delegate inflates the row, and this holder reuses its itemView, so both refer to the
        // same views.
        this(new PrefectureHomeViewHolder(parent, context));
    }

    private CommunityHomeViewHolder(PrefectureHomeViewHolder row) {
        super(row.itemView);
        this.row = row;
    }

    /**
     * The JSON round trip keeps only fields whose names match in both beans. A field present only
     * in the community bean is dropped.
     */
    @Override
    public void setData(GetCommunityHomeInfo.NoteBean data) {
        // 两个 NoteBean 字段相同，经 JSON 转换
        row.setData(GSON.fromJson(GSON.toJson(data), GetPrefectureHomeInfo.NoteBean.class));
    }
}
