/*
 * Turns millisecond timestamps into text using the SimpleDateFormat patterns held in the
 * constants. formatThisDate picks a shorter pattern without the year when the timestamp falls in
 * the current year. Every method ends up in formatTime, which builds a new formatter on each call
 * using the default locale and time zone.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @描述：日期工具类
 */

public class FormatDateUtil {
    /**
     * yyyy-MM-dd
     */
    public static final String NO_TIME = "yyyy-MM-dd";

    /**
     * yyyy-MM-dd HH ：24小时制
     */
    public static final String HOURS_24_NO_MINUTE = "yyyy-MM-dd HH";

    /**
     * yyyy-MM-dd hh ：12小时制
     */
    public static final String HOURS_12_NO_MINUTE = "yyyy-MM-dd hh";
    /**
     * yyyy-MM-dd HH:mm ：24小时制
     */
    public static final String HOURS_24_NO_SECOND = "yyyy-MM-dd HH:mm";

    /**
     * yyyy-MM-dd hh:mm ：12小时制
     */
    public static final String HOURS_12_NO_SECOND = "yyyy-MM-dd hh:mm";

    /**
     * MM-dd HH:mm ：24小时制,无年,无秒
     */
    public static final String HOURS_24_NO_YEAR_NO_SECOND = "MM-dd HH:mm";


    /**
     * MM-dd hh:mm ：12小时制无年,无秒
     */
    public static final String HOURS_12_NO_YEAR_NO_SECOND = "MM-dd hh:mm";


    /**
     * yyyy-MM-dd HH:mm:ss ：24小时制
     */
    public static final String HOURS_24 = "yyyy-MM-dd HH:mm:ss";

    /**
     * yyyy-MM-dd hh:mm:ss ：12小时制
     */
    public static final String HOURS_12 = "yyyy-MM-dd hh:mm:ss";

    /**
     * MM-dd HH:mm:ss ：24小时制,无年
     */
    public static final String HOURS_24_NO_YEAR = "MM-dd HH:mm:ss";

    /**
     * MM-dd HH:mm:ss ：24小时制,无年,有秒
     */
    public static final String HOURS_24_NO_YEAR_SECOND = "MM-dd HH:mm:ss";

    /**
     * 默认方式显示时间
     */
    public static String formatTime(long time) {
        // The default is the full date with 24-hour time and seconds.
        return formatTime(time, HOURS_24);
    }

    public static String formatTime(long time, String strSimpleStr) {
        Date date = new Date(time);
        // A fresh formatter on each call means no formatter state is shared between threads, at
        // the cost of one allocation per call.
        SimpleDateFormat sdf = new SimpleDateFormat(strSimpleStr);
        return sdf.format(date);
    }

    public static String formatThisDate(long time) {
        // A zero or negative time is treated as having no value and yields an empty string.
        if (time <= 0) {
            return "";
        }
        return formatThisDate(time, HOURS_24_NO_YEAR, HOURS_24);
    }

    /**
     * 今年的时间用noYear格式，其他年份用isYear格式
     */
    public static String formatThisDate(long time, String noYear, String isYear) {
        if (time <= 0) {
            return "";
        }
        String result = "";
        // Both the current time and the given time are rendered with HOURS_24, whose first four
        // characters are the year, so the substring comparison tests whether the years match in
        // the default time zone.
        String thisYearString = formatTime(new Date().getTime(), HOURS_24);
        String yearString = formatTime(time, HOURS_24);

        if (thisYearString.substring(0, 4).equals(yearString.substring(0, 4))) {
            // With the default patterns, a time from this year shows as MM-dd HH:mm:ss and a time
            // from any other year as yyyy-MM-dd HH:mm:ss.
            result = formatTime(time, noYear);
        } else {
            result = formatTime(time, isYear);
        }
        return result;
    }
}
