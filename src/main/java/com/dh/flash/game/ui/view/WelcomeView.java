/*
 * Shows the launch screen: a default logo or a remote picture with a skip control, plus an
 * optional advert link. The presenter sets the content, updates the skip countdown and asks the
 * view to go to the main page or close. The skip area and both start buttons lead to the same
 * jumpToMain. The host context must be a WelcomeActivity, because the closing paths cast it.
 */
package com.dh.flash.game.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.flash.game.R;
import com.dh.flash.game.base.RootView;
import com.dh.flash.game.component.ImageLoader;
import com.dh.flash.game.component.WelcomeScrollLayout;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.presenter.contract.WelcomeContract;
import com.dh.flash.game.ui.activitys.WelcomeActivity;
import com.dh.flash.game.utils.EventUtil;
import com.dh.flash.game.utils.JumpUtil;
import com.google.common.base.Preconditions;

public class WelcomeView extends RootView implements WelcomeContract.View {

    @BindView(R.id.WelcomeScrollLayout)
    WelcomeScrollLayout mScrollLayout;

    @BindView(R.id.iv_welcome_bg)
    ImageView ivWelcomeBg;

    @BindView(R.id.tv_skip_time)
    TextView tvSkipTime;

    @BindView(R.id.rl_skip)
    RelativeLayout rlSkip;


    private WelcomeContract.Presenter mPresenter;

    /**
     * Makes sure the main page opens only once, even if a click and a presenter callback both call
     * jumpToMain.
     */
    private boolean isGoMain = false;

    public WelcomeView(Context context) {
        super(context);
        init();
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mContext = getContext();
        inflate(mContext, R.layout.activity_welcome_view, this);
        unbinder = ButterKnife.bind(this);
        mActive = true;
    }

    @Override
    public void setPresenter(WelcomeContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorMessage) {
        EventUtil.showToast(mContext, errorMessage);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void showContent(String picUrl, final String url, boolean isDefault) {
        // The default case hides the skip control and shows the bundled logo; otherwise the remote
        // picture loads with that logo as its placeholder.
        if (isDefault) {
            rlSkip.setVisibility(GONE);

            ImageLoader.loadDrawable(mContext, "launcher_logo", ivWelcomeBg);
        } else {
            rlSkip.setVisibility(VISIBLE);
            ImageLoader.loadWithHolderImage(mContext, picUrl, ivWelcomeBg, R.drawable.launcher_logo);

            // Only a non-empty url makes the picture clickable; a tap tells the presenter, opens
            // the url in a web view and then closes the welcome screen with a fade.
            if (url != null && url.length() > 0) {
                ivWelcomeBg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.gotoAdvertisement();

                        WebViewInfo webViewInfo = new WebViewInfo();
                        webViewInfo.url = url;
                        JumpUtil.go2WebViewActivity(getContext(), webViewInfo, false);

                        ((WelcomeActivity) mContext).finish();
                        ((WelcomeActivity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
            }
        }
    }



    @Override
    public void jumpToMain() {//跳转游戏主页
        // Later calls are ignored once the flag is set; this method opens the main page but leaves
        // the welcome activity itself open.
        if (!isGoMain) {
            isGoMain = true;
            JumpUtil.WelcomeGo2MainActivity(mContext);
            ((WelcomeActivity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void closeWelcomeActivity() {
        if (mContext != null) {
            ((WelcomeActivity) mContext).finish();
        }
    }

    @Override
    public void setSkipTime(int time) {
        // A time of 3 shows "跳过 3".
        tvSkipTime.setText("跳过 " + time);
    }

    @Override
    public void showFirstLogo() {
        mScrollLayout.setVisibility(VISIBLE);
    }

    @OnClick({R.id.rl_skip, R.id.startBtn, R.id.rl_startBtn})
    public void onClick(View view) {
        // All three ids lead to the same action, and clicks on any other view are ignored.
        switch (view.getId()) {
            case R.id.startBtn:
                jumpToMain();
                break;
            case R.id.rl_startBtn:
                jumpToMain();
                break;
            case R.id.rl_skip:
                jumpToMain();
                break;
        }
    }

}
