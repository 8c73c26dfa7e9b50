/*
 * Records customer check-ins in a repository of rows told apart by check type 1 and 2. A type-1
 * check-in is limited to one per day and, once saved, triggers a points grant through the points
 * config service. A separate query reports whether a type-1 row exists from today's start onward.
 * Type-2 check-ins keep a single row per customer that is updated in place with the latest time.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerCheckInRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerCheckInEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerCheckInService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IPointsConfigService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: 客户签到信息表serviceImpl
 */
@Service
public class CustomerCheckInServiceImpl implements CustomerCheckInService {

    private static final Logger log = LoggerFactory.getLogger(CustomerCheckInServiceImpl.class);
    @Autowired
    private CustomerCheckInRepository customerCheckInRepository;
    @Autowired
    private IPointsConfigService pointsConfigService;

    /**
     * Runs in one transaction: it queries today's type-1 rows for the customer, throws if any
     * exist, inserts a new row, then grants CHECK_IN points. The RuntimeException on a repeat
     * check-in rolls the transaction back under Spring's default rules; whether a points failure
     * also undoes the insert depends on CustomException's type.
     */
    @Override
    @Transactional
    public Boolean customerCheckIn(Long customerId) {

        // 获取今日的起始时间（凌晨0点）
        Date todayStart = DateUtil.beginOfDay(new Date());
        // 获取今日的结束时间（晚上11:59:59）
        Date todayEnd = DateUtil.endOfDay(new Date());

        LambdaQueryWrapper<CustomerCheckInEntity> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(CustomerCheckInEntity::getCheckType, 1);
        queryWrapper.eq(CustomerCheckInEntity::getCustomerId, customerId);
        // The appended for update locks the matched rows until the transaction ends; the
        // descending order has no effect on the empty-or-not check that follows.
        queryWrapper.between(CustomerCheckInEntity::getCheckTime, todayStart, todayEnd)
                .orderByDesc(CustomerCheckInEntity::getCheckTime)
                .last("for update");
        List<CustomerCheckInEntity> list = customerCheckInRepository.list(queryWrapper);
        if (list != null && !list.isEmpty()) {
            throw new RuntimeException("今天已经签到过了");
        }
        CustomerCheckInEntity customerCheckInEntity = new CustomerCheckInEntity();
        customerCheckInEntity.setCustomerId(customerId);
        customerCheckInEntity.setCheckTime(new Date());
        customerCheckInEntity.setIsDel(0);
        customerCheckInEntity.setCheckType(1);
        boolean save = customerCheckInRepository.save(customerCheckInEntity);
        if (save) {
            //发放积分  签到
            int checkIn = pointsConfigService.grantPoints("CHECK_IN", customerId, null, null);
            log.info("签到成功=======》,发放积分值：{}",checkIn);
            if (checkIn == 0 ){
                throw new CustomException("积分发放异常");
            }
            return true;
        } else return false;
    }

    /***
     * 检查客户最新一次签到 是否是今天
     * @param customerId
     * @return
     */
    @Override
    public Boolean checkCustomerIsCheckIn(Long customerId) {

        // 获取今日的起始时间（凌晨0点）
        Date todayStart = DateUtil.beginOfDay(new Date());
        log.info("todayStart:{}",todayStart);
        log.info("customerId:{}",customerId);

        // The query has only a lower bound on check time, so any type-1 row at or after today's
        // midnight counts; an empty result gives false.
        LambdaQueryWrapper<CustomerCheckInEntity> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(CustomerCheckInEntity::getCheckType, 1);
        queryWrapper.eq(CustomerCheckInEntity::getCustomerId, customerId)
                .ge(CustomerCheckInEntity::getCheckTime, todayStart);
        List<CustomerCheckInEntity> list = customerCheckInRepository.list(queryWrapper);
        log.info("list:{}",list);
        return list != null && !list.isEmpty();
    }

    /***
     * 客户到店打卡签到
     * @param customerId
     * @param checkInTime
     * @return
     */
    @Override
    public Boolean customerChecksInAtTheStore(Long customerId, Date checkInTime) {

        // Keeps one type-2 row per customer: if one exists, its time and remark are overwritten;
        // otherwise a new row is inserted with the same values. The limit 1 makes getOne see at
        // most one row even if several exist.
        LambdaQueryWrapper<CustomerCheckInEntity> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(CustomerCheckInEntity::getCustomerId, customerId);
        queryWrapper.eq(CustomerCheckInEntity::getCheckType, 2);
        queryWrapper.last("limit 1");
        CustomerCheckInEntity customerCheckInEntity = customerCheckInRepository.getOne(queryWrapper);
        if (customerCheckInEntity != null) {
            customerCheckInEntity.setCheckTime(checkInTime);
            customerCheckInEntity.setRemark("2");
            return customerCheckInRepository.updateById(customerCheckInEntity);
        }
        customerCheckInEntity = new CustomerCheckInEntity();
        customerCheckInEntity.setCustomerId(customerId);
        customerCheckInEntity.setCheckTime(checkInTime);
        customerCheckInEntity.setIsDel(0);
        customerCheckInEntity.setCheckType(2);
        customerCheckInEntity.setRemark("2");
        return customerCheckInRepository.save(customerCheckInEntity);
    }
}
