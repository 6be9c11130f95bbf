/*
 * Shows one post and its comment floors in an EasyRecyclerView: the post body is a header built
 * from the first page, and each page of comments is appended. Every request needs a logged-in user
 * and an MD5 sign over uid, time and token; result -3 closes the page and opens SMS login. Likes,
 * deletions and reloads arrive as Post_Details_Info_Receiver events, some posted by this class,
 * and become API calls whose results may reload or close the page. Static maps share user and
 * sub-comment data with the comment view holders.
 */
package com.dh.flash.game.ui.activitys;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dh.flash.game.R;
import com.dh.flash.game.app.App;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.base.SwipeBackActivity;
import com.dh.flash.game.model.bean.DefaultResult;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.model.bean.GetPostDetailsInfo;
import com.dh.flash.game.model.bean.ReportCommentBody;
import com.dh.flash.game.model.bean.ThumbUp;
import com.dh.flash.game.model.bean.ThumbUpBody;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.ui.adapter.PostCommentAdapter;
import com.dh.flash.game.ui.adapter.PostDetailsListAdapter;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.MD5Utils;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.NumberCovertUtil;
import com.dh.flash.game.utils.SystemUtils;
import com.dh.flash.game.utils.TimeUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 帖子详情：帖子内容（头部）和评论楼层
 */
public class PostDetailsActivity extends SwipeBackActivity implements RecyclerArrayAdapter.OnLoadMoreListener {
    private static final String TAG = "PostDetailsActivity";

    //楼主ID，评论的用户信息，楼层里的子评论（供评论的ViewHolder读取）
    public static int hostUid;
    /**
     * Keyed by user id; it is cleared on every page-0 load and extended by later pages. Being
     * static, it is shared by every open instance.
     */
    public static Map<Integer, GetPostDetailsInfo.UiBean> uiInfoBeanMap = new HashMap<>();
    /**
     * Keyed by sub-comment _id, with the same page-0 reset.
     */
    public static Map<String, GetPostDetailsInfo.SublistBean> sublistMap = new HashMap<>();

