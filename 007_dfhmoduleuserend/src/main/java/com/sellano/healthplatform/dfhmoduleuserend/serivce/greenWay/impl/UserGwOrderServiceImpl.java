/*
 * Turns a user's green-way application into a stored order. Matching DTO properties are copied
 * onto a new entity, which then gets a generated number, pending status and a deletion flag of 0
 * before being saved. Numbers come from a static per-minute counter map shared by every instance
 * and guarded by the class lock, so the sequence restarts at 0001 each minute.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.greenWay.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.greenway.GwOrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.InsertGreenWayDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwOrderEntity;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.greenWay.UserGwOrderService;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class UserGwOrderServiceImpl implements UserGwOrderService {
    private static final Logger log = LogManager.getLogger(UserGwOrderServiceImpl.class);

    @Resource
    private GwOrderRepository orderRepository;

    // 订单状态常量定义
    public static final int STATUS_PENDING = 1; // 待处理
    public static final int STATUS_COORDINATING = 2; // 协调中
    public static final int STATUS_RESERVATION_COMPLETED = 3; // 预约完毕
    public static final int STATUS_IN_PROGRESS = 4; // 绿通中
    public static final int STATUS_COMPLETED = 5; // 办结
    public static final int STATUS_CANCELLED = 6; // 取消 退订
    public static final int STATUS_NO_SHOW = 7; // 定约未到

    @Override
    public Boolean insertGreenWayOrder(InsertGreenWayDto reqDto) {
        GwOrderEntity gwOrderEntity = new GwOrderEntity();
        // Number, status and deletion flag are set after the copy, so they override any same-named
        // DTO values.
        BeanUtils.copyProperties(reqDto, gwOrderEntity);
        // 生成绿通申请编号
        gwOrderEntity.setGreenWayNum(generateGreenPassOrderNo());
        gwOrderEntity.setStatus(STATUS_PENDING);// 待处理
        gwOrderEntity.setIsDel(0);
        return orderRepository.save(gwOrderEntity);
    }

    // 常量定义
    private static final ConcurrentHashMap<String, AtomicInteger> COUNTERS = new ConcurrentHashMap<>();
    /**
     * The formatted minute is both the counter key and the timestamp inside each number.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    private static final String ORDER_TYPE_GREEN_PASS = "05";

    /**
     * The number is "05", then the 12-digit minute, then a 4-digit padded sequence; for example,
     * the third call in a minute ends in 0003. Synchronization makes cleanup, lookup and increment
     * one step, so two callers in the same minute never share a sequence.
     */
    public static synchronized String generateGreenPassOrderNo() {
        LocalDateTime now = LocalDateTime.now();
        String datetimeKey = now.format(DATE_FORMATTER); // 用12位时间作为key

        // 移除之前分钟的计数器
        COUNTERS.keySet().removeIf(k -> !k.equals(datetimeKey));
        // 获取或创建当前分钟的计数器
        AtomicInteger counter = COUNTERS.computeIfAbsent(
                datetimeKey, k -> new AtomicInteger(0)
        );

        // 生成订单号
        String orderNo = ORDER_TYPE_GREEN_PASS +
                now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) +
                String.format("%04d", counter.incrementAndGet());

        // 计数超过9999时当前分钟的编号已用完
        if (counter.get() > 9999) {
            // The counter is incremented before this check, so every call after the 9999th in that
            // minute throws until the minute changes.
            throw new IllegalStateException("No green-way order numbers left for minute " + datetimeKey);
        }
        
        return orderNo;
    }
}
