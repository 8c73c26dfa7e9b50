/*
 * Converts between Date, formatted strings, second timestamps and day or minute offsets, always in
 * the JVM default time zone. Formatting funnels through dateToString and parsing through
 * stringToDate; most named helpers only fix a pattern or supply the current time. Date arithmetic
 * funnels through add, which uses a Calendar in the default zone. A null date gives null from the
 * formatting, timestamp, age and arithmetic helpers, while a malformed string raises
 * IllegalArgumentException.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.payment;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 * 格式化均使用系统默认时区；SimpleDateFormat 非线程安全，所以每次调用都新建实例。
 */
public class DateUtils {

    /** 年月日时分秒 */
    public static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** 年月日时分 */
    public static final String NO_SECOND_PATTERN = "yyyy-MM-dd HH:mm";

    /** 年月日 */
    public static final String SIMPLE_PATTERN = "yyyy-MM-dd";

    /** 微信返回的紧凑时间格式 */
    public static final String COMPACT_PATTERN = "yyyyMMddHHmmss";

    private DateUtils() {
    }

    /**
     * 当前时间
     */
    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * 日期按格式转字符串，日期为空返回null
     */
    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 字符串按格式转日期，字符串为空返回null，格式不符抛出IllegalArgumentException
     */
    public static Date stringToDate(String pattern, String dateStr) {
        if (dateStr == null || dateStr.trim().isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Strict mode rejects out-of-range fields, such as month 13 or day 30 of February,
            // instead of rolling them into the next month.
            format.setLenient(false);
            // Parsing with a ParsePosition returns null instead of throwing, and leaves the index
            // where parsing stopped, which the check below relies on.
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(dateStr.trim(), position);
            // The index check rejects trailing text: with SIMPLE_PATTERN, an input that has a time
            // after the date parses only its first ten characters, so the index stops short of the
            // length and the input is refused.
            if (date == null || position.getIndex() != dateStr.trim().length()) {
                // The offset is whichever index parsing set. The exception is caught just below
                // and wrapped, so callers only see IllegalArgumentException.
                throw new ParseException(dateStr, Math.max(position.getErrorIndex(), position.getIndex()));
            }
            return date;
        } catch (ParseException e) {
            throw new IllegalArgumentException("日期格式错误：" + dateStr + "，应为" + pattern, e);
        }
    }

    /**
     * 日期转 yyyy-MM-dd HH:mm:ss
     */
    public static String dateToFullString(Date date) {
        return dateToString(date, FULL_PATTERN);
    }

    /**
     * 日期转 yyyy-MM-dd
     */
    public static String dateToSimpleString(Date date) {
        return dateToString(date, SIMPLE_PATTERN);
    }

    /**
     * 日期转 yyyy-MM-dd
     */
    public static String getYMD(Date date) {
        return dateToString(date, SIMPLE_PATTERN);
    }

    /**
     * yyyy-MM-dd 字符串转日期
     */
    public static Date stringToSimpleDate(String dateStr) {
        return stringToDate(SIMPLE_PATTERN, dateStr);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateToString() {
        return dateToFullString(new Date());
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm
     */
    public static String getCurrentDateToStringNoSec() {
        return dateToString(new Date(), NO_SECOND_PATTERN);
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDateSimpleToString() {
        return dateToSimpleString(new Date());
    }

    /**
     * 毫秒时间戳按格式转字符串
     */
    public static String longToStrDate(String pattern, long millis) {
        return dateToString(new Date(millis), pattern);
    }

    /**
     * 当前时间的秒级时间戳
     */
    public static Long getSecondTimestamp() {
        return getSecondTimestamp(new Date());
    }

    /**
     * 日期的秒级时间戳，日期为空返回null
     */
    public static Long getSecondTimestamp(Date date) {
        if (date == null) {
            return null;
        }
        // Integer division truncates toward zero: 1500 ms gives 1, and -1500 ms gives -1, not -2.
        return date.getTime() / 1000L;
    }

    /**
     * 日期加减天数（负数为减）
     */
    public static Date dateAddDays(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    /**
     * 日期加减分钟（负数为减）
     */
    public static Date dateAddMinutes(Date date, int minutes) {
        return add(date, Calendar.MINUTE, minutes);
    }

    /**
     * 当前时间往后 days 天
     */
    public static Date getAfterCurrentDay(int days) {
        return dateAddDays(new Date(), days);
    }

    /**
     * 当前时间往前 days 天，yyyy-MM-dd HH:mm:ss
     */
    public static String getBeforeCurrentDayString(int days) {
        // days is negated here, so a positive argument moves back in time and a negative one moves
        // forward.
        return dateToFullString(dateAddDays(new Date(), -days));
    }

    /**
     * yyyy-MM-dd 日期的下一天，yyyy-MM-dd
     */
    public static String getNextDayToString(String dateStr) {
        // A blank input makes stringToSimpleDate return null, which add and dateToString pass
        // through, so the result is null; a malformed input throws IllegalArgumentException.
        return dateToSimpleString(dateAddDays(stringToSimpleDate(dateStr), 1));
    }

    /**
     * 微信的 yyyyMMddHHmmss 转 yyyy-MM-dd HH:mm:ss
     */
    public static String strToDateLong(String compact) {
        // Parses the 14-digit compact form strictly, then reformats it with dashes, a space and
        // colons; null or blank input gives null.
        return dateToFullString(stringToDate(COMPACT_PATTERN, compact));
    }

    /**
     * 当前时间与给定时间相差的秒数（给定时间在过去为正数）
     */
    public static int currentDateDiff(Date date) {
        // The millisecond gap is divided with truncation: a date 2.9 s in the past gives 2, and
        // one 2.9 s ahead gives -2. A null date throws NullPointerException.
        return (int) ((System.currentTimeMillis() - date.getTime()) / 1000L);
    }

    /**
     * 按生日计算周岁，生日为空返回null；当年生日未到则减一岁
     */
    public static Long getAge(Date birthday) {
        if (birthday == null) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        long age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Compares the month first, then the day within the same month: someone born on the 20th
        // of a month and checked on the 19th of that month loses one year, and on the 20th keeps
        // it.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Shared by the day and minute helpers. Calendar carries overflow into larger fields, so
     * adding 90 minutes to 23:00 gives 00:30 on the next day, and the passed Date is left
     * unchanged.
     */
    private static Date add(Date date, int field, int amount) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
