/*
 * Builds the home screen's bottom tabs from the app config stored in Realm, at most five of them.
 * Each tab is backed by a community, recommend or web fragment inside a pager that cannot be
 * swiped. The static tabKeys list, rebuilt in initView, maps a tab index to its key so other
 * classes can read it through getNumberTabKey. Startup, clicks and EventBus messages all switch
 * tabs through setCurrentTab, which also posts refresh and banner events. The back key and several
 * app-wide events travel by EventBus tags; the subscription starts in onCreate and ends in
 * onDestroy.
 */
package com.dh.flash.game.ui.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dh.flash.game.R;
import com.dh.flash.game.app.App;
import com.dh.flash.game.base.BaseActivity;
import com.dh.flash.game.component.ImageLoader;
import com.dh.flash.game.model.bean.AppConfigInfo;
import com.dh.flash.game.model.bean.AppConfigTabInfo;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.ui.adapter.ContentPagerAdapter;
import com.dh.flash.game.ui.fragments.CommunityFragment;
import com.dh.flash.game.ui.fragments.MainItemFragment;
import com.dh.flash.game.ui.fragments.RecommendFragment;
import com.dh.flash.game.ui.view.CommunityView;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.widget.UnScrollViewPager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页：底部 Tab（来自启动配置）和对应的页面。
 */
public class MainActivity extends BaseActivity {

    private static final String COMMUNITY = "community";
    private static final String RECOMMEND = "recommend";

    /** 上一次按返回键的时间，两次间隔不超过 1.5 秒时退出 */
    public static long firstTime;
    /** 各个 Tab 的 key：社区为 "community"，推荐为 "recommend"，网页 Tab 为它的链接 */
    private static final List<String> tabKeys = new ArrayList<>();

    /**
     * Five fixed tab slots, indexed in step with tabs: slot i shows tab i, or is hidden when there
     * are fewer tabs.
     */
    RelativeLayout tabRl1, tabRl2, tabRl3, tabRl4, tabRl5;
    ImageView tabIvNormal1, tabIvNormal2, tabIvNormal3, tabIvNormal4, tabIvNormal5;
    /**
     * The press icon shows for the selected tab and the normal icon for the others; setCurrentTab
     * swaps their visibility.
     */
    ImageView tabIvPress1, tabIvPress2, tabIvPress3, tabIvPress4, tabIvPress5;
    ImageView ivTabMainRedPoint;
    ImageView ivBottomBg;
    RelativeLayout tabRgMenu;
    UnScrollViewPager vpContent;

    /**
     * The tabs actually shown, trimmed to five; their indexes line up with tabKeys and the pager
     * pages.
     */
    private final List<AppConfigTabInfo> tabs = new ArrayList<>();
    /**
     * Stays -1 until the first setCurrentTab, so index 0 at startup is not taken as a repeat tap.
     */
    private int currentIndex = -1;

