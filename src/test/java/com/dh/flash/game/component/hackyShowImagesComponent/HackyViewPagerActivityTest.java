/*
 * Robolectric tests for the image pager screen, run against a local ApiServer that serves the
 * images. Before each test, three image URLs and start index 1 go through JumpUtil. The Intent
 * that call records on the application is then handed to buildActivity, so the viewer is built
 * from the same extras JumpUtil would send. Images load off the main thread, so loaded() polls
 * until a drawable appears before any test uses a page.
 */
package com.dh.flash.game.component.hackyShowImagesComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.utils.JumpUtil;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.api.ApiServer;
import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class HackyViewPagerActivityTest {

    private ApiServer server;
    private ActivityController<HackyViewPagerActivity> controller;
    private HackyViewPagerActivity viewer;

    @Before
    public void open() throws Exception {
        // Port 0 lets the server pick any free port; baseUrl() then carries that port, so the
        // image URLs must be built from it after start.
        server = ApiServer.start(0);
        String img = server.baseUrl() + "img/";
        Application app = RuntimeEnvironment.getApplication();
        JumpUtil.go2HackyViewPagerActivity(app, 1, Arrays.asList(img + "a.png", img + "b.png", img + "c.png"));
        // Robolectric does not really start activities; it records the Intent, and this reads back
        // the one JumpUtil just issued.
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(HackyViewPagerActivity.class, intent).setup();
        viewer = controller.get();
    }

    @After
    public void close() {
        // The activity is taken down through its lifecycle before the server stops.
        controller.pause().stop().destroy();
        server.stop();
    }

    private View page(int position) {
        // Looks the page fragment up by the tag format FragmentPagerAdapter gives its items,
        // "android:switcher:<pager id>:<position>". If that page has not been created, getView()
        // is reached on null and the call throws.
        return viewer.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    private PhotoView loaded(int position) throws InterruptedException {
        PhotoView image = (PhotoView) page(position).findViewById(R.id.image);
        // At most 200 rounds of 50 ms, about ten seconds. Each round sleeps in real time so the
        // background load can finish, then advances the main looper so the result posted back is
        // delivered.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(image.getDrawable());
        return image;
    }

    @Test
    public void opensAtTheGivenImageAndPages() throws Exception {
        HackyViewPager pager = (HackyViewPager) viewer.findViewById(R.id.pager);
        // Index 1 from the JumpUtil call; the counter is one-based over three images, hence "2/3".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) page(1).findViewById(R.id.tv_num)).getText().toString());
        loaded(1);

        pager.setCurrentItem(2);
        // Runs the page change and layout queued on the main looper before page 2 is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", ((TextView) page(2).findViewById(R.id.tv_num)).getText().toString());
        loaded(2);
    }

    @Test
    public void longPressSaveWritesTheImageToThePicturesFolder() throws Exception {
        // External storage is reported as mounted before the save is triggered.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loaded(1).performLongClick();
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The save entry is expected as the first child of the dialog content's first child.
        TextView save = (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0);
        assertEquals("保存到手机", save.getText().toString());
        save.performClick();

        // Exactly one non-empty file is expected in the Pictures subfolder after the click.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ShanDianWan");
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
