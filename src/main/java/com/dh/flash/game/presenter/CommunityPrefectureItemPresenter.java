/*
 * Loads one tab of prefecture detail data page by page, and follows a topic when asked over
 * EventBus. The constructor binds the view, subscribes to EventBus and requests page 0. onRefresh
 * and onLoadMore set the shared page counter and call LoadingData. Page 0 results go to
 * showContent and later pages go to showMoreContent, while a failed request rolls the counter
 * back. Messages posted with this class's tag constant reach dealWithPostInfo, which for index 4
 * sends a follow request and reports success to the view.
 */
package com.dh.flash.game.presenter;

import android.content.Context;

import com.dh.flash.game.app.App;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.base.RxPresenter;
import com.dh.flash.game.model.bean.DefaultResult;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.presenter.contract.CommunityPrefectureItemContract;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.MD5Utils;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.RxUtil;
import com.dh.flash.game.utils.StringUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.dh.flash.game.utils.TimeUtils;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;
import rx.schedulers.Schedulers;

public class CommunityPrefectureItemPresenter extends RxPresenter implements CommunityPrefectureItemContract.Presenter{
    private static final String TAG = "CommunityPrefectureItemPresenter";
    /**
     * View contract that receives every result. It is set once in the constructor and read from
     * the main-thread callbacks.
     */
    CommunityPrefectureItemContract.View mContract;
    Context mContext;
    /**
     * The tab tag given to the constructor. It appears in log lines and is passed on to each
     * LoadingData call.
     */
    private String mTag;

    /**
     * Zero-based page index shared by onRefresh, onLoadMore and the failure handler in
     * LoadingData.
     */
    private int page = 0;

    /**
     * EventBus的标识
     */
    public static final String CommunityPrefectureItemPresenter = "CommunityPrefectureItemPresenter";

    public CommunityPrefectureItemPresenter(CommunityPrefectureItemContract.View view, Context context, String tag) {
        mContract = StringUtils.checkNotNull(view);
        // The view is bound and given its presenter and tag before any request starts, so the
        // first callbacks already have a view to update.
        mContract.setPresenter(this, tag);
        mContext = context;
        this.mTag = tag;
        // Registering here lets dealWithPostInfo receive tagged messages from the moment the
        // presenter is built.
        EventBus.getDefault().register(this);
        // The first page is requested straight away. Page is still 0, so its result goes to
        // showContent.
        LoadingData(mTag, page);
    }

