/*
 * Checks the community columns of MainActivity: the four post lists, the zone list with follow and
 * unfollow, post deletion, tab reselection, page merging, error views and the expired-login path.
 * Each test logs in through the local launch overload, switches columns by clicking their buttons,
 * and finds a column's view through the fragment whose "tag" argument matches. Replies are awaited
 * with waitFor, which alternates main-looper idling with sleeps, and rows are acted on by finding
 * a text and tapping a button in the same row. Some tests feed Gson-built responses straight into
 * the views' show methods to check merging without the server.
 */
package com.dh.flash.game.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.StandInTest;
import com.dh.flash.game.model.bean.GetCommunityHomeInfo;
import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;
import com.dh.flash.game.ui.activitys.MainActivity;
import com.dh.flash.game.ui.activitys.MyMoreAttentionActivity;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.api.Store;

/**
 * The community tab (MainActivity with no configured tabs shows only it) against the stand-in,
 * with user 10001 (follows zone 1, wrote n103) logged in through UserManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CommunityTest extends StandInTest {

    /**
     * Logs the same phone in on the server, then in the app. The app gets the server's token
     * unless a token is given, so passing "expired" makes it sign with a token the server does not
     * know.
     */
    private <T extends android.app.Activity> T launch(String token, Class<T> activity) {
        Store.User user = server.login("13800000001");
        logIn(user.id, token != null ? token : user.token, user.fl);
        return launch(activity);
    }

    /**
     * Lets lambdas serve as polling conditions for waitFor.
     */
    interface Condition {
        boolean met();
    }

    /** Lets the app's network threads answer, running what they post to the main thread. */
    private static void waitFor(Condition condition) throws InterruptedException {
        // Runs up to 100 rounds of idle(50) and a 50 ms sleep. The final idle runs whatever the
        // last reply posted, even when the condition was already true at the first check.
        for (int i = 0; i < 100 && !condition.met(); i++) {
            idle(50);
            Thread.sleep(50);
        }
        idle(50);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // Butter Knife takes clicks again
    }

    /** Selects the column named tag and gives its view. */
    private static View column(MainActivity main, int button, String tag) {
        // Clicks the column button first so its fragment exists, then returns the one_view of the
        // first fragment whose "tag" argument equals tag, or null if none has it.
        click(main.findViewById(button));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && tag.equals(f.getArguments().getString("tag"))) {
                return f.getView().findViewById(R.id.one_view);
            }
        }
        return null;
    }

    /**
     * Maps each item to its id by type: MyBean and TopicBean first, and anything else is cast to a
     * community NoteBean. Zone ids come out as Integers and post ids as Strings, which is why
     * callers compare against Arrays.asList(1, 2) or lists of strings.
     */
    private static List<Object> ids(RecyclerArrayAdapter<?> adapter) {
        List<Object> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            ids.add(item instanceof GetPrefectureDetailsInfo.MyBean ? ((GetPrefectureDetailsInfo.MyBean) item).getId()
                    : item instanceof GetPrefectureDetailsInfo.TopicBean ? ((GetPrefectureDetailsInfo.TopicBean) item).getId()
                    : ((GetCommunityHomeInfo.NoteBean) item).getId());
        }
        return ids;
    }

    /** Taps the button beside the shown text view {@code id} that reads {@code text}. */
    private static boolean tapRow(View root, int id, String text, int button) {
        // Tries children in order. A match whose button is hidden returns false, and the search
        // goes on to later views with the same text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tapRow(((ViewGroup) root).getChildAt(i), id, text, button)) {
                    return true;
                }
            }
            return false;
        }
        // The id test short-circuits first, so only leaves carrying the given id are cast to
        // TextView.
        if (root.getId() != id || !text.equals(((TextView) root).getText().toString())) {
            return false;
        }
        // Climbs parent by parent until an ancestor contains the button. That ancestor is taken as
        // the row.
        View row = root;
        while (row.findViewById(button) == null) {
            row = (View) row.getParent();
        }
        // Clicks only when the button is VISIBLE. performClick returns true only when a click
        // listener ran, so a button with no listener also yields false.
        return row.findViewById(button).getVisibility() == View.VISIBLE && row.findViewById(button).performClick();
    }

    @Test
    public void eachColumnListsTheStandInsPostsForItsType() throws Exception {
        MainActivity main = launch(null, MainActivity.class);
        int[] buttons = {R.id.btn_community_main_new, R.id.btn_community_main_hot,
                R.id.btn_community_main_attention, R.id.btn_community_main_mine};
        String[] tags = {"最新", "最热", "关注", "我的"};
        // Expected id orders for each column, in the same order as the buttons and tags arrays.
        List<List<String>> expected = Arrays.asList(Arrays.asList("n104", "n103", "n102", "n101"),
                Arrays.asList("n101", "n103", "n102", "n104"), Arrays.asList("n101"), Arrays.asList("n103"));
        for (int i = 0; i < tags.length; i++) {
            CommunityItemView column = (CommunityItemView) column(main, buttons[i], tags[i]);
            waitFor(() -> column.mAdapter.getCount() > 0);
            assertEquals(tags[i], expected.get(i), ids(column.mAdapter));
        }
        View latest = column(main, R.id.btn_community_main_new, "最新");
        // In the latest column, tapping the topic label of a zone-2 post opens the zone screen
        // with prefectureId 2. The class is compared by its name string.
        assertTrue(tapRow(latest, R.id.tv_topic, "休闲小游戏", R.id.ll_topic_top));
        Intent zone = shadowOf(main).getNextStartedActivity();
        assertEquals("com.dh.flash.game.ui.activitys.PrefectureDetailsActivity", zone.getComponent().getClassName());
        assertEquals(2, zone.getIntExtra("prefectureId", 0));
    }

    @Test
    public void followingAZoneAddsItToFollowedAndMyZonesAndUnfollowingRemovesIt() throws Exception {
        MainActivity main = launch(null, MainActivity.class);
        // Zone 1 starts followed. Following zone 2 from the all-zones list appends it to the
        // followed adapter, and the followed column then shows n103 before n101.
        CommunityPrefectureItemView zones = (CommunityPrefectureItemView) column(main, R.id.btn_community_main_area, "专区");
        waitFor(() -> zones.mMyAttentionAdapter.getCount() > 0);
        assertEquals(Arrays.asList(1), ids(zones.mMyAttentionAdapter));
        assertTrue(tapRow(zones.mRecyclerView, R.id.tv_name, "休闲小游戏", R.id.tv_attention));
        waitFor(() -> zones.mMyAttentionAdapter.getCount() > 1);
        assertEquals(Arrays.asList(1, 2), ids(zones.mMyAttentionAdapter));
        CommunityItemView followed = (CommunityItemView) column(main, R.id.btn_community_main_attention, "关注");
        waitFor(() -> followed.mAdapter.getCount() > 0);
        assertEquals(Arrays.asList("n103", "n101"), ids(followed.mAdapter));

        // Unfollowing from the more-followed screen removes zone 2 there at once. The already-open
        // columns only change after their own onRefresh.
        MyMoreAttentionView mine = (MyMoreAttentionView) launch(null, MyMoreAttentionActivity.class)
                .findViewById(R.id.my_more_attention_view);
        waitFor(() -> mine.mAdapter.getCount() > 0);
        assertEquals(Arrays.asList(1, 2), ids(mine.mAdapter));
        assertTrue(tapRow(mine, R.id.tv_name, "休闲小游戏", R.id.tv_cancel_attention));
        waitFor(() -> mine.mAdapter.getCount() < 2);
        assertEquals(Arrays.asList(1), ids(mine.mAdapter));

        // Both refreshes reload from the server, and the wait requires each list to shrink to one
        // item.
        followed.onRefresh();
        zones.onRefresh();
        waitFor(() -> followed.mAdapter.getCount() == 1 && zones.mMyAttentionAdapter.getCount() == 1);
        assertEquals(Arrays.asList("n101"), ids(followed.mAdapter));
        assertEquals(Arrays.asList(1), ids(zones.mMyAttentionAdapter));
    }

    @Test
    public void deletingMyPostFromItsMenuTakesItOffTheColumns() throws Exception {
        MainActivity main = launch(null, MainActivity.class);
        CommunityItemView latest = (CommunityItemView) column(main, R.id.btn_community_main_new, "最新");
        waitFor(() -> latest.mAdapter.getCount() > 0);
        CommunityItemView mine = (CommunityItemView) column(main, R.id.btn_community_main_mine, "我的");
        waitFor(() -> mine.mAdapter.getCount() > 0);
        // Opens the more menu of the post whose user name matches, then taps delete in the most
        // recent popup window. n103 must then be gone from both latest and mine.
        assertTrue(tapRow(mine, R.id.tv_user_name, "测试玩家", R.id.iv_more_function));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
        waitFor(() -> latest.mAdapter.getCount() == 3 && mine.mAdapter.getCount() == 0);
        assertEquals(Arrays.asList("n104", "n102", "n101"), ids(latest.mAdapter));
        assertEquals(0, mine.mAdapter.getCount());
    }

    @Test
    public void moreZonesShowsTheZonesAndTheTabTappedAgainTheFirstColumn() throws Exception {
        MainActivity main = launch(null, MainActivity.class);
        CommunityItemView latest = (CommunityItemView) column(main, R.id.btn_community_main_new, "最新");
        waitFor(() -> latest.mAdapter.getCount() > 0);
        // The go-to-zones link must select the zone column's button. Tapping tab_rl_normal1 again
        // must reselect the latest column's button.
        click(latest.findViewById(R.id.ll_go_to_prefecture));
        assertTrue(main.findViewById(R.id.btn_community_main_area).isSelected());
        click(main.findViewById(R.id.tab_rl_normal1));
        assertTrue(main.findViewById(R.id.btn_community_main_new).isSelected());
    }

    @Test
    public void aLaterPageWithoutATopicListStillAppendsItsPosts() throws Exception {
        MainActivity main = launch(null, MainActivity.class);
        CommunityItemView latest = (CommunityItemView) column(main, R.id.btn_community_main_new, "最新");
        waitFor(() -> latest.mAdapter.getCount() > 0);
        // The second page's JSON has no topic list, so Gson leaves that field null, yet post n90
        // must still be appended after the four loaded posts.
        latest.showMoreContent(new Gson().fromJson("{result:1,note:[{id:'n90',uid:10002,tid:1,title:'t'}],"
                + "ui:[{id:10002,nick:'小游戏达人'}]}", GetCommunityHomeInfo.class));
        assertEquals(Arrays.asList("n104", "n103", "n102", "n101", "n90"), ids(latest.mAdapter));
    }

    @Test
    public void aZonesRefreshWithoutAdsStillShowsTheFollowedZones() throws Exception {
        MainActivity main = launch(null, MainActivity.class);
        CommunityPrefectureItemView zones = (CommunityPrefectureItemView) column(main, R.id.btn_community_main_area, "专区");
        waitFor(() -> zones.mMyAttentionAdapter.getCount() > 0);
        // An empty adList with two followed zones must keep the followed list visible. A later
        // response with an empty my list and no adList must hide it and show llNothingToShow.
        zones.showContent(new Gson().fromJson("{result:1,topic:[{id:1,at:1},{id:2,at:1},{id:3}],"
                + "my:[{id:1},{id:2}],adList:[]}", GetPrefectureDetailsInfo.class));
        waitFor(() -> zones.mMyAttentionAdapter.getCount() > 0);
        assertEquals(Arrays.asList(1, 2), ids(zones.mMyAttentionAdapter));
        assertEquals(View.VISIBLE, zones.mMyAttentionRecyclerView.getVisibility());
        zones.showContent(new Gson().fromJson("{result:1,topic:[{id:1},{id:2},{id:3}],my:[]}", GetPrefectureDetailsInfo.class));
        waitFor(() -> zones.llNothingToShow.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, zones.llNothingToShow.getVisibility());
        assertEquals(View.GONE, zones.mMyAttentionRecyclerView.getVisibility());
    }

    @Test
    public void followingAFourthZoneMarksItFollowed() throws Exception {
        MainActivity main = launch(null, MainActivity.class);
        CommunityPrefectureItemView zones = (CommunityPrefectureItemView) column(main, R.id.btn_community_main_area, "专区");
        waitFor(() -> zones.mMyAttentionAdapter.getCount() > 0);
        assertTrue(tapRow(zones.mRecyclerView, R.id.tv_name, "休闲小游戏", R.id.tv_attention));
        waitFor(() -> zones.mMyAttentionAdapter.getCount() > 1);
        assertTrue(tapRow(zones.mRecyclerView, R.id.tv_name, "灌水区", R.id.tv_attention));
        waitFor(() -> zones.mMyAttentionAdapter.getCount() > 2);
        assertEquals(Arrays.asList(1, 2, 3), ids(zones.mMyAttentionAdapter));
        // After following, zone 2's attention button is no longer VISIBLE, so tapRow returns
        // false.
        assertFalse(tapRow(zones.mRecyclerView, R.id.tv_name, "休闲小游戏", R.id.tv_attention)); // shows 已关注
        // Appends a fourth zone through showMoreContent and reports follow success for index 3
        // with id 4 directly. Its at value must become 1, and the more-followed label must read a
        // count of 1.
        zones.showMoreContent(new Gson().fromJson("{result:1,topic:[{id:4,name:'新专区'}]}", GetPrefectureDetailsInfo.class));
        zones.attentionSuccess(zones.mAllPrefectureAdapter.getItem(3), 4);
        assertEquals(1, zones.mAllPrefectureAdapter.getItem(3).getAt());
        assertEquals("我关注的更多专区（1）", zones.tv_my_more_attention.getText().toString());
    }

    /**
     * Tests the error view's parent container for VISIBLE, not the error view itself.
     */
    private static boolean showsError(CommunityItemView column) {
        return ((View) column.mRecyclerView.getErrorView().getParent()).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aFailedRefreshOrLoadMoreShowsTheErrorView() throws Exception {
        MainActivity main = launch(null, MainActivity.class);
        CommunityItemView latest = (CommunityItemView) column(main, R.id.btn_community_main_new, "最新");
        waitFor(() -> latest.mAdapter.getCount() > 0);
        CommunityItemView mine = (CommunityItemView) column(main, R.id.btn_community_main_mine, "我的");
        waitFor(() -> mine.mAdapter.getCount() > 0);
        // With the server stopped, both a refresh of latest and a load-more of mine must end with
        // their error views showing.
        server.stop();
        latest.onRefresh();
        mine.onLoadMore();
        waitFor(() -> showsError(latest) && showsError(mine));
        assertTrue(showsError(latest));
        assertTrue(showsError(mine));
    }

    @Test
    public void anExpiredSignOpensTheLoginScreen() throws Exception {
        // The server does not know the "expired" token. The app must toast the login-expired text
        // and start SMSLoginActivity, which is compared by class name.
        MainActivity main = launch("expired", MainActivity.class);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录信息过期，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals("com.dh.flash.game.ui.activitys.SMSLoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
