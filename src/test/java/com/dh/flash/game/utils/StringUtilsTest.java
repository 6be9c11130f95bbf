package com.dh.flash.game.utils;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.util.Arrays;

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
        assertEquals(0, StringUtils.decomposeUrl("sdw://closeWindow").size());
    }

    @Test
    public void cutStringByImgTagKeepsTextAndImagesInOrder() {
        assertEquals(Arrays.asList("a", "<img src=\"x.png\">", "b"),
                StringUtils.cutStringByImgTag("a<img src=\"x.png\">b"));
    }
}
