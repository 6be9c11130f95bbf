package com.dh.flash.game.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void md5IsTheLowercaseHexDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.getMd5("abc"));
    }

    @Test
    public void countsFromTenThousandAreShownInWan() {
        assertEquals("9999", NumberCovertUtil.ConvertToStringNum(9999));
        assertEquals("1.2万", NumberCovertUtil.ConvertToStringNum(12345));
        assertEquals("2万", NumberCovertUtil.ConvertToStringNum(20000));
    }
}
