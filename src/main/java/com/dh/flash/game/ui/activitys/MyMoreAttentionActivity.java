/*
 * Shows a screen built around a single MyMoreAttentionView. onCreate binds the view from the
 * layout and hands it, together with this activity, to a MyMoreAttentionPresenter. The activity
 * stays registered with the default EventBus for its lifetime.
 */
package com.dh.flash.game.ui.activitys;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dh.flash.game.R;
import com.dh.flash.game.base.SwipeBackActivity;
import com.dh.flash.game.presenter.MyMoreAttentionPresenter;
import com.dh.flash.game.ui.view.MyMoreAttentionView;

import org.simple.eventbus.EventBus;

public class MyMoreAttentionActivity extends SwipeBackActivity {

    @BindView(R.id.my_more_attention_view)
    MyMoreAttentionView myMoreAttentionView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_more_attention);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Must come after ButterKnife.bind, because myMoreAttentionView is null until binding
        // fills it.
        mPresenter = new MyMoreAttentionPresenter(myMoreAttentionView, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }
}
