/*
 * Hosts the community screen: five tab buttons drive a pager of five fragments, and only one tab
 * is marked selected at a time. Construction runs init, which registers with the event bus,
 * inflates and binds the layout, and then builds the pager through initData. Tab changes all go
 * through setMainBtnClick, whether they come from a button click or from a bus message on the
 * MainCommunityMessage tag. A second bus subscriber handles back presses while this tab is
 * current, using the static MainActivity.firstTime shared with the activity to decide between a
 * toast and an exit event.
 */
package com.dh.flash.game.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.flash.game.R;
import com.dh.flash.game.app.App;
import com.dh.flash.game.base.RootView;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.presenter.contract.CommunityContract;
import com.dh.flash.game.ui.activitys.MainActivity;
import com.dh.flash.game.ui.adapter.ContentPagerAdapter;
import com.dh.flash.game.ui.fragments.CommunityItemFragment;
import com.dh.flash.game.ui.fragments.CommunityPrefectureItemFragment;
import com.dh.flash.game.utils.EventUtil;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.widget.UnScrollViewPager;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.subscriptions.CompositeSubscription;

public class CommunityView extends RootView implements CommunityContract.View {
    private static String TAG = "CommunityView";
    protected CompositeSubscription mCompositeSubscription;
    @BindView(R.id.community_vp_content)
    UnScrollViewPager vpContent;
    @BindView(R.id.btn_community_main_new)
    Button btnMainNew;
    @BindView(R.id.btn_community_main_new_bg)
    View viewNewBtnBg;
    @BindView(R.id.btn_community_main_hot)
    Button btnMainHot;
    @BindView(R.id.btn_community_main_hot_bg)
    View viewHotBtnBg;
    @BindView(R.id.btn_community_main_area)
    Button btnMainArea;
    @BindView(R.id.btn_community_main_area_bg)
    View vieAreaBtnBg;
    @BindView(R.id.btn_community_main_attention)
    Button btnMainAttention;
    @BindView(R.id.btn_community_main_attention_bg)
    View viewAttentionBtnBg;
    @BindView(R.id.btn_community_main_mine)
    Button btnMainMine;
    @BindView(R.id.btn_community_main_mine_bg)
    View viewMineBtnBg;
    /**
     * Bus tag that dealWithMainCommunityMessage subscribes to; only posts that carry this tag and
     * an EventBusMessageManager reach that method.
     */
    public static final String MainCommunityMessage = "main_community_message"; // 社区模块

    /**
     * Assigned only through setPresenter, which rejects null.
     */
    private CommunityContract.Presenter mPresenter;

    /**
     * Built in initData over the five fragments from initFragments, in the order that
     * setMainBtnClick uses as page indexes.
     */
    ContentPagerAdapter mPagerAdapter;

    /**
     * Both constructors run the same init; Android uses the AttributeSet form when this view is
     * inflated from layout XML.
     */
    public CommunityView(Context context) {
        super(context);
        init();
    }

    public CommunityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The order matters: binding must happen before initData, because setMainBtnClick and the
     * pager setup use the bound views, and mActive is set before the first page is shown.
     */
    private void init() {
        mContext = getContext();
        // Registering here means bus messages can reach this view as soon as it is constructed,
        // before the pager exists.
        EventBus.getDefault().register(this);
        inflate(mContext, R.layout.fragment_community_item_view, this);
        unbinder = ButterKnife.bind(this);
        initView();
        initEvent();
        mActive = true;
        initData();
    }

    private void initView() {
    }

