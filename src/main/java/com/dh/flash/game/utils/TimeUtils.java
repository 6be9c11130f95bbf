/*
 * Time formatting helpers built on SimpleDateFormat and System.currentTimeMillis, mainly used to
 * turn a game-record timestamp into a short display label.
 */
package com.dh.flash.game.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * 获取游戏记录的时间 ,精确到分钟
     * @param lastTime
     */
    public static String getGameRecordDateTime(long lastTime) {

        // Both dates are formatted in the default time zone, so the "today" test compares calendar
        // days, not a span of 24 hours.
        String lastDateStr = new SimpleDateFormat("yyyyMMdd").format(lastTime);
        String currentDateStr = new SimpleDateFormat("yyyyMMdd").format(new Date());
        long currentTime = System.currentTimeMillis();
        String time = "";
        // Under 10 minutes (600000 ms) it shows minutes ago, at least 1. Otherwise HH:mm is used
        // when the date (year, month and day) is today's, else MM.dd.
        if ((currentTime - lastTime) < 600000L) {
            // Integer division truncates. For example, 150000 ms gives m=2, and 30000 ms gives
            // m=0. A timestamp in the future also lands in this branch, because its difference is
            // negative.
            int m = (int) ((currentTime - lastTime) / 1000 / 60);
            LOG.logI("getGameRecordDateTime", m + "分钟前");
            // Values of m that are zero or negative are shown as 1 minute.
            time = (m > 0 ? m : 1) + "分钟前";
        } else if (lastDateStr.equals(currentDateStr)) {
            time = new SimpleDateFormat("HH:mm").format(lastTime);
            LOG.logI("getGameRecordDateTime", "今天之内：" + time);
        } else {
            time = new SimpleDateFormat("MM.dd").format(lastTime);//一天前
            LOG.logI("getGameRecordDateTime", "一天前：" + time);
        }
        return time;
    }

    /**
     * 获取日期时间格式化
     *
     * @return
     */
    public static String getFormatDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * The time is epoch milliseconds, formatted in the default time zone.
     */
    public static String timeToFormatDate(String pattern,long time){

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String str = sdf.format(time);
        return str;

    }




    /**
     * 获取当前秒数
     *
     * @return
     */
    public static long getcurrentTimeSec() {
        // Integer division truncates to whole seconds, so 1999 ms gives 1.
        return Long.valueOf(System.currentTimeMillis() / 1000);
    }

    public static long getCurrentMillisecondSec() {
        return Long.valueOf(System.currentTimeMillis());
    }

}
