/*
 * Cuts a same-day HH:mm range into back-to-back slots of a fixed number of minutes, returned as
 * start/end string pairs in TimeInterval objects. Only whole slots are produced, so a remainder
 * shorter than the slot length is dropped. Bad input surfaces as IllegalArgumentException, with
 * parse failures wrapped.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.workplan;

import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TimeSplitter {

    /**
     * 将一个时间区间根据duration进行切割。
     *
     * @param startTimeStr 开始时间，格式为 'HH:mm'
     * @param endTimeStr   结束时间，格式为 'HH:mm'
     * @param duration     切割的时间长度，单位为分钟
     * @return 包含所有切割后时间区间的列表
     */
    public static List<TimeInterval> splitTime(String startTimeStr, String endTimeStr, int duration) {
        // isEmpty lets a blank string such as ' ' through; it then fails parsing and comes back as
        // IllegalArgumentException from the catch below.
        if(StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty(endTimeStr) || duration < 0) {
            throw new IllegalArgumentException("startTime, endTime 不能为空，且 duration 必须为非负数。");
        }
        List<TimeInterval> timeIntervals = new ArrayList<>();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");

        try {
            LocalTime startTime = LocalTime.parse(startTimeStr, formatter);
            LocalTime endTime = LocalTime.parse(endTimeStr, formatter);

            // Rejects ranges that cross midnight, e.g. 22:00 to 06:00, while equal times pass and
            // yield no slots. This exception is not a DateTimeParseException, so it leaves the try
            // unchanged.
            if (startTime.isAfter(endTime)) {
                throw new IllegalArgumentException("开始时间不能晚于结束时间。");
            }

            Duration timeDifference = Duration.between(startTime, endTime);
            long totalMinutes = timeDifference.toMinutes();
            // Slot count: 08:00 to 09:10 with 30 gives 70 / 30 = 2 slots, 08:00-08:30 and
            // 08:30-09:00, and the 09:00-09:10 tail is lost. The zero check avoids an
            // ArithmeticException from dividing by zero.
            long result = duration == 0 ? 0 : Math.floorDiv(totalMinutes, duration);

            // 生成时间点
            for (int i = 0; i < result; i++) {
                LocalTime currentIntervalEnd = startTime.plusMinutes(duration);

                // 如果当前时间点超过结束时间，则调整为结束时间
                if (currentIntervalEnd.isAfter(endTime)) {
                    currentIntervalEnd = endTime;
                }

                // 添加时间点对（开始时间和结束时间）
                timeIntervals.add(new TimeInterval(startTime.toString(), currentIntervalEnd.toString()));

                // 更新开始时间
                startTime = currentIntervalEnd;
            }

        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("startTime 或 endTime 格式不正确。请使用 'HH:mm' 格式。", e);
        }

        return timeIntervals;
    }

    // 定义一个表示时间区间的类
    public static class TimeInterval {
        /**
         * Holds LocalTime.toString output, which is HH:mm here because parsed inputs carry no
         * seconds; each interval's end equals the next one's start.
         */
        private String startTime;
        private String endTime;

        public TimeInterval(String start, String end) {
            this.startTime = start;
            this.endTime = end;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
