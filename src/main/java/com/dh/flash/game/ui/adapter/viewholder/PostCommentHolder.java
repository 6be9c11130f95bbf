/*
 * Binds one top-level comment of a post to a recycled list row and wires its interactions. setData
 * looks the author up in PostDetailsActivity.uiInfoBeanMap and compares ids with
 * PostDetailsActivity.hostUid, so those statics must be filled before any row is bound. It fills
 * the profile, floor, time and comment text, and reads and writes the liked state through
 * RealmHelper. Likes and deletions go out as EventBus messages under the
 * "Post_Details_Info_Receiver" tag. Up to three inline replies come from
 * PostDetailsActivity.sublistMap; they are built as SpannableStrings with black name spans and
 * host-badge ImageSpans, then handed to commentSetText, which fills one of three slots.
 */
package com.dh.flash.game.ui.adapter.viewholder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.component.ImageLoader;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.model.bean.GetPostDetailsInfo;
import com.dh.flash.game.model.bean.ThumbUp;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.ui.activitys.PostDetailsActivity;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.NumberCovertUtil;
import com.dh.flash.game.utils.TimeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import org.simple.eventbus.EventBus;

/**
 * 帖子评论的ViewHolder
 */
public class PostCommentHolder extends BaseViewHolder<GetPostDetailsInfo.ListBeanX> {
    /**
     * Used only as the tag for the error logged when building the inline replies fails.
     */
    private final String TAG = PostCommentHolder.class.getSimpleName();//当前PostCommentHolder.class的简易name属性
    Context mContext;
    LinearLayout item_view_ll, ll_zan, ll_more_comment;//item点击事件区域，点赞所在区域,更多评论
    RoundedImageView iv_user_icon;//用户头像
    TextView tv_user_name, tv_myself_tag, tv_num_floor, tv_time, tv_comment, tv_zan, tv_cc//评论者,楼主标志,楼层编号,发表时间,评论内容,点赞数量,评论数量
            , tv_with_comment1, tv_with_comment2, tv_with_comment3, tv_more_comment;//点击评论的回复内容，更多评论数量
    ImageView iv_sex, iv_more_function, iv_zan;//性别，更多操作功能，点赞心脏跳动
    /**
     * Holds the most recently created popup so the popup's own click handlers can dismiss it; each
     * showPopupWindow call replaces it.
     */
    private PopupWindow popupWindow; //弹窗窗口更多功能
    /**
     * Overwritten on each pass of the reply loop in setData; commentSetText receives it as a
     * parameter, so each slot's listener keeps its own reply rather than this field.
     */
    private GetPostDetailsInfo.SublistBean sublistBean;//回复内容的子实体内容
    /**
     * Set during every bind and read at click time by the more-replies listener, which is also
     * re-set during every bind, so the two always come from the same item.
     */
    private String floorIndexStr = "";//楼层文本，没有楼层时为空

    /**
     * The super call inflates the row layout and $ finds each child inside it; mContext is kept
     * for resources, image loading and starting activities.
     */
    public PostCommentHolder(ViewGroup parent, Context mContext) {
        super(parent, R.layout.comment_post_item_home_list);
        this.mContext = mContext;
        item_view_ll = $(R.id.item_view_ll);//item所在区域
        ll_zan = $(R.id.ll_zan);//点赞区域
        iv_user_icon = $(R.id.iv_user_icon);//用户头像
        tv_user_name = $(R.id.tv_user_name);//用户名字
        iv_sex = $(R.id.iv_sex);//性别标志
        tv_myself_tag = $(R.id.tv_myself_tag);//楼主标志
        tv_num_floor = $(R.id.tv_num_floor);//楼栋标号
        tv_time = $(R.id.tv_time);//发表时间
        tv_comment = $(R.id.tv_comment);//用户的评论或者回复上述评论的内容
        iv_zan = $(R.id.iv_zan);//点赞心跳图标
        tv_zan = $(R.id.tv_zan);//点赞数量
        tv_cc = $(R.id.tv_cc);//评论数量
        ll_more_comment = $(R.id.ll_more_comment);//更多评论的type区域
        tv_with_comment1 = $(R.id.tv_with_comment1);//附加评论
        tv_with_comment2 = $(R.id.tv_with_comment2);//附加评论
        tv_with_comment3 = $(R.id.tv_with_comment3);//附加评论
        tv_more_comment = $(R.id.tv_more_comment);//查看更多评论布局
        iv_more_function = $(R.id.iv_more_function);//更多功能图标
    }


