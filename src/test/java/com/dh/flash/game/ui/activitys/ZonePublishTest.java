/*
 * Exercises the zone (prefecture) detail screen, post publishing, zone choosing and load-failure
 * handling against the test HTTP server with a logged-in user. Before each test, logInUser logs in
 * one fixed phone number and keeps the returned Store.User, whose id, fl, token and phone are
 * reused to sign a direct API call and to force a token change. Helpers find views by exact text
 * through a recursive walk, reach the rich editor's first text field, and insert a generated PNG
 * by answering the picker's activity result. Tests wait on asynchronous loads with the inherited
 * await, and several stop the server or redirect the API host mid-test to force failures.
 */
package com.dh.flash.game.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.StandInTest;
import com.dh.flash.game.app.App;
import com.dh.flash.game.component.xrichtext.RichTextEditor;
import com.dh.flash.game.model.bean.GetCommunityHomeInfo;
import com.dh.flash.game.model.bean.GetPrefectureHomeInfo;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.utils.MD5Utils;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import standin.api.Store;

@RunWith(RobolectricTestRunner.class)
public class ZonePublishTest extends StandInTest {

    /**
     * Replaced before every test; the publish, latest-list and expired-login tests read its id,
     * fl, token and phone.
     */
    private Store.User user;

    @Before
    public void logInUser() {
        user = logIn("13800000001");
    }

    /**
     * Returns only once the adapter holds at least one post, so callers can read getItem(0)
     * directly.
     */
    private PrefectureDetailsActivity openZone(int id, String name) throws Exception {
        final PrefectureDetailsActivity zone = launch(PrefectureDetailsActivity.class,
                new Intent().putExtra("prefectureId", id).putExtra("prefectureName", name));
        await(() -> zone.mAdapter.getCount() > 0);
        return zone;
    }

    /**
     * Depth-first search returning the first TextView whose text equals the string exactly, or
     * null. A matching view ends the search even if it is also a ViewGroup, and a non-ViewGroup
     * leaf ends its branch because the loop condition fails at once.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Relies on the editor's layout order: its first child is a container whose first child is the
     * initial EditText. Both casts are unchecked.
     */
    private static EditText firstText(PublishPostActivity publish) {
        RichTextEditor editor = (RichTextEditor) publish.findViewById(R.id.et_new_content);
        return (EditText) ((ViewGroup) editor.getChildAt(0)).getChildAt(0);
    }

