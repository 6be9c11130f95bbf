/*
 * Hosts a ChoosePrefectureView in a swipe-back screen and hands that view to a
 * ChoosePrefecturePresenter. The activity itself listens on EventBus and closes when a matching
 * message arrives. It registers with EventBus in onCreate and unregisters in onDestroy, so it
 * receives messages only while it exists.
 */
package com.dh.flash.game.ui.activitys;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dh.flash.game.R;
import com.dh.flash.game.base.SwipeBackActivity;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.presenter.ChoosePrefecturePresenter;
import com.dh.flash.game.ui.view.ChoosePrefectureView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ChoosePrefectureActivity extends SwipeBackActivity {

    @BindView(R.id.choose_prefecture_view)
    ChoosePrefectureView choosePrefectureView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_prefecture);
        // unbinder and mPresenter are inherited fields. Binding must run before the presenter is
        // built, so that choosePrefectureView is already set when it is passed in.
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mPresenter = new ChoosePrefecturePresenter(choosePrefectureView, ChoosePrefectureActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    /**
     * Only messages posted with this tag reach this method, and only messageIndex 6 closes the
     * screen; any other index is ignored.
     */
    @Subscriber(tag = "choose_prefecture_result")
    public void dealWithPostInfo(EventBusMessageManager eventBusMessageManager) throws Exception {
        if(eventBusMessageManager.messageIndex == 6){
            finish();
        }
    }
}
