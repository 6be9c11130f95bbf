/*
 * A text-entry screen that sends the typed text either as a new comment or as a report, chosen by
 * the intent extras read in initGetIntent. Publishing requires a logged-in user. Each request
 * carries the user id, the current time in seconds and an MD5 signature over the channel id, user
 * id, time and token. Responses are observed on the main thread. Result 1 closes the page, and for
 * comments and comment reports it also posts refresh messages on EventBus. Result -3 sends the
 * user back to SMS login. finish drops any pending requests before the activity ends.
 */
package com.dh.flash.game.ui.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.flash.game.R;
import com.dh.flash.game.app.App;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.component.SystemBarTintManager.SystemBarTintManager;
import com.dh.flash.game.model.bean.CommentPostBody;
import com.dh.flash.game.model.bean.DefaultResult;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.model.bean.ReportCommentBody;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.MD5Utils;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.StringUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.dh.flash.game.utils.TimeUtils;
import com.google.gson.Gson;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommentActivity extends Activity {


    private static final String TAG = "CommentActivity";

    private String hintStr;
    private String pid;
    private long puid;
    private String id;

    /**
     * Chooses the report branch in publishComment; read from the "isReport" extra and false if it
     * is absent.
     */
    private boolean isReport = false;//是否是举报
    private String reportId;//举报id
    /**
     * Only used when isReport is true: true sends the report to the comment endpoint, false to the
     * post endpoint.
     */
    private boolean reportComment = false;    //是否是评论列表位置的举报，true 评论     false帖子
    /**
     * Created lazily by addSubscrebe and holds every network request, so that finish can cancel
     * them all at once.
     */
    protected CompositeSubscription mCompositeSubscription;
    @BindView(R.id.et_comment_content)
    EditText etComment;
    @BindView(R.id.tv_publish_comment)
    TextView tvPublishComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity_layout);
        ButterKnife.bind(this);
        // The translucent status bar flag and the tint exist only from API 19, so older devices
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.page_background);
        }
        LOG.logI(TAG, "onCreate----------------------------------");

        // initView and initData both use the bound views, so they must run after ButterKnife.bind.
        initView();
        initData();
    }

    private void initView() {
        // The publish label starts in the disabled colour because the field starts empty. Only the
        // colour changes; the label still takes clicks, and publishComment checks for empty text
        // itself.
        tvPublishComment.setTextColor(getResources().getColor(R.color.can_not_publish_state));
        etComment.setFocusable(true);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: any text, even whitespace, switches the label to the
                // enabled colour, and deleting everything switches it back.
                if (s.length() > 0) {
                    tvPublishComment.setTextColor(getResources().getColor(R.color.can_publish_state));
                } else {
                    tvPublishComment.setTextColor(getResources().getColor(R.color.can_not_publish_state));
                }
            }
        });

    }

    /**
     * The two modes read different extras. A report keeps pid, puid and id unset, and a comment
     * keeps reportId unset. A missing "puid" becomes 0.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            isReport = getIntent().getBooleanExtra("isReport", false);
            if (isReport) {
                // In report mode the publish label is renamed to the report wording, so the same
                // button sends the report.
                tvPublishComment.setText("举报");
                hintStr = getIntent().getStringExtra("hintStr");
                reportId = getIntent().getStringExtra("reportId");
                reportComment = getIntent().getBooleanExtra("isReportComment", false);
            } else {
                hintStr = getIntent().getStringExtra("hintStr");
                pid = getIntent().getStringExtra("pid");
                puid = getIntent().getLongExtra("puid", 0);
                id = getIntent().getStringExtra("id");
            }
        }
    }

    private void initData() {
        initGetIntent();
        // If "hintStr" is missing, hintStr is null and the field shows no hint.
        etComment.setHint(hintStr);
    }

    /**
     * The background tap closes the page, and the publish label sends the text.
     */
    @OnClick({R.id.view_comment_bg, R.id.tv_publish_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_comment_bg:
                closePage();
                break;
            case R.id.tv_publish_comment:
                publishComment();
                break;

        }
    }


    /**
     * Builds one of three requests, each with the same signing fields, and subscribes to it on an
     * IO thread with results observed on the main thread. A user who is not logged in is sent to
     * SMS login and nothing is sent.
     */
    private void publishComment() {
        if (UserManager.getInstance().isLogin == false) {
            JumpUtil.goToSmsLoginActivity(this, null);
        } else {
            // Blocks empty input. The text is also run through
            // StringUtils.StringReplaceFirstEnterStr, and if that leaves nothing the same toast is
            // shown.
            if (etComment == null || etComment.getText().toString().length() == 0 || StringUtils.StringReplaceFirstEnterStr(etComment.getText().toString()).length() == 0) {
                MyToast.showToast(this, "内容不能为空哟~");
            } else {

                if (isReport) {
                    String userId = UserManager.getInstance().user.getId() + "";
                    // t is in seconds and goes into the signature, so the request and the
                    // signature must use this same value.
                    long t = TimeUtils.getcurrentTimeSec();
                    String token = UserManager.getInstance().user.getToken();
                    // The signature is the MD5 of the four values joined as text. For example,
                    // channel "c", user "42", t 1000 and token "tk" give the MD5 of "c421000tk".
                    String v = MD5Utils.getMd5(App.gameChannelId + userId + t + token);
                    int fl = UserManager.getInstance().user.getFl();
                    String content = etComment.getText().toString();

                    ReportCommentBody reportCommentBody = new ReportCommentBody();
                    reportCommentBody.setCt(content);
                    reportCommentBody.setId(reportId);
                    // A report always sends op 1; it is sent as it stands and never changes here.
                    reportCommentBody.setOp(1);
                    String body = new Gson().toJson(reportCommentBody);


                    // The same report body and signing fields go to one of two endpoints:
                    // reportCommentOrDelete for a comment and reportPostOrDelete for a post.
                    if (reportComment) {
                        LOG.logI(TAG, "举报评论body=" + body);
                        addSubscrebe(RetrofitHelper.getGameListApi().reportCommentOrDelete(reportCommentBody, userId, fl, t, v, App.gameChannelId, 1, SystemUtils.getIMEI(this), SystemUtils.getPhoneWidth(this), SystemUtils.getPhoneHeight(this))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<DefaultResult>() {
                                    @Override
                                    public void call(DefaultResult res) {
                                        // A null response does nothing. Any non-null message from
                                        // the server is shown before the result code is checked,
                                        // so a failure code still shows its message.
                                        if (res != null) {
                                            LOG.logI(TAG, "举报评论.res.getResult()" + res.getResult());
                                            if (res.getMsg() != null) {
                                                MyToast.showToast(CommentActivity.this, res.getMsg());
                                            }
                                            if (res.getResult() == 1) {
                                                // On success the same refresh message (index 2) is
                                                // posted to both the comment-details and
                                                // post-details receivers, and then the page closes
                                                // with the keyboard hidden.
                                                EventBus.getDefault().post(new EventBusMessageManager(2, "", 0, "", 0), "Comment_Details_Info_Receiver");
                                                EventBus.getDefault().post(new EventBusMessageManager(2, "", 0, "", 0), "Post_Details_Info_Receiver");
                                                closePage();
                                            } else if (res.getResult() == -3) {
                                                // Result -3 closes without hiding the keyboard,
                                                // shows an expired-login toast and opens SMS login.
                                                // Results other than 1 and -3 leave the page open.
                                                ClosePage();
                                                MyToast.showToast(CommentActivity.this, "登录信息过期，请重新登录！");
                                                JumpUtil.goToSmsLoginActivity(CommentActivity.this, null);
                                            }
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        LOG.logW(TAG, "举报.error=" + throwable.toString());
                                        MyToast.showToast(CommentActivity.this, getResources().getString(R.string.connect_server_error));
                                    }
                                }));
                    } else {
                        LOG.logI(TAG, "举报帖子body=" + body);
                        addSubscrebe(RetrofitHelper.getGameListApi().reportPostOrDelete(reportCommentBody, userId, fl, t, v, App.gameChannelId, 1, SystemUtils.getIMEI(this), SystemUtils.getPhoneWidth(this), SystemUtils.getPhoneHeight(this))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<DefaultResult>() {
                                    @Override
                                    public void call(DefaultResult res) {
                                        if (res != null) {
                                            LOG.logI(TAG, "举报帖子.res.getResult()" + res.getResult());
                                            if (res.getMsg() != null) {
                                                MyToast.showToast(CommentActivity.this, res.getMsg());
                                            }
                                            // A successful post report closes the page but posts
                                            // no EventBus refresh, unlike the comment branches.
                                            if (res.getResult() == 1) {
                                                closePage();
                                            } else if (res.getResult() == -3) {
                                                ClosePage();
                                                MyToast.showToast(CommentActivity.this, "登录信息过期，请重新登录！");
                                                JumpUtil.goToSmsLoginActivity(CommentActivity.this, null);
                                            } else if (res.getResult() == 4) {
                                            }
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        LOG.logW(TAG, "举报.error=" + throwable.toString());
                                        MyToast.showToast(CommentActivity.this, getResources().getString(R.string.connect_server_error));
                                    }
                                }));
                    }
                } else {
                    String userId = UserManager.getInstance().user.getId() + "";
                    long t = TimeUtils.getcurrentTimeSec();
                    String token = UserManager.getInstance().user.getToken();
                    String v = MD5Utils.getMd5(App.gameChannelId + userId + t + token);
                    int fl = UserManager.getInstance().user.getFl();
                    String content = etComment.getText().toString();

                    // A new comment carries the text, id, pid and puid taken from the intent
                    // extras.
                    CommentPostBody commentPostBody = new CommentPostBody();
                    commentPostBody.setCt(content);
                    commentPostBody.setId(id);
                    commentPostBody.setPid(pid);
                    commentPostBody.setPuid(puid);
                    String body = new Gson().toJson(commentPostBody);

                    LOG.logI(TAG, "发布评论body=" + body);

                    addSubscrebe(RetrofitHelper.getGameListApi().postCommentPost(commentPostBody, userId, fl, t, v, App.gameChannelId, 1, SystemUtils.getIMEI(this), SystemUtils.getPhoneWidth(this), SystemUtils.getPhoneHeight(this))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<CommentPostResult>() {
                                @Override
                                public void call(CommentPostResult res) {
                                    if (res != null) {
                                        if (res.getMsg() != null) {
                                            MyToast.showToast(CommentActivity.this, res.getMsg());
                                        }
                                        if (res.getResult() == 1) {
                                            EventBus.getDefault().post(new EventBusMessageManager(2, "", 0, "", 0), "Comment_Details_Info_Receiver");
                                            EventBus.getDefault().post(new EventBusMessageManager(2, "", 0, "", 0), "Post_Details_Info_Receiver");
                                            closePage();
                                        } else if (res.getResult() == -3) {
                                            ClosePage();
                                            MyToast.showToast(CommentActivity.this, "登录信息过期，请重新登录！");
                                            JumpUtil.goToSmsLoginActivity(CommentActivity.this, null);
                                        }


                                    }

                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    LOG.logW(TAG, "请求imageToken.error=" + throwable.toString());
                                    MyToast.showToast(CommentActivity.this, getResources().getString(R.string.connect_server_error));
                                }
                            }));
                }

            }
        }
    }

    /**
     * Closes without hiding the keyboard; used on the expired-login path, just before the login
     * screen opens.
     */
    private void ClosePage() {
        finish();
    }

    /**
     * Response type for postCommentPost: result is the code tested for 1 or -3, and msg is shown
     * as a toast when it is non-null.
     */
    public class CommentPostResult {

        private int result;
        private String msg;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Hides the soft keyboard before finishing, so it does not stay on screen over the next
     * activity.
     */
    private void closePage() {
        closeKeyBoard();
        finish();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the context that MyToast holds, so that toasts no longer refer to this activity
        // after it is destroyed.
        MyToast.clearToastContext();
        setContentView(R.layout.activity_null_convert_view);
    }

    public void closeKeyBoard() {
        // peekDecorView returns null if the window has no decor view yet, and then there is no
        // keyboard to hide.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Every close path comes through here. Pending requests are cancelled first, so their
     * callbacks do not run on a finishing activity. The (0, 0) transition turns off the close
     * animation.
     */
    @Override
    public void finish() {
        unSubscribe();
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags as they
     * were. It is called only with true, on API 19 and above.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Once unsubscribed, a CompositeSubscription is closed for good, and anything added to it
     * later is unsubscribed at once, so this runs only from finish.
     */
    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Creates the composite on first use, so unSubscribe has to allow for a null composite when no
     * request was ever made.
     */
    protected void addSubscrebe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
}
