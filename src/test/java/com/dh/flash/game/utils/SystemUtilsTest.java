/*
 * Checks that SystemUtils reads channel values from a cached channel file, falls back to defaults
 * without it, and reports an update's first open once.
 */
package com.dh.flash.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void channelComesFromTheCachedChannelFileElseTheDefaults() {
        // Removing the cache first makes the defaults apply.
        LocalDataUtils.deleteFilePathCache("MiniChannelGid.bin");
        assertEquals(10006, SystemUtils.getAppPublicChannelId(context));
        assertEquals("dianhun", SystemUtils.getAppPublicChannel(context));

        // The saved JSON supplies all three getters below: channel name, channel id and show type.
        LocalDataUtils.saveChannelGidCache("{\"channel\":\"meizu\",\"channelId\":10010,\"showType\":1}",
                "MiniChannelGid.bin");

        assertEquals(10010, SystemUtils.getAppPublicChannelId(context));
        assertEquals("meizu", SystemUtils.getAppPublicChannel(context));
        assertEquals(1, SystemUtils.getGameShowType(context));
    }

    @Test
    public void updateFirstOpenIsTrueOnlyOncePerVersion() {
        // The first call marks this version as opened, so the second call sees it and returns
        // false.
        assertTrue(SystemUtils.isAppUpdateFirstOpenAppOnlyUseOnce(context));
        assertFalse(SystemUtils.isAppUpdateFirstOpenAppOnlyUseOnce(context));
    }
}
