/*
 * Binds one community post from GetPrefectureHomeInfo.NoteBean into a reused list row: author
 * avatar, name and sex icon, time, title, body text, an optional topic header and game card, view
 * and comment counts, and a one-, two- or three-image strip. The constructor looks up each child
 * view once and works out the pixel widths that setData later uses to size the image rows. Each
 * setData call resets the visibility of every conditional view and replaces the click listeners it
 * sets, because the holder is recycled across posts and would otherwise keep the previous post's
 * state. The more button opens a popup built by showPopupWindow; its delete item posts the post id
 * on EventBus and its report item opens the comment screen.
 */
package com.dh.flash.game.ui.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.component.ImageLoader;
import com.dh.flash.game.model.bean.GetPrefectureHomeInfo;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.utils.DemiUitls;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.NumberCovertUtil;
import com.dh.flash.game.utils.ScreenUtil;
import com.dh.flash.game.utils.SystemUtils;
import com.dh.flash.game.utils.TimeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class PrefectureHomeViewHolder extends BaseViewHolder<GetPrefectureHomeInfo.NoteBean> {

    Context mContext;
    LinearLayout mainItem;

    RoundedImageView userImageView;
    TextView tvUserName;
    TextView tvTime;
    ImageView ivSex;

    TextView tvTitle;
    TextView tvContent;//帖子内容

    LinearLayout ll_topic_top;//话题
    TextView tvTopic;
    ImageView ivTopicIcon;

    LinearLayout llOnePhoto;
    ImageView ivOnePhoto;
    LinearLayout llTwoPhoto;
    ImageView ivTwoForOnePhoto;
    ImageView ivTwoForTwoPhoto;
    LinearLayout llThreePhoto;
    ImageView ivThreeForOnePhoto;
    ImageView ivThreeForTwoPhoto;
    ImageView ivThreeForThreePhoto;

    LinearLayout llGameTopic;
    RoundedImageView gameIconImageView;
    TextView tvGameTitle;
    TextView tvGameSub;
    Button btnStartPlay;

    TextView tvPv;
    TextView tvCC;
    ImageView iv_more_function;

    /**
     * Scratch value for the image row height, recomputed in each image-count branch of setData.
     */
    private int height;
    /**
     * Last popup shown; its item listeners dismiss it before acting.
     */
    private PopupWindow popupWindow;
    private int oneSpacingWidth; // 三张图之间的距离
    /**
     * Usable row width in px, which is the phone width less 48dp, set once in the constructor.
     */
    private int ScreenWidth;
    /**
     * Image URLs of the post from the latest bind that had images; tap listeners read this field
     * at tap time rather than capturing it at bind time.
     */
    List<String> imageList;

    /**
     * The base class inflates community_item_home_list into parent, and each child is cached with
     * $ here so setData never has to search the view tree.
     */
    public PrefectureHomeViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.community_item_home_list);
        mContext = context;
        mainItem = $(R.id.item_view_ll);
        userImageView = $(R.id.iv_user_icon);
        tvUserName = $(R.id.tv_user_name);
        tvTime = $(R.id.tv_time);
        ivSex = $(R.id.iv_sex);

        tvTitle = $(R.id.tv_title);
        tvContent = $(R.id.tv_content);

        ll_topic_top = $(R.id.ll_topic_top);
        tvTopic = $(R.id.tv_topic);
        ivTopicIcon = $(R.id.iv_topic_icon);

        llOnePhoto = $(R.id.ll_one_photo);
        ivOnePhoto = $(R.id.iv_one_photo);
        llTwoPhoto = $(R.id.ll_two_photo);
        ivTwoForOnePhoto = $(R.id.iv_two_for_one_photo);
        ivTwoForTwoPhoto = $(R.id.iv_two_for_two_photo);
        llThreePhoto = $(R.id.ll_three_photo);
        ivThreeForOnePhoto = $(R.id.iv_three_for_one_photo);
        ivThreeForTwoPhoto = $(R.id.iv_three_for_two_photo);
        ivThreeForThreePhoto = $(R.id.iv_three_for_three_photo);

        llGameTopic = $(R.id.ll_game_topic);
        gameIconImageView = $(R.id.iv_game_icon);
        tvGameTitle = $(R.id.tv_game_title);
        tvGameSub = $(R.id.tv_game_sub);
        btnStartPlay = $(R.id.btn_start_play);

        tvPv = $(R.id.tv_pv);
        tvCC = $(R.id.tv_cc);
        iv_more_function = $(R.id.iv_more_function);

        // The 48dp value only feeds ScreenWidth, then the field is overwritten with the 4dp gap
        // between tiles, so these three lines must stay in this order; on a 1080 px screen where
        // 48dp is 144 px and 4dp is 12 px, ScreenWidth becomes 936.
        oneSpacingWidth = ScreenUtil.dip2px(mContext, 48);
        ScreenWidth = SystemUtils.getPhoneWidth(mContext) - oneSpacingWidth;
        oneSpacingWidth = ScreenUtil.dip2px(mContext, 4);
    }

    @Override
    public void setData(final GetPrefectureHomeInfo.NoteBean data) {
        // Tapping anywhere on the row opens the post detail for this post's id.
        mainItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.go2PostDetailsActivity(mContext, data.getId());
            }
        });
        ImageLoader.loadWithHolderNoAnimation(mContext, data.getAvatar(), userImageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        // A null or empty nickname falls back to the numeric uid shown as text.
        if (data.getNick() != null && data.getNick().length() > 0)
            tvUserName.setText(data.getNick());
        else
            tvUserName.setText(data.getUid() + "");
        // Sex 1 shows the boy icon and 2 the girl icon, while any other value hides the icon so a
        // recycled row never keeps the last post's icon.
        if (data.getSex() == 1) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setBackgroundResource(R.mipmap.ic_boy);
        }
        else if (data.getSex() == 2) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setBackgroundResource(R.mipmap.ic_girl);
        }
        else
            ivSex.setVisibility(View.GONE);
        tvTime.setText(TimeUtils.getGameRecordDateTime(data.getTime()));
        // An empty summary hides the body view; otherwise CRLF pairs and then lone LFs are
        // stripped so the text shows as one run.
        if (data.getSub().length() == 0)
            tvContent.setVisibility(View.GONE);
        else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(data.getSub().replace("\r\n", "").replace("\n", ""));
        }

        // 更多功能
        iv_more_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no signed-in user, or an id of 0 or less, the tap does nothing; the popup
                // offers delete only when the post's uid equals the signed-in id.
                if (UserManager.getInstance().user != null && UserManager.getInstance().user.getId() > 0) {
                    if (data.getUid() == UserManager.getInstance().user.getId()) {
                        showPopupWindow(view, true, data.getId()); // 自己的帖子
                    } else {
                        showPopupWindow(view, false, data.getId()); //别人的帖子
                    }
                }
            }
        });


        // With a topic, the header shows the topic name and opens the topic detail when tapped,
        // and the title text becomes the topic name, a run of spaces, then the post title.
        if (data.getSimpletopic() != null) {  // 标题展示
            ll_topic_top.setVisibility(View.VISIBLE);
            ivTopicIcon.setVisibility(View.VISIBLE);
            tvTopic.setVisibility(View.VISIBLE);
            tvTopic.setText(data.getSimpletopic().getName());
            tvTitle.setText(data.getSimpletopic().getName() + "         " + data.getTitle());  // 顶部主题以及文字部分
            ll_topic_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpUtil.go2PrefectureDetailsActivity(mContext, data.getSimpletopic().getId(), data.getSimpletopic().getName());
                }
            });

            // A non-empty game id adds the game card; the start button and the card itself both
            // open the topic URL in the web view, in landscape when screen equals 1.
            if (data.getSimpletopic().getGId() != null && data.getSimpletopic().getGId().length() > 0) { // 游戏主题展示
                btnStartPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebViewInfo webViewInfo = new WebViewInfo();
                        webViewInfo.title = data.getSimpletopic().getName();
                        webViewInfo.url = data.getSimpletopic().getUrl();
                        webViewInfo.isShowMoreBtn = true;
                        webViewInfo.isLandscape = data.getSimpletopic().getScreen() == 1;
                        JumpUtil.go2WebViewActivity(mContext, webViewInfo, true);
                    }
                });
                llGameTopic.setVisibility(View.VISIBLE);
                tvGameTitle.setText(data.getSimpletopic().getName());
                tvGameSub.setText(data.getSimpletopic().getSub());
                ImageLoader.load(mContext, data.getSimpletopic().getIcon(), gameIconImageView);
                llGameTopic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebViewInfo webViewInfo = new WebViewInfo();
                        webViewInfo.title = data.getSimpletopic().getName();
                        webViewInfo.url = data.getSimpletopic().getUrl();
                        webViewInfo.isShowMoreBtn = true;
                        webViewInfo.isLandscape = data.getSimpletopic().getScreen() == 1;
                        JumpUtil.go2WebViewActivity(mContext, webViewInfo, true);
                    }
                });
            } else {
                // Hidden explicitly so a recycled row that showed a game card does not keep it.
                llGameTopic.setVisibility(View.GONE);
            }
        } else { //标题不展示
            // Without a topic every topic view and the game card are hidden, and the title is the
            // bare post title.
            ll_topic_top.setVisibility(View.GONE);
            ivTopicIcon.setVisibility(View.GONE);
            tvTopic.setVisibility(View.GONE);
            llGameTopic.setVisibility(View.GONE);
            tvTitle.setText(data.getTitle());
        }


        // View and comment counts pass through NumberCovertUtil before display.
        tvPv.setText(NumberCovertUtil.ConvertToStringNum(data.getPv()));//浏览量
        tvCC.setText(NumberCovertUtil.ConvertToStringNum(data.getCc()));//评论数

        // The URLs are copied into imageList only when there is at least one image; with none, the
        // field keeps its earlier value, but every image row is hidden for this post.
        int size = data.getImg().size();
        if (0 < size) {
            imageList = new ArrayList<>();
            for (String url : data.getImg()) {
                imageList.add(url);
            }
        }
        // Exactly one image row is visible after each bind; each branch hides the other two rows
        // and sizes the visible one from ScreenWidth.
        switch (size) {
            case 0:
                llOnePhoto.setVisibility(View.GONE);
                llTwoPhoto.setVisibility(View.GONE);
                llThreePhoto.setVisibility(View.GONE);
                break;
            case 1:
                llOnePhoto.setVisibility(View.VISIBLE);
                llTwoPhoto.setVisibility(View.GONE);
                llThreePhoto.setVisibility(View.GONE);
                // One image spans the width at 16:9, dividing before multiplying, so a ScreenWidth
                // of 936 gives 936 / 16 = 58, times 9 = 522 px.
                height = (ScreenWidth / 16) * 9;
                // The new height is written back with setLayoutParams so the change applies even
                // when the row was sized differently for an earlier post.
                LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) llOnePhoto.getLayoutParams();
                layoutParams11.height = height;
                llOnePhoto.setLayoutParams(layoutParams11);
                ImageLoader.loadWithHolderImageCenterCrop(mContext, DemiUitls.getPhotoThumbnailPath(data.getImg().get(0), 400), ivOnePhoto, R.color.gary_white);
                ivOnePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtil.go2HackyViewPagerActivity(mContext, 0, imageList);
                    }
                });
                break;
            case 2:
                llOnePhoto.setVisibility(View.GONE);
                llTwoPhoto.setVisibility(View.VISIBLE);
                llThreePhoto.setVisibility(View.GONE);
                // Two tiles share the width less one gap, and the row is as high as one tile is
                // wide: (936 - 12) / 2 = 462 px.
                height = (ScreenWidth - oneSpacingWidth) / 2;
                LinearLayout.LayoutParams layoutParams22 = (LinearLayout.LayoutParams) llTwoPhoto.getLayoutParams();
                layoutParams22.height = height;
                layoutParams22.width = ScreenWidth;
                llTwoPhoto.setLayoutParams(layoutParams22);
                // Each tile loads the thumbnail path DemiUitls builds from its URL with a
                // grey-white placeholder, and a tap opens the image pager on imageList at that
                // tile's index.
                ImageLoader.loadWithHolderImageCenterCrop(mContext, DemiUitls.getPhotoThumbnailPath(data.getImg().get(0), 400), ivTwoForOnePhoto, R.color.gary_white);
                ImageLoader.loadWithHolderImageCenterCrop(mContext, DemiUitls.getPhotoThumbnailPath(data.getImg().get(1), 400), ivTwoForTwoPhoto, R.color.gary_white);
                ivTwoForOnePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtil.go2HackyViewPagerActivity(mContext, 0, imageList);
                    }
                });
                ivTwoForTwoPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtil.go2HackyViewPagerActivity(mContext, 1, imageList);
                    }
                });
                break;
            case 3:
                llOnePhoto.setVisibility(View.GONE);
                llTwoPhoto.setVisibility(View.GONE);
                llThreePhoto.setVisibility(View.VISIBLE);
                // Three tiles share the width less two gaps: (936 - 24) / 3 = 304 px high.
                height = (ScreenWidth - oneSpacingWidth * 2) / 3;
                LinearLayout.LayoutParams layoutParams33 = (LinearLayout.LayoutParams) llThreePhoto.getLayoutParams();
                layoutParams33.height = height;
                layoutParams33.width = ScreenWidth;
                llThreePhoto.setLayoutParams(layoutParams33);
                ImageLoader.loadWithHolderImageCenterCrop(mContext, DemiUitls.getPhotoThumbnailPath(data.getImg().get(0), 400), ivThreeForOnePhoto, R.color.gary_white);
                ImageLoader.loadWithHolderImageCenterCrop(mContext, DemiUitls.getPhotoThumbnailPath(data.getImg().get(1), 400), ivThreeForTwoPhoto, R.color.gary_white);
                ImageLoader.loadWithHolderImageCenterCrop(mContext, DemiUitls.getPhotoThumbnailPath(data.getImg().get(2), 400), ivThreeForThreePhoto, R.color.gary_white);
                ivThreeForOnePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtil.go2HackyViewPagerActivity(mContext, 0, imageList);
                    }
                });
                ivThreeForTwoPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtil.go2HackyViewPagerActivity(mContext, 1, imageList);
                    }
                });
                ivThreeForThreePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtil.go2HackyViewPagerActivity(mContext, 2, imageList);
                    }
                });
                break;
            // Four or more images reuse the three-tile row with only the first three thumbnails,
            // yet taps pass the whole imageList, so the pager can reach images past the third.
            default:
                llOnePhoto.setVisibility(View.GONE);
                llTwoPhoto.setVisibility(View.GONE);
                llThreePhoto.setVisibility(View.VISIBLE);
                height = (ScreenWidth - oneSpacingWidth * 2) / 3;
                LinearLayout.LayoutParams layoutParams44 = (LinearLayout.LayoutParams) llThreePhoto.getLayoutParams();
                layoutParams44.height = height;
                layoutParams44.width = ScreenWidth;
                llThreePhoto.setLayoutParams(layoutParams44);
                ImageLoader.loadWithHolderImageCenterCrop(mContext, DemiUitls.getPhotoThumbnailPath(data.getImg().get(0), 400), ivThreeForOnePhoto, R.color.gary_white);
                ImageLoader.loadWithHolderImageCenterCrop(mContext, DemiUitls.getPhotoThumbnailPath(data.getImg().get(1), 400), ivThreeForTwoPhoto, R.color.gary_white);
                ImageLoader.loadWithHolderImageCenterCrop(mContext, DemiUitls.getPhotoThumbnailPath(data.getImg().get(2), 400), ivThreeForThreePhoto, R.color.gary_white);
                ivThreeForOnePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtil.go2HackyViewPagerActivity(mContext, 0, imageList);
                    }
                });
                ivThreeForTwoPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtil.go2HackyViewPagerActivity(mContext, 1, imageList);
                    }
                });
                ivThreeForThreePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtil.go2HackyViewPagerActivity(mContext, 2, imageList);
                    }
                });

                break;

        }

    }

    // 显示popWindow
    private void showPopupWindow(View view, boolean isSelf, final String postId) {
        // 加载popupWindow的布局文件
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the content has no parent layout params and the window
        // size comes from the PopupWindow constructor below.
        View contentView = layoutInflater.inflate(R.layout.popup_windows_more_function, null);
        TextView tvDelete = (TextView) contentView.findViewById(R.id.tv_delete);
        TextView tvReport = (TextView) contentView.findViewById(R.id.tv_report);
        // 设置按钮的点击事件
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Report closes the popup first, then opens the comment screen for postId with a
                // prompt asking for a report description.
                JumpUtil.go2CommentActivity(mContext, postId, "请填写举报说明", false); // 举报
            }
        });
        // Only the author's own post gets a delete action; for any other post the delete item is
        // hidden, leaving report alone.
        if (isSelf) {
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // Subscribers registered for the "Delete_Post" tag receive the post id; this
                    // holder does not remove the row itself.
                    EventBus.getDefault().post(postId, "Delete_Post"); // 删除帖子
                }
            });
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        // Fixed size of 200 by 220 px, whatever the screen density.
        popupWindow = new PopupWindow(contentView,
                200, 220);
        popupWindow.setFocusable(true); // 设置pop可获得焦点
        popupWindow.setOutsideTouchable(true);
        // Setting a background, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 空的背景图片
        // Anchored just below the tapped more button.
        popupWindow.showAsDropDown(view);
    }
}
