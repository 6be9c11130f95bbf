/*
 * Checks StringUtils' URL query splitting, cutting text around img tags, random integers in a
 * closed range, and lowercase file extensions.
 */
package com.dh.flash.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void decomposeUrlSplitsTheQueryIntoKeysAndValues() {
        Bundle bundle = StringUtils.decomposeUrl("sdw://openWindow?link=http://a/b&title=t");
        assertEquals("http://a/b", bundle.getString("link"));
        assertEquals("t", bundle.getString("title"));
        // A URL with no query gives an empty bundle, not null.
        assertEquals(0, StringUtils.decomposeUrl("sdw://closeWindow").size());
    }

    @Test
    public void cutStringByImgTagKeepsTextAndImagesInOrder() {
        assertEquals(Arrays.asList("a", "<img src=\"x.png\">", "b"),
                StringUtils.cutStringByImgTag("a<img src=\"x.png\">b"));
    }

    @Test
    public void getRandomNumberGivesEveryValueFromMinToMax() {
        Set<Integer> seen = new HashSet<>();
        // With 2000 draws over six values, missing any one of them by chance is very unlikely, so
        // the set checks both ends are reachable.
        for (int i = 0; i < 2000; i++) {
            int n = StringUtils.getRandomNumber(0, 5);
            assertTrue(n >= 0 && n <= 5);
            seen.add(n);
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3, 4, 5)), seen);
    }

    @Test
    public void getFileTypeNameFromFilePathIsEmptyWithoutADot() {
        // The extension keeps its dot and is lowercased: ".JPG" becomes ".jpg".
        assertEquals(".jpg", StringUtils.getFileTypeNameFromFilePath("/sdcard/a/photo.JPG"));
        assertEquals("", StringUtils.getFileTypeNameFromFilePath("/sdcard/a/photo"));
    }
}