    /**
     * The tag argument is never read; only page affects the request. A user who is not logged
     * in is sent to SMS login and nothing is requested.
     */
    private void LoadingData(final String tag, final int page){
        // Without a login there is no user id or token to sign with, so the user is sent to SMS
        // login instead.
        if(!UserManager.getInstance().isLogin){
            JumpUtil.goToSmsLoginActivity(mContext,null);
        }else{
            String userId=UserManager.getInstance().user.getId()+"";
            long time = TimeUtils.getcurrentTimeSec();
            String token=UserManager.getInstance().user.getToken();
            // The signature is the MD5 of the channel id, user id, timestamp and token, joined as
            // strings in that order. The user id, timestamp and channel id are also sent as
            // separate request fields.
            String getSingValue=App.gameChannelId+userId+time+token;
            String singValue=MD5Utils.getMd5(getSingValue);
            // In the request, flValue is followed by a fixed 1, the IMEI, the screen width and
            // height, a fixed 0 and the page. MyMoreAttentionPresenter makes the same call with 1
            // in place of that 0.
            int flValue=UserManager.getInstance().user.getFl();
            // The request runs on the scheduler from Schedulers.io(), and results come back through
            // AndroidSchedulers.mainThread(), so the callbacks can touch the view.
            addSubscrebe(RetrofitHelper.getGameListApi()
                    .getPrefectureDetailsInfo(userId
                            , flValue
                            , time
                            , singValue
                            , App.gameChannelId
                            , 1
                            , SystemUtils.getIMEI(mContext)
                            , SystemUtils.getPhoneWidth(mContext)
                            , SystemUtils.getPhoneHeight(mContext)
                            ,0
                            ,page
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetPrefectureDetailsInfo>() {
                        @Override
                        public void call(GetPrefectureDetailsInfo result) {
                            // A null result, or a code other than 1 or -3, is dropped without
                            // telling the view, and the page counter is left as it is.
                            if (result != null) {
                                if (result.getResult() == 1) {
                                    // The page parameter captured for this request decides, not
                                    // the field, so a later onLoadMore does not redirect this
                                    // result.
                                    if(page == 0){
                                        mContract.showContent(result);
                                    }else{
                                        mContract.showMoreContent(result);
                                    }
                                } else if (result.getResult() == -3) {
                                    MyToast.showToast(mContext, "登录信息过期，请重新登录！");
                                    JumpUtil.goToSmsLoginActivity(mContext, null);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LOG.logW(TAG, "请求imageToken.error=" + throwable.toString());
                            // 加载更多失败时退回页次，下次重新请求这一页
                            if (page > 0 && CommunityPrefectureItemPresenter.this.page == page) {
                                // Example: after two onLoadMore calls the field is 2. If that
                                // request fails, the field drops to 1 and the next onLoadMore asks
                                // for page 2 again. If a refresh set the field to 0 in between,
                                // the check fails and the 0 is kept.
                                CommunityPrefectureItemPresenter.this.page--;
                            }
                            // The view is told about every failure, whether for page 0 or a later
                            // page.
                            mContract.refreshFailed("");
                        }
                    }));
        }
    }

    /**
     * 专区帖子详情的事件处理器
     *
     * @param myMessage
     * @throws Exception
     */
    @Subscriber(tag = "CommunityPrefectureItemPresenter")
    public void dealWithPostInfo(EventBusMessageManager myMessage) throws Exception {
        // Only index 4 is handled: it follows the topic in topicBean with type 1. Any other index
        // is ignored.
        switch (myMessage.messageIndex) {
            //关注专区或取消
            case 4:
                attentionPrefectureOrCancel(myMessage.topicBean.getId(),1,myMessage.topicBean,myMessage.position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        LOG.logD(TAG,mTag+"onRefresh......");
        // Resetting the counter to 0 makes the result replace the list through showContent.
        page = 0;
        LoadingData(mTag,page);
    }

    @Override
    public void onLoadMore() {
        // The counter is incremented before the request; a failed request puts it back.
        page++;
        LOG.logD(TAG,mTag+"onLoadMore......"+page);
        LoadingData(mTag,page);
    }

    @Override
    public void lateScrollToTop() {
        // A 300 ms timer, scheduled through RxUtil.rxSchedulerHelper, delays scrollToTop. It is
        // kept through addSubscrebe, like the network requests.
        addSubscrebe(Observable.timer(300L, TimeUnit.MILLISECONDS).compose(RxUtil.rxSchedulerHelper()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                mContract.scrollToTop();
            }
        }));
    }

    //关注专区或取消
    private void attentionPrefectureOrCancel(int topicId, final int type, final GetPrefectureDetailsInfo.TopicBean topicBean,final int position){
        // Same login gate as LoadingData: with no login, no request is made.
        if(!UserManager.getInstance().isLogin){
            JumpUtil.goToSmsLoginActivity(mContext,null);
        }else{
            String userId=UserManager.getInstance().user.getId()+"";
            long time = TimeUtils.getcurrentTimeSec();
            String token=UserManager.getInstance().user.getToken();
            // The signature is built the same way as in LoadingData.
            String getSingValue=App.gameChannelId+userId+time+token;
            String singValue=MD5Utils.getMd5(getSingValue);
            int flValue=UserManager.getInstance().user.getFl();
            addSubscrebe(RetrofitHelper.getGameListApi()
                    .attentionTopicOrCancel(userId
                            , flValue
                            , time
                            , singValue
                            , App.gameChannelId
                            , 1
                            , SystemUtils.getIMEI(mContext)
                            , SystemUtils.getPhoneWidth(mContext)
                            , SystemUtils.getPhoneHeight(mContext)
                            , topicId
                            ,type
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DefaultResult>() {
                        @Override
                        public void call(DefaultResult result) {
                            if (result != null) {
                                // On code 1 the server's message is shown as a toast.
                                // attentionSuccess fires only for type 1, which is the only type
                                // dealWithPostInfo passes.
                                if (result.getResult() == 1) {
                                    MyToast.showToast(mContext, result.getMsg());
                                    if(type == 1){
                                        mContract.attentionSuccess(topicBean,position);
                                    }
                                } else if (result.getResult() == -3) {
                                    MyToast.showToast(mContext, "登录信息过期，请重新登录！");
                                    JumpUtil.goToSmsLoginActivity(mContext, null);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures here are only logged; the view is not told.
                            LOG.logW(TAG, "请求attentionPrefectureOrCancel.error=" + throwable.toString());
                        }
                    }));
        }
    }

}