    /**
     * Returns null for an index with no tab, such as 3 when only two tabs exist.
     */
    public static String getNumberTabKey(int index) {
        return index >= 0 && index < tabKeys.size() ? tabKeys.get(index) : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        // Turns on the @Subscriber methods below; onDestroy turns them off again.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void initView() {
        // With no tabs stored in Realm, a single community tab is used so the pager is never
        // empty.
        tabs.addAll(RealmHelper.getInstance().getAppConfigTabInfoList());
        if (tabs.isEmpty()) {
            AppConfigTabInfo community = new AppConfigTabInfo();
            community.setId(COMMUNITY);
            tabs.add(community);
        }
        RelativeLayout[] tabViews = {tabRl1, tabRl2, tabRl3, tabRl4, tabRl5};
        ImageView[] normals = {tabIvNormal1, tabIvNormal2, tabIvNormal3, tabIvNormal4, tabIvNormal5};
        ImageView[] presses = {tabIvPress1, tabIvPress2, tabIvPress3, tabIvPress4, tabIvPress5};
        // Tabs past the fifth are dropped from the end; seven configured tabs keep the first five.
        while (tabs.size() > tabViews.length) {
            tabs.remove(tabs.size() - 1);
        }
        // tabKeys is static and shared by all callers of getNumberTabKey, so it is cleared before
        // being refilled.
        tabKeys.clear();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabViews.length; i++) {
            // Slots past the last tab are hidden; with two tabs, slots three to five disappear.
            if (i >= tabs.size()) {
                tabViews[i].setVisibility(View.GONE);
                continue;
            }
            AppConfigTabInfo tab = tabs.get(i);
            tabKeys.add(getTabKey(tab));
            fragments.add(createFragment(tab));
            // icon0 is the unselected image and icon1 the selected one; both fall back to the
            // launcher icon.
            ImageLoader.loadWithHolder(this, tab.getIcon0(), normals[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher);
            ImageLoader.loadWithHolder(this, tab.getIcon1(), presses[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        }
        AppConfigInfo appConfigInfo = RealmHelper.getInstance().getAppConfigInfo();
        // The bottom background is replaced only when the config holds a non-empty URL.
        if (appConfigInfo != null && appConfigInfo.getBottomBg() != null && appConfigInfo.getBottomBg().length() > 0) {
            ImageLoader.load(this, appConfigInfo.getBottomBg(), ivBottomBg);
        }
        // Swiping is off, so pages change only through setCurrentTab.
        vpContent.setScrollable(false);
        vpContent.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps every tab's fragment alive off screen, so switching tabs does not recreate pages.
        vpContent.setOffscreenPageLimit(fragments.size());
        setCurrentTab(0);
    }

    /**
     * Built-in tabs are keyed by id and web tabs by URL, so two web tabs with the same URL share
     * one key.
     */
    private static String getTabKey(AppConfigTabInfo tab) {
        if (COMMUNITY.equals(tab.getId()) || RECOMMEND.equals(tab.getId())) {
            return tab.getId();
        }
        return tab.getUrl();
    }

    private Fragment createFragment(AppConfigTabInfo tab) {
        Fragment fragment;
        if (COMMUNITY.equals(tab.getId())) {
            fragment = new CommunityFragment();
        } else if (RECOMMEND.equals(tab.getId())) {
            fragment = new RecommendFragment();
        } else {
            fragment = new MainItemFragment();
        }
        // Every fragment receives its key as "tag" and the tab URL as "url".
        Bundle bundle = new Bundle();
        bundle.putString("tag", getTabKey(tab));
        bundle.putString("url", tab.getUrl());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 切换到第 index 个 Tab，再次点击当前 Tab 时通知页面刷新。
     */
    private void setCurrentTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        // A tap on the selected tab does not switch pages; it posts the tab key as a refresh
        // request, and for the community tab it also sends message 7 to CommunityView.
        if (index == currentIndex) {
            EventBus.getDefault().post(tabKeys.get(index), "Main_Double_Click_Refresh");
            if (COMMUNITY.equals(tabKeys.get(index))) { // 社区回到第一页
                EventBus.getDefault().post(new EventBusMessageManager(7, ""), CommunityView.MainCommunityMessage);
            }
            return;
        }
        // Computed before currentIndex changes; at startup currentIndex is -1, so this is false.
        boolean wasRecommend = currentIndex >= 0 && RECOMMEND.equals(tabKeys.get(currentIndex));
        currentIndex = index;
        ImageView[] normals = {tabIvNormal1, tabIvNormal2, tabIvNormal3, tabIvNormal4, tabIvNormal5};
        ImageView[] presses = {tabIvPress1, tabIvPress2, tabIvPress3, tabIvPress4, tabIvPress5};
        // Only the first tabs.size() slots are updated; hidden slots keep their icons as they are.
        for (int i = 0; i < tabs.size(); i++) {
            normals[i].setVisibility(i == index ? View.GONE : View.VISIBLE);
            presses[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        // false switches pages without the scroll animation.
        vpContent.setCurrentItem(index, false);
        boolean isRecommend = RECOMMEND.equals(tabKeys.get(index));
        // Banner_Stop is posted only when entering or leaving the recommend tab: true when leaving
        // it, false when entering it. Moving between two other tabs posts nothing.
        if (wasRecommend != isRecommend) {
            EventBus.getDefault().post(!isRecommend, "Banner_Stop");
        }
    }

    /**
     * Maps the five slot containers to indexes 0 to 4; any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_rl_normal1:
                setCurrentTab(0);
                break;
            case R.id.tab_rl_normal2:
                setCurrentTab(1);
                break;
            case R.id.tab_rl_normal3:
                setCurrentTab(2);
                break;
            case R.id.tab_rl_normal4:
                setCurrentTab(3);
                break;
            case R.id.tab_rl_normal5:
                setCurrentTab(4);
                break;
        }
    }

    /**
     * 返回键交给当前 Tab 的页面处理（网页先后退，再按两次退出）；推荐页没有自己的处理，在这里按两次退出。
     */
    @Override
    public void onBackPressedSupport() {
        String key = tabKeys.get(currentIndex);
        if (RECOMMEND.equals(key)) {
            long secondTime = System.currentTimeMillis();
            // The first press always hints because firstTime starts at 0. Presses 1200 ms apart
            // exit; presses 2000 ms apart only hint again and restart the window.
            if (secondTime - firstTime > 1500) {
                MyToast.showToast(this, "再按一次退出");
                firstTime = secondTime;
            } else {
                // The exit goes through the Exit_App event, which exitApp below handles.
                EventBus.getDefault().post("", "Exit_App");
            }
        } else {
            // Other tabs receive the key, so only the matching page handles the back press.
            EventBus.getDefault().post(key, "Main_Back_Pressed");
        }
    }

    @Subscriber(tag = "Exit_App")
    public void exitApp(String s) {
        App.getInstance().exitApp();
    }

    @Subscriber(tag = "Go_Main_Index")
    public void goMainIndex(String s) {
        setCurrentTab(0);
    }

    /**
     * 页面要求切换 Tab：参数为 {"id": Tab 的 id}。
     */
    @Subscriber(tag = "Set_Tab_Page")
    public void setTabPage(Object args) {
        // Accepts a map with an "id" entry or the id itself, compared as text; {"id": "recommend"}
        // selects the recommend tab. With no match nothing changes, and a match on the current tab
        // counts as a repeat tap.
        Object id = args instanceof Map ? ((Map<?, ?>) args).get("id") : args;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() != null && tabs.get(i).getId().equals(String.valueOf(id))) {
                setCurrentTab(i);
                return;
            }
        }
    }

    @Subscriber(tag = "Login_Success")
    public void loginSuccess(String s) {
        // Relays the Login_Success that SMSLoginPresenter posts as a Refresh_Home event.
        EventBus.getDefault().post("", "Refresh_Home");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
