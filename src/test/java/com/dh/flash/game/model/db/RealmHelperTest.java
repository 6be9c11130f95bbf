/*
 * Robolectric tests of RealmHelper's local persistence. Each test writes a user, a thumb-up id or
 * a post draft through the singleton, then reads it back or deletes it and checks the result.
 */
package com.dh.flash.game.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dh.flash.game.model.bean.CommunityPost;
import com.dh.flash.game.model.bean.ThumbUp;
import com.dh.flash.game.model.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {

    /**
     * The same singleton the app uses, so these tests go through its real storage.
     */
    private final RealmHelper helper = RealmHelper.getInstance();

    @Test
    public void savedUserIsReadBackAndReplacedAndDeleted() {
        UserInfo first = new UserInfo();
        first.setId(7);
        first.setToken("tok7");
        helper.saveUserInfo(first);
        UserInfo second = new UserInfo();
        second.setId(8);
        second.setToken("tok8");
        helper.saveUserInfo(second);

        // Two saves, then one read that returns the second user: saving replaces the stored user
        // rather than keeping both.
        assertEquals(8, helper.getUserInfo().getId());
        assertEquals("tok8", helper.getUserInfo().getToken());

        helper.deleteUserInfo();
        assertNull(helper.getUserInfo());
    }

    @Test
    public void thumbUpIdsAreRemembered() {
        ThumbUp thumbUp = new ThumbUp();
        thumbUp.setId("c1");
        helper.saveThumbUp(thumbUp);

        // Lookup is by the id string; an id that was never saved answers false.
        assertTrue(helper.queryThumbUpId("c1"));
        assertFalse(helper.queryThumbUpId("c2"));
    }

    @Test
    public void postDraftIsKeptUntilDeleted() {
        CommunityPost draft = new CommunityPost();
        draft.setTitle("title");
        draft.setPrefectureId(3);
        helper.saveCommunityPost(draft);

        // The draft keeps both the title and the prefecture id.
        assertEquals("title", helper.getCommunityPost().getTitle());
        assertEquals(3, helper.getCommunityPost().getPrefectureId());

        helper.deleteCommunityPost();
        // After deletion the getter returns null, not an empty draft.
        assertNull(helper.getCommunityPost());
    }
}
