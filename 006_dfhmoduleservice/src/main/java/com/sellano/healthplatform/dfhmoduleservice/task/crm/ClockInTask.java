/*
 * Every morning at 07:00, finds customers with status 0 who have no clock-in points for today and
 * queues one reminder message for each. Nothing is sent during the query. Each message is
 * registered as a transaction synchronization and goes out in afterCommit, so sending depends on
 * the class-wide transaction started through the @Transactional proxy and is dropped if that
 * transaction rolls back.
 */
package com.sellano.healthplatform.dfhmoduleservice.task.crm;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.sellano.healthplatform.dfhmoduleservice.dto.message.CustomerDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.enums.message.AppointmentTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.CustomerMapper;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerPointDetailService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageClientService;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * @描述: 每日打卡提醒任务
 */
@Component
@Transactional(rollbackFor = Exception.class)
@EnableScheduling
public class ClockInTask {
    private static final Logger log = LoggerFactory.getLogger(ClockInTask.class);

    @Autowired
    private CustomerService customerService;

    @Autowired
    private MessageClientService messageClientService;



    @Autowired
    private CustomerPointDetailService customerPointDetailService;

    @Autowired
    private CustomerMapper customerMapper;

    /**
     * Runs at the same hour as the sign-in reminder in DailyReminderTask, so one customer can
     * receive both messages.
     */
    @Scheduled(cron = "0 0 7 * * ?")
    public void clockIn() {

        log.info("====================开始执行每日打卡提醒======================");

        //查询状态为0的客户
        List<Customer> customerVOList = customerMapper.selectList(new QueryWrapper<Customer>().lambda()
                .eq(Customer::getCustomerStatus, 0));

        if (CollUtil.isNotEmpty(customerVOList)){
            //筛选今天还没有打卡积分的客户
            List<Customer> filteredCustomerVOList = customerVOList.stream()
                    .filter(customerVO -> !customerPointDetailService.queryCustomerTodayPoint(customerVO.getId()))
                    .collect(Collectors.toList());

            log.info("====================今日需要提醒打卡的客户数量:{}", filteredCustomerVOList.size());
            // Serialises every selected customer in full into the log, so the line grows with the
            // list.
            log.info("====================今日需要提醒打卡的客户:{}", JSONObject.toJSONString(filteredCustomerVOList));
            if (CollUtil.isNotEmpty(filteredCustomerVOList)){

                //用户今天还未打卡，事务提交后推送消息，提醒用户打卡
                filteredCustomerVOList.forEach(customer -> {
                    // registerSynchronization needs active synchronization, which the class-level
                    // @Transactional supplies when the scheduler calls through the Spring proxy.
                    // One callback is registered per customer.
                    TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                        public void afterCommit() {
                            //发送消息
                            CustomerDto customerDto = new CustomerDto();
                            customerDto.setAge(String.valueOf(customer.getAge()));
                            customerDto.setName(customer.getName());
                            customerDto.setSex(String.valueOf(customer.getSex()));
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("message", "【每日打卡】今日你还未完成打卡，完成每日打卡，立享积分");
                            jsonObject.put("messageType", AppointmentTypeEnum.CHECK_OUT.getTypeId());
                            jsonObject.put("messageContent", "每日打卡提醒，点击进入打卡，完成打卡奖励积分");
                            // The CHECK_OUT type id goes both as the first argument and inside the
                            // JSON payload. The recipient is the customer id as a string plus the
                            // real name, and the last argument is null.
                            messageClientService.sendClientMessage(AppointmentTypeEnum.CHECK_OUT.getTypeId(), jsonObject.toJSONString(),
                                    customer.getId().toString(), customer.getRealName(), null);
                        }
                    });
                });

            }
        }else {
            // Reached only when no customer has status 0, not when every customer has already
            // clocked in.
            log.info("====================今日无需打卡提醒======================");
        }
    }


}
