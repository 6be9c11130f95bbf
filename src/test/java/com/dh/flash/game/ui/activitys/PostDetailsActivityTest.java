/*
 * Drives PostDetailsActivity and the screens it opens, as one logged-in user against the server's
 * seeded posts. Views are reached by searching the window for shown text and walking up to a row
 * id, not by list position. A screen opened from another is launched with the Intent the first one
 * recorded, after the click that starts it. @Config h1600dp gives a tall screen so more rows are
 * laid out and can be found. Tests cover comments and replies, thumbs-up counted once, correct
 * rebinding of recycled rows, reports, and deleting one's own post.
 */
package com.dh.flash.game.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.StandInTest;
import com.dh.flash.game.model.bean.GetCommunityHomeInfo;
import com.dh.flash.game.model.bean.GetPostDetailsInfo;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.ui.adapter.PostDetailsListAdapter;
import com.dh.flash.game.ui.adapter.viewholder.PostCommentHolder;
import com.dh.flash.game.utils.MD5Utils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import standin.api.Store;

/** Post details as user 10001 ("测试玩家"): n101 is 10002's post, n103 is this user's own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PostDetailsActivityTest extends StandInTest {

    /**
     * Set before each test by logIn from StandInTest; its id and token sign the direct API call in
     * the delete test.
     */
    private Store.User user;

    @Before
    public void logInUser() {
        user = logIn("13800000001");
    }

    /** The shown TextView whose text contains s, or null. */
    private static TextView find(View view, String s) {
        // isShown() also needs every ancestor visible and attached, so text in hidden rows is
        // never matched. The search is depth-first, so the first match in child order wins.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(s)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), s);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View ancestor(View view, int id) {
        while (view.getId() != id) view = (View) view.getParent();
        return view;
    }

    private PostDetailsActivity open(final String postId, final String title) throws Exception {
        final PostDetailsActivity post = launch(PostDetailsActivity.class, new Intent().putExtra("postId", postId));
        // The title appearing is the sign that the post details have loaded.
        await(() -> find(post.getWindow().getDecorView(), title) != null);
        return post;
    }

    private CommentActivity write(Activity from, String text) {
        // The CommentActivity is built from whatever Intent `from` started last, so the click that
        // opens the comment screen must come right before this call.
        CommentActivity comment = launch(CommentActivity.class, shadowOf(from).getNextStartedActivity());
        ((EditText) comment.findViewById(R.id.et_comment_content)).setText(text);
        comment.findViewById(R.id.tv_publish_comment).performClick();
        return comment;
    }

    private View popupItem(Activity activity, int id) {
        activity.findViewById(R.id.iv_more_function).performClick();
        // Each call clicks the more button again and reads the newest popup, so an item is always
        // taken from a fresh popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void aCommentAndAReplyShowInThePostAndInTheThread() throws Exception {
        final PostDetailsActivity post = open("n101", "第三章怎么过？");
        final View screen = post.getWindow().getDecorView();
        await(() -> find(screen, "谢谢，试试看") != null);

        // Comments on the post itself; the next two steps reply to that comment from its row and
        // then open its thread.
        post.findViewById(R.id.rl_comment_post).performClick();
        write(post, "打完第二章再来");
        await(() -> find(screen, "打完第二章再来") != null);

        ancestor(find(screen, "打完第二章再来"), R.id.item_view_ll).performClick();
        write(post, "好的谢谢");
        await(() -> find(screen, "好的谢谢") != null);

        ancestor(find(screen, "好的谢谢"), R.id.ll_more_comment).performClick();
        // The thread must show both the reply and the comment it answers.
        final CommentDetailsActivity thread = launch(CommentDetailsActivity.class, shadowOf(post).getNextStartedActivity());
        await(() -> find(thread.getWindow().getDecorView(), "好的谢谢") != null);
        assertNotNull(find(thread.getWindow().getDecorView(), "打完第二章再来"));
    }

    @Test
    public void aThumbsUpCountsOnce() throws Exception {
        PostDetailsActivity first = open("n101", "第三章怎么过？");
        first.findViewById(R.id.ll_zan).performClick();
        first.findViewById(R.id.ll_zan).performClick();
        // Two clicks still show 1, so the second like is not added.
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_zan)).getText().toString());
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));

        // A new activity for the same post still refuses a second like, so the like is remembered
        // beyond the first screen.
        PostDetailsActivity again = open("n101", "第三章怎么过？");
        again.findViewById(R.id.ll_zan).performClick();
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_zan)).getText().toString());
    }

    private static String zan(View row) {
        return ((TextView) row.findViewById(R.id.tv_zan)).getText().toString();
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnItem() throws Exception {
        PostDetailsActivity post = open("n101", "第三章怎么过？");
        View screen = post.getWindow().getDecorView();
        await(() -> find(screen, "谢谢，试试看") != null);

        PostDetailsListAdapter blocks = (PostDetailsListAdapter) post.contentRecyclerView.getAdapter();
        PostDetailsListAdapter.ViewHolder text = (PostDetailsListAdapter.ViewHolder) post.contentRecyclerView.findViewHolderForAdapterPosition(0);
        // The holder shown at position 0 is rebound to block 1, then back to 0. This checks that a
        // reused holder shows the photo view and the text view for the block it is bound to.
        blocks.onBindViewHolder(text, 1);
        assertEquals(View.VISIBLE, text.itemView.findViewById(R.id.iv_post_details_photo).getVisibility());
        blocks.onBindViewHolder(text, 0);
        assertEquals(View.VISIBLE, text.itemView.findViewById(R.id.tv_post_details_content).getVisibility());

        // the first floor's row is bound to a floor with five replies, then to "同问", liked, with one reply not on this page
        View row = ancestor(find(screen, "谢谢，试试看"), R.id.item_view_ll);
        PostCommentHolder holder = (PostCommentHolder) ((RecyclerView) row.getParent()).findContainingViewHolder(row);
        Gson gson = new Gson();
        // Gson's string parsing is lenient, so the unquoted keys and single quotes are accepted.
        holder.setData(gson.fromJson("{_id:'c201',tid:'n101',uid:10001,ct:'先把装备升到三级再打',lv:1,vCc:5,vPc:3,list:'c203'}", GetPostDetailsInfo.ListBeanX.class));
        assertNotNull(find(row, "查看更多2条回复"));
        // "同问" is liked in its own row before this row is rebound to the same comment, c202.
        ancestor(find(screen, "同问"), R.id.item_view_ll).findViewById(R.id.ll_zan).performClick();
        holder.setData(gson.fromJson("{_id:'c202',tid:'n101',uid:10003,ct:'同问',lv:2,vCc:1,vPc:1,list:'c209'}", GetPostDetailsInfo.ListBeanX.class));
        // Nothing from the earlier binding may remain: neither the old text nor the more-replies
        // link.
        assertNull(find(row, "谢谢，试试看"));
        assertNull(find(row, "查看更多"));
        row.findViewById(R.id.ll_zan).performClick();
        // The like made on the other row follows the comment id, so this click adds nothing and
        // the count stays at the 1 given in the data.
        assertEquals("1", zan(row));
    }

    @Test
    public void aLikedCommentCannotBeLikedAgainInItsThread() throws Exception {
        PostDetailsActivity post = open("n101", "第三章怎么过？");
        View screen = post.getWindow().getDecorView();
        await(() -> find(screen, "谢谢，试试看") != null);
        // Opens the first floor's thread from its more-comments link.
        ancestor(find(screen, "谢谢，试试看"), R.id.ll_more_comment).performClick();
        CommentDetailsActivity thread = launch(CommentDetailsActivity.class, shadowOf(post).getNextStartedActivity());
        View threadScreen = thread.getWindow().getDecorView();
        await(() -> find(threadScreen, "谢谢，试试看") != null);

        // the first floor is liked in the post; a reply then reloads the thread with its header
        ancestor(find(screen, "先把装备升到三级再打"), R.id.item_view_ll).findViewById(R.id.ll_zan).performClick();
        thread.findViewById(R.id.rl_comment_post).performClick();
        write(thread, "加油");
        await(() -> find(threadScreen, "加油") != null);
        View header = ancestor(find(threadScreen, "先把装备升到三级再打"), R.id.item_view_ll);
        header.findViewById(R.id.ll_zan).performClick();
        // The floor was already liked from the post screen, so clicking in the reloaded thread
        // header leaves the count at 3.
        assertEquals("3", zan(header));

        // "加油" is liked, then the row of "谢谢，试试看" is rebound to it
        View mine = ancestor(find(threadScreen, "加油"), R.id.item_view_ll);
        mine.findViewById(R.id.ll_zan).performClick();
        View row = ancestor(find(threadScreen, "谢谢，试试看"), R.id.item_view_ll);
        RecyclerView list = (RecyclerView) row.getParent();
        // Rebinds the "谢谢，试试看" row to the adapter position of "加油". The holder then carries an
        // item that was liked through a different row.
        list.getAdapter().onBindViewHolder(list.findContainingViewHolder(row), list.getChildAdapterPosition(mine));
        row.findViewById(R.id.ll_zan).performClick();
        // The click on the rebound row must not add a second like, so the count stays 0.
        assertEquals("0", zan(row));
    }

    @Test
    public void aReportIsRecordedAndAnEmptyOneRefused() throws Exception {
        PostDetailsActivity post = open("n101", "第三章怎么过？");
        // On another user's post the delete entry is hidden.
        assertEquals(View.GONE, popupItem(post, R.id.tv_delete).getVisibility());
        popupItem(post, R.id.tv_report).performClick();

        // An empty report is refused with a toast and the report screen stays open, so the same
        // screen is reused for the second try.
        CommentActivity report = write(post, "");
        assertEquals("内容不能为空哟~", ShadowToast.getTextOfLatestToast());
        // Lets queued main-thread work finish before the text is typed again.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) report.findViewById(R.id.et_comment_content)).setText("广告");
        report.findViewById(R.id.tv_publish_comment).performClick();
        await(() -> server.reports().size() == 1);
        Store.Report r = server.reports().get(0);
        // The four fields are joined into one string, so a mismatch shows all of them at once.
        assertEquals("note n101 广告 " + user.id, r.kind + " " + r.id + " " + r.ct + " " + r.uid);
    }

    /**
     * Subscriber that records whether an event with this tag was posted. It is public static so
     * EventBus can create the callback target and invoke it.
     */
    public static class ListRefresh {
        boolean asked;

        @Subscriber(tag = "Update_Post_Relation_Page")
        public void refresh(String type) {
            asked = true;
        }
    }

    @Test
    public void deletingYourOwnPostRemovesItFromTheLists() throws Exception {
        final PostDetailsActivity post = open("n103", "推荐几个好玩的");
        ListRefresh lists = new ListRefresh();
        // Registered before the delete so the refresh event posted during it is caught.
        EventBus.getDefault().register(lists);
        try {
            popupItem(post, R.id.tv_delete).performClick();
            await(post::isFinishing);
            assertTrue(lists.asked);
        } finally {
            // Unregistered in finally so a failing test does not leave it on the default bus.
            EventBus.getDefault().unregister(lists);
        }
        long sec = System.currentTimeMillis() / 1000;
        // Builds the signature inline with "10006" and fl 0, then checks the deleted post n103 is
        // absent from the server's latest list.
        GetCommunityHomeInfo latest = RetrofitHelper.getGameListApi().getCommunityHomeInfo("" + user.id, 0, sec,
                MD5Utils.getMd5("10006" + user.id + sec + user.token), 10006, 1, "imei", 720, 1280, "最新", 0, 0, 0)
                .toBlocking().single();
        for (GetCommunityHomeInfo.NoteBean note : latest.getNote()) {
            assertTrue(!"n103".equals(note.getId()));
        }
    }
}
