/*
 * Every morning at 07:00, finds customers with status 0 who have not checked in today and
 * registers one sign-in reminder per customer, sent only after the surrounding transaction
 * commits. The flow matches the clock-in reminder but uses the check-in service and the CHECK_IN
 * message type.
 */
package com.sellano.healthplatform.dfhmoduleservice.task.crm;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.sellano.healthplatform.dfhmoduleservice.dto.message.CustomerDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.enums.message.AppointmentTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.CustomerMapper;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerCheckInService;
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
 * @描述: 每日签到提醒任务
 */
@Component
@Transactional(rollbackFor = Exception.class)
@EnableScheduling
public class DailyReminderTask {
    private static final Logger log = LoggerFactory.getLogger(DailyReminderTask.class);

    @Autowired
    private CustomerService customerService;

    @Autowired
    private CustomerCheckInService customerCheckInService;
    @Autowired
    private CustomerMapper customerMapper;

    @Autowired
    private MessageClientService messageClientService;

    @Scheduled(cron = "0 0 7 * * ?")
    public void dailyReminder() {

        log.info("====================开始执行每日签到提醒======================");

        //查询状态为0的客户
        List<Customer> customerMoreThanWhat = customerMapper.selectList(new QueryWrapper<Customer>().lambda()
                .eq(Customer::getCustomerStatus, 0));

        if (CollUtil.isNotEmpty(customerMoreThanWhat)){
            //筛选今天还没有签到的客户
            List<Customer> filteredCustomerVOList = customerMoreThanWhat.stream()
                    .filter(customerVO -> !customerCheckInService.checkCustomerIsCheckIn(customerVO.getId()))
                    .collect(Collectors.toList());

            log.info("====================今日需要提醒的客户数量:{}", filteredCustomerVOList.size());
            log.info("====================今日需要提醒的客户:{}", JSONObject.toJSONString(filteredCustomerVOList));
            //用户今天还未签到，事务提交后推送消息，提醒用户签到
            filteredCustomerVOList.forEach(customer -> {
                // Sending is deferred to afterCommit, so a rollback of this method's transaction
                // drops every queued reminder. Registering relies on the active synchronization
                // supplied by the class-level @Transactional.
                TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                    public void afterCommit() {
                        //发送消息
                        CustomerDto customerDto = new CustomerDto();
                        customerDto.setAge(String.valueOf(customer.getAge()));
                        customerDto.setName(customer.getName());
                        customerDto.setSex(String.valueOf(customer.getSex()));
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message", "【每日签到】今日你还未签到，即刻签到，立享积分");
                        jsonObject.put("messageType", AppointmentTypeEnum.CHECK_IN.getTypeId());
                        jsonObject.put("messageContent", "今日暂未签到，即刻签到，立享积分");
                        // The CHECK_IN type id is passed as the message type and repeated in the
                        // payload. The customer id string and real name identify the recipient.
                        messageClientService.sendClientMessage(AppointmentTypeEnum.CHECK_IN.getTypeId(), jsonObject.toJSONString(),
                                customer.getId().toString(), customer.getRealName(), null);
                    }
                });
            });
        }else {
            // Reached only when no customer has status 0, not when everyone has already checked
            // in.
            log.info("====================今日无需提醒======================");
        }
    }


}
