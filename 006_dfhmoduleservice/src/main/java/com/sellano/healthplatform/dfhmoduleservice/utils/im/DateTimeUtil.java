/*
 * Date arithmetic and field reads on java.util.Date through a fresh Calendar per call, using the
 * JVM default time zone and locale; no state is shared between calls.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateTimeUtil {

    private DateTimeUtil() {
    }

    /**
     * 日期加减天数
     */
    public static Date addDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar rolls over month and year ends, so Jan 31 plus 1 gives Feb 1, and a negative
        // days value moves the date back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * 年份
     */
    public static int getYear(Date date) {
        return get(date, Calendar.YEAR);
    }

    /**
     * 月份, 与Calendar一致从0开始(一月为0)
     */
    public static int getMonth(Date date) {
        return get(date, Calendar.MONTH);
    }

    /**
     * 当月第几天
     */
    public static int getDayOfMonth(Date date) {
        return get(date, Calendar.DAY_OF_MONTH);
    }

    private static int get(Date date, int field) {
        // Because a new Calendar is built each time, each getter interprets the date in the
        // current default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }
}
