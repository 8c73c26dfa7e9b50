/*
 * Once a day at 01:00, creates follow-up to-do items for member customers in two passes of the
 * same shape: level-1 members with a 7-day threshold, then higher levels with a 30-day threshold.
 * For each customer it loads the latest check-out record. With none, a to-do is filed once the
 * membership has lasted at least the threshold in days. With one, a to-do is filed only when that
 * check-out fell exactly on the day the threshold reaches back to and its remark is "2", after
 * which the remark is set to "1". The passes differ only in threshold and in the source type
 * written on the to-do.
 */
package com.sellano.healthplatform.dfhmoduleservice.task.crm;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerCheckInRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerCheckInEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level transaction wraps each whole daily run, so an exception thrown from it rolls
 * back the remark updates made earlier in that run.
 */
@Slf4j
@Component
@Transactional(rollbackFor = Exception.class)
@EnableScheduling
public class PushAgencyTask {
    @Autowired
    private ToDoRecordService toDoRecordService;
    @Autowired
    private CustomerService customerService;
    @Autowired
    private CustomerCheckInRepository customerCheckInRepository;

    /**
     * 生成代办推送
     * l1会员：无到店记录且成为会员满7天，或签退正好在7天前，推送代办
     * l2及以上会员：无到店记录且成为会员满30天，或签退正好在30天前，推送代办
     */
    @Scheduled(cron="0 0 1 * * ?")
    public void dailyReminder() {
        log.info("====================开始推送代办======================");
        //查询客户依据等级
        List<CustomerVO> customerVOListL1 = customerService.getCustomerMoreThanWhat(1,"eq");
        log.info("L1会员数量：{}",customerVOListL1.size());
        log.info("L1会员：{}", JSONObject.toJSONString(customerVOListL1));
        if (CollUtil.isNotEmpty(customerVOListL1)){
            log.info("====================l1会员到店推送代办开始======================");
            for(CustomerVO l1 : customerVOListL1){
                //查询到店信息
                LambdaQueryWrapper<CustomerCheckInEntity> queryWrapper = new LambdaQueryWrapper<>();
                queryWrapper.eq(CustomerCheckInEntity::getCustomerId, l1.getId());//客户编号
                queryWrapper.eq(CustomerCheckInEntity::getCheckType, 2);//签退
                // This is appended raw to the SQL. Without it, getOne throws when a customer has
                // several check-out rows. With the ordering, the latest check-out is picked.
                queryWrapper.orderByDesc(CustomerCheckInEntity::getCheckTime);
                queryWrapper.last("limit 1");
                // At most one row, the latest check-out; null when the customer has never checked
                // out, which selects the membership-age branch.
                CustomerCheckInEntity one = customerCheckInRepository.getOne(queryWrapper);
                log.info("l1userId:{},l1name:{},l1到店信息:{}",l1.getId(),l1.getName(), JSONObject.toJSONString(one));

                if (one == null) {
                    //到店为空，成为会员超过7天推送代办
                    Boolean bl = getUserToMemberDays(l1,7);
                    // The test is at-least, so the threshold holds on every later run too. The
                    // customer id as the data id lets insertToDoRecord keep the first to-do.
                    if(bl){
                        //创建代办
                        ToDoRecordDTO toDoRecordDTO = new ToDoRecordDTO();
                        // Data id and receiver are the customer, staff is the customer's sales id;
                        // the time slot "10:00-15:30" and today's date are the same on every to-do
                        // this task builds.
                        toDoRecordDTO.setDataId(l1.getId());
                        toDoRecordDTO.setReceiveId(l1.getId());
                        toDoRecordDTO.setStaffId(l1.getSaleId());
                        JSONObject jsonContent = new JSONObject();
                        jsonContent.put("customer", l1);
                        toDoRecordDTO.setContentDTO(JSONObject.toJSONString(jsonContent));
                        toDoRecordDTO.setToDoDate("10:00-15:30");
                        toDoRecordDTO.setToDoDateDay(new Date());
                        //类型为3 回访
                        toDoRecordDTO.setType(3);
                        // Source type 7 marks the level-1 pass; the higher-level pass writes 8.
                        toDoRecordDTO.setSourceType(7);
                        toDoRecordService.insertToDoRecord(toDoRecordDTO);
                    }
                }else {
                    //到店7天没回访信息  推送代办
                    LocalDate now = LocalDate.now();
                    // 计算七天前的日期
                    LocalDate sevenDaysAgo = now.minusDays(7);
                    // 将 LocalDateTime 转换为 Date
                    LocalDateTime startOfDay = LocalDateTime.of(sevenDaysAgo, LocalTime.MIN);
                    // Start and end of the single day exactly 7 days back, in the system time
                    // zone; the Hutool begin/end-of-day calls below snap both to that day's bounds
                    // at millisecond precision.
                    Date sevenDaysAgoStart = Date.from(startOfDay.atZone(ZoneId.systemDefault()).toInstant());
                    // LocalDate 转换为当天的结束时间
                    LocalDateTime endOfDay = LocalDateTime.of(sevenDaysAgo, LocalTime.MAX);
                    Date sevenDaysAgoEnd = Date.from(endOfDay.atZone(ZoneId.systemDefault()).toInstant());
                    DateTime start = DateUtil.beginOfDay(sevenDaysAgoStart);
                    DateTime end = DateUtil.endOfDay(sevenDaysAgoEnd);
                    //到店的时间
                    DateTime checkTime = DateUtil.endOfDay(one.getCheckTime());
                    log.info("userId:{},start:{},end:{},checkTime:{},Remark:{}",l1.getId(),start,end,checkTime,one.getRemark());
                    // Remark "2" gates the to-do; once it is set to "1" below, later runs skip
                    // this record, so one check-out yields at most one to-do.
                    if(checkTime.isAfter(start) && !checkTime.isAfter(end) && "2".equals(one.getRemark())){
                           //创建代办
                            ToDoRecordDTO toDoRecordDTO = new ToDoRecordDTO();
                            // No data id is set on this path, unlike the no-check-out path; the
                            // remark change is what marks the record as handled.
                            toDoRecordDTO.setReceiveId(l1.getId());
                            toDoRecordDTO.setStaffId(l1.getSaleId());
                            JSONObject jsonContent = new JSONObject();
                            jsonContent.put("customer", l1);
                            toDoRecordDTO.setContentDTO(JSONObject.toJSONString(jsonContent));
                            toDoRecordDTO.setToDoDate("10:00-15:30");
                            toDoRecordDTO.setToDoDateDay(new Date());
                            //类型为3 回访
                            toDoRecordDTO.setType(3);
                            toDoRecordDTO.setSourceType(7);
                            toDoRecordService.insertToDoRecord(toDoRecordDTO);

                            //修改remark为1，表示代办已经生成
                            one.setRemark("1");
                            customerCheckInRepository.updateById(one);

                    }

                }
            }
            log.info("====================l1会员到店推送代办结束======================");
        }


        //查询客户依据等级
        List<CustomerVO> customerVOListL2 = customerService.getCustomerMoreThanWhat(1,"gt");
        log.info("L2及以上会员数量：{}",customerVOListL2.size());
        log.info("L2及以上会员：{}", JSONObject.toJSONString(customerVOListL2));
        if (CollUtil.isNotEmpty(customerVOListL2)){
            log.info("====================l2及以上会员到店推送代办开始======================");
            for(CustomerVO l2 : customerVOListL2){
                //查询到店信息
                LambdaQueryWrapper<CustomerCheckInEntity> queryWrapper = new LambdaQueryWrapper<>();
                queryWrapper.eq(CustomerCheckInEntity::getCustomerId, l2.getId());//客户编号
                queryWrapper.eq(CustomerCheckInEntity::getCheckType, 2);//签退
                queryWrapper.orderByDesc(CustomerCheckInEntity::getCheckTime);
                queryWrapper.last("limit 1");
                CustomerCheckInEntity one = customerCheckInRepository.getOne(queryWrapper);
                log.info("l2userId:{},l2name:{},l2到店信息:{}",l2.getId(),l2.getName(), JSONObject.toJSONString(one));
                if (one == null) {
                    //到店为空，成为会员超过30天推送代办
                    Boolean bl = getUserToMemberDays(l2,30);
                    if(bl){
                        //创建代办
                        ToDoRecordDTO toDoRecordDTO = new ToDoRecordDTO();
                        toDoRecordDTO.setDataId(l2.getId());
                        toDoRecordDTO.setReceiveId(l2.getId());
                        toDoRecordDTO.setStaffId(l2.getSaleId());
                        JSONObject jsonContent = new JSONObject();
                        jsonContent.put("customer", l2);
                        toDoRecordDTO.setContentDTO(JSONObject.toJSONString(jsonContent));
                        toDoRecordDTO.setToDoDate("10:00-15:30");
                        toDoRecordDTO.setToDoDateDay(new Date());
                        //类型为3 回访
                        toDoRecordDTO.setType(3);
                        toDoRecordDTO.setSourceType(8);
                        toDoRecordService.insertToDoRecord(toDoRecordDTO);
                    }
                }else {
                    //到店30天没回访信息  推送代办
                    LocalDate now = LocalDate.now();
                    // 计算三十天前的日期
                    LocalDate sevenDaysAgo = now.minusDays(30);
                    // 将 LocalDateTime 转换为 Date
                    LocalDateTime startOfDay = LocalDateTime.of(sevenDaysAgo, LocalTime.MIN);
                    Date sevenDaysAgoStart = Date.from(startOfDay.atZone(ZoneId.systemDefault()).toInstant());
                    // LocalDate 转换为当天的结束时间
                    LocalDateTime endOfDay = LocalDateTime.of(sevenDaysAgo, LocalTime.MAX);
                    Date sevenDaysAgoEnd = Date.from(endOfDay.atZone(ZoneId.systemDefault()).toInstant());
                    DateTime start = DateUtil.beginOfDay(sevenDaysAgoStart);
                    DateTime end = DateUtil.endOfDay(sevenDaysAgoEnd);
                    //到店的时间
                    DateTime checkTime = DateUtil.endOfDay(one.getCheckTime());
                    log.info("userId:{},start:{},end:{},checkTime:{},Remark:{}",l2.getId(),start,end,checkTime,one.getRemark());
                    // The same single-day match and remark gate as the level-1 pass: only a
                    // check-out exactly 30 calendar days before the run matches, not one a day
                    // earlier or later.
                    if(checkTime.isAfter(start) && !checkTime.isAfter(end) && "2".equals(one.getRemark())){
                        //创建代办
                        ToDoRecordDTO toDoRecordDTO = new ToDoRecordDTO();
                        toDoRecordDTO.setReceiveId(l2.getId());
                        toDoRecordDTO.setStaffId(l2.getSaleId());
                        JSONObject jsonContent = new JSONObject();
                        jsonContent.put("customer", l2);
                        toDoRecordDTO.setContentDTO(JSONObject.toJSONString(jsonContent));
                        toDoRecordDTO.setToDoDate("10:00-15:30");
                        toDoRecordDTO.setToDoDateDay(new Date());
                        //类型为3 回访
                        toDoRecordDTO.setType(3);
                        toDoRecordDTO.setSourceType(8);
                        toDoRecordService.insertToDoRecord(toDoRecordDTO);

                        //修改remark为1，表示代办已经生成
                        one.setRemark("1");
                        customerCheckInRepository.updateById(one);

                    }

                }
            }
            log.info("====================l2及以上会员到店推送代办结束======================");
        }

    }

    /**
     * Counts whole calendar days from the family's membership start date to today in the system
     * zone; e.g. a start on the 1st with today the 8th gives 7, which meets a threshold of 7 but
     * not 30. A start date later than today gives a negative count and so false. The customer must
     * carry a family with a start date, and Math.toIntExact throws if the count leaves the int
     * range.
     */
    private Boolean getUserToMemberDays(CustomerVO customerVO,Integer compareDays){
        log.info("getUserToMemberDays====>customerVO.getFamily():{},compareDays:{}",JSONObject.toJSONString(customerVO.getFamily()),compareDays);
        Date memberStartDate = customerVO.getFamily().getMemberStartDate();
        LocalDate startDate = memberStartDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        // 获取当前日期
        LocalDate today = LocalDate.now();
        // 计算两个日期之间的天数差
        Integer daysBetween = Math.toIntExact(ChronoUnit.DAYS.between(startDate, today));
        log.info("会员创建时间与现在相差天数:{}",daysBetween);
        return daysBetween >= compareDays;
    }
}