    private Context mContext;
    private String postId;
    /**
     * Zero-based page index, sent as text; 0 means a full reload.
     */
    private int page;
    EasyRecyclerView mRecyclerView;
    PostCommentAdapter mAdapter;
    View headerView;
    TextView tv_post_title, tv_user_name, tv_time, tv_zan, tv_all_comment_num;
    ImageView iv_zan;
    RecyclerView contentRecyclerView;
    private PopupWindow popupWindow;
    /**
     * Created by the first addSubscrebe; unSubscribe accepts it being null before that.
     */
    protected CompositeSubscription mCompositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        mContext = this;
        // The post id from the intent is used in every request and as the key of the local like
        // record.
        postId = getIntent().getStringExtra("postId");
        initView();
        EventBus.getDefault().register(this);
        page = 0;
        LoadingData(page);
    }

    @Override
    protected void initView() {
        // The header is inflated without a parent and handed to the adapter later, in setPostData.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.post_details_header_view, null);
        tv_post_title = ButterKnife.findById(headerView, R.id.tv_post_title);
        tv_user_name = ButterKnife.findById(headerView, R.id.tv_user_name);
        tv_time = ButterKnife.findById(headerView, R.id.tv_time);
        contentRecyclerView = ButterKnife.findById(headerView, R.id.recyclerView_content);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        iv_zan = ButterKnife.findById(headerView, R.id.iv_zan);
        tv_zan = ButterKnife.findById(headerView, R.id.tv_zan);
        tv_all_comment_num = ButterKnife.findById(headerView, R.id.tv_all_comment_num);

        mRecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setAdapterWithProgress(mAdapter = new PostCommentAdapter(mContext));
        mRecyclerView.setErrorView(R.layout.view_error_gary);
        // Reaching the load-more footer calls onLoadMore here, which increments page.
        mAdapter.setMore(R.layout.view_more_black, this);
        mAdapter.setNoMore(R.layout.view_nomore_black);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Pull to refresh and the error view both restart from page 0.
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                LoadingData(page);
            }
        });
        mRecyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view switches back to progress before the reload starts.
                mRecyclerView.showProgress();
                page = 0;
                LoadingData(page);
            }
        });

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClosePage();
            }
        });
        findViewById(R.id.iv_more_function).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });
        //评论帖子
        findViewById(R.id.rl_comment_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends postId twice together with hostUid, which matches this post only after its
                // first page has loaded.
                JumpUtil.go2CommentActivity(mContext, postId, hostUid, postId, "评论帖子");
            }
        });
    }

    /**
     * 帖子详情和评论列表的请求，page为0时重新填充头部和列表
     */
    private void LoadingData(final int page) {
        // Without a login nothing is requested and the SMS login screen opens with no return page.
        if (!UserManager.getInstance().isLogin) {
            JumpUtil.goToSmsLoginActivity(mContext, null);
            return;
        }
        String uid = UserManager.getInstance().user.getId() + "";
        long ts = TimeUtils.getcurrentTimeSec();
        // The sign is md5 of channel id, uid, seconds and token joined with no separator; channel
        // 7, uid 42, time 1000 and token t give "7421000t".
        String sign = MD5Utils.getMd5(App.gameChannelId + uid + ts + UserManager.getInstance().user.getToken());
        // The page number goes as a string, "0" for the first page.
        addSubscrebe(RetrofitHelper.getGameListApi().getPostDetailsInfoNoCid(uid, UserManager.getInstance().user.getFl(), ts, sign,
                App.gameChannelId, 1, SystemUtils.getIMEI(mContext), SystemUtils.getPhoneWidth(mContext),
                SystemUtils.getPhoneHeight(mContext), postId, 0, 0, "" + page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetPostDetailsInfo>() {
                    @Override
                    public void call(GetPostDetailsInfo data) {
                        // 1 fills in the data, -3 means the login expired, and any other result
                        // shows the error view.
                        if (data.getResult() == 1) {
                            setPostData(data, page);
                        } else if (data.getResult() == -3) {
                            loginExpired();
                        } else {
                            mRecyclerView.showError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LOG.logW(TAG, "帖子详情.error=" + throwable.toString());
                        mRecyclerView.showError();
                    }
                }));
    }

    private void setPostData(final GetPostDetailsInfo data, int page) {
        // Page 0 clears both maps before adding the new entries, so users and sub-comments from an
        // earlier load do not linger.
        if (page == 0) {
            uiInfoBeanMap.clear();
            sublistMap.clear();
        }
        // Null lists are skipped; a repeated id overwrites the earlier entry.
        if (data.getUi() != null) {
            for (GetPostDetailsInfo.UiBean uiBean : data.getUi()) {
                uiInfoBeanMap.put(uiBean.getId(), uiBean);
            }
        }
        if (data.getSublist() != null) {
            for (GetPostDetailsInfo.SublistBean sublistBean : data.getSublist()) {
                sublistMap.put(sublistBean.get_id(), sublistBean);
            }
        }
        if (page == 0) {
            // hostUid is taken only from the first page; later pages keep it.
            hostUid = data.getInfo().getUid();
            // The old header and items are removed so a reload does not stack a second header.
            mAdapter.removeAllHeader();
            mAdapter.clear();
            // The header fills its views only when the adapter creates it; by then this page's
            // users are already in uiInfoBeanMap for the author lookup.
            mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    setHeaderData(data.getInfo());
                    return headerView;
                }

                @Override
                public void onBindView(View headerView) {
                }
            });
        }
        // Later pages append their list after the existing items.
        mAdapter.addAll(data.getList());
    }

    /**
     * 头部：标题、楼主、时间和浏览数、内容块（文字和图片）、点赞
     */
    private void setHeaderData(final GetPostDetailsInfo.InfoBean info) {
        tv_post_title.setText(info.getTitle());
        // Falls back to the numeric uid when the author is missing or has no nick; uid 42 with an
        // empty nick shows "42".
        GetPostDetailsInfo.UiBean host = uiInfoBeanMap.get(info.getUid());
        tv_user_name.setText(host == null || host.getNick() == null || host.getNick().length() == 0 ? "" + info.getUid() : host.getNick());
        // The date and the formatted view count share one line, separated by two spaces.
        tv_time.setText(TimeUtils.getGameRecordDateTime(info.getTime()) + "  " + NumberCovertUtil.ConvertToStringNum(info.getPv()) + "浏览");
        tv_all_comment_num.setText("全部评论（" + info.getCc() + "）");
        // A null block list becomes an empty one, so neither the adapter nor the click handler
        // sees null.
        final List<GetPostDetailsInfo.InfoBean.ListBean> blocks = info.getList() == null ? new ArrayList<GetPostDetailsInfo.InfoBean.ListBean>() : info.getList();
        PostDetailsListAdapter contentAdapter = new PostDetailsListAdapter(mContext, blocks);
        //点击图片查看大图
        contentAdapter.setOnItemClickListener(new PostDetailsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Collects URLs from type-1 blocks only and finds the clicked block's place among
                // them. For blocks text, image, text, image and position 3, this gives two URLs
                // and index 1.
                List<String> urls = new ArrayList<>();
                int index = 0;
                for (int i = 0; i < blocks.size(); i++) {
                    if (blocks.get(i).getT() == 1) {
                        // A click on a non-image block leaves index at 0, so the viewer opens at
                        // the first image.
                        if (i == position) index = urls.size();
                        urls.add(blocks.get(i).getC());
                    }
                }
                JumpUtil.go2HackyViewPagerActivity(mContext, index, urls);
            }
        });
        contentRecyclerView.setAdapter(contentAdapter);
        tv_zan.setText(NumberCovertUtil.ConvertToStringNum(info.getVPc()));
        View ll_zan = headerView.findViewById(R.id.ll_zan);
        //点过赞的帖子不能再点
        if (RealmHelper.getInstance().queryThumbUpId(postId)) {
            iv_zan.setBackgroundResource(R.mipmap.ic_yizan);
            ll_zan.setOnClickListener(null);
        } else {
            iv_zan.setBackgroundResource(R.mipmap.ic_zan);
            ll_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes its own listener first, so a second tap cannot send another like.
                    v.setOnClickListener(null);
                    // Posted as message index 0, which dealWithPostInfo below turns into a
                    // postThumbUp request.
                    EventBus.getDefault().post(new EventBusMessageManager(0, postId, 0, hostUid + "", 1), "Post_Details_Info_Receiver");
                    ThumbUp thumbUp = new ThumbUp();
                    thumbUp.setId(postId);
                    // The like is stored locally and the count goes up by one at once, without
                    // waiting for the reply; 99 shows as 100.
                    RealmHelper.getInstance().saveThumbUp(thumbUp);
                    iv_zan.setBackgroundResource(R.mipmap.ic_yizan);
                    tv_zan.setText(NumberCovertUtil.ConvertToStringNum(info.getVPc() + 1));
                }
            });
        }
    }

    /**
     * messageIndex：0 点赞（帖子或评论），2 重新加载，3 删除评论，4 删除帖子
     */
    @Subscriber(tag = "Post_Details_Info_Receiver")
    public void dealWithPostInfo(EventBusMessageManager postInfo) {
        // A reload needs no login check here because LoadingData checks login itself.
        if (postInfo.messageIndex == 2) {
            page = 0;
            LoadingData(page);
            return;
        }
        if (!UserManager.getInstance().isLogin) {
            JumpUtil.goToSmsLoginActivity(mContext, null);
            return;
        }
        String uid = UserManager.getInstance().user.getId() + "";
        long ts = TimeUtils.getcurrentTimeSec();
        // Same sign as LoadingData: md5 of channel id, uid, seconds and token.
        String sign = MD5Utils.getMd5(App.gameChannelId + uid + ts + UserManager.getInstance().user.getToken());
        int fl = UserManager.getInstance().user.getFl();
        String imei = SystemUtils.getIMEI(mContext);
        int w = SystemUtils.getPhoneWidth(mContext), h = SystemUtils.getPhoneHeight(mContext);
        // The delete body is built for every message but used only by indexes 3 and 4; it always
        // carries op 0 and empty text.
        ReportCommentBody deleteBody = new ReportCommentBody();
        deleteBody.setCt("");
        deleteBody.setId(postInfo.id);
        deleteBody.setOp(0);
        // Index 0 copies id, flag, puid and type from the message into the like body; indexes
        // other than 0, 2, 3 and 4 do nothing.
        if (postInfo.messageIndex == 0) {
            ThumbUpBody thumbUpBody = new ThumbUpBody();
            thumbUpBody.setId(postInfo.id);
            thumbUpBody.setFlag(postInfo.flag);
            thumbUpBody.setPuid(postInfo.puid);
            thumbUpBody.setType(postInfo.type);
            operate(RetrofitHelper.getGameListApi().postThumbUp(thumbUpBody, uid, fl, ts, sign, App.gameChannelId, 1, imei, w, h), 0);
        } else if (postInfo.messageIndex == 3) {
            // Index 3 deletes a comment and index 4 the post; both take the id from the message.
            operate(RetrofitHelper.getGameListApi().reportCommentOrDelete(deleteBody, uid, fl, ts, sign, App.gameChannelId, 1, imei, w, h), 3);
        } else if (postInfo.messageIndex == 4) {
            operate(RetrofitHelper.getGameListApi().reportPostOrDelete(deleteBody, uid, fl, ts, sign, App.gameChannelId, 1, imei, w, h), 4);
        }
    }

    /**
     * 结果：删除评论后重新加载，删除帖子后刷新帖子列表并关闭
     */
    private void operate(Observable<DefaultResult> request, final int messageIndex) {
        addSubscrebe(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DefaultResult>() {
                    @Override
                    public void call(DefaultResult res) {
                        // Any server message is shown, whatever the result.
                        if (res.getMsg() != null) {
                            MyToast.showToast(mContext, res.getMsg());
                        }
                        // -3 is checked first; a successful like (index 0) only shows the message.
                        if (res.getResult() == -3) {
                            loginExpired();
                        } else if (res.getResult() == 1 && messageIndex == 3) {
                            page = 0;
                            LoadingData(page);
                        } else if (res.getResult() == 1 && messageIndex == 4) {
                            // Tells any listening post-list screen to refresh before this page
                            // closes.
                            EventBus.getDefault().post("", "Update_Post_Relation_Page");
                            ClosePage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged; no message reaches the user.
                        LOG.logW(TAG, "操作.error=" + throwable.toString());
                    }
                }));
    }

    /**
     * 更多：举报帖子，自己的帖子可以删除
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_windows_more_function, null);
        contentView.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                JumpUtil.go2CommentActivity(mContext, postId, "请填写举报说明", false);
            }
        });
        View tv_delete = contentView.findViewById(R.id.tv_delete);
        // Delete appears only when the logged-in user matches hostUid from the last page-0 load;
        // everyone else sees it hidden.
        if (UserManager.getInstance().user != null && UserManager.getInstance().user.getId() == hostUid) {
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Delete calls the EventBus handler directly, as message 4 for this post.
                    dealWithPostInfo(new EventBusMessageManager(4, postId));
                }
            });
        } else {
            tv_delete.setVisibility(View.GONE);
        }
        // The popup has a fixed size of 200 by 220 pixels.
        popupWindow = new PopupWindow(contentView, 200, 220);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside touch lets a tap outside dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }

    private void loginExpired() {
        // Closing first cancels pending requests; then the toast shows and the login screen opens.
        ClosePage();
        MyToast.showToast(mContext, "登录信息过期，请重新登录！");
        JumpUtil.goToSmsLoginActivity(mContext, null);
    }

    private void ClosePage() {
        // Cancels every pending request so its callbacks do not reach a finished activity.
        unSubscribe();
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        ClosePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // The next page is requested with the incremented index, and setPostData appends its
        // items.
        page++;
        LoadingData(page);
    }

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    protected void addSubscrebe(Subscription subscription) {
        // Once ClosePage has unsubscribed the composite, RxJava 1 unsubscribes any later addition
        // immediately.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
}
