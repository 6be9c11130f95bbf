/*
 * Loads and pages the post list of one community tab, named by mTag, and reacts to events that
 * reach every tab instance. LoadingData uses the per-user endpoint for 我的 and the category
 * endpoint for the other tabs. Each request sends the page, the measured duration of the previous
 * request and the time of the last post received, and the reply goes to showContent for page 0 or
 * to showMoreContent after that. onRefresh and onLoadMore move page, and loadFailed moves it back
 * when a further page fails. A Delete_Post event is carried out only by the 最新 tab, and its
 * success fires Update_Post_Relation_Page, which makes the tabs reload.
 */
package com.dh.flash.game.presenter;

import android.content.Context;

import com.dh.flash.game.app.App;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.base.RxPresenter;
import com.dh.flash.game.model.bean.DefaultResult;
import com.dh.flash.game.model.bean.GetCommunityHomeInfo;
import com.dh.flash.game.model.bean.ReportCommentBody;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.presenter.contract.CommunityItemContract;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.MD5Utils;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.StringUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.dh.flash.game.utils.TimeUtils;
import com.google.gson.Gson;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 社区界面每页下拉列表的业务处理
 */
public class CommunityItemPresenter extends RxPresenter
		implements CommunityItemContract.Presenter {

	private static final String TAG = "CommunityItemPresenter";

	/**
	 * Tab name this presenter serves; it decides the endpoint in LoadingData and which events this
	 * instance acts on.
	 */
	private String mTag;
	// 帖子的页次
	private int page = 0;
	/**
	 * Type value for the Update_Post_Relation_Page event that refreshes only the 关注 tab.
	 */
	public static final String AttentionPrefecture = "attentionPrefecture";
	// 请求网络时的消耗时长
	private long requestCostTime = 0;
	// 下一次请求的起始时间
	private long nextEarlyTime = 0;

	/**
	 * 社区界面每页下拉列表的实体接口
	 */
	CommunityItemContract.View mView;
	/**
	 * 界面的上下文
	 */
	Context mContext;	
	
	/**
	 * 功能说明：构造方法
	 */
	public CommunityItemPresenter(CommunityItemContract.View view,Context context,String mTag){
		mView=StringUtils.checkNotNull(view);
		mView.setPresenter(this, mTag);
		mContext=context;
		this.mTag = mTag;
		// Registering lets each tab instance receive Delete_Post and Update_Post_Relation_Page;
		// the first page is requested right away.
		EventBus.getDefault().register(this);

		// 请求数据
		LoadingData(mTag, page);
	}



	/**
	 * 功能说明：删除帖子
	 */
	@SuppressWarnings("unused")
	@Subscriber(tag = "Delete_Post")
	public void DeletePost(String postId) throws Exception {
		// Every registered tab receives this event, but only the 最新 instance acts on it, so one
		// delete request goes out per event; an empty id is skipped.
		if (mTag.equals("最新") && postId.length() > 0){
			// 删除帖子的http请求
			deletePost(postId);
		}
	}

	/**
	 * 功能说明：关注和其他界面的刷新
	 */
	@SuppressWarnings("unused")
	@Subscriber(tag = "Update_Post_Relation_Page")
	public void UpdatePostRelationPage(String Type) throws Exception {

		// Example: attentionPrefecture reaches all tabs but reloads only 关注, and only while it is
		// on the first page, so a list the user has paged into is kept; an empty type reloads page
		// 0 on every tab, and any other type is ignored.
		if (Type.equals(AttentionPrefecture) && mTag.equals("关注")) {
			// 关注界面仅在第一页时刷新
			if (page == 0) {
				onRefresh();
			}
		}
		else if (Type.length() == 0) {
			// 刷新界面
			page = 0;
			LoadingData(mTag, page);
		}
	}

	/**
	 * 删除帖子的http请求
	 * @param id 帖子ID
	 */
	private void deletePost(String id) {
		// Without login no request is sent; the user is only sent to SMS login.
		if (!UserManager.getInstance().isLogin) {
			// 跳转到登录界面
			JumpUtil.goToSmsLoginActivity(mContext, null);
		} else {
			String stringUserId = UserManager.getInstance().user.getId() + "";
			long timeStamp = TimeUtils.getcurrentTimeSec();
			String userToken = UserManager.getInstance().user.getToken();
			String sign = MD5Utils.getMd5(App.gameChannelId + stringUserId + timeStamp + userToken);
			int isImportGame = UserManager.getInstance().user.getFl();

			ReportCommentBody reportCommentBody = new ReportCommentBody();
			reportCommentBody.setCt("");
			reportCommentBody.setId(id);
			reportCommentBody.setOp(0);
			LOG.logI(TAG, "删除帖子body=" + new Gson().toJson(reportCommentBody));

			Subscription subscribe = RetrofitHelper.getGameListApi()
					.reportPostOrDelete(reportCommentBody,
							stringUserId,
							isImportGame,
							timeStamp,
							sign,
							App.gameChannelId,
							1,
							SystemUtils.getIMEI(mContext),
							SystemUtils.getPhoneWidth(mContext),
							SystemUtils.getPhoneHeight(mContext))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<DefaultResult>() {
						@Override
						public void call(DefaultResult defaultResult) {
							if (defaultResult != null) {
								// On success the empty-string Update_Post_Relation_Page event
								// makes every tab reload its first page, so the deleted post
								// disappears from all lists.
								if (defaultResult.getResult() == 1) {
									if (defaultResult.getMsg() != null) {
										MyToast.showToast(mContext, defaultResult.getMsg());
									}
									// 其他界面刷新
									EventBus.getDefault().post("", "Update_Post_Relation_Page");
								} else if (defaultResult.getResult() == -3) {
									// Result -3 here only shows the message and opens login; no
									// screen is closed.
									MyToast.showToast(mContext, "登录信息过期，请重新登录！");
									JumpUtil.goToSmsLoginActivity(mContext, null);
								}
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							LOG.logW(TAG, "删除帖子.error=" + throwable.toString());
						}
					});
			addSubscrebe(subscribe);

		}
	}

	/**
	 * 功能说明：加载首页界面的数据
	 */

	private void LoadingData(String mTag, int page) {
		if (!UserManager.getInstance().isLogin) {
			// 跳转到登录界面
			JumpUtil.goToSmsLoginActivity(mContext, null);
		} else {
			// The 我的 tab uses a separate endpoint that takes the user id twice; all other tabs
			// send mTag as the category.
			if (mTag.equals("我的")) {
				String stringUserId = UserManager.getInstance().user.getId() + "";
				long timeStamp = TimeUtils.getcurrentTimeSec();
				String userToken = UserManager.getInstance().user.getToken();
				String sign = MD5Utils.getMd5(App.gameChannelId + stringUserId + timeStamp + userToken);
				int isImportGame = UserManager.getInstance().user.getFl();


				// Until a reply arrives, requestCostTime still holds the start timestamp written
				// after subscribe rather than a duration, so a value this large is sent as 0
				// instead.
				if (requestCostTime > 1000000) {
					requestCostTime = 0;
				}
				Subscription subscribe = RetrofitHelper.getGameListApi()
						.getCommunityInfoByOne(stringUserId,
								stringUserId,
								isImportGame,
								timeStamp,
								sign,
								App.gameChannelId,
								1,
								SystemUtils.getIMEI(mContext),
								SystemUtils.getPhoneWidth(mContext),
								SystemUtils.getPhoneHeight(mContext),
								page,
								requestCostTime,
								nextEarlyTime)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Action1<GetCommunityHomeInfo>() {
							@Override
							public void call(GetCommunityHomeInfo mData) {
								// 更新网络请求的耗时
								requestCostTime = TimeUtils.getCurrentMillisecondSec() - requestCostTime;
								LOG.logI(TAG, mTag + "请求的耗时.cst=" + requestCostTime);
								if (mData != null && mData.getResult() == 1) {
									// nextEarlyTime becomes the time of the last note in this
									// reply and is sent as the starting point of the next request;
									// an empty note list leaves it unchanged.
									if (mData
											.getNote()
											.size() > 0) {
										// 更新起始值时间戳
										nextEarlyTime = mData
												.getNote()
												.get(mData
														.getNote()
														.size() - 1)
												.getTime();
									}
									// page is the value this request was made with, so a reply
									// goes to the right place even if the field has changed since:
									// above 0 appends, 0 replaces the list.
									if (page > 0) {
										mView.showMoreContent(mData);
									} else {
										mView.showContent(mData, mTag);
									}
								} else if (mData != null && mData.getResult() == -3) {
									MyToast.showToast(mContext, "登录信息过期，请重新登录！");
									JumpUtil.goToSmsLoginActivity(mContext, null);
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								LOG.logW(TAG, "请求我的数据.error=" + throwable.toString());
								// A failure also moves page back through loadFailed when it was a
								// further page.
								loadFailed(page);
							}
						});
				// 记录起始时间
				requestCostTime = TimeUtils.getCurrentMillisecondSec();
				addSubscrebe(subscribe);
			} else {
				String stringUserId = UserManager.getInstance().user.getId() + "";
				long timeStamp = TimeUtils.getcurrentTimeSec();
				String userToken = UserManager.getInstance().user.getToken();
				String sign = MD5Utils.getMd5(App.gameChannelId + stringUserId + timeStamp + userToken);
				int isImportGame = UserManager.getInstance().user.getFl();

				// Same leftover-timestamp reset as in the 我的 branch.
				if (requestCostTime > 1000000) {
					requestCostTime = 0;
				}
				Subscription subscribe = RetrofitHelper.getGameListApi()
						.getCommunityHomeInfo(stringUserId,
								isImportGame,
								timeStamp,
								sign,
								App.gameChannelId,
								1,
								SystemUtils.getIMEI(mContext),
								SystemUtils.getPhoneWidth(mContext),
								SystemUtils.getPhoneHeight(mContext),
								mTag,
								page,
								requestCostTime,
								nextEarlyTime)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Action1<GetCommunityHomeInfo>() {
							@Override
							public void call(GetCommunityHomeInfo mData) {
								// 更新网络请求的耗时
								requestCostTime = TimeUtils.getCurrentMillisecondSec() - requestCostTime;
								LOG.logI(TAG, mTag + "请求的耗时.cst=" + requestCostTime);
								if (mData != null && mData.getResult() == 1) {
									if (mData
											.getNote()
											.size() > 0) {
										// 更新起始值时间戳
										nextEarlyTime = mData
												.getNote()
												.get(mData
														.getNote()
														.size() - 1)
												.getTime();
									}
									if (page > 0) {
										mView.showMoreContent(mData);
									} else {
										mView.showContent(mData, mTag);
									}
								} else if (mData != null && mData.getResult() == -3) {
									MyToast.showToast(mContext, "登录信息过期，请重新登录！");
									JumpUtil.goToSmsLoginActivity(mContext, null);
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								LOG.logW(TAG, "请求" + mTag + ".error=" + throwable.toString());
								loadFailed(page);
							}
						});
				// 记录起始时间
				requestCostTime = TimeUtils.getCurrentMillisecondSec();
				addSubscrebe(subscribe);
			}
		}
	}

	/**
	 * 加载失败：加载更多失败时退回页次，下次重新请求这一页；并告诉界面
	 */
	private void loadFailed(int failedPage) {
		// Example: onLoadMore moves page from 1 to 2 and that request fails, so page returns to 1
		// and the next load-more asks for 2 again; if another load-more has already moved page to
		// 3 the count is kept, and a failed page 0 never changes it.
		if (failedPage > 0 && page == failedPage) {
			page--;
		}
		// The view gets the same empty message whether a first page or a further page failed.
		mView.refreshFailed("");
	}

	@Override
	public void onRefresh() {
		LOG.logD(TAG, mTag + "onRefresh......");
		// Page is reset to 0, so the reply replaces the list through showContent.
		page = 0;
		LoadingData(mTag, page);
	}

	@Override
	public void onLoadMore() {
		// page is raised before the request, and loadFailed lowers it again if this request fails.
		page++;
		LOG.logD(TAG, mTag + "onLoadMore......" + page);
		LoadingData(mTag, page);
	}
}
