/*
 * Fetches a signed, paged list from the game-list API and hands it to the view, either replacing
 * its content or appending to it. The constructor, loadData and onLoadMore all go through
 * LoadingData and share the type and page fields with it. Each request needs a logged-in user and
 * is signed with an MD5 of channel, uid, time and token. On the main thread the reply becomes
 * showContent, showMoreContent or connectNetFailed, or, on result -3, closes the activity and
 * opens login.
 */
package com.dh.flash.game.presenter;

import android.content.Context;

import com.dh.flash.game.app.App;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.base.RxPresenter;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.presenter.contract.ChoosePrefectureContract;
import com.dh.flash.game.ui.activitys.ChoosePrefectureActivity;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.MD5Utils;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.StringUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.dh.flash.game.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChoosePrefecturePresenter extends RxPresenter implements ChoosePrefectureContract.Presenter {
    public static final String LOG_TAG = "ChoosePrefecturePresenter";
    private final static String TAG = "ChoosePrefecturePresenter";

    /**
     * Checked non-null in the constructor, which also registers this presenter with it.
     */
    final ChoosePrefectureContract.View mView;
    Context mContext;
    private int type; //1:我的
    /**
     * Page of the latest request; 0 is the first page, whose result replaces the view content
     * instead of appending to it.
     */
    private int page;

    /**
     * Registers with the default EventBus so dealWithPostInfo gets messages tagged TAG, then loads
     * page 0 of type 2 at once; a user who is not logged in is sent to login instead.
     */
    public ChoosePrefecturePresenter(ChoosePrefectureContract.View view, Context context) {
        this.mView = StringUtils.checkNotNull(view);
        mView.setPresenter(this);
        mContext = context;
        EventBus.getDefault().register(this);
        page = 0;
        type = 2;
        LoadingData(type, page);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; a failed request puts it back.
        page++;
        LoadingData(type, page);
    }

    /**
     * Switching type always restarts at page 0, so its result replaces the view content.
     */
    @Override
    public void loadData(int type) {
        page = 0;
        this.type = type;
        LoadingData(this.type, page);
    }

    /**
     * The parameters are final and shadow the fields, so the callbacks below see the type and page
     * this request was sent for, even if the fields change before the reply arrives.
     */
    private void LoadingData(final int type, final int page) {
        // Without login no request is sent and the view gets no callback.
        if (!UserManager.getInstance().isLogin) {
            JumpUtil.goToSmsLoginActivity(mContext, null);
            return;
        }
        String uid = UserManager.getInstance().user.getId() + "";
        long time = TimeUtils.getcurrentTimeSec();
        String token = UserManager.getInstance().user.getToken();
        // The fields are joined with no separator in this order; for example channel 7, uid 42,
        // time 1000 and token abc give 7421000abc, which is then MD5-hashed.
        String signValue = App.gameChannelId + uid + time + token;
        String sign = MD5Utils.getMd5(signValue);
        int fl = UserManager.getInstance().user.getFl();
        // The request runs on the io scheduler and both callbacks run on the Android main thread,
        // where the view may be touched; the subscription is passed to addSubscrebe from
        // RxPresenter.
        addSubscrebe(RetrofitHelper.getGameListApi()
                .getPrefectureDetailsInfo(uid, fl, time, sign, App.gameChannelId, 1, SystemUtils.getIMEI(mContext),
                        SystemUtils.getPhoneWidth(mContext), SystemUtils.getPhoneHeight(mContext), type, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetPrefectureDetailsInfo>() {
                    @Override
                    public void call(GetPrefectureDetailsInfo info) {
                        // Result 1 is success; which list is read depends on the type this request
                        // was sent for.
                        if (info != null && info.getResult() == 1) {
                            // Entries of getMy are copied field by field into TopicBean, so the
                            // view receives one element type whichever list was requested.
                            if (type == 1) {
                                if (info.getMy() != null && info.getMy().size() > 0) {
                                    List<GetPrefectureDetailsInfo.TopicBean> list = new ArrayList<>();
                                    for (GetPrefectureDetailsInfo.MyBean bean : info.getMy()) {
                                        GetPrefectureDetailsInfo.TopicBean bean1 = new GetPrefectureDetailsInfo.TopicBean();
                                        bean1.setUrl(bean.getUrl());
                                        bean1.setSub(bean.getSub());
                                        bean1.setScreen(bean.getScreen());
                                        bean1.setNum(bean.getNum());
                                        bean1.setName(bean.getName());
                                        bean1.setId(bean.getId());
                                        bean1.setIcon(bean.getIcon());
                                        bean1.setGId(bean.getGId());
                                        bean1.setAtNum(bean.getAtNum());
                                        bean1.setAt(bean.getAt());
                                        list.add(bean1);
                                    }
                                    if (page == 0) {
                                        mView.showContent(list);
                                    } else {
                                        mView.showMoreContent(list);
                                    }
                                } else {
                                    setNullList(page);
                                }
                            } else {
                                if (info.getTopic() != null && info.getTopic().size() > 0) {
                                    if (page == 0) {
                                        mView.showContent(info.getTopic());
                                    } else {
                                        mView.showMoreContent(info.getTopic());
                                    }
                                } else {
                                    setNullList(page);
                                }
                            }
                        } else if(info != null && info.getResult() == -3){//登陆信息过期
                            ClosePage();
                            MyToast.showToast(mContext, "登录信息过期，请重新登录！");
                            JumpUtil.goToSmsLoginActivity(mContext, null);
                        }else {
                            // A null reply or any other result code is handled like an empty list.
                            setNullList(page);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LOG.logW(TAG, "请求imageToken.error=" + throwable.toString());
                        // 加载更多失败时退回页次，下次重新请求这一页
                        if (page > 0 && ChoosePrefecturePresenter.this.page == page) {
                            ChoosePrefecturePresenter.this.page--;
                        }
                        mView.connectNetFailed();
                    }
                }));
    }

    /**
     * Finishes the screen only when the context is a ChoosePrefectureActivity; any other context
     * is left as it is.
     */
    private void ClosePage() {
        if (mContext instanceof ChoosePrefectureActivity) {
            ((ChoosePrefectureActivity) mContext).finish();
        }
    }

    //消息接收
    @Subscriber(tag = TAG)
    public void dealWithPostInfo(EventBusMessageManager eventBusMessageManager) throws Exception {
        switch (eventBusMessageManager.messageIndex) {
            case 4:
                break;
        }
    }

    /**
     * An empty or failed result passes null, to showContent on page 0 or showMoreContent on later
     * pages; page is the one the request was sent for.
     */
    private void setNullList(int page) {
        if (page == 0) {
            mView.showContent(null);
        } else {
            mView.showMoreContent(null);
        }
    }
}
