/*
 * Tests RecommendView on the recommend tab: the paged news list and cycling banner, cell reuse
 * after a hidden entry, error and retry, channel-dependent content, and the version-update dialog.
 * openRecommendTab stores a single recommend tab in Realm so that MainActivity's one_view is a
 * RecommendView. The channel tests write a channel JSON to the local cache before the view opens.
 * openAfterCheckver sets the server's latest version, lets WelcomeActivity store the update info,
 * opens MainActivity, and returns the most recent alert dialog.
 */
package com.dh.flash.game.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dh.flash.game.R;
import com.dh.flash.game.StandInTest;
import com.dh.flash.game.model.bean.AppConfigTabInfo;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.ui.activitys.MainActivity;
import com.dh.flash.game.ui.activitys.WebViewItemActivity;
import com.dh.flash.game.ui.activitys.WelcomeActivity;
import com.dh.flash.game.utils.LocalDataUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendViewTest extends StandInTest {

    interface Condition {
        boolean met();
    }

    /**
     * Up to 200 rounds of a 50 ms sleep followed by idle(50), about 10 seconds in all. It returns
     * quietly on timeout.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.met(); i++) {
            Thread.sleep(50);
            idle(50);
        }
    }

    private RecommendView openRecommendTab() {
        AppConfigTabInfo recommend = new AppConfigTabInfo();
        recommend.setId("recommend");
        RealmHelper.getInstance().addAppConfigTabInfo(recommend);
        return (RecommendView) launch(MainActivity.class).findViewById(R.id.one_view);
    }

    @Test
    public void listsTheNewsPagesOnAndOpensAnItem() throws Exception {
        RecommendView view = openRecommendTab();
        waitFor(() -> view.mAdapter.getCount() > 0);
        // The first page holds 10 items. Idling the main looper for 3100 ms must move the banner
        // forward by exactly one page.
        assertEquals(10, view.mAdapter.getCount());
        assertEquals("冒险推图：全新章节上线", view.mAdapter.getItem(0).getTitle());
        int page = view.mViewPager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("the banner cycles", page + 1, view.mViewPager.getCurrentItem());

        // Scrolling to position 11 triggers the second page, which adds one item. Scrolling
        // further brings up the end footer while the count stays at 11.
        view.mRecyclerView.scrollToPosition(11);
        waitFor(() -> view.mAdapter.getCount() == 11);
        view.mRecyclerView.scrollToPosition(12);
        waitFor(() -> hasShownText(view, "没有更多了"));
        assertEquals(11, view.mAdapter.getCount());
        assertTrue(hasShownText(view, "没有更多了"));

        view.mRecyclerView.scrollToPosition(0);
        waitFor(() -> hasShownText(view, "冒险推图：全新章节上线"));
        // findViewById returns the first title view. Tapping its parent, the row, must open
        // WebViewItemActivity with the news page URL on the server.
        View title = view.findViewById(R.id.mainframe_info_entity_title);
        ((View) title.getParent()).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewItemActivity.class.getName(), next.getComponent().getClassName());
        WebViewInfo info = (WebViewInfo) next.getSerializableExtra("webViewInfo");
        assertEquals(server.baseUrl() + "page/news-501", info.url);
    }

    @Test
    public void aCellCollapsedForAHiddenEntryShowsTheEntryItIsReusedFor() throws Exception {
        RecommendView view = openRecommendTab();
        waitFor(() -> view.mAdapter.getCount() > 0);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.mainframe_info_entity_title).getParent().getParent();
        // Adapter positions count headers, so the first entry sits at getHeaderCount.
        int first = view.mAdapter.getHeaderCount();
        BaseViewHolder cell = (BaseViewHolder) list.findViewHolderForAdapterPosition(first);
        // Binding the visible cell to the hidden entry collapses it to GONE. Rebinding the same
        // holder to a shown entry must bring back VISIBLE and a WRAP_CONTENT height, so reuse
        // undoes the collapse.
        view.mAdapter.onBindViewHolder(cell, first + 2); // "视频专题（不显示）", show_type 1
        assertEquals(View.GONE, cell.itemView.getVisibility());

        view.mAdapter.onBindViewHolder(cell, first);
        assertEquals(View.VISIBLE, cell.itemView.getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, cell.itemView.getLayoutParams().height);
    }

    /**
     * The framework search matches any view whose text contains the string, ignoring case. Only
     * views actually shown on screen count.
     */
    private static boolean hasShownText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anErrorShowsTheErrorViewAndItsTapRetries() throws Exception {
        // Keeps the port so that the restarted server answers at the same base URL the app already
        // uses. Tapping the error view then retries and must load 10 items.
        int port = server.getPort();
        server.stop();
        RecommendView view = openRecommendTab();
        waitFor(() -> view.mRecyclerView.getErrorView().isShown());
        assertTrue(view.mRecyclerView.getErrorView().isShown());

        server = ApiServer.start(port);
        view.mRecyclerView.getErrorView().performClick();
        waitFor(() -> view.mAdapter.getCount() > 0);
        assertEquals(10, view.mAdapter.getCount());
    }

    @Test
    public void theLeshiChannelShowsItsSixFixedGamesWithoutRecords() throws Exception {
        // The leshi channel must show exactly six items and hide the record row.
        LocalDataUtils.saveChannelGidCache("{\"channel\":\"leshi\"}", "MiniChannelGid.bin");
        RecommendView view = openRecommendTab();
        waitFor(() -> view.mAdapter.getCount() > 0);
        assertEquals(6, view.mAdapter.getCount());
        assertEquals(View.GONE, view.myRecordLL.getVisibility());
    }

    @Test
    public void theVideoChannelsLoadMoreShowsTheFirstPageThenAppendsTheNext() throws Exception {
        // With the meizu channel, an explicit onLoadMore before any load must bring the first 10
        // items. The next page then appends one, and the first title stays in place.
        LocalDataUtils.saveChannelGidCache("{\"channel\":\"meizu\"}", "MiniChannelGid.bin");
        RecommendView view = openRecommendTab();
        view.onLoadMore();
        waitFor(() -> view.mAdapter.getCount() > 0);
        assertEquals(10, view.mAdapter.getCount());
        view.mRecyclerView.scrollToPosition(11);
        waitFor(() -> view.mAdapter.getCount() == 11);
        assertEquals(11, view.mAdapter.getCount());
        assertEquals("冒险推图：全新章节上线", view.mAdapter.getItem(0).getTitle());
    }

    private AlertDialog openAfterCheckver(int latestCode) throws Exception {
        // The server reports latestCode as its newest version. The wait ends once WelcomeActivity
        // has stored update info, and getLatestAlertDialog gives null if no dialog was created.
        server.store().setLatestVersion(latestCode, "9.9", "新版本");
        launch(WelcomeActivity.class);
        waitFor(() -> RealmHelper.getInstance().getAppUpdateInfo() != null);
        launch(MainActivity.class);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aNewerVersionOffersTheDownload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AlertDialog dialog = openAfterCheckver(SystemUtils.getVersionCode(context) + 1);
        // The positive button enqueues a download whose id is kept in Realm. The request's URI is
        // read back through the shadow DownloadManager and must point at the 9.9 apk on the
        // server.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        long id = RealmHelper.getInstance().getDownLoadInfoId();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(server.baseUrl() + "apk/app-9.9.apk", shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());
    }

    @Test
    public void anEqualVersionOffersNothing() throws Exception {
        // A latest version equal to the installed code must bring up no dialog at all.
        assertNull(openAfterCheckver(SystemUtils.getVersionCode(RuntimeEnvironment.getApplication())));
    }
}
