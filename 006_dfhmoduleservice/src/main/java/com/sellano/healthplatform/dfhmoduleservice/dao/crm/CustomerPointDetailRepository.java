/*
 * Sums and checks a customer's point-detail rows over a day or a month. Each sum method uses a
 * string-column QueryWrapper whose single aggregate row comes back as a map. The query selects
 * IFNULL(sum(points),0) where operate_type is 1, reads the value as BigDecimal and truncates it to
 * int, so no matching rows gives 0. The single-config daily sum and the monthly sum filter on
 * create_time, while the all-items daily sum filters on count_time and takes its day as a string.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPointDetail;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.CustomerPointDetailMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.stereotype.Repository;

/**
 * 三层:数据层  用户积分积分信息 类
 *
 */
@Repository
public class CustomerPointDetailRepository extends MPJBaseServiceImpl<CustomerPointDetailMapper, CustomerPointDetail> {

    public int selectPointByDay(String configItem, Long customerId, Date countTime) {

        // The day defaults to today. When countTime is given, its calendar date in the JVM's
        // default zone is used instead.
        LocalDate now = LocalDate.now();
        if (null != countTime) {
            Instant instant = countTime.toInstant();
            ZoneId zoneId = ZoneId.systemDefault();
            now= instant.atZone(zoneId).toLocalDate();
        }
        QueryWrapper<CustomerPointDetail> lqw = new QueryWrapper<>();
        lqw.select("IFNULL(sum(points),0) as points");
        lqw.eq("operate_type",1);
        lqw.eq("point_config", configItem);
        lqw.eq("customer_id", customerId);
        // The window runs from midnight to LocalTime.MAX, so every row dated that day falls inside
        // it.
        lqw.between("create_time", LocalDateTime.of(now, LocalTime.MIN), LocalDateTime.of(now, LocalTime.MAX));
        // getMap returns the one aggregate row. The sum arrives as BigDecimal, and intValue drops
        // any fraction.
        Map<String, Object> map = this.getMap(lqw);
        BigDecimal points = (BigDecimal) map.get("points");
        return Optional.ofNullable(points).orElse(BigDecimal.ZERO).intValue();
    }

    public int selectAllPointByDay(Long customerId, String date, List<String> codeList) {
        LocalDate now = LocalDate.now();
        // Seventeen fixed config codes are always included. codeList can only add codes, and a
        // null or empty list adds nothing.
        List<String> configItem=new ArrayList<>();
        configItem.add("JKZB_XY");
        configItem.add("JKZB_XT");
        configItem.add("JKZB_XZ");
        configItem.add("JKZB_YBTZ");
        configItem.add("JKZB_TZ");

        configItem.add("SHXG_SM");
        configItem.add("SHXG_XYS");

        configItem.add("SHXG_YJS");
        configItem.add("BROW_TASK");
        configItem.add("VIDEO_QUIZZES");

        configItem.add("DIET_CLOCK");
        configItem.add("MEALS_CLOCK");
        configItem.add("SPORT_CLOCK");
        configItem.add("DAILY_TASK");
        configItem.add("CHECK_IN");
        configItem.add("RESERVATION_STORE");
        configItem.add("RESERVATION_ACTIVITY");
        if (null != codeList && !codeList.isEmpty()) {
            configItem.addAll(codeList);
        }

        QueryWrapper<CustomerPointDetail> lqw = new QueryWrapper<>();
        lqw.select("IFNULL(sum(points),0) as points");
        lqw.eq("operate_type",1);
        lqw.eq("customer_id", customerId);
        lqw.in("point_config", configItem);
        // The bounds are built by joining text, so date must be a plain day string that the
        // database can compare as a datetime. A date that already contains a time part would
        // produce invalid bounds.
        lqw.between("count_time",date+" 00:00:00", date+" 23:59:59");
        Map<String, Object> map = this.getMap(lqw);
        BigDecimal points = (BigDecimal) map.get("points");
        return Optional.ofNullable(points).orElse(BigDecimal.ZERO).intValue();
    }

    public int selectPointByMonth(String configItem, Long customerId) {
        LocalDateTime now = LocalDateTime.now();
        QueryWrapper<CustomerPointDetail> lqw = new QueryWrapper<>();
        lqw.select("IFNULL(sum(points),0) as points");
        lqw.eq("operate_type",1);
        lqw.eq("point_config", configItem);
        lqw.eq("customer_id", customerId);
        // The window runs from the first day of the current month at 00:00:00 to its last day at
        // 23:59:59, both derived from the current clock.
        lqw.between("create_time", now.with(TemporalAdjusters.firstDayOfMonth()).withHour(0).withMinute(0).withSecond(0),
                now.with(TemporalAdjusters.lastDayOfMonth()).withHour(23).withMinute(59).withSecond(59));
        Map<String, Object> map = this.getMap(lqw);
        BigDecimal bdPoints = (BigDecimal) map.get("points");
        Integer points=bdPoints.intValue();
        return Optional.ofNullable(points).orElse(0);
    }

    public boolean isExistByDataId(String configItem, Long customerId,Long orderId){
        // Hutool's beginOfDay and endOfDay bound today, so a matching row from an earlier day does
        // not count.
        DateTime date = DateUtil.date();
        DateTime beginTime = DateUtil.beginOfDay(date);
        DateTime endTime = DateUtil.endOfDay(date);
        LambdaQueryWrapper<CustomerPointDetail> lqw = Wrappers.lambdaQuery();
        lqw.eq(CustomerPointDetail::getPointConfig, configItem);
        lqw.eq(CustomerPointDetail::getCustomerId, customerId);
        lqw.eq(CustomerPointDetail::getOrderId, orderId);
        lqw.ge(CustomerPointDetail::getCreateTime, beginTime);
        lqw.le(CustomerPointDetail::getCreateTime, endTime);
        // limit 1 stops the query at the first match, so it only proves that a row exists.
        lqw.last("limit 1");
        Long count = baseMapper.selectCount(lqw);
        return count>0;
    }
}
