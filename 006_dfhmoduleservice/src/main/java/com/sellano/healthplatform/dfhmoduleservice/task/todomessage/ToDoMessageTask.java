/*
 * Runs two nightly 20:00 jobs that work on tomorrow's reservations. The first builds a reminder
 * text for each reservation on tomorrow's date and sends it to the customer as two client
 * messages. The second counts tomorrow's status-1 reservations for each sales staff member, then
 * sends each matched staff member one summary through the sales message service. Each job first
 * takes a Redisson lock for 30 minutes, keyed by job name plus today's date, so a run that fails
 * to get the lock returns without sending. Exceptions are caught per reservation or per staff
 * member, so one bad record does not stop the others.
 */
package com.sellano.healthplatform.dfhmoduleservice.task.todomessage;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sellano.healthplatform.dfhmoduleframework.redisson.utils.RedissonUtils;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.message.AppointmentTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageClientService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageSalesService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ReservationService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@EnableScheduling
public class ToDoMessageTask {
    private static final Logger log = LoggerFactory.getLogger(ToDoMessageTask.class);

    @Resource
    private MessageClientService messageClientService;
    @Resource
    private ReservationRepository reservationRepository;
    @Resource
    private ReservationService reservationService;
    @Resource
    private StaffService staffService;
    @Resource
    private MessageSalesService messageSalesService;
    /**
     * Holds the active Spring profile, which sendSaleMessage compares with "prod" to choose the
     * link placed in the sales message.
     */
    @Value("${spring.profiles.active}")
    private String active;

