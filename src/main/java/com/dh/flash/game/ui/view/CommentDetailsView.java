/*
 * A custom view that shows one comment as a list header above a paged, pull-to-refresh list of its
 * replies, and sends every user action to the presenter. Construction inflates the layout, binds
 * views, builds the header views and adapter, then wires the events. The presenter must be set
 * through setPresenter before any click, refresh or load-more fires. setPostData with reqType 0
 * replaces the rows, the static user map and the header; any other reqType appends rows. A like is
 * stored in Realm and posted on EventBus.
 */
package com.dh.flash.game.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.flash.game.R;
import com.dh.flash.game.base.RootView;
import com.dh.flash.game.component.ImageLoader;
import com.dh.flash.game.model.bean.CommentOneItemInfo;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.model.bean.GetPostDetailsInfo;
import com.dh.flash.game.model.bean.ThumbUp;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.presenter.contract.CommentDetailsContract;
import com.dh.flash.game.ui.activitys.CommentDetailsActivity;
import com.dh.flash.game.ui.activitys.PostDetailsActivity;
import com.dh.flash.game.ui.adapter.CommentDetailsAdapter;
import com.dh.flash.game.utils.EventUtil;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.NumberCovertUtil;
import com.dh.flash.game.utils.TimeUtils;
import com.google.common.base.Preconditions;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class CommentDetailsView extends RootView implements SwipeRefreshLayout.OnRefreshListener,
        CommentDetailsContract.View, RecyclerArrayAdapter.OnLoadMoreListener {

    private static String TAG = CommentDetailsView.class.getSimpleName();
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerViewComment;
    @BindView(R.id.rl_comment_post)
    RelativeLayout rlCommentPost;
    @BindView(R.id.title_name)
    TextView mTitleName;
    /**
     * Created in initView. initEvent and every data method use it, so initView must run before
     * them.
     */
    CommentDetailsAdapter mCommentAdapter;

    /**
     * Holds the popup most recently shown, so its report and delete clicks can dismiss it before
     * handing off to the presenter.
     */
    private PopupWindow popupWindow;

    private CommentDetailsContract.Presenter mPresenter;

    /**
     * User id to user info, filled from the post's ui list on each reqType 0 load and read by
     * setHeadView through the comment's uid. Because it is static, every instance shares it and it
     * outlives the view.
     */
    public static Map<Integer, GetPostDetailsInfo.UiBean> uiInfoBeanMap = new HashMap<>();

    /**
     * Inflated once in initView and returned each time the adapter asks for the header. The child
     * views below are looked up in it once and kept in fields.
     */
    View headerView;
    private LinearLayout item_view_ll;
    private ImageView iv_user_icon;
    private ImageView iv_sex;
    private TextView tv_user_name;
    private TextView tv_time;
    private ImageView tv_myself_tag;
    private TextView tv_num_floor;
    private TextView tv_comment;
    private ImageView iv_zan;
    private TextView tv_cc;
    private LinearLayout ll_zan;
    private TextView tv_all_comment_num;
    private ImageView iv_more_function;
    private LinearLayout ll_sort;
    private TextView tv_zan;
    private ImageView iv_hot_sort;
    private TextView tv_sort_name;

    public CommentDetailsView(Context context) {
        super(context);
        init();
    }

    public CommentDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    /**
     * The order matters. Binding must come first because initView uses the bound views, and
     * initView creates the adapter that initEvent then configures.
     */
    private void init() {
        mContext = getContext();
        inflate(mContext, R.layout.activity_commment_details_view, this);
        unbinder = ButterKnife.bind(this);
        initView();
        mActive = true;
        initEvent();
    }

    private void initView() {
        mTitleName.setText("评论");
        // Inflated with no parent so it stays detached until the adapter adds it as a header.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.comment_detailse_header_view, null);
        iv_user_icon = ButterKnife.findById(headerView, R.id.iv_user_icon);
        iv_sex = ButterKnife.findById(headerView, R.id.iv_sex);
        tv_myself_tag = ButterKnife.findById(headerView, R.id.tv_myself_tag);
        tv_user_name = ButterKnife.findById(headerView, R.id.tv_user_name);
        tv_num_floor = ButterKnife.findById(headerView, R.id.tv_num_floor);
        tv_time = ButterKnife.findById(headerView, R.id.tv_time);
        tv_comment = ButterKnife.findById(headerView, R.id.tv_comment);
        iv_zan = ButterKnife.findById(headerView, R.id.iv_zan);
        tv_zan = ButterKnife.findById(headerView, R.id.tv_zan);
        tv_cc = ButterKnife.findById(headerView, R.id.tv_cc);
        tv_all_comment_num = ButterKnife.findById(headerView, R.id.tv_all_comment_num);
        ll_zan = ButterKnife.findById(headerView, R.id.ll_zan);
        item_view_ll = ButterKnife.findById(headerView, R.id.item_view_ll);
        iv_more_function = ButterKnife.findById(headerView, R.id.iv_more_function);
        ll_sort = ButterKnife.findById(headerView, R.id.ll_sort);
        iv_hot_sort = ButterKnife.findById(headerView, R.id.iv_hot_sort);
        tv_sort_name = ButterKnife.findById(headerView, R.id.tv_sort_name);


        rlCommentPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These click handlers call mPresenter directly, so a click before setPresenter
                // would throw a NullPointerException.
                mPresenter.go2CommentActivity(mContext);
            }
        });
        iv_more_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.moreFunction(v);
            }
        });

        // Starts on the hot-sort icon and label, the same pair setHotOrTime shows for that choice.
        iv_hot_sort.setBackgroundResource(R.mipmap.ic_hot);
        tv_sort_name.setText("按热度");
        ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.sortClick();
            }
        });
        Context context = getContext();
        mCommentAdapter = new CommentDetailsAdapter(context);
        mRecyclerViewComment.setAdapterWithProgress(mCommentAdapter);
        mRecyclerViewComment.setErrorView(R.layout.view_error_gary);
        // Registers this view as the load-more listener, so reaching the footer calls onLoadMore.
        mCommentAdapter.setMore(R.layout.view_more_black, this);
        mCommentAdapter.setNoMore(R.layout.view_nomore_black);
        // A single span makes the grid lay out like a vertical list. The adapter's span lookup
        // keeps the header and footers at the full span.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        gridLayoutManager.setSpanSizeLookup(mCommentAdapter.obtainGridSpanSizeLookUp(1));
        mRecyclerViewComment.setLayoutManager(gridLayoutManager);
    }

    protected void initEvent() {
        mRecyclerViewComment.setRefreshListener(this);
        mTitleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the top only when EventUtil.isFastDoubleClick() returns true. Other
                // taps on the title do nothing.
                if (EventUtil.isFastDoubleClick())
                    mRecyclerViewComment.scrollToPosition(0);
            }
        });

        mCommentAdapter.setError(R.layout.view_error_footer, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer resumes load-more, so onLoadMore runs again for the
                // page that failed.
                mCommentAdapter.resumeMore();
            }
        });

        mRecyclerViewComment.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-page error view reloads from the start: it shows the progress view and
                // goes through the same onRefresh path as a pull-down.
                mRecyclerViewComment.showProgress();
                onRefresh();
            }
        });
    }

    @Override
    public void setPostData(GetPostDetailsInfo getPostDetailsInfo, int reqType) {
        // A null list and an empty list are treated the same. On a first load the whole list is
        // hidden; on an append the adapter is handed a null batch and the rows already shown stay.
        if (getPostDetailsInfo.getList() == null || getPostDetailsInfo.getList().size() <= 0) {
            if (reqType == 0) {
                mRecyclerViewComment.setVisibility(GONE);
            } else {
                mCommentAdapter.addAll((GetPostDetailsInfo.ListBeanX[]) null);
            }
            return;
        }

        if (reqType == 0) {
            // The user map is cleared and refilled before the header is built, because the header
            // reads it. Users from an earlier load do not carry over.
            uiInfoBeanMap.clear();
            mRecyclerViewComment.setVisibility(VISIBLE);
            mCommentAdapter.clear();
            if (getPostDetailsInfo.getUi() != null) {
                for (GetPostDetailsInfo.UiBean uiBean : getPostDetailsInfo.getUi()) {
                    uiInfoBeanMap.put(uiBean.getId(), uiBean);
                }
            }

            // Removing any old header first keeps a refresh from stacking a second one. The
            // presenter is then asked to supply the header again before the rows are added.
            if (mCommentAdapter.getHeaderCount() > 0) {
                mCommentAdapter.removeAllHeader();
            }
            if (mCommentAdapter.getHeaderCount() == 0) {
                mPresenter.setHeaderView();
            }
            mCommentAdapter.addAll(getPostDetailsInfo.getList());
        } else {
            mCommentAdapter.addAll(getPostDetailsInfo.getList());
        }
    }

    @Override
    public void setTitle(String title) {
        // The given title is appended to the fixed prefix. An empty title leaves just the prefix.
        mTitleName.setText("评论" + title);
    }

    @Override
    public void setHotOrTime(String hotOrTime) {
        // Only the exact hot label selects the hot icon. Any other string selects the time icon
        // and label, and a null string throws.
        if (hotOrTime.equals("按热度")) {
            iv_hot_sort.setBackgroundResource(R.mipmap.ic_hot);
            tv_sort_name.setText("按热度");
        } else {
            iv_hot_sort.setBackgroundResource(R.mipmap.ic_time);
            tv_sort_name.setText("按时间");
        }
    }

    @Override
    public void showPopupWindow(View v, boolean isMyself) {
        myShowPopupWindow(v, isMyself);
    }

    @Override
    public void setHeadView(CommentOneItemInfo commentOneItemInfo) {
        // onCreateView fills the shared headerView from this comment whenever the adapter creates
        // the header. If the comment's uid is not in uiInfoBeanMap, only the total count is
        // updated, and the other fields keep whatever they showed before.
        mCommentAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                tv_all_comment_num.setText("全部评论（" + commentOneItemInfo.vCc + "）");
                final GetPostDetailsInfo.UiBean userBean = uiInfoBeanMap.get(commentOneItemInfo.uid);
                if (userBean != null) {
                    ImageLoader.loadWithHolderNoAnimation(mContext, userBean.getAvatar(), iv_user_icon, R.mipmap.ic_launcher, R.mipmap.ic_launcher);

                    if (userBean.getNick() != null && userBean.getNick().length() > 0) {
                        tv_user_name.setText(userBean.getNick());
                    } else {
                        // A user with a null or empty nickname is shown by numeric id, for example
                        // "1024".
                        tv_user_name.setText("" + userBean.getId());
                    }

                    // Sex 1 shows the boy icon and sex 2 the girl icon. Any other value hides the
                    // icon.
                    if (userBean.getSex() == 1) {
                        iv_sex.setVisibility(VISIBLE);
                        iv_sex.setBackgroundResource(R.mipmap.ic_boy);
                    } else if (userBean.getSex() == 2) {
                        iv_sex.setVisibility(VISIBLE);
                        iv_sex.setBackgroundResource(R.mipmap.ic_girl);
                    } else {
                        iv_sex.setVisibility(GONE);
                    }

                    // The tag appears only when this commenter's id equals the static
                    // PostDetailsActivity.hostUid.
                    if (userBean.getId() == PostDetailsActivity.hostUid) {
                        tv_myself_tag.setVisibility(VISIBLE);
                    } else {
                        tv_myself_tag.setVisibility(GONE);
                    }

                    tv_time.setText(TimeUtils.getGameRecordDateTime(commentOneItemInfo.time));

                    tv_comment.setText(commentOneItemInfo.ct);
                    tv_cc.setText(NumberCovertUtil.ConvertToStringNum(commentOneItemInfo.vCc));

                    tv_zan.setText(NumberCovertUtil.ConvertToStringNum(commentOneItemInfo.vPc));
                    // A like is remembered locally in Realm by comment id. An already-liked
                    // comment gets no click listener (the reused header drops the old one), so it
                    // cannot be liked twice from here.
                    if (RealmHelper.getInstance().queryThumbUpId(commentOneItemInfo._id)) {
                        iv_zan.setBackgroundResource(R.mipmap.ic_yizan);
                        ll_zan.setOnClickListener(null);
                    } else {
                        ll_zan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The listener is removed first, so further taps on the same
                                // header are ignored. The EventBus message is tagged
                                // "Comment_Details_Info_Receiver" and carries the comment id and
                                // the commenter's uid.
                                view.setOnClickListener(null);
                                EventBus.getDefault().post(new EventBusMessageManager(1, commentOneItemInfo._id, 0, commentOneItemInfo.uid + "", 0), "Comment_Details_Info_Receiver");
                                iv_zan.setBackgroundResource(R.mipmap.ic_yizan);
                                ThumbUp thumbUp = new ThumbUp();
                                thumbUp.setId(commentOneItemInfo._id);
                                // Saving the comment id in Realm makes queryThumbUpId return true,
                                // so the next time the header is built it shows the liked icon and
                                // gets no listener.
                                RealmHelper.getInstance().saveThumbUp(thumbUp);
                                scaleImageView(iv_zan);
                                // Only the display is raised. For example, vPc 9 shows 10, but
                                // commentOneItemInfo.vPc itself stays 9.
                                tv_zan.setText(NumberCovertUtil.ConvertToStringNum(commentOneItemInfo.vPc + 1));
                            }
                        });
                    }

                    item_view_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String targetUserName;
                            if (userBean.getNick() != null && userBean.getNick().length() > 0) {
                                targetUserName = userBean.getNick();
                            } else {
                                targetUserName = userBean.getId() + "";
                            }
                            // Tapping the comment opens the reply screen with this comment's id,
                            // uid and tid. Its title is the prefix plus the commenter's nickname,
                            // or the id when there is no nickname.
                            JumpUtil.go2CommentActivity(mContext, commentOneItemInfo._id, commentOneItemInfo.uid, commentOneItemInfo.tid, "评论" + targetUserName);
                        }
                    });
                }
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }

    @Override
    public void setPresenter(CommentDetailsContract.Presenter presenter) {
        // A null presenter throws here at once, rather than failing later on the first click.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Only a CommentDetailsActivity host is finished. With any other context, back
                // does nothing.
                if (mContext instanceof CommentDetailsActivity) {
                    ((CommentDetailsActivity) mContext).finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String error) {

    }

    /**
     * 赞按钮的缩放动画
     */
    @SuppressLint("NewApi")
    public void scaleImageView(View view) {

        // The icon grows to 1.5 times its size on both axes, then shrinks back to 1.0; the shrink
        // starts after the grow. setDuration on the set gives every child 200 ms, so the whole
        // effect takes about 400 ms.
        ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(view, "scaleX", 1.5f);
        animatorX1.setDuration(1000);
        ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(view, "scaleY", 1.5f);
        animatorY1.setDuration(1000);
        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f);
        animatorX1.setDuration(1000);
        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f);
        animatorY1.setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX1).with(animatorY1);
        animatorSet.play(animatorX2).after(animatorX1);
        animatorSet.play(animatorX2).with(animatorY2);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    @Override
    public void onRefresh() {
        mPresenter.onRefresh();
    }

    public void clearFooter() {
        // Swaps the more, error and no-more footers for blank views. Because this view stays the
        // load-more listener, paging still triggers, but nothing shows at the bottom.
        mCommentAdapter.setMore(new View(mContext), this);
        mCommentAdapter.setError(new View(mContext));
        mCommentAdapter.setNoMore(new View(mContext));
    }

    @Override
    public void onLoadMore() {


        mPresenter.onLoadMore();
    }

    @Override
    public void connectNetFailed() {
        MyToast.showToast(mContext, mContext.getResources().getString(R.string.connect_server_error));
    }


    /**
     * A new popup is built on each call and stored in popupWindow. Report is always offered.
     * Delete is wired only for the user's own comment and is hidden otherwise.
     */
    private void myShowPopupWindow(View parent, boolean isMyself) {
        // 获取弹窗布局的视图
        View customView = ((LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popup_windows_more_function, null,
                false);
        TextView tv_delete = (TextView) customView.findViewById(R.id.tv_delete);
        TextView tv_report = (TextView) customView.findViewById(R.id.tv_report);
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                mPresenter.go2popCommentActivity(mContext);
            }
        });
        if (isMyself) {
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                    mPresenter.go2popDeleteCommentActivity(mContext);
                }
            });
        } else {
            tv_delete.setVisibility(GONE);
        }

        // The size is 200 by 220 pixels, since PopupWindow takes raw pixel sizes, not dp.
        popupWindow = new PopupWindow(customView, 200, 220);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Setting a background drawable lets an outside touch or the back key close the popup. On
        // older platform versions, focusable and outside-touchable alone do not dismiss a
        // PopupWindow.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(parent);
    }

}
