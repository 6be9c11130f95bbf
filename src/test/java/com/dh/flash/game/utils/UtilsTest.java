/*
 * Checks MD5Utils' hex digest, NumberCovertUtil's 万 format for large counts, and TimeUtils' record
 * time text.
 */
package com.dh.flash.game.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void md5IsTheLowercaseHexDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.getMd5("abc"));
    }

    @Test
    public void countsFromTenThousandAreShownInWan() {
        // Values below 10000 are shown unchanged.
        assertEquals("9999", NumberCovertUtil.ConvertToStringNum(9999));
        // 12345 / 10000 = 1.2345, shown with one decimal as 1.2万.
        assertEquals("1.2万", NumberCovertUtil.ConvertToStringNum(12345));
        // An exact 20000 gives 2万 with no trailing ".0".
        assertEquals("2万", NumberCovertUtil.ConvertToStringNum(20000));
    }

    @Test
    public void getGameRecordDateTimeShowsTheDateOfAnEarlierYearOnTheSameDay() {
        Calendar then = Calendar.getInstance();
        // The same calendar day four years back must show as MM.dd.
        then.add(Calendar.YEAR, -4);
        long time = then.getTimeInMillis();
        assertEquals(new SimpleDateFormat("MM.dd").format(time), TimeUtils.getGameRecordDateTime(time));
        // The extra second keeps the gap safely past five minutes, which shows as "5分钟前".
        assertEquals("5分钟前", TimeUtils.getGameRecordDateTime(System.currentTimeMillis() - 5 * 60000L - 1000));
    }
}