    /**
     * Every view and listener is set again on each call because the holder is reused for other
     * comments. Branches that show a view also have a branch that hides it, so state from a
     * previous item does not leak through.
     */
    @Override
    public void setData(final GetPostDetailsInfo.ListBeanX data) {
        // Rows whose author has no entry in the shared profile map are skipped entirely, and none
        // of the views below are touched for them.
        final GetPostDetailsInfo.UiBean uiBean = PostDetailsActivity.uiInfoBeanMap.get(data.getUid());
        if (uiBean == null) {
            return;
        }
        //加载用户的头像
        ImageLoader.loadWithHolderNoAnimation(mContext, uiBean.getAvatar(), iv_user_icon, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        //用户没有昵称用户ID代替用户名字
        if (uiBean.getNick() != null && uiBean.getNick().length() > 0) {
            tv_user_name.setText(uiBean.getNick());
        } else {
            // The numeric id is turned into a String by concatenation, for example id 1024 is
            // shown as "1024".
            tv_user_name.setText(uiBean.getId() + "");
        }
        //用户的性别设置标志
        if (uiBean.getSex() == 1) {//1--是男性
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setBackgroundResource(R.mipmap.ic_boy);
        } else if (uiBean.getSex() == 2) {//2--是女性
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setBackgroundResource(R.mipmap.ic_girl);
        } else {//隐藏显示
            // Any sex value other than 1 or 2, such as 0, hides the icon.
            iv_sex.setVisibility(View.GONE);
        }
        //如果评论者的ID等于帖子发表人的ID说明是楼主显示
        if (uiBean.getId() == PostDetailsActivity.hostUid) {//如果就是楼主显示灰色标志--楼主回复
            // The badge depends only on the author's id matching the static host id set for the
            // post being viewed.
            tv_myself_tag.setVisibility(View.VISIBLE);
        } else {//隐藏显示灰色显示线
            tv_myself_tag.setVisibility(View.GONE);
        }
        //设置评论的时间GameRecordTime
        tv_time.setText(TimeUtils.getGameRecordDateTime(data.getTime()));
        //楼栋数小于等于0都要隐藏
        if (data.getLv() > 0) {
            // For example, lv 12 gives "12楼"; the same text is later passed to the comment details
            // screen by the more-replies listener.
            floorIndexStr = data.getLv() + "楼";
            tv_num_floor.setVisibility(View.VISIBLE);//打印楼值
            tv_num_floor.setText(floorIndexStr);//打印楼值
        } else {
            tv_num_floor.setVisibility(View.GONE);//隐藏楼层编号
            floorIndexStr = "";
        }
        // A positive pUid marks this comment as a reply to another user; zero or less means a
        // plain comment.
        if (data.getPUid() > 0) {
            LOG.logI("测试评论", "data.getPUid()" + data.getPUid());
            LOG.logI("测试评论", "PostDetailsActivity.hostUid=" + PostDetailsActivity.hostUid);
            if (data.getPUid() == PostDetailsActivity.hostUid) {//回复的对象是楼主,直接显示内容---回复1
                tv_comment.setText(data.getCt());
                LOG.logI("测试评论", "回复1------");
            } else {
                LOG.logD("测试评论", "回复2------");
                // The replied-to user's profile is looked up by pUid in the same shared map as the
                // author's.
                String name = PostDetailsActivity.uiInfoBeanMap.get(data.getPUid()).getNick();//其他人的用户名
                if (name == null || name.length() == 0) {
                    name = PostDetailsActivity.uiInfoBeanMap.get(data.getPUid()).getId() + "";//其他人的用户名
                }
                //需要把回复XXX设置为灰色
                int nameLength = name.length();
                String note = "  回复  ";//提示语
                int noteLength = note.length();

                // Worked example: note is six characters, so with name "Tom" the content is "  回复
                // Tom: hi". The grey span runs from 6 to 3+6+1=10, covering "Tom:" but not the
                // leading "  回复  ".
                String content = note + name + ": " + data.getCt();
                SpannableString commentSpannableString = new SpannableString(content);
                commentSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_user_name_gary)//设置为指定颜色
                        ), noteLength, nameLength + noteLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_comment.setText(commentSpannableString);
            }
        } else {//没有回复对象,直接显示评论人的内容
            LOG.logI("测试评论", "NO回复3------");
            tv_comment.setText(data.getCt());//用户评论的内容
        }
        // Counts come straight from the bean and are formatted by NumberCovertUtil; the reply
        // count also drives the "more" text further down.
        tv_cc.setText(NumberCovertUtil.ConvertToStringNum(data.getVCc()));//评论的数量V
        tv_zan.setText(NumberCovertUtil.ConvertToStringNum(data.getVPc()));//点赞的数量V
        //根据做缓存的点赞Id---查看是不是已经点赞About点赞
        if (RealmHelper.getInstance().queryThumbUpId(data.get_id())) {//如果点过赞--图片设置为点赞过的状态
            iv_zan.setBackgroundResource(R.mipmap.ic_yizan);
            ll_zan.setOnClickListener(null);//复用的Holder不保留上一条评论的点赞监听
        } else {//没有点赞过--图片设置为默认状态
            iv_zan.setBackgroundResource(R.mipmap.ic_zan);
            //点击赞出发的事件监听
            ll_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is removed first so that repeated taps before the row rebinds
                    // cannot post a second like.
                    v.setOnClickListener(null);//只能点赞一次
                    // Message code 0 carries the comment id and the author uid as a string. The
                    // subscriber registered under this tag does the network side of the like.
                    EventBus.getDefault().post(new EventBusMessageManager(0, data.get_id(), 0, data.getUid() + "", 0), "Post_Details_Info_Receiver");
                    iv_zan.setBackgroundResource(R.mipmap.ic_yizan);//图片设置为点过赞的状态
                    //对点过赞的ID保存到本地--缓存
                    ThumbUp thumbUp = new ThumbUp();
                    thumbUp.setId(data.get_id());
                    // Saving the id makes later binds of this comment take the liked branch above.
                    RealmHelper.getInstance().saveThumbUp(thumbUp);
                    //对点击赞的爱心进行放大缩小动画，并更新点赞的数量
                    scaleImageView(iv_zan);
                    // Only the displayed text is incremented; the bean's count is left unchanged.
                    tv_zan.setText(NumberCovertUtil.ConvertToStringNum(data.getVPc() + 1));//添加一
                }
            });
        }
        //更多功能监听
        iv_more_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in user, or a user id of zero or less, tapping the menu does
                // nothing.
                if (UserManager.getInstance().user == null || UserManager.getInstance().user.getId() <= 0) {//没有登录
                    return;
                }
                // Only the comment's own author gets the delete entry in the popup; everyone else
                // sees report only.
                if (data.getUid() == UserManager.getInstance().user.getId()) {//判断是否是自己发送的贴子
                    showPopupWindow(v, true, data.get_id());
                } else {//不是自己回复的贴子
                    showPopupWindow(v, false, data.get_id());
                }
            }
        });
        //进入回复详情Activity对应Item的区域监听
        item_view_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title for the reply screen uses the author's nick, falling back to the id
                // exactly as the name field above does.
                String name = PostDetailsActivity.uiInfoBeanMap.get(data.getUid()).getNick();//其他人的用户名
                if (name == null || name.length() == 0) {
                    name = PostDetailsActivity.uiInfoBeanMap.get(data.getUid()).getId() + "";//其他人的用户名(用户名为空时候获取ID赋值给用户名)
                }
                //data.getUid()该评论者的ID，data.getTid()该评论的二级请求参数（目的请求二级的评论列表）
                JumpUtil.go2CommentActivity(mContext, data.get_id(), data.getUid(), data.getTid(), "评论" + name);//点击进入回复详情界面
            }
        });
        //找到评论list一级评论请求
        if (data.getList() != null && data.getList().length() > 0) {
            try {
                ll_more_comment.setVisibility(View.VISIBLE);//带评论的View界面显示
                // The "more" text shows the count beyond the three inline replies, e.g. a count of
                // 5 gives "查看更多2条回复...". At 3 or fewer it is hidden.
                if (data.getVCc() > 3) {//如果是评论数在3以上显示更多评论
                    tv_more_comment.setVisibility(View.VISIBLE);//更多评论文本显示VISIBLE
                    tv_more_comment.setText("查看更多" + (data.getVCc() - 3) + "条回复...");//设置文本内容
                } else {
                    tv_more_comment.setVisibility(View.GONE);
                }
                // The list field holds comma-separated sub-comment keys into
                // PostDetailsActivity.sublistMap. Only the first three are shown because there are
                // exactly three text views. All three are hidden first, so slots without a reply
                // (fewer keys, or keys missing from the map) stay hidden.
                tv_with_comment1.setVisibility(View.GONE);
                tv_with_comment2.setVisibility(View.GONE);
                tv_with_comment3.setVisibility(View.GONE);
                // For example, "a,b,c,d" splits into four keys and shownCount is capped at 3, so
                // only a, b and c are rendered.
                String[] sublistKeys = data.getList().split(",");
                int shownCount = sublistKeys.length;
                if (shownCount > 3) {shownCount = 3;}
                String content;
                for (int li = 0; li < shownCount; li++) {//最多显示前三条子评论
                    //读取子评论列表的map键值对，对象缓存
                    sublistBean = PostDetailsActivity.sublistMap.get(sublistKeys[li]);//子评论---获取对象全新的
                    if (sublistBean != null) {
                        int dateUid = data.getUid();//楼层评论者的UID
                        LOG.logD("测试评论", "对象是" + sublistBean.getPUid());
                        LOG.logD("测试评论", "楼主" + dateUid);
                        // A reply aimed directly at this floor's author is shown as "name: text"
                        // with no "回复" wording; replies to anyone else take the "A 回复 B" form
                        // below.
                        if (sublistBean.getPUid() == dateUid) {//整理评论数据--如果对象pUid和楼层评论者的ID一致
                            //如果评论者的ID等于帖子发表人的ID说明是楼主显示
                            if (sublistBean.getUid() == PostDetailsActivity.hostUid) {//判断该评论的人是不是楼主，如果是显示楼主标志
                                String name = PostDetailsActivity.uiInfoBeanMap.get(sublistBean.getUid()).getNick();//楼主的用户名
                                if (name == null || name.length() == 0) {
                                    name = PostDetailsActivity.uiInfoBeanMap.get(sublistBean.getUid()).getId() + "";//楼主的用户名(用户名为空时候获取ID赋值给用户名)
                                }
                                //需要把评论者名字设置为黑色
                                int nameLength = name.length();
                                // Worked example: name "Ann" has length 3, becomes "Ann::" and
                                // nameLength becomes 5, so content is "Ann:: hello".
                                name += "::";
                                nameLength = nameLength + 2;//加上两个冒号的长度,第一个冒号替换为楼主标志
                                content = name + " " + sublistBean.getCt();//拼接内容(XXX：用户评论内容)
                                SpannableString commentSpannableString = new SpannableString(content);//显示控件设置文本
                                // The black span covers 0 to 5, the whole "Ann::" including both
                                // colons.
                                commentSpannableString.setSpan(new ForegroundColorSpan(Color.BLACK//设置为黑色
                                ), 0, nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                //拿到楼主标志的Drawable---使用span
                                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_post_host);//楼主标志Drawable
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                // The badge covers index nameLength-2 to nameLength-1, which is 3
                                // to 4 in the example, the first colon; the second colon stays
                                // visible after the badge.
                                commentSpannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), nameLength - 2, nameLength - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                //填充对应Item的显示数据
                                commentSetText(commentSpannableString, li, sublistBean, data);
                                LOG.logD("测试评论", "内容是：" + sublistBean.getCt());
                            } else {//评论的人不是楼主
                                String name = PostDetailsActivity.uiInfoBeanMap.get(sublistBean.getUid()).getNick();//评论者的用户名
                                if (name == null || name.length() == 0) {
                                    name = PostDetailsActivity.uiInfoBeanMap.get(sublistBean.getUid()).getId() + "";//评论者的用户名(用户名为空时候获取ID赋值给用户名)
                                }
                                // Worked example: "Bob" becomes "Bob:" with nameLength 4, content
                                // "Bob: hi", and the black span 0 to 4 covers the name and its
                                // colon.
                                name += ":";
                                int nameLength = name.length();
                                content = name + " " + sublistBean.getCt();//拼接内容(XXX：用户评论内容)
                                SpannableString commentSpannableString = new SpannableString(content);
                                commentSpannableString.setSpan(new ForegroundColorSpan(Color.BLACK//设置为黑色
                                ), 0, nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                //填充对应Item的显示数据
                                commentSetText(commentSpannableString, li, sublistBean, data);
                                LOG.logD("测试评论", "内容是：" + sublistBean.getCt());
                            }
                        } else {//回复的不是楼层评论者
                            LOG.logD("测试评论", "内容是：" + sublistBean.getCt());
                            String name = PostDetailsActivity.uiInfoBeanMap.get(sublistBean.getUid()).getNick();//评论者的用户名
                            if (name == null || name.length() == 0) {
                                name = PostDetailsActivity.uiInfoBeanMap.get(sublistBean.getUid()).getId() + "";//评论者的用户名(用户名为空时候获取ID赋值给用户名)
                            }
                            // nameLength is taken before any colon is appended, unlike the
                            // direct-reply branches above, because here the colon is written
                            // separately in each content string.
                            int nameLength = name.length();//获取评论者Name长度

                            String replyToName = PostDetailsActivity.uiInfoBeanMap.get(sublistBean.getPUid()).getNick();//被回复者的用户名
                            if (replyToName == null || replyToName.length() == 0) {
                                replyToName = PostDetailsActivity.uiInfoBeanMap.get(sublistBean.getPUid()).getId() + "";//被回复者的用户名(用户名为空时候获取ID赋值给用户名)
                            }
                            int replyToNameLength = replyToName.length();//回复谁的名字长度

                            //"A 回复 B"共四种组合,楼主的名字后面的第一个冒号替换为楼主标志:
                            //1.评论者和被回复者都是楼主
                            //2.评论者是楼主
                            //3.被回复者是楼主
                            //4.都不是楼主
                            String note = "  回复  ";//提示语
                            int noteLength = note.length();
                            if (sublistBean.getUid() == PostDetailsActivity.hostUid && sublistBean.getPUid() == PostDetailsActivity.hostUid) {//1.评论者和被回复者都是楼主
                                // The host-to-host form writes a colon after each name. Each first
                                // colon is then covered by a badge; the extra ": " after replyToName
                                // keeps one visible colon before the text.
                                content = name + ":" + note + replyToName + ":" + ": " + sublistBean.getCt();
                                SpannableString commentSpannableString = new SpannableString(content);
                                commentSpannableString.setSpan(new ForegroundColorSpan(Color.BLACK//设置为黑色
                                        ), 0, nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // The second black span runs from 3+1+6=10 to 10+3+2=15, covering
                                // "Ann::", the name and both following colons.
                                commentSpannableString.setSpan(new ForegroundColorSpan(Color.BLACK//设置为黑色
                                        ), nameLength + 1 + noteLength, nameLength + 1 + noteLength + replyToNameLength + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                //共两个楼主标志
                                //1.1--评论者楼主
                                Drawable drawable1 = getHostImageTagDrawable();//楼主标志Drawable
                                // The commenter's badge covers index 3, the colon written directly
                                // after name, so no colon shows between the first name and the
                                // note.
                                commentSpannableString.setSpan(new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE), nameLength, nameLength + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                //1.2--回复的是楼主
                                Drawable drawable2 = getHostImageTagDrawable();//楼主标志Drawable
                                // The badge for the replied-to host sits on the first colon after
                                // replyToName, at index nameLength+1+noteLength+replyToNameLength. That is the
                                // same start the second colour span uses, plus replyToName's length.
                                commentSpannableString.setSpan(new ImageSpan(drawable2, ImageSpan.ALIGN_BASELINE), nameLength + noteLength + replyToNameLength + 1, nameLength + noteLength + replyToNameLength + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                //填充对应Item的显示数据
                                commentSetText(commentSpannableString, li, sublistBean, data);
                            } else if (sublistBean.getUid() == PostDetailsActivity.hostUid) {//2.评论者是楼主，被回复者不是楼主
                                // Worked example: "Ann" replying to "Bob" gives "Ann:  回复  Bob:
                                // hi". The black spans are 0 to 3 and 10 to 14, the latter
                                // covering "Bob:", and the only badge replaces the colon at index
                                // 3.
                                content = name + ":" + note + replyToName + ": " + sublistBean.getCt();
                                SpannableString commentSpannableString = new SpannableString(content);
                                commentSpannableString.setSpan(new ForegroundColorSpan(Color.BLACK//设置为黑色
                                ), 0, nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                commentSpannableString.setSpan(new ForegroundColorSpan(Color.BLACK//设置为黑色
                                ), nameLength + 1 + noteLength, nameLength + 1 + noteLength + replyToNameLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                //共一个楼主标志
                                //2.1--评论者楼主
                                Drawable drawable1 = getHostImageTagDrawable();//楼主标志Drawable
                                commentSpannableString.setSpan(new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE), nameLength, nameLength + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                //填充对应Item的显示数据
                                commentSetText(commentSpannableString, li, sublistBean, data);
                            } else if (sublistBean.getPUid() == PostDetailsActivity.hostUid) {//3.评论者不是楼主，被回复者是楼主
                                // The commenter is not the host, so no colon follows name; offsets
                                // for replyToName start at nameLength+noteLength without the +1 used in
                                // the first two cases.
                                content = name + note + replyToName + ":" + ": " + sublistBean.getCt();
                                // Worked example: "Bob" replying to host "Ann" gives "Bob  回复
                                // Ann:: hi". The note occupies 3 to 8, the name 9 to 11, and the
                                // colons 12 and 13.
                                SpannableString commentSpannableString = new SpannableString(content);
                                commentSpannableString.setSpan(new ForegroundColorSpan(Color.BLACK//设置为黑色
                                ), 0, nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // The black span covers 9 to 14, "Ann::", and the badge below
                                // covers index 12.
                                commentSpannableString.setSpan(new ForegroundColorSpan(Color.BLACK//设置为黑色
                                ), nameLength + noteLength, nameLength + noteLength + replyToNameLength + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                //共一个楼主标志
                                //3.1--回复的楼主
                                Drawable drawable1 = getHostImageTagDrawable();//楼主标志Drawable
                                // The badge covers the first of the two colons after replyToName; the
                                // second colon is left as the visible separator.
                                commentSpannableString.setSpan(new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE), nameLength + noteLength + replyToNameLength, nameLength + noteLength + replyToNameLength + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                //填充对应Item的显示数据
                                commentSetText(commentSpannableString, li, sublistBean, data);
                            } else {//4.评论者和被回复者都不是楼主
                                // Worked example: "Bob" replying to "Cat" gives "Bob  回复  Cat:
                                // hi", with black spans 0 to 3 and 9 to 13, the latter covering
                                // "Cat:"; there is no badge.
                                content = name + note + replyToName + ": " + sublistBean.getCt();
                                SpannableString commentSpannableString = new SpannableString(content);
                                commentSpannableString.setSpan(new ForegroundColorSpan(Color.BLACK//设置为黑色
                                ), 0, nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                commentSpannableString.setSpan(new ForegroundColorSpan(Color.BLACK//设置为黑色
                                ), nameLength + noteLength, nameLength + noteLength + replyToNameLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                //填充对应Item的显示数据
                                commentSetText(commentSpannableString, li, sublistBean, data);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LOG.logE(TAG, "error=" + e.toString());
            }
            //点击更多评论布局---》跳转到评论详情Activity
            ll_more_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.go2CommentDetailsActivity(mContext, data, floorIndexStr, data.getUid(), data.getTid());
                }
            });
        } else {//AboutList回复评论的没有就隐藏更多评论区域
            ll_more_comment.setVisibility(View.GONE);
        }
    }

    /**
     * 给View对象设置文本内容（根据索引赋值给对应点击View对象的文本内容）
     *
     * @param commentSpannableString 带颜色格式字符串
     * @param pos                    子评论的索引(0到2)
     */
    private void commentSetText(SpannableString commentSpannableString, int pos, final GetPostDetailsInfo.SublistBean sublistBean, final GetPostDetailsInfo.ListBeanX data) {
        // pos chooses which of the three slots to fill; values outside 0 to 2 do nothing. The
        // three cases differ only in the view used. Each listener opens the reply screen for the
        // parent comment's id and tid, but with the inline replier's uid and a title built from
        // the replier's name.
        switch (pos) {
            case 0://第一条最新评论
                // Making the slot visible here undoes the hiding that setData applies to all three
                // slots before its loop.
                tv_with_comment1.setVisibility(View.VISIBLE);//可视显示
                tv_with_comment1.setText(commentSpannableString);//填充数据内容
                //点击评论到Activity
                tv_with_comment1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is resolved at click time, so it reflects the shared map's
                        // contents when tapped rather than when bound.
                        String name = PostDetailsActivity.uiInfoBeanMap.get(sublistBean.getUid()).getNick();//评论的人的用户名
                        if (name == null || name.length() == 0) {
                            name = PostDetailsActivity.uiInfoBeanMap.get(sublistBean.getUid()).getId() + "";//评论的人的用户名(用户名为空时候获取ID赋值给用户名)
                        }
                        //sublistBean.getUid()该子评论者的ID，data.getTid()该评论的二级请求参数（目的请求二级的评论列表）
                        JumpUtil.go2CommentActivity(mContext, data.get_id(), sublistBean.getUid(), data.getTid(), "评论" + name);//点击进入回复详情界面
                    }
                });
                break;
            // Same behaviour as slot 0, for the second reply key.
            case 1://第二条最新评论
                tv_with_comment2.setVisibility(View.VISIBLE);
                tv_with_comment2.setText(commentSpannableString);
                //点击评论到Activity
                tv_with_comment2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = PostDetailsActivity.uiInfoBeanMap.get(sublistBean.getUid()).getNick();//评论的人的用户名
                        if (name == null || name.length() == 0) {
                            name = PostDetailsActivity.uiInfoBeanMap.get(sublistBean.getUid()).getId() + "";//评论的人的用户名(用户名为空时候获取ID赋值给用户名)
                        }
                        //sublistBean.getUid()该子评论者的ID，data.getTid()该评论的二级请求参数（目的请求二级的评论列表）
                        JumpUtil.go2CommentActivity(mContext, data.get_id(), sublistBean.getUid(), data.getTid(), "评论" + name);//点击进入回复详情界面
                    }
                });
                break;
            // Same behaviour as slot 0, for the third reply key.
            case 2://第三条最新评论
                tv_with_comment3.setVisibility(View.VISIBLE);
                tv_with_comment3.setText(commentSpannableString);
                //点击评论到Activity
                tv_with_comment3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = PostDetailsActivity.uiInfoBeanMap.get(sublistBean.getUid()).getNick();//评论的人的用户名
                        if (name == null || name.length() == 0) {
                            name = PostDetailsActivity.uiInfoBeanMap.get(sublistBean.getUid()).getId() + "";//评论的人的用户名(用户名为空时候获取ID赋值给用户名)
                        }
                        //sublistBean.getUid()该子评论者的ID，data.getTid()该评论的二级请求参数（目的请求二级的评论列表）
                        JumpUtil.go2CommentActivity(mContext, data.get_id(), sublistBean.getUid(), data.getTid(), "评论" + name);//点击进入回复详情界面
                    }
                });
                break;
        }
    }

    /**
     * 对图片做放大缩小动画(放大到1.5倍再恢复)
     *
     * @param iv_zan 对应的视图资源View对象
     */
    @SuppressLint("NewApi")
    public void scaleImageView(View iv_zan) {
        // With a single value, ofFloat animates from the property's current value, so anim1 and
        // anim2 grow the icon from its present scale to 1.5.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(iv_zan, "scaleX", 1.5f);
        anim1.setDuration(1000);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(iv_zan, "scaleY", 1.5f);
        anim2.setDuration(1000);
        // anim3 and anim4 return the scale to 1.0 and are ordered after anim1, giving a
        // grow-then-shrink pulse.
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(iv_zan, "scaleX", 1.0f);
        anim1.setDuration(1000);
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(iv_zan, "scaleY", 1.0f);
        anim2.setDuration(1000);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(anim1).with(anim2);
        animSet.play(anim3).after(anim1).with(anim4);
        // The set-wide duration is applied to every child animator and replaces their own
        // durations, so each phase lasts 200 ms and the pulse about 400 ms in total.
        animSet.setDuration(200);
        animSet.start();
    }

    /**
     * 获取楼主的image对象给span操作
     *
     * @return 带有setBounds值的楼主Drawable
     */
    private Drawable getHostImageTagDrawable() {
        // A new drawable is fetched for each badge, and its bounds are set to its intrinsic size
        // because ImageSpan draws and measures from the bounds; with empty bounds the badge would
        // take no space.
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_post_host);//楼主标志Drawable
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * 显示弹窗
     */
    private void showPopupWindow(View view, boolean mIsCanDeleteInfo, final String id) {
        // 加载弹出框的布局
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent because PopupWindow hosts the view itself.
        View contentView = inflater.inflate(R.layout.popup_windows_more_function, null);
        // 处理删除控件
        TextView tv_delete = (TextView) contentView.findViewById(R.id.tv_delete);
        // 处理举报逻辑
        contentView.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss happens before navigation so the popup does not remain over the
                // screen that opens.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                //跳转到举报Activity
                JumpUtil.go2CommentActivity(mContext, id, "请填写举报说明", true);
            }
        });
        //传过来的为true就显示删除功能
        if (mIsCanDeleteInfo) {
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    //发送删除评论的信息等待回调
                    EventBus.getDefault().post(new EventBusMessageManager(3, id, 0, "0", 0), "Post_Details_Info_Receiver");
                }
            });
        } else {
            // For comments by other users the delete entry is hidden, so only report remains.
            tv_delete.setVisibility(View.GONE);
        }
        // 创建弹出框
        popupWindow = new PopupWindow(contentView, 200, 220);
        // 点击其他地方消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // On older Android versions a PopupWindow dismisses on an outside touch only when it has a
        // background drawable, so this works together with the two settings above.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // popupWindow在指定View的下面显示
        popupWindow.showAsDropDown(view);
    }
}
