/*
 * Marks missed reservations once a day. At 01:00 it loads yesterday's reservations still in the
 * to-be-in-store status, sets each to missed-appointment and saves it. It then builds a customer
 * journey entry from the reservation, reloaded through the reservation service. A failed journey
 * entry is logged for that reservation and does not stop the remaining updates.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.task.reservation;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.CustomerJourneyRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.reservation.ReservationEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord.CustomerJourneyRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ReservationService;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 定时任务
 */
@Slf4j
@Component
public class ReservationTask {

    @Resource
    private ReservationRepository reservationRepository;

    @Resource
    private ReservationService reservationService;

    @Resource
    private CustomerJourneyRecordService customerJourneyRecordService;


    /**
     * 每天凌晨更新预约状态，未于指定时间内进店的，更新状态为“爽约”
     */
    @Scheduled(cron = "0 0 1 * * ?")
    public void executeMissReservation() {
        // The job runs at 01:00, so minusDays(1) picks the calendar day that has just ended.
        LocalDate localDate = LocalDate.now().minusDays(1L);
        // yyyy-MM-dd pads month and day to two digits in the date string passed to the repository
        // query.
        String dateStr = localDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));

        //获取状态为“待进店”且预约时间为昨天的预约单
        List<ReservationEntity> reservationList = reservationRepository.getReservationList(dateStr, ReservationEnum.TO_BE_IN_STORE.getValue());
        // A null or empty list is logged and the method returns, so the count log at the end is
        // skipped.
        if(CollectionUtil.isEmpty(reservationList)){
            log.info("未查询到预约记录");
            return;
        }
        for (ReservationEntity reservationEntity : reservationList) {
            reservationEntity.setStatus(ReservationEnum.MISS_AN_APPOINTMENT.getValue());

            // Each reservation is saved on its own before its journey entry is added.
            reservationRepository.updateReservationById(reservationEntity);
            // 添加客户轨迹记录
            try {
                // Any exception thrown by the journey step is caught and logged with the
                // reservation id so the loop goes on; the status saved above stays saved.
                asyncToCustomerJourneyRecord(reservationEntity.getId());
            } catch (Exception e) {
                log.error("添加客户轨迹记录失败,id=:{}", reservationEntity.getId(), e);
            }
        }
        // The count is the number of reservations loaded, including any whose journey entry
        // failed.
        log.info("执行爽约任务，共更新{}条数据",reservationList.size());
    }

    /**
     * 添加客户轨迹记录
     * @param id 预约id
     */
    @Async
    public void asyncToCustomerJourneyRecord(Long id){
        // 查询预约信息
        ReservationVO reservationVO = reservationService.getReservationById(id);
        // If no reservation is found for the id, the method logs it and writes no journey entry.
        if (Objects.isNull(reservationVO)){
            log.info("未查询到预约记录信息,id=:{}", id);
            return;
        }
        // 添加客户信息
        CustomerJourneyRecordDTO customerJourneyRecordDTO = new CustomerJourneyRecordDTO();
        // The customer id is unboxed to long here, so a null id throws at this line.
        customerJourneyRecordDTO.setCustomerId(reservationVO.getCustomerId().longValue());
        // The whole reservation view is stored as JSON in the entry's detail, and its update time
        // becomes the entry's time.
        customerJourneyRecordDTO.setDataDetail(JSON.toJSONString(reservationVO));
        customerJourneyRecordDTO.setType(2);
        customerJourneyRecordDTO.setDataId(reservationVO.getId());
        customerJourneyRecordDTO.setDataTime(reservationVO.getUpdateTime());
        customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);
    }

}
