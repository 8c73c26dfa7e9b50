/*
 * Tests the date helpers used with payment data: reading WeChat's compact yyyyMMddHHmmss time, day
 * and minute arithmetic across month, year and leap-day ends, age in completed years, and
 * differences and timestamps in seconds.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;
import org.junit.jupiter.api.Test;

class DateUtilsTest {

    @Test
    void wechatTimeEndIsReadAsFullTime() {
        // strToDateLong returns a formatted String, not a Date: 20240305140709 becomes 2024-03-05
        // 14:07:09.
        assertEquals("2024-03-05 14:07:09", DateUtils.strToDateLong("20240305140709"));
        assertEquals(DateUtils.stringToDate("yyyy-MM-dd HH:mm:ss", "2024-03-05 14:07:09"),
                DateUtils.stringToDate("yyyyMMddHHmmss", "20240305140709"));
    }

    @Test
    void nextDayCrossesMonthAndYearEnds() {
        // 2024 is a leap year, so 29 February exists and is followed by 1 March.
        assertEquals("2024-03-01", DateUtils.getNextDayToString("2024-02-29"));
        assertEquals("2025-01-01", DateUtils.getNextDayToString("2024-12-31"));
        // 00:25 minus 35 minutes goes back past midnight to 23:50 of the previous day.
        assertEquals("2024-01-30 23:50:00",
                DateUtils.dateToFullString(DateUtils.dateAddMinutes(DateUtils.stringToDate("yyyy-MM-dd HH:mm:ss", "2024-01-31 00:25:00"), -35)));
    }

    @Test
    void ageCountsOnlyBirthdaysAlreadyReached() {
        Calendar birthday = Calendar.getInstance();
        // Thirty years back plus one day puts the birthday tomorrow, so only 29 full years count;
        // moving it to today gives 30.
        birthday.add(Calendar.YEAR, -30);
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29L, DateUtils.getAge(birthday.getTime()));
        birthday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(30L, DateUtils.getAge(birthday.getTime()));
        assertNull(DateUtils.getAge(null));
    }

    @Test
    void diffIsSecondsSinceTheStart() {
        int diff = DateUtils.currentDateDiff(new Date(System.currentTimeMillis() - 61_000L));
        // The start is 61 seconds back, so 61 is expected; the upper bound allows for a slow run.
        assertTrue(diff >= 61 && diff < 70, "diff " + diff);
        // Milliseconds are truncated, not rounded: 1,700,000,000,999 ms gives 1,700,000,000 s.
        assertEquals(1_700_000_000L, DateUtils.getSecondTimestamp(new Date(1_700_000_000_999L)));
    }
}
