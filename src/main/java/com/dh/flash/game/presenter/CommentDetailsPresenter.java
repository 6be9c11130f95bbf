/*
 * Drives the screen that shows one comment and its list of comments. The constructor stores the
 * post and the comment, registers on EventBus and requests page 0. Later calls from the view
 * reload or extend the list through getPostDetails, using the current sort flag, cuid and comment
 * id. Every request signs itself with channel id, user id, timestamp and token, runs on an IO
 * thread and is answered on the main thread, and its Subscription is handed to addSubscrebe.
 * Result 1 is shown, and result -3 closes the screen and leads to SMS login. Events on the
 * Comment_Details_Info_Receiver tag trigger thumb-ups or reloads.
 */
package com.dh.flash.game.presenter;

import android.content.Context;
import android.view.View;

import com.dh.flash.game.app.App;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.base.RxPresenter;
import com.dh.flash.game.model.bean.CommentOneItemInfo;
import com.dh.flash.game.model.bean.DefaultResult;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.model.bean.GetPostDetailsInfo;
import com.dh.flash.game.model.bean.ReportCommentBody;
import com.dh.flash.game.model.bean.ThumbUpBody;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.presenter.contract.CommentDetailsContract;
import com.dh.flash.game.ui.activitys.CommentDetailsActivity;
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
 * 功能：评论详情主页面业务处理
 */
