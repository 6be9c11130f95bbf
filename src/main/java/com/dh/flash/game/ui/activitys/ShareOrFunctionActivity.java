/*
 * Shows a row of actions for one web page and reports the chosen one over EventBus, then closes.
 * onCreate reads the page's option and its share operations from the Intent. It wires the fixed
 * refresh, back and desktop buttons and the background to onClick, then adds one text button per
 * share operation. Each action posts a tagged event carrying the page id, the option or a share
 * pair, using a MainItemView tag constant, and then finishes; tapping the background only
 * finishes.
 */
package com.dh.flash.game.ui.activitys;

import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.base.BaseActivity;
import com.dh.flash.game.js.GetInfo.GetSetShareOperate;
import com.dh.flash.game.js.GetInfo.GetSetShareOperateMap;
import com.dh.flash.game.js.PostInfo.OpenShareFunctionOption;
import com.dh.flash.game.ui.view.MainItemView;
import com.dh.flash.game.utils.ScreenUtil;

import org.simple.eventbus.EventBus;

/**
 * 网页的“更多”功能页：底部一排按钮（刷新、返回、添加到桌面，以及页面设置过的分享目标），点空白处关闭。
 */
public class ShareOrFunctionActivity extends BaseActivity implements View.OnClickListener {

    private OpenShareFunctionOption option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_or_function);
        // Callers must supply this extra: every button, share buttons included, calls
        // option.getActivityId() or posts option with no null check.
        option = (OpenShareFunctionOption) getIntent().getSerializableExtra("openShareFunctionOption");
        // Unlike option, the share map may be missing or empty; the guard below then leaves the
        // share row empty.
        GetSetShareOperateMap shareMap = (GetSetShareOperateMap) getIntent().getSerializableExtra("shareOperateMap");
        findViewById(R.id.rl_share_bg).setOnClickListener(this);
        findViewById(R.id.tv_function_refresh).setOnClickListener(this);
        findViewById(R.id.tv_function_back).setOnClickListener(this);
        findViewById(R.id.tv_function_desktop).setOnClickListener(this);
        LinearLayout buttons = (LinearLayout) findViewById(R.id.ll_share_buttons);
        if (shareMap != null && shareMap.getMap() != null) {
            // One button per map value, in the map's iteration order, labelled with the share
            // target from its args.
            for (final GetSetShareOperate operate : shareMap.getMap().values()) {
                TextView button = new TextView(this);
                button.setText(operate.getArgs().getTarget());
                button.setGravity(Gravity.CENTER);
                // 48dp is converted to pixels for the current screen density.
                button.setMinHeight(ScreenUtil.dip2px(this, 48));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //回调页面设置这个分享时给的 callbackId
                        EventBus.getDefault().post(new Pair<>(option.getActivityId(), operate), MainItemView.shareCallbackMultifunction);
                        // The menu closes right after posting, so a share can be picked only once
                        // per opening.
                        finish();
                    }
                });
                buttons.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_function_refresh:
                EventBus.getDefault().post(option.getActivityId(), MainItemView.reloadOneWebView);
                break;
            case R.id.tv_function_back:
                EventBus.getDefault().post(option.getActivityId(), MainItemView.goBackOneWebView);
                break;
            case R.id.tv_function_desktop:
                EventBus.getDefault().post(option, MainItemView.addShortcut);
                break;
        }
        // Reached for every id, including rl_share_bg, which matches no case and so just closes
        // the menu.
        finish();
    }
}