    protected void initEvent() {
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void setPresenter(CommunityContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so mPresenter is never set
        // to null.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Only two message indexes are handled; 5 closes every child page through App and then shows
     * tab 2, 7 returns to tab 0, and any other index is ignored.
     */
    @Subscriber(tag = MainCommunityMessage)
    public void dealWithMainCommunityMessage(EventBusMessageManager ms) throws Exception {
        if (ms.messageIndex == 5) {
            // 关闭子页面并切换到专区
            App.getInstance().closeAllChildPages();
            // Tab 2 is the only page built as a CommunityPrefectureItemFragment in initFragments.
            setMainBtnClick(2);
        } else if (ms.messageIndex == 7) {
            // 返回社区的第一页
            setMainBtnClick(0);
        }
    }

    /**
     * Runs for every "Main_Back_Pressed" post but acts only when the string is "community", so
     * other tabs handle their own back presses; a null string would throw on equals.
     */
    @Subscriber(tag = "Main_Back_Pressed")
    public void setData(String currentTab) {
        if (currentTab.equals("community")) {
            long secondTime = System.currentTimeMillis();
            // Example: with firstTime 10000, a press at 12000 gives 2000 > 1500, so a toast is
            // shown and firstTime becomes 12000; a second press at 13000 gives 1000, which posts
            // the exit event.
            if (secondTime - MainActivity.firstTime > 1500) { // 如果两次按键时间间隔大于1500毫秒，则不退出
                EventUtil.showToast(mContext, "再按一次退出");
                MainActivity.firstTime = secondTime;// 更新firstTime
            } else { // 两次按键小于1.5秒时，退出应用
                // Posts an empty string on the "Exit_App" tag; whichever subscriber listens on
                // that tag does the exit.
                EventBus.getDefault().post("", "Exit_App");
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 首次进入，设置当前页为最新页
        setMainBtnClick(0);
        // 创建各栏目页面
        final List<Fragment> fragments = initFragments();

        // setMainBtnClick(0) ran above before any adapter was set, so its setCurrentItem call
        // happens on an empty pager. The adapter below takes the fragment manager of the host, so
        // this view must be created with a MainActivity context or the cast throws
        // ClassCastException.
        vpContent.setScrollable(false);
        // 初始化栏目适配器
        mPagerAdapter = new ContentPagerAdapter(((MainActivity) mContext).getSupportFragmentManager(), fragments);
        // 加载首页栏目内容
        vpContent.setAdapter(mPagerAdapter);
        // With five fragments the limit is 5, more than the four other pages, so every page is
        // kept alive once it has been created.
        vpContent.setOffscreenPageLimit(fragments.size());
    }

    /**
     * 初始化栏目适配页面
     */
    private List<Fragment> initFragments() {
        // The list position is the page index: 0 and 1 are the first two tags, 2 is the special
        // area page, and 3 and 4 are the last two. Each fragment gets its label under the "tag"
        // argument key.
        List<Fragment> fragments = new ArrayList<>();
        String[] tag = new String[]{"最新", "最热", "专区", "关注", "我的"};
        // The bound 4 matches the five entries in the tag array; changing the array means changing
        // this bound too.
        for (int i = 0; i <= 4; i++) {
            if (i == 2) {
                Fragment fragment = new CommunityPrefectureItemFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tag", tag[i]);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else {
                Fragment fragment = new CommunityItemFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tag", tag[i]);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    /**
     * Tab buttons map to page indexes 0 to 4 in layout order. The publish and search entries do
     * not change tabs.
     */
    @OnClick({R.id.rl_publish_note, R.id.rl_search, R.id.btn_community_main_new, R.id.btn_community_main_hot,
            R.id.btn_community_main_area, R.id.btn_community_main_attention, R.id.btn_community_main_mine})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_publish_note:
                // Opens the post publishing screen with 0 and an empty string as its two extra
                // arguments.
                JumpUtil.go2PublishPostActivity(mContext, 0, "");
                break;
            case R.id.rl_search:
                MyToast.showToast(mContext, "search page");
                break;
            case R.id.btn_community_main_new: {
                setMainBtnClick(0);
                break;
            }
            case R.id.btn_community_main_hot:
                setMainBtnClick(1);
                break;
            case R.id.btn_community_main_area:
                setMainBtnClick(2);
                break;
            case R.id.btn_community_main_attention:
                setMainBtnClick(3);
                break;
            case R.id.btn_community_main_mine:
                setMainBtnClick(4);
                break;
        }
    }

    /**
     * Marks one button selected, shows only its underline view, and jumps the pager to that page.
     * An index outside 0 to 4 changes nothing.
     */
    private void setMainBtnClick(int index) {
        switch (index) {
            case 0:
                btnMainNew.setSelected(true);
                btnMainHot.setSelected(false);
                btnMainArea.setSelected(false);
                btnMainAttention.setSelected(false);
                btnMainMine.setSelected(false);
                viewNewBtnBg.setVisibility(VISIBLE);
                viewHotBtnBg.setVisibility(GONE);
                vieAreaBtnBg.setVisibility(GONE);
                viewAttentionBtnBg.setVisibility(GONE);
                viewMineBtnBg.setVisibility(GONE);
                // Passing false makes ViewPager switch pages without the smooth-scroll animation.
                vpContent.setCurrentItem(index, false);
                break;
            case 1:
                btnMainNew.setSelected(false);
                btnMainHot.setSelected(true);
                btnMainArea.setSelected(false);
                btnMainAttention.setSelected(false);
                btnMainMine.setSelected(false);
                viewNewBtnBg.setVisibility(GONE);
                viewHotBtnBg.setVisibility(VISIBLE);
                vieAreaBtnBg.setVisibility(GONE);
                viewAttentionBtnBg.setVisibility(GONE);
                viewMineBtnBg.setVisibility(GONE);
                vpContent.setCurrentItem(index, false);
                break;
            case 2:
                btnMainNew.setSelected(false);
                btnMainHot.setSelected(false);
                btnMainArea.setSelected(true);
                btnMainAttention.setSelected(false);
                btnMainMine.setSelected(false);
                viewNewBtnBg.setVisibility(GONE);
                viewHotBtnBg.setVisibility(GONE);
                vieAreaBtnBg.setVisibility(VISIBLE);
                viewAttentionBtnBg.setVisibility(GONE);
                viewMineBtnBg.setVisibility(GONE);
                vpContent.setCurrentItem(index, false);
                break;
            case 3:
                btnMainNew.setSelected(false);
                btnMainHot.setSelected(false);
                btnMainArea.setSelected(false);
                btnMainAttention.setSelected(true);
                btnMainMine.setSelected(false);
                viewNewBtnBg.setVisibility(GONE);
                viewHotBtnBg.setVisibility(GONE);
                vieAreaBtnBg.setVisibility(GONE);
                viewAttentionBtnBg.setVisibility(VISIBLE);
                viewMineBtnBg.setVisibility(GONE);
                vpContent.setCurrentItem(index, false);
                break;
            case 4:
                btnMainNew.setSelected(false);
                btnMainHot.setSelected(false);
                btnMainArea.setSelected(false);
                btnMainAttention.setSelected(false);
                btnMainMine.setSelected(true);
                viewNewBtnBg.setVisibility(GONE);
                viewHotBtnBg.setVisibility(GONE);
                vieAreaBtnBg.setVisibility(GONE);
                viewAttentionBtnBg.setVisibility(GONE);
                viewMineBtnBg.setVisibility(VISIBLE);
                vpContent.setCurrentItem(index, false);
                break;
        }
    }

}
