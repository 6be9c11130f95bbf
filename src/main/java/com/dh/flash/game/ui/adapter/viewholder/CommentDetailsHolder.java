/*
 * Binds one reply in a comment-detail list. Author details come from the shared static map
 * CommentDetailsView.uiInfoBeanMap, keyed by uid. Static ids on PostDetailsActivity and
 * CommentDetailsActivity decide the host tag, the reply prefix and the row's click target. The
 * like state is read from and written to RealmHelper, so a like made here survives rebinds. A tap
 * on the row opens the comment screen for this reply's author.
 */
package com.dh.flash.game.ui.adapter.viewholder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.component.ImageLoader;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.model.bean.GetPostDetailsInfo;
import com.dh.flash.game.model.bean.ThumbUp;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.ui.activitys.CommentDetailsActivity;
import com.dh.flash.game.ui.activitys.PostDetailsActivity;
import com.dh.flash.game.ui.view.CommentDetailsView;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.NumberCovertUtil;
import com.dh.flash.game.utils.TimeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import org.simple.eventbus.EventBus;

/**
 * 评论详情列表项
 */
public class CommentDetailsHolder extends BaseViewHolder<GetPostDetailsInfo.ListBeanX> {
    LinearLayout item_view_ll;

    LinearLayout ll_zan;
    RoundedImageView iv_user_icon;

    TextView tv_user_name;
    ImageView iv_sex;
    TextView tv_myself_tag;

    TextView tv_num_floor;
    TextView tv_time;
    TextView tv_comment;
    ImageView iv_zan;
    TextView tv_zan;
    TextView tv_cc;
    ImageView iv_more_function;

    private final String TAG = "CommentDetailsHolder";
    Context mContext = null;
    /**
     * Holds the floor label of the last bind: lv 3 gives "3楼", and lv 0 or less gives an empty
     * string.
     */
    private String floorIndexStr = "";

    public CommentDetailsHolder(ViewGroup itemView, Context context) {
        super(itemView, R.layout.comment_details_item_home_list);
        this.mContext = context;

        item_view_ll = $(R.id.item_view_ll);

        ll_zan = $(R.id.ll_zan);
        iv_user_icon = $(R.id.iv_user_icon);

        tv_user_name = $(R.id.tv_user_name);
        iv_sex = $(R.id.iv_sex);
        tv_myself_tag = $(R.id.tv_myself_tag);

        tv_num_floor = $(R.id.tv_num_floor);
        tv_time = $(R.id.tv_time);
        tv_comment = $(R.id.tv_comment);
        iv_zan = $(R.id.iv_zan);
        tv_zan = $(R.id.tv_zan);
        tv_cc = $(R.id.tv_cc);
        iv_more_function = $(R.id.iv_more_function);
    }

