/*
 * Loads the user's followed prefectures page by page, and sends a type 0 request for a topic when
 * asked over EventBus. The constructor binds the view, registers with EventBus and requests page
 * 0. onLoadMore raises the shared page counter and requests again; page 0 results go to
 * showContent and later pages to showMoreContent. A failed request rolls the counter back. An
 * expired login closes the hosting activity before sending the user to SMS login.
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
import com.dh.flash.game.presenter.contract.MyMoreAttentionContract;
import com.dh.flash.game.ui.activitys.MyMoreAttentionActivity;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.MD5Utils;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.StringUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.dh.flash.game.utils.TimeUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyMoreAttentionPresenter extends RxPresenter implements MyMoreAttentionContract.Presenter{
    /**
     * View contract fed from the main-thread callbacks. It is fixed at construction.
     */
    final MyMoreAttentionContract.View mContract;
    Context mContext;
    private static final String TAG="MyMoreAttentionPresenter";
    /**
     * Zero-based page index. No refresh is shown, so it only grows, except that a failed
     * load-more puts it back.
     */
    private int page = 0;
    /**
     * EventBus的标识
     */
    public static final String MyMoreAttentionPresenter = "MyMoreAttentionPresenter";

    public MyMoreAttentionPresenter(MyMoreAttentionContract.View contract, final Context context) {
        mContract = StringUtils.checkNotNull(contract);
        mContract.setPresenter(this);
        mContext = context;
        // Registering before loading makes dealWithPostInfo live as soon as the presenter is
        // built.
        EventBus.getDefault().register(this);
        // The first request is made while page is still 0, so its result goes to showContent.
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The counter goes up before the request; a failed request puts it back.
        page = page+1;
        loadData();
    }

    private void loadData(){
        // Without a login there is no user id or token to sign with, so the user is sent to SMS
        // login and nothing is requested.
        if(!UserManager.getInstance().isLogin){
            JumpUtil.goToSmsLoginActivity(mContext,null);
        }else{
            String userId=UserManager.getInstance().user.getId()+"";
            long time = TimeUtils.getcurrentTimeSec();
            String token=UserManager.getInstance().user.getToken();
            // The signature is the MD5 of the channel id, user id, timestamp and token, joined in
            // that order, as in CommunityPrefectureItemPresenter.
            String getSingValue=App.gameChannelId+userId+time+token;
            String singValue=MD5Utils.getMd5(getSingValue);
            int flValue=UserManager.getInstance().user.getFl();
            // 本次请求的页次，结果按它显示
            final int page = this.page;
            // This matches CommunityPrefectureItemPresenter's request, except that 1 is sent where
            // that class sends 0, just before the page.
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
                            ,1
                            , page
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetPrefectureDetailsInfo>() {
                        @Override
                        public void call(GetPrefectureDetailsInfo result) {
                            // Null results and codes other than 1 or -3 are dropped. The view is
                            // not told, and the page counter stays raised.
                            if(result!=null){
                                if(result.getResult()==1){
                                    // The page this request was sent for decides, so a
                                    // load-more started in between does not change it.
                                    if(page == 0){
                                        mContract.showContent(result);
                                    }else{
                                        mContract.showMoreContent(result);
                                    }
                                }else if(result.getResult()==-3){
                                    // On -3 the hosting activity is closed first, then the toast
                                    // and the jump to SMS login follow.
                                    ClosePage();
                                    MyToast.showToast(mContext,"登录信息过期，请重新登录！");
                                    JumpUtil.goToSmsLoginActivity(mContext,null);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LOG.logW(TAG,"请求imageToken.error="+throwable.toString());
                            // 加载更多失败时退回页次，下次重新请求这一页
                            if(page > 0 && MyMoreAttentionPresenter.this.page == page){
                                // Example: page 0 loads, then two onLoadMore calls make the field
                                // 2. If the request for page 2 fails while the field is still 2,
                                // it becomes 1, and the next onLoadMore asks for page 2 again. A
                                // failure on page 0 leaves the field at 0.
                                MyMoreAttentionPresenter.this.page--;
                            }
                            // Every failure reaches the view through connectNetFailed.
                            mContract.connectNetFailed();
                        }
                    }));
        }
    }

    //关闭当前页面
    private void ClosePage(){
        // Only a context that is a MyMoreAttentionActivity is finished; any other context is left
        // open.
        if(mContext instanceof MyMoreAttentionActivity){
            ((MyMoreAttentionActivity)mContext).finish();
        }
    }

    /**
     * 专区帖子详情的事件处理器
     *
     * @param myMessage
     * @throws Exception
     */
    @Subscriber(tag = "MyMoreAttentionPresenter")
    public void dealWithPostInfo(EventBusMessageManager myMessage) throws Exception {
        // Only index 4 is handled: it reads myTopicBean rather than topicBean and sends type 0.
        // Any other index is ignored.
        switch (myMessage.messageIndex) {
            //关注专区或取消
            case 4:
                attentionPrefectureOrCancel(myMessage.myTopicBean.getId(),0,myMessage.myTopicBean,myMessage.position);
                break;
            default:
                break;
        }
    }

    //关注专区或取消
    private void attentionPrefectureOrCancel(int topicId, final int type, final GetPrefectureDetailsInfo.MyBean topicBean, final int position){
        // Same login gate as loadData: with no login, no request is made.
        if(!UserManager.getInstance().isLogin){
            JumpUtil.goToSmsLoginActivity(mContext,null);
        }else{
            String userId=UserManager.getInstance().user.getId()+"";
            long time = TimeUtils.getcurrentTimeSec();
            String token=UserManager.getInstance().user.getToken();
            // The signature is built the same way as in loadData.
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
                                if (result.getResult() == 1) {
                                    MyToast.showToast(mContext, result.getMsg());
                                    // attentionSuccess fires for any type except 1, so the type 0
                                    // from dealWithPostInfo reaches the view.
                                    // CommunityPrefectureItemPresenter checks the opposite
                                    // condition.
                                    if(type!=1){
                                        mContract.attentionSuccess(topicBean,position);
                                    }
                                } else if (result.getResult() == -3) {
                                    // Same expired-login handling as loadData: the activity is
                                    // closed before the toast and the login jump.
                                    ClosePage();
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