public class CommentDetailsPresenter extends RxPresenter
		implements CommentDetailsContract.Presenter {

	private static final String TAG = "CommentDetailsPresenter";
	public static final String COMMENT_DETAILS_PRESENTER_NAME = "CommentDetailsPresenter";

	// 评论详情事件的接收标签
	public static final String CommentDetailsInfoReceiver = "Comment_Details_Info_Receiver";
	// 帖子ID
	private String postId;
	// 帖子的标题
	private String titleTag;
	// 帖子的当前页次
	private int page;
	/**
	 * Id of the comment being viewed, copied from commentOneItemInfo._id in the constructor and
	 * sent as cid with every list request, so each page belongs to this comment.
	 */
	private String cid = "";

	// 评论ID
	public static String commentId = "";

	private int type;
	// 评论排序方式
	public static int flag = 0;
	// 楼主用户ID
	public static long hostUserId = 0;
	// 评论信息
	private CommentOneItemInfo commentOneItemInfo;

	/**
	 * Sent as the cuid argument on every request; the constructor sets it to 0 and nothing here
	 * changes it.
	 */
	private long cuid = 0;

	/**
	 * 评论详情主界面实体接口
	 */
	final CommentDetailsContract.View mView;
	/**
	 * 界面的上下文
	 */
	Context mContext;

	/**
	 * 功能说明：评论详情主界面构造方法
	 */
	public CommentDetailsPresenter(CommentDetailsContract.View view, Context context,
			String postId, String titleTag, long hostUserId, String commentId,
			CommentOneItemInfo commentOneItemInfo) {
		mView = StringUtils.checkNotNull(view);
		mView.setPresenter(this);
		mContext = context;
		this.postId = postId;
		this.titleTag = titleTag;
		// hostUserId, commentId and flag are static, so all instances share them and each new
		// presenter overwrites what the previous one left; moreFunction later reads hostUserId
		// from here.
		CommentDetailsPresenter.hostUserId = hostUserId;
		CommentDetailsPresenter.commentId = commentId;
		this.commentOneItemInfo = commentOneItemInfo;
		// 订阅点赞、评论点赞接收
		EventBus.getDefault().register(this);

		// Starts on the first page with the default order (flag 0); onRefresh, sortClick and the
		// reload event reset page the same way.
		page = 0;
		cid = commentOneItemInfo._id;
		flag = 0;
		cuid = 0;
		// 请求帖子的详情数据、评论列表数据
		getPostDetails(commentOneItemInfo.tid, flag, cuid, cid, page);

		mView.setTitle(titleTag);
	}

	/**
	 * 功能说明：请求帖子的详情数据、评论列表数据
	 */
	private void getPostDetails(String tid, final int flag, long cuid, String cid, final int page) {
		// The sign is the MD5 of channel id, user id, time in seconds and token joined in that
		// order, built from the same stringUserId and timeStamp that are sent alongside it.
		String stringUserId = "" + UserManager.getInstance().user.getId();
		long timeStamp = TimeUtils.getcurrentTimeSec();
		String userToken = UserManager.getInstance().user.getToken();
		String sign = MD5Utils.getMd5(App.gameChannelId + stringUserId + timeStamp + userToken);
		int isImportGame = UserManager.getInstance().user.getFl();

		Subscription subscribe = RetrofitHelper.getGameListApi()
				.getPostDetailsInfo(stringUserId,
						isImportGame,
						timeStamp,
						sign,
						App.gameChannelId,
				1,
						SystemUtils.getIMEI(mContext),
						SystemUtils.getPhoneWidth(mContext),
						SystemUtils.getPhoneHeight(mContext),
						tid,
						flag,
						cuid,
						cid,
				""+page)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<GetPostDetailsInfo>() {
					@Override
					public void call(GetPostDetailsInfo mData) {
						// Only result 1 reaches the view, with the page the request used so it can
						// tell a first page from a further one; result -3 closes the screen and
						// opens SMS login; a null reply or any other result is ignored.
						if (mData != null) {
							if (mData.getResult() == 1) {
								mView.setPostData(mData, page);
							} else if (mData.getResult() == -3) {
								ClosePage();
								MyToast.showToast(mContext, "登录信息过期，请重新登录！");
								JumpUtil.goToSmsLoginActivity(mContext, null);
							}
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						MyToast.showToast(mContext, "网络请求失败，请重试");
						LOG.logW(TAG, "请求imageToken.error=" + throwable.toString());
					}
				});
		addSubscrebe(subscribe);
	}

	@Override
	public void onLoadMore() {
		page++;
		// The next page is requested with the current flag, so paging follows the chosen sort
		// order.
		getPostDetails(postId, flag, cuid, cid, page);
	}

	@Override
	public void onRefresh() {
		page = 0;
		getPostDetails(postId, flag, cuid, cid, page);
	}

	@Override
	public void go2CommentActivity(Context context) {
		String titleContent = "评论帖子";
		JumpUtil.go2CommentActivity(context, commentOneItemInfo._id, commentOneItemInfo.uid,
				postId, titleContent);
	}

	@Override
	public void sortClick() {
		// flag 在 2 和 0 之间切换
		flag = flag == 2 ? 0 : 2;
		if (flag == 2) {
			mView.setHotOrTime("按时间");
		} else {
			mView.setHotOrTime("按热度");
		}

		// 重新请求数据,重新刷新页面
		page = 0;
		// Page is reset to 0 so the reply replaces the list in the new order instead of being
		// appended.
		getPostDetails(postId, flag, cuid, cid, page);
	}

	@Override
	public void moreFunction(View view) {
		// The popup variant depends on comparing the logged-in user's id with the static
		// hostUserId: a match shows the owner menu (true), otherwise the normal one.
		LOG.logI(TAG, "commentOneItemInfo.uid=" + commentOneItemInfo.uid);
		LOG.logI(TAG, "commentId=" + commentId);
		LOG.logI(TAG, "hostUserId=" + hostUserId);
		// 点击右上角的更多按钮
		if (UserManager.getInstance().user.getId() == hostUserId) {
			// 楼主
			mView.showPopupWindow(view, true);
		} else {
			// 普通用户
			mView.showPopupWindow(view, false);
		}
	}

	@Override
	public void go2popCommentActivity(Context context) {
		// 举报评论
		String titleContent = "请填写举报说明";
		// Opens the comment screen for this comment's id in report mode (the trailing true), with
		// the report prompt as its title.
		JumpUtil.go2CommentActivity(context, commentOneItemInfo._id, titleContent, true);
	}

	@Override
	public void go2popDeleteCommentActivity(Context context) {
		// 删除评论
		deleteComment(context, commentOneItemInfo._id);
	}

	/**
	 * 设置头部布局的数据
	 */
	@Override
	public void setHeaderView() {
		mView.setHeadView(commentOneItemInfo);
	}

	/**
	 * 删除评论的http请求
	 */
	private void deleteComment(Context mContext, String id) {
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

			// The delete body carries the comment id, op 0 and empty ct.
			ReportCommentBody reportCommentBody = new ReportCommentBody();
			reportCommentBody.setCt("");
			reportCommentBody.setId(id);
			reportCommentBody.setOp(0);
			LOG.logI(TAG, "删除评论body=" + new Gson().toJson(reportCommentBody));

			Subscription subscribe = RetrofitHelper.getGameListApi()
					.reportCommentOrDelete(reportCommentBody,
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
							// A reply with no message is ignored completely, even on success; when
							// a message exists it is shown before the result is checked.
							if (defaultResult != null && defaultResult.getMsg() != null) {
								MyToast.showToast(mContext, defaultResult.getMsg());
								if (defaultResult.getResult() == 1) {
									// On success the screen closes and messageIndex 2 is posted to
									// this presenter's own tag, where dealWithPostInfo treats it
									// as a reload of page 0, and to the post-details tag.
									ClosePage();
									EventBus.getDefault().post(new EventBusMessageManager(2, "", 0, "", 0),
											"Comment_Details_Info_Receiver");
									EventBus.getDefault().post(new EventBusMessageManager(2, "", 0, "", 0),
											"Post_Details_Info_Receiver");
								} else if (defaultResult.getResult() == -3) {
									ClosePage();
									MyToast.showToast(mContext, "登录信息过期，请重新登录！");
									JumpUtil.goToSmsLoginActivity(mContext, null);
								}
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							LOG.logW(TAG, "删除评论.error=" + throwable.toString());
						}
					});
			addSubscrebe(subscribe);

		}
	}

	/**
	 * 功能说明：关闭界面
	 */
	private void ClosePage() {
		// Finishes the screen only when the context is a CommentDetailsActivity; with any other
		// context the call does nothing.
		if (mContext instanceof CommentDetailsActivity) {
			((CommentDetailsActivity) mContext).finish();
		}
	}

	@SuppressWarnings("unused")
	@Subscriber(tag = CommentDetailsInfoReceiver)
	public void dealWithPostInfo(EventBusMessageManager postInfo) throws Exception {
		// messageIndex 1 sends a thumb-up built from the event, and 2 reloads from page 0 with the
		// current order; other values are ignored.
		if (postInfo.messageIndex == 1) {
			// 点赞
			postCommentThumbUp(postInfo);
		} else if (postInfo.messageIndex == 2) {
			// 重新刷新数据
			page = 0;
			getPostDetails(postId, flag, cuid, cid, page);
		}
	}

	/**
	 * 帖子点赞、评论点赞
	 */
	private void postCommentThumbUp(EventBusMessageManager postInfo) {
		if (!UserManager.getInstance().isLogin) {
			// 跳转到登录界面
			JumpUtil.goToSmsLoginActivity(mContext, null);
		} else {
			String stringUserId = UserManager.getInstance().user.getId() + "";
			long timeStamp = TimeUtils.getcurrentTimeSec();
			String userToken = UserManager.getInstance().user.getToken();
			String sign = MD5Utils.getMd5(App.gameChannelId + stringUserId + timeStamp + userToken);
			int isImportGame = UserManager.getInstance().user.getFl();

			// All four thumb-up fields come straight from the event, so the sender decides which
			// item is liked and how.
			ThumbUpBody thumbUpBody = new ThumbUpBody();
			thumbUpBody.setId(postInfo.id);
			thumbUpBody.setFlag(postInfo.flag);
			thumbUpBody.setPuid(postInfo.puid);
			thumbUpBody.setType(postInfo.type);

			LOG.logI(TAG, "点赞body=" + new Gson().toJson(thumbUpBody));

			Subscription subscribe = RetrofitHelper.getGameListApi()
					.postThumbUp(thumbUpBody,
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
							// Success shows the server message when there is one; -3 closes the
							// screen and opens login; null replies and other results do nothing.
							if (defaultResult != null) {
								if (defaultResult.getResult() == 1) {
									if (defaultResult.getMsg() != null) {
										MyToast.showToast(mContext, defaultResult.getMsg());
									}
								} else if (defaultResult.getResult() == -3) {
									ClosePage();
									MyToast.showToast(mContext, "登录信息过期，请重新登录！");
									JumpUtil.goToSmsLoginActivity(mContext, null);
								}
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							LOG.logW(TAG, "postCommentThumbUp.error=" + throwable.toString());
						}
					});
			addSubscrebe(subscribe);
		}
	}
}