    @Scheduled(cron = "0 00 20 * * ?")
    public void pushFollowUpPlanToDoRecord(){
        log.info("前一天八点 推送客户预约消息提醒开始");
        // The key carries today's date, so each day gets a new key and a second trigger on the
        // same evening finds it taken.
        String key = "pushFollowUpPlanToDoRecord_" + LocalDate.now()
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        boolean lockResult = RedissonUtils.tryLock(key, 30L, TimeUnit.MINUTES);
        log.info("==========前一天八点 推送客户预约消息提醒 获取锁结果:" + lockResult);
        if (!lockResult) {
            log.info("前一天八点 推送客户预约消息提醒 获取锁结果失败: 放弃推送");
            return;
        }
        // Tomorrow's date as yyyy-MM-dd selects the reservations to remind, and the repository
        // also receives the value 1 as its second argument.
        LocalDate plusDays = LocalDate.now().plusDays(1);
        List<ReservationEntity> entityList = reservationRepository.getReservationEntityList(plusDays.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")), 1);
        // entityList.size() runs here before the isNotEmpty check, so this line relies on the
        // repository returning a list rather than null.
        log.info("前一天八点 推送客户预约消息提醒开始,reservationVoList：{},预约数量{}",JSON.toJSONString(entityList),entityList.size());
        if (CollectionUtil.isNotEmpty(entityList)){
            for (ReservationEntity entity : entityList) {
                // Each entity is reloaded as a ReservationVO by id, which supplies the time range,
                // service name and customer fields that the text and both sends need.
                ReservationVO reservationVO = reservationService.getReservationById(entity.getId());
                log.info("前一天八点 推送客户预约消息提醒开始,reservationVO：{}", JSON.toJSONString(reservationVO));
                // With time range T and service name N, the text reads 您已预约明日 T N 服务，请准时到店. It is
                // stored as both message and messageContent, with messageType APPOINTMENT_SUCCESS,
                // before the VO is serialized.
                String message = "您已预约明日 "+reservationVO.getTimeRange()+" "+reservationVO.getReservationName()+" 服务，请准时到店";
                reservationVO.setMessageContent(message);
                reservationVO.setMessageType(AppointmentTypeEnum.APPOINTMENT_SUCCESS.getTypeId());
                reservationVO.setMessage(message);
                // Both sends share one try block, so if the first throws, the second is skipped
                // for this reservation and the loop moves on to the next one.
                try {
                    //推送消息到达服务
                    sendArrivalServiceMessage(reservationVO);
                    //推送消息预约成功前一天
                    sendAppointmentSuccessBeforeOneDayMessage(reservationVO);
                } catch (Exception e) {
                    log.error("前一天八点 推送客户预约消息提醒失败,reservationId：{}", reservationVO.getId(), e);
                }
            }
        }

    }

    @Async
    public void sendArrivalServiceMessage(ReservationVO reservationVO){
        // Serializes the whole VO with null fields written as JSON nulls and sends it as an
        // ARRIVAL_SERVICE client message to the customer, passing the reservation id as the last
        // argument. A null customerId or id throws on toString and is caught by the caller's try
        // block.
        messageClientService.sendClientMessage(AppointmentTypeEnum.ARRIVAL_SERVICE.getTypeId(), JSON.toJSONString(reservationVO, SerializerFeature.WriteMapNullValue),reservationVO.getCustomerId().toString(),reservationVO.getCustomerName(),reservationVO.getId().toString());
    }

    @Async
    public void sendAppointmentSuccessBeforeOneDayMessage(ReservationVO reservationVO){
        // Sends the same serialized payload with type APPOINTMENT_SUCCESS_BEFORE_ONE_DAY, so each
        // reservation produces two customer messages.
        messageClientService.sendClientMessage(AppointmentTypeEnum.APPOINTMENT_SUCCESS_BEFORE_ONE_DAY.getTypeId(), JSON.toJSONString(reservationVO, SerializerFeature.WriteMapNullValue),reservationVO.getCustomerId().toString(),reservationVO.getCustomerName(),reservationVO.getId().toString());
    }


    /**
     * Same 20:00 trigger as the customer reminder, with a per-day lock so only one instance sends.
     */
    @Scheduled(cron = "0 0 20 * * ?")//每天20点执行
    public void receptionReminder(){
        log.info("====================开始执行接待提醒======================");
        String key = "receptionReminder_" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        if (!RedissonUtils.tryLock(key, 30L, TimeUnit.MINUTES)) {
            log.info("接待提醒 获取锁结果失败: 放弃推送");
            return;
        }
        // Tomorrow's window runs from 00:00:00 to 23:59:59 in the server's default time zone and
        // is passed to the repository as strings. startTime is also reused as the time parameter
        // in each staff link.
        Date date = new Date();
        //明天的时间
        DateTime dateTime = DateUtil.offsetDay(date, +1);
        //获取明天的开始时间
        String startTime = DateUtil.format(DateUtil.beginOfDay(dateTime), "yyyy-MM-dd HH:mm:ss");
        //获取明天的结束时间
        String endTime = DateUtil.format(DateUtil.endOfDay(dateTime), "yyyy-MM-dd HH:mm:ss");
        //获取明天的所有预约数据
        List<ReservationEntity> reservationEntities = reservationRepository.countReservationByDateAndOrganId(new ArrayList<>(1), startTime , endTime);
        // Only reservations with status 1 are kept. An empty list is passed as the query's first
        // argument.
        reservationEntities = reservationEntities.stream().filter(x -> x.getStatus() == 1).collect(Collectors.toList());
        if (CollectionUtil.isEmpty(reservationEntities)){
            return;
        }
        // Groups by sale id so that each staff member gets one message. For example, three
        // reservations with saleId 7 and two with saleId 9 give the groups {7: 3 items, 9: 2
        // items}.
        Map<Long, List<ReservationEntity>> collect = reservationEntities.stream().collect(Collectors.groupingBy(x -> x.getSaleId().longValue()));
        List<StaffVO> staffVOS = staffService.getListByIdList(new ArrayList<>(collect.keySet()));
        if (CollectionUtil.isEmpty(staffVOS)){
            return;
        }
        // Staff with an empty wxCpUserId are left out of this map, so the null check in the loop
        // skips their groups.
        Map<Long, StaffVO> staffVOMap = staffVOS.stream().filter(x -> !StrUtil.isEmpty(x.getWxCpUserId())).collect(Collectors.toMap(x -> x.getId(), x -> x));
        Long organizationId = 0L;
        for (Map.Entry<Long, List<ReservationEntity>> longListEntry : collect.entrySet()) {
            try {
                StaffVO staffVO = staffVOMap.get(longListEntry.getKey());
                if (Objects.isNull(staffVO)) {
                    continue;
                }
                // The shop id for the link comes from the first reservation in the group, so a
                // staff member whose reservations span several organizations gets only that first
                // reservation's id.
                ReservationEntity reservationEntity = longListEntry.getValue().get(0);
                organizationId = reservationEntity.getOrganizationId();
                // The count is the group size, so in the example above staff 7 is told about 3
                // customers and staff 9 about 2.
                sendSaleMessage(longListEntry.getValue().size(), staffVO.getId(), staffVO.getStaffName(), startTime, organizationId);
            } catch (Exception e) {
                log.error("接待提醒发送失败,saleId：{}", longListEntry.getKey(), e);
            }
        }
    }


    /**
     * Builds a JSON payload with the count in message and messageContent, the
     * RECEPTION_REMINDER_TO_SHOP_SALES type, and a urlPath carrying startTime and the shop id. It
     * then sends the payload to the staff member with an empty last argument.
     */
    public void sendSaleMessage(Integer num,Long staffId,String staffName,String startTime,Long organizationId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("message","明天有 "+num+"个预约客户将到店，请提前准备，点击【详情】查看具体预约安排");
        jsonObject.put("messageContent","明天有 "+num+"个预约客户将到店，请提前准备，点击【详情】查看具体预约安排");
        jsonObject.put("messageType", AppointmentTypeEnum.RECEPTION_REMINDER_TO_SHOP_SALES.getTypeId());
        jsonObject.put("urlPath","https://sales-test.example/#/pages/login/index?type=1&time=" + startTime + "&shopId=" + organizationId);
        // Under the prod profile, urlPath is overwritten with the production link, and every other
        // profile keeps the link set above.
        if(active.equals("prod")){
            jsonObject.put("urlPath","https://service.example/sales/#/pages/login/index?type=1&time=" + startTime + "&shopId=" + organizationId);
        }
        messageSalesService.sendSaleMessage(AppointmentTypeEnum.RECEPTION_REMINDER_TO_SHOP_SALES.getTypeId(), jsonObject.toString(), staffId.toString(), staffName,"");
    }



    /**
     * Prints tomorrow's start and end strings using the same DateUtil calls as receptionReminder,
     * which gives the next day at 00:00:00 and at 23:59:59.
     */
    public static void main(String[] args) {
        Date date = new Date();
        //明天的时间
        DateTime dateTime = DateUtil.offsetDay(date, +1);
        //获取明天的开始时间
        String s = DateUtil.format(DateUtil.beginOfDay(dateTime), "yyyy-MM-dd HH:mm:ss");
        System.out.println(s);
        //获取明天的结束时间
        String e = DateUtil.format(DateUtil.endOfDay(dateTime), "yyyy-MM-dd HH:mm:ss");
        System.out.println(e);
    }
}