    @Override
    public void setData(final GetPostDetailsInfo.ListBeanX data) {
        // When the map has no entry for this uid, the whole bind below is skipped, so the views
        // keep what an earlier bind left in them; only iv_more_function is hidden on every bind.
        GetPostDetailsInfo.UiBean bean = CommentDetailsView.uiInfoBeanMap.get(data.getUid());
        iv_more_function.setVisibility(View.GONE);
        if (bean != null) {
            ImageLoader.loadWithHolderNoAnimation(mContext, bean.getAvatar(), iv_user_icon, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
            // A null or empty nickname falls back to the numeric id, so user 42 with no nick shows
            // "42".
            if (bean.getNick() != null && bean.getNick().length() > 0) {
                tv_user_name.setText(bean.getNick());
            } else {
                tv_user_name.setText("" + bean.getId());
            }
            // Sex code 1 shows the boy icon and 2 shows the girl icon; any other value hides the
            // icon.
            if (bean.getSex() == 1) {
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setBackgroundResource(R.mipmap.ic_boy);
            } else if (bean.getSex() == 2) {
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setBackgroundResource(R.mipmap.ic_girl);
            } else {
                iv_sex.setVisibility(View.GONE);
            }

            // The host tag marks comments whose author id equals the post host's uid.
            if (bean.getId() == PostDetailsActivity.hostUid) {
                tv_myself_tag.setVisibility(View.VISIBLE);
            } else {
                tv_myself_tag.setVisibility(View.GONE);
            }

            tv_time.setText(TimeUtils.getGameRecordDateTime(data.getTime()));

            // The floor label is shown only for lv above zero and is cleared otherwise, so a
            // reused holder shows no stale floor.
            if (data.getLv() > 0) {
                floorIndexStr = data.getLv() + "楼";
                tv_num_floor.setVisibility(View.VISIBLE);
                tv_num_floor.setText(floorIndexStr);
            } else {
                tv_num_floor.setVisibility(View.GONE);
                floorIndexStr = "";
            }
            // The id is narrowed to int so it can be compared with getPUid(); the three log calls
            // only trace these values.
            int hostUserId = (int) CommentDetailsActivity.hostUserId;
            LOG.logI("测试评论", "listData.getPUid()：" + data.getPUid());
            LOG.logI("测试评论", "hostUid：" + hostUserId);
            LOG.logI("测试评论", "data.getCt()：" + data.getCt());

            // A reply aimed at the author of the comment being viewed needs no target name.
            if (data.getPUid() == hostUserId) {//回复的是本条评论的作者，不显示回复对象
                tv_comment.setText(data.getCt());

            } else if (data.getPUid() == PostDetailsActivity.hostUid) {//回复的是帖子楼主，名字后带楼主标签
                String replyerName = CommentDetailsView.uiInfoBeanMap.get(data.getPUid()).getNick();
                if (replyerName == null || replyerName.length() == 0) {
                    replyerName = "" + CommentDetailsView.uiInfoBeanMap.get(data.getPUid()).getId();
                }
                // This prefix is 6 characters long, and the span indexes below count from its end.
                int legthReplyer = replyerName.length();
                String str_hui_fu = "  回复  ";
                int length_str_hui_fu = str_hui_fu.length();

                SpannableString textSpanned;
                // With name "Tom" the text is "  回复  Tom:: hi". The grey span covers [6, 11),
                // which is "Tom::". The image span covers [9, 10), the first colon, which is drawn
                // as the host icon, so "Tom" + icon + ":" appear grey.
                textSpanned = new SpannableString(str_hui_fu + replyerName + ":: " + data.getCt());
                textSpanned.setSpan(new ForegroundColorSpan(mContext.getResources().
                                getColor(R.color.text_user_name_gary)),
                        length_str_hui_fu, legthReplyer + length_str_hui_fu + 2,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                textSpanned.setSpan(new ImageSpan(getHostImageTagDrawable(), DynamicDrawableSpan.ALIGN_BASELINE),
                        legthReplyer + length_str_hui_fu, legthReplyer + length_str_hui_fu + 1,
                        SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);// 用楼主图标替换名字后的第一个冒号

                tv_comment.setText(textSpanned);
            } else {
                String replyerName = CommentDetailsView.uiInfoBeanMap.get(data.getPUid()).getNick();
                if (replyerName == null || replyerName.length() == 0) {
                    replyerName = "" + CommentDetailsView.uiInfoBeanMap.get(data.getPUid()).getId();
                }
                int legthReplyer = replyerName.length();
                String str_hui_fu = "  回复  ";
                int length_str_hui_fu = str_hui_fu.length();

                // With name "Tom" the text is "  回复  Tom: hi" and the grey span [6, 10) covers
                // "Tom:".
                SpannableString textSpanned = new SpannableString(str_hui_fu + replyerName + ": " + data.getCt());
                textSpanned.setSpan(new ForegroundColorSpan(mContext.getResources().
                                getColor(R.color.text_user_name_gary)),
                        length_str_hui_fu, legthReplyer + length_str_hui_fu + 1,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_comment.setText(textSpanned);
            }
            // Reply and like counts are formatted through NumberCovertUtil.
            tv_cc.setText(NumberCovertUtil.ConvertToStringNum(data.getVCc()));

            tv_zan.setText(NumberCovertUtil.ConvertToStringNum(data.getVPc()));
            // The like listener is only attached when this comment is not already recorded as
            // liked locally; otherwise the listener of an earlier bind is removed.
            if (RealmHelper.getInstance().queryThumbUpId(data.get_id())) {
                iv_zan.setBackgroundResource(R.mipmap.ic_yizan);
                ll_zan.setOnClickListener(null);
            } else {
                iv_zan.setBackgroundResource(R.mipmap.ic_zan);
                ll_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener clears itself first, so one tap posts exactly one like
                        // event (code 1, the comment id and the author uid as a string, tag
                        // "Comment_Details_Info_Receiver") until the row is rebound.
                        v.setOnClickListener(null);
                        //点赞
                        EventBus.getDefault().post(new EventBusMessageManager(1,
                                data.get_id(), 0, data.getUid() + "", 0), "Comment_Details_Info_Receiver");

                        iv_zan.setBackgroundResource(R.mipmap.ic_yizan);
                        ThumbUp thumbUp = new ThumbUp();
                        thumbUp.setId(data.get_id());
                        // Saving the id makes the next bind show the liked icon and attach no
                        // listener.
                        RealmHelper.getInstance().saveThumbUp(thumbUp);
                        scaleImageView(iv_zan);

                        // The shown count is the server value plus one locally; data itself
                        // is not updated, so a rebind shows the server count again.
                        tv_zan.setText(NumberCovertUtil.ConvertToStringNum(data.getVPc() + 1));
                    }
                });
            }

            // A tap on the row opens the comment screen for the static commentId, titled "评论"
            // followed by the author name.
            item_view_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name falls back to the id, as in the header.
                    String replyerName = CommentDetailsView.uiInfoBeanMap.get(data.getUid()).getNick();

                    if (replyerName == null || replyerName.length() == 0) {
                        replyerName = "" + CommentDetailsView.uiInfoBeanMap.get(data.getUid()).getId();
                    }
                    String mTitle = "评论" + replyerName;
                    JumpUtil.go2CommentActivity(mContext, CommentDetailsActivity.commentId, data.getUid(), data.getTid(), mTitle);
                }
            });
        }
    }

    /******
     * @return 楼主图标
     *****/
    private Drawable getHostImageTagDrawable() {
        // Bounds are set to the intrinsic size because ImageSpan sizes and draws the drawable from
        // its bounds.
        Drawable d = mContext.getResources().getDrawable(R.mipmap.ic_post_host);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }

    @SuppressLint("NewApi")
    public void scaleImageView(View view) {
        // Grows the view to 1.5 times its size in x and y at the same time.
        ObjectAnimator oaXToUp = ObjectAnimator.ofFloat(view, "scaleX", 1.5f);
        oaXToUp.setDuration(1000);
        ObjectAnimator oaYToUp = ObjectAnimator.ofFloat(view, "scaleY", 1.5f);
        oaYToUp.setDuration(1000);

        ObjectAnimator oaXToDown = ObjectAnimator.ofFloat(view, "scaleX", 1.0f);
        oaXToUp.setDuration(1000);
        ObjectAnimator oaYToDown = ObjectAnimator.ofFloat(view, "scaleY", 1.0f);
        oaYToUp.setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        animatorSet.play(oaXToUp).with(oaYToUp);
        // The shrink back to 1.0 in x and y starts once the x grow has finished.
        animatorSet.play(oaXToDown).after(oaXToUp);
        animatorSet.play(oaXToDown).with(oaYToDown);
        // The set's duration replaces each child's duration, so each phase lasts 200 ms.
        animatorSet.setDuration(200);
        animatorSet.start();
    }

}
