/*
 * Runs two independent scheduled jobs: once a minute it hands activity status updates to the event
 * service, and each day at midnight it deletes the previous day's warehousing and outbound stock
 * keys from Redis.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.task;

import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleservice.service.event.EventService;

import java.time.LocalDate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class ActivityStatusUpdater {

    @Autowired
    private EventService eventService;


    /**
     * fixedRate is in milliseconds, so 60000 means one run per minute, timed from the start of
     * each run.
     */
    @Scheduled(fixedRate = 60000)
    public void updateActivityStatuses() {
        // 调用服务层的方法来更新活动状态
        eventService.updateActivityStatuses();
    }

    @Scheduled(cron = "0 0 0 * * ?") // 设置任务执行时间为每天凌晨
    public void cleanupOldRedisKeys() {
        // 获取当前日期
        LocalDate currentDate = LocalDate.now();
        // 计算要删除的日期
        LocalDate previousDate = currentDate.minusDays(1);
        // 获取年、月、日
        int year = previousDate.getYear();
        // Month and day are not zero-padded, so the ninth day of the first month gives the suffix
        // -1-9 in both keys.
        int month = previousDate.getMonthValue();
        int day = previousDate.getDayOfMonth();
        // 构造要删除的 Redis key
        String key1 = "stock:warehousing:" + year + "-" + month + "-" + day;
        String key2 = "stock:outbound:"+ year + "-" + month + "-" + day;
        // 删除 Redis 中的 key
        JedisUtils.del(key1);
        JedisUtils.del( key2);

    }

}
