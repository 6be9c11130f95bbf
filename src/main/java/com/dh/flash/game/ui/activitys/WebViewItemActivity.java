/*
 * Shows one web page in a pager that holds a single MainItemFragment, configured from the
 * WebViewInfo in the launching intent. Each instance gets a random activityId, which is written
 * into the fragment's arguments and attached to every event the activity posts. Listeners on the
 * shared EventBus can therefore tell which instance an event came from. onResume and onStop report
 * visibility as a StageState, and the back button posts a WebViewGoBack event instead of closing
 * the activity.
 */
package com.dh.flash.game.ui.activitys;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dh.flash.game.R;
import com.dh.flash.game.base.BaseActivity;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.ui.adapter.ContentPagerAdapter;
import com.dh.flash.game.ui.fragments.MainItemFragment;
import com.dh.flash.game.utils.HelperUtils;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.SystemUtils;
import com.dh.flash.game.widget.UnScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class WebViewItemActivity extends BaseActivity {

    private static final String TAG = "WebViewItemActivity";

    private WebViewInfo webViewInfo;

    @BindView(R.id.vp_content)
    UnScrollViewPager vpContent;
    ContentPagerAdapter mPagerAdapter;

    private String activityId;

    public static final String StageRunningState = "stage_running_state";

    /**
     * Payload posted under StageRunningState. stateId values follow the table on the field, and
     * activityId names the instance that posted it.
     */
    public class StageState
    {
        public String activityId;

        /**
         * 0 app在前台，且当前界面不在后台
         * 1 app在后台，且当前界面不在后台
         * 2 app在前台，且当前界面在后台
         * 3 app在后台，且当前界面在后台
         */
        public int stateId;
    }

    /**
     * Tag under which activityId is posted when back is pressed.
     */
    public static final String WebViewGoBack = "WebViewGoBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_item_one);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Must be set before initView, since initFragments copies it into the fragment's
        // arguments.
        activityId = HelperUtils.getUUID();

        getIntentData();
        // initView reads webViewInfo, so getIntentData has to run first.
        initView();
        initEvent();
    }

    private void getIntentData() {
        webViewInfo = (WebViewInfo) getIntent().getSerializableExtra("webViewInfo");

        if (webViewInfo != null) {
            // isLandscape is a Boolean, so the null check avoids unboxing a missing value. Only
            // true forces landscape; false or null leave the orientation unchanged.
            if (webViewInfo.isLandscape != null && webViewInfo.isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected void initView() {
        List<Fragment> fragments = initFragments();
        vpContent.setScrollable(false);
        mPagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), fragments);
        vpContent.setAdapter(mPagerAdapter);
        // With the single fragment built here, the limit is 1.
        vpContent.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected void initEvent() {

    }

    private List<Fragment> initFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        MainItemFragment mainFragment = new MainItemFragment();

        Bundle bundle = new Bundle();

        // Only non-empty strings and non-null flags are copied. When the intent left a value out,
        // the fragment therefore sees a missing key rather than an empty string or a default
        // false.
        if (webViewInfo != null) {
            if (webViewInfo.title != null && webViewInfo.title.length() > 0) {
                bundle.putString("title", webViewInfo.title);
            }

            if (webViewInfo.tag != null && webViewInfo.tag.length() > 0) {
                bundle.putString("tag", webViewInfo.tag);
            }

            if (webViewInfo.url != null && webViewInfo.url.length() > 0) {
                bundle.putString("url", webViewInfo.url);
            }

            if (webViewInfo.isShowMoreBtn != null) {
                bundle.putBoolean("isShowMoreBtn", webViewInfo.isShowMoreBtn);
            }

            if (webViewInfo.isFullScreen != null) {
                bundle.putBoolean("isFullScreen", webViewInfo.isFullScreen);
            }

            if (webViewInfo.isLandscape != null) {
                bundle.putBoolean("isLandscape", webViewInfo.isLandscape);
            }

            if (webViewInfo.isDHLogin != null) {
                bundle.putBoolean("isDHLogin", webViewInfo.isDHLogin);
            }
        }

        // activityId is added whether or not webViewInfo exists.
        bundle.putString("activityId", activityId);

        mainFragment.setArguments(bundle);

        fragments.add(mainFragment);
        return fragments;
    }

    @Override
    protected void onResume() {

        // The isRunningForeground result picks stateId 0 when true and 1 when false. onStop below
        // makes the same choice between 2 and 3, and both post before calling super.
        if (SystemUtils.isRunningForeground(this)) {
            LOG.logI(TAG, "app在前台");
            StageState stageState = new StageState();
            stageState.activityId = activityId;
            stageState.stateId = 0;

            EventBus.getDefault().post(stageState, StageRunningState);
        } else {
            LOG.logI(TAG, "app在后台");
            StageState stageState = new StageState();
            stageState.activityId = activityId;
            stageState.stateId = 1;

            EventBus.getDefault().post(stageState, StageRunningState);
        }

        super.onResume();
    }

    @Override
    protected void onStop() {

        if (SystemUtils.isRunningForeground(this)) {
            LOG.logI(TAG, "app在前台");
            StageState stageState = new StageState();
            stageState.activityId = activityId;
            stageState.stateId = 2;

            EventBus.getDefault().post(stageState, StageRunningState);
        } else {
            LOG.logI(TAG, "app在后台");
            StageState stageState = new StageState();
            stageState.activityId = activityId;
            stageState.stateId = 3;

            EventBus.getDefault().post(stageState, StageRunningState);
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressedSupport() {
        // super is not called, so pressing back does not finish the activity here. The posted
        // activityId lets a subscriber act for this instance only.
        EventBus.getDefault().post(activityId, WebViewGoBack);
    }
}