    /** Picks a small image file through the Matisse stand-in's result and waits for it in the editor. */
    private static void pickImage(final PublishPostActivity publish) throws Exception {
        // Writes a 64×48 ARGB bitmap as PNG at quality 100 into the cache directory, overwriting
        // any earlier pick.png. The stream is closed before the picker result points at the file.
        File file = new File(publish.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        publish.findViewById(R.id.iv_add_photo).performClick();
        // Answers the exact intent the add-photo click started with RESULT_OK and the file URI as
        // data. Insertion is judged only by the success toast text.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        await(() -> "图片插入成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aZoneShowsItsPostsFollowersAndFollowButton() throws Exception {
        // Zone 1 is expected to list post n101 first, show two followers, and show the user as
        // already following.
        PrefectureDetailsActivity zone = openZone(1, "冒险推图");
        GetPrefectureHomeInfo.NoteBean post = zone.mAdapter.getItem(0);
        assertEquals("n101", post.getId());
        assertEquals("小游戏达人", post.getNick());
        assertEquals("2", zone.tv_attention_num.getText().toString());
        assertEquals("已关注", zone.tv_header_attention.getText().toString());

        // Tapping the follow button while following unfollows, and the label only changes once the
        // server replies.
        zone.tv_header_attention.performClick();
        await(() -> "+ 关注".equals(zone.tv_header_attention.getText().toString()));

        zone.rl_go_to_publish_post.performClick();
        Intent next = shadowOf(zone).getNextStartedActivity();
        assertEquals(PublishPostActivity.class.getName(), next.getComponent().getClassName());
        // The publish screen receives the zone id, so a new post is preset to zone 1.
        assertEquals(1, next.getIntExtra("prefectureId", 0));
    }

    @Test
    public void aPostWithTextAndAnImageGoesToTheChosenZoneAndLatest() throws Exception {
        final PublishPostActivity publish = launch(PublishPostActivity.class, new Intent());
        // The chooser is launched from the intent publish actually started. Tapping the topic row
        // (the text's parent) picks it, finishes the chooser, and writes the name back to publish
        // without its leading #.
        publish.findViewById(R.id.ll_choose_prefecture).performClick();
        final ChoosePrefectureActivity choose = launch(ChoosePrefectureActivity.class, shadowOf(publish).getNextStartedActivity());
        final View root = choose.getWindow().getDecorView();
        await(() -> withText(root, "#休闲小游戏") != null);
        ((View) withText(root, "#休闲小游戏").getParent()).performClick();
        assertTrue(choose.isFinishing());
        assertEquals("休闲小游戏", ((TextView) publish.findViewById(R.id.tv_choose_prefecture)).getText().toString());

        ((EditText) publish.findViewById(R.id.et_new_title)).setText("新帖");
        firstText(publish).setText("带图的帖子");
        pickImage(publish);
        publish.findViewById(R.id.rl_publish_note).performClick();
        await(publish::isFinishing);
        // After a successful publish, no community post is left in the local Realm store.
        assertNull(RealmHelper.getInstance().getCommunityPost());

        // Zone 2 must list the new post first. Its image URL lies under the server's img/up/ path,
        // which shows the picked file was uploaded.
        GetPrefectureHomeInfo.NoteBean inZone = openZone(2, "休闲小游戏").mAdapter.getItem(0);
        assertEquals("新帖", inZone.getTitle());
        assertEquals("带图的帖子", inZone.getSub());
        assertTrue(inZone.getImg().get(0).startsWith(server.baseUrl() + "img/up/"));

        // Calls the API directly and signs it the way the app does: MD5 over channel id, user id,
        // seconds and token joined as strings. For example, channel c, user 5, time 1000 and token
        // t hash "c51000t". The first note in the latest list must be the new post.
        long sec = System.currentTimeMillis() / 1000;
        GetCommunityHomeInfo latest = RetrofitHelper.getGameListApi().getCommunityHomeInfo("" + user.id, user.fl, sec,
                MD5Utils.getMd5(App.gameChannelId + "" + user.id + sec + user.token), App.gameChannelId, 1, "imei",
                720, 1280, "最新", 0, 0, 0).toBlocking().single();
        assertEquals(inZone.getId(), latest.getNote().get(0).getId());
    }

    @Test
    public void anEmptyPostIsRefused() {
        // Validation checks the title before the body. A click with an empty title gives the title
        // toast; with a title but an empty body it gives the content toast. Neither click starts
        // an activity.
        PublishPostActivity publish = launch(PublishPostActivity.class,
                new Intent().putExtra("prefectureId", 1).putExtra("prefectureName", "冒险推图"));
        publish.findViewById(R.id.rl_publish_note).performClick();
        assertEquals("客官，请加个标题吧", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_new_title)).setText("标题");
        publish.findViewById(R.id.rl_publish_note).performClick();
        assertEquals("客官，请丰富帖子内容哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(publish).getNextStartedActivity());
    }

    @Test
    public void theDraftSurvivesLeavingTheScreen() throws Exception {
        PublishPostActivity publish = launch(PublishPostActivity.class,
                new Intent().putExtra("prefectureId", 1).putExtra("prefectureName", "冒险推图"));
        ((EditText) publish.findViewById(R.id.et_new_title)).setText("草稿");
        firstText(publish).setText("还没写完");
        pickImage(publish);
        // Backing out with content raises an alert dialog, and its positive button leads to the
        // activity finishing with the draft kept.
        publish.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(publish::isFinishing);

        // A fresh PublishPostActivity with no extras restores the draft. buildEditData then holds
        // two entries, the image first and the text second, and the zone name comes back with it.
        final PublishPostActivity again = launch(PublishPostActivity.class, new Intent());
        final RichTextEditor editor = (RichTextEditor) again.findViewById(R.id.et_new_content);
        await(() -> editor.buildEditData().size() == 2);
        assertEquals("草稿", ((EditText) again.findViewById(R.id.et_new_title)).getText().toString());
        assertNotNull(editor.buildEditData().get(0).imagePath);
        assertEquals("还没写完", editor.buildEditData().get(1).inputStr);
        assertEquals("冒险推图", ((TextView) again.findViewById(R.id.tv_choose_prefecture)).getText().toString());
    }

    /** The zone's visible "load failed" row: the list's error footer or the full-page error view. */
    private static boolean failureShown(PrefectureDetailsActivity zone) {
        // A row that is in the tree but hidden does not count, so the check needs isShown as well
        // as a match.
        View failed = withText(zone.mRecyclerView, "加载失败，点击重试");
        return failed != null && failed.isShown();
    }

    @Test
    public void aRefreshAsksForTheNewestPostsAgain() throws Exception {
        final PrefectureDetailsActivity zone = openZone(1, "冒险推图");
        // Scrolling to the last item triggers the next page. The end footer appearing means the
        // paging state has advanced.
        zone.mRecyclerView.scrollToPosition(zone.mAdapter.getItemCount() - 1);
        await(() -> withText(zone.mRecyclerView, "没有更多了") != null); // the cursor now points below n101
        final List<String> asked = new CopyOnWriteArrayList<>();
        // A throwaway server on an ephemeral port records each raw query and answers 500 with no
        // body, so the app's requests are captured and then fail.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getRawQuery());
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        recorder.start();
        try {
            // Points the app's API host at the recorder through a system property, then fires two
            // reloads: the relation-page bus event and a direct onRefresh. Both recorded queries
            // must restart from time 0 and page 0, not from the advanced paging position.
            System.setProperty("dh.api.host", "http://127.0.0.1:" + recorder.getAddress().getPort() + "/");
            EventBus.getDefault().post("", "Update_Post_Relation_Page");
            zone.onRefresh();
            await(() -> asked.size() == 2);
        } finally {
            recorder.stop(0);
        }
        for (String query : asked) {
            assertTrue(query, query.contains("&time=0&page=0"));
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndAFailedPageTheErrorFooter() throws Exception {
        final PrefectureDetailsActivity zone = openZone(1, "冒险推图");
        // With the server stopped after the first page, the next page load fails. The loaded posts
        // stay and the failure shows in the footer, while a fresh activity with nothing loaded
        // must show the full-page error view.
        server.stop();
        zone.mRecyclerView.scrollToPosition(zone.mAdapter.getItemCount() - 1);
        await(() -> failureShown(zone));
        assertFalse(zone.mRecyclerView.getErrorView().isShown()); // the posts stay, the footer says it failed

        final PrefectureDetailsActivity down = launch(PrefectureDetailsActivity.class,
                new Intent().putExtra("prefectureId", 1).putExtra("prefectureName", "冒险推图"));
        await(() -> down.mRecyclerView.getErrorView().isShown());
    }

    @Test
    public void anExpiredLoginWhilePublishingTakesTheProgressDialogDown() throws Exception {
        final PublishPostActivity publish = launch(PublishPostActivity.class,
                new Intent().putExtra("prefectureId", 1).putExtra("prefectureName", "冒险推图"));
        ((EditText) publish.findViewById(R.id.et_new_title)).setText("标题");
        firstText(publish).setText("内容");
        // The progress dialog must be showing right after the click, and it must be dismissed by
        // the time the activity finishes after the failed request.
        server.login(user.phone); // a new token on the server: the app's one has expired
        publish.findViewById(R.id.rl_publish_note).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(publish::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedTopicListLoadIsReported() throws Exception {
        // Both the my-zones tab and load-more must report the connection-failure toast.
        // ShadowToast.reset clears the first toast so the second await cannot pass on it.
        ChoosePrefectureActivity choose = launch(ChoosePrefectureActivity.class);
        View root = choose.getWindow().getDecorView();
        await(() -> withText(root, "#休闲小游戏") != null);
        server.stop();
        choose.findViewById(R.id.tv_my_prefecture).performClick();
        await(() -> "连接服务器失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        choose.choosePrefectureView.onLoadMore();
        await(() -> "连接服务器失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
