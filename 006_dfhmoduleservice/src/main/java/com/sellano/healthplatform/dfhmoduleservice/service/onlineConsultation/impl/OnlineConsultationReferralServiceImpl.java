/*
 * Records a referral on an online consultation order, and lists candidate doctors with today's
 * schedules for choosing the referral target. referral checks the old order, the customer and any
 * open prescriptions, then branches on the request status. Status 1 only writes a summary through
 * OnlineConsultationSumUpService. Status 2 writes a closing summary and opens a new order for the
 * referral doctor. It then saves the referral record and returns its id.
 * queryDoctorStatusAndSchedule matches doctors by name and attaches each one's work plans for the
 * current day, taken from the order's service.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.impl;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.onlineConsultation.OnlineConsultationOrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.onlineConsultation.OnlineConsultationReferralRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationReferralDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.NoPageFindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugMainEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationOrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationReferralEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.mos.DrugMainStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservatiomWorkPlanVO;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugMainService;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationOrderService;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationReferralService;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationSumUpService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.service.workplan.ReservationWorkPlanService;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.ScheduleStaffVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OnlineConsultationReferralServiceImpl implements OnlineConsultationReferralService {

    @Autowired
    private OnlineConsultationReferralRepository onlineConsultationReferralRepository;

    @Autowired
    private OnlineConsultationOrderService onlineConsultationOrderService;

    @Autowired
    private OnlineConsultationSumUpService onlineConsultationSumUpService;

    @Autowired
    private OnlineConsultationOrderRepository onlineConsultationOrderRepository;

    @Autowired
    private IMosDrugMainService mosDrugMainService;

    @Autowired
    private StaffService staffService;

    @Autowired
    private StaffRepository staffRepository;

    @Autowired
    private ReservationWorkPlanService reservationWorkPlanService;
    @Autowired
    private CustomerService customerService;

    /**
     * 转诊
     *
     * @param onlineConsultationReferralDto
     * @return
     */
    @Transactional
    @Override
    public Long referral(OnlineConsultationReferralDto onlineConsultationReferralDto) {

        //查询订单是否存在 不存在->抛异常
        OnlineConsultationOrderEntity oldOrder = onlineConsultationOrderRepository.getById(onlineConsultationReferralDto.getConsultationOrderId());
        // getById yields null for an unknown id, so a missing order stops the referral before
        // anything is written.
        if (Objects.isNull(oldOrder)) {
            throw new CustomException("无订单信息");
        }

        //客户信息
        Customer customerById = customerService.getCustomerById(oldOrder.getCustomerId());
        // A customer that cannot be found counts the same as one whose status is 1. Both end the
        // referral with the account-cancelled error.
        if (Objects.isNull(customerById) || customerById.getCustomerStatus() == 1) {
            throw new CustomException("客户已注销！");
        }

        // 查询处方中是否存在 未完成的处方状态 存在->抛异常
        List<MosDrugMainEntity> drugMainList = mosDrugMainService.getDrugMainByOrderId(onlineConsultationReferralDto.getConsultationOrderId());
        // Only prescriptions in the APPROVING or PHARMACIST_BACK state block a referral. An order
        // with no prescriptions, or with all of them in other states, passes this check.
        if (!drugMainList.isEmpty()) {
            List<Integer> itemStatusList = drugMainList.stream().map(MosDrugMainEntity::getItemStatus).collect(Collectors.toList());
            if (itemStatusList.contains(DrugMainStatusEnum.APPROVING.getValue()) || itemStatusList.contains(DrugMainStatusEnum.PHARMACIST_BACK.getValue())) {
                throw new CustomException("存在未完成的处方");
            }
        }

        //存入转诊信息
        OnlineConsultationReferralEntity onlineConsultationReferralEntity = new OnlineConsultationReferralEntity();
        // The entity is filled here from the request's same-named properties but saved only at the
        // end, after the summary and any new order are written.
        BeanUtils.copyProperties(onlineConsultationReferralDto, onlineConsultationReferralEntity);

        //存储并更新该订单的总结信息状态
        onlineConsultationReferralDto.getOnlineConsultationSumUpDto();
        // getStatus is unboxed for the comparison, so it must be non-null, and the summary DTO
        // must be present for status 1 or 2. Any other status skips both branches, and only the
        // referral record is saved.
        if (1 == onlineConsultationReferralDto.getStatus()) {
            onlineConsultationReferralDto.getOnlineConsultationSumUpDto().setConsultationOrderId(onlineConsultationReferralDto.getConsultationOrderId());
            //继续问诊，仅保存总结
            onlineConsultationReferralDto.getOnlineConsultationSumUpDto().setStatus(1);
            // The summary carries status 1, and writeSumUp only finishes an order when the summary
            // status is 2. The old order therefore stays open and the consultation continues.
            onlineConsultationSumUpService.writeSumUp(onlineConsultationReferralDto.getOnlineConsultationSumUpDto(), 1);
        } else if (2 == onlineConsultationReferralDto.getStatus()) {
            //转诊订单完成
            onlineConsultationReferralDto.getOnlineConsultationSumUpDto().setStatus(2);
            onlineConsultationReferralDto.getOnlineConsultationSumUpDto().setConsultationOrderId(onlineConsultationReferralDto.getConsultationOrderId());
            // Summary status 2 with referralStatus 1 makes writeSumUp call finishOrder, which
            // closes the old order before the replacement is created.
            onlineConsultationSumUpService.writeSumUp(onlineConsultationReferralDto.getOnlineConsultationSumUpDto(), 1);

            //转诊新订单创建
            OnlineConsultationOrderDto newOrder = new OnlineConsultationOrderDto();
            newOrder.setConsultTime(DateUtils.getCurrentDate());
            // The new order is assigned to the referral doctor with status 1 and referralStatus 2,
            // and it is timestamped now.
            newOrder.setDoctorId(onlineConsultationReferralDto.getReferralDoctorId());
            newOrder.setDoctorInfo(onlineConsultationReferralDto.getReferralDoctorInfo());
            newOrder.setStatus(1);
            newOrder.setReferralStatus(2);

            //客户信息
            newOrder.setCustomerId(oldOrder.getCustomerId());
            newOrder.setCustomerInfo(oldOrder.getCustomerInfo());
            newOrder.setInitiatorType(3);

            //福利信息
            newOrder.setBenefitsName(oldOrder.getBenefitsName());
            newOrder.setBenefitsId(oldOrder.getBenefitsId());
            //新增订单
            onlineConsultationOrderService.insertOnlineConsultationOrder(newOrder, oldOrder);
        }
        //完成旧订单转诊
        onlineConsultationReferralRepository.saveOrUpdate(onlineConsultationReferralEntity);
        return onlineConsultationReferralEntity.getId();
    }

    /**
     * 转诊查询医生且展示或检查医生当天日程列表
     *
     * @param doctorName
     * @param shopIdList
     * @param orderId
     * @return
     */
    @Override
    public List<ScheduleStaffVo> queryDoctorStatusAndSchedule(String doctorName, List<Long> shopIdList, Long orderId) {

        //按姓名查询职位1-5的医生
        NoPageFindStaffListDTO dto = new NoPageFindStaffListDTO();
        // Only staff holding positions 1 to 5 are matched, and they are further filtered by the
        // given name.
        dto.setPositionIdList(Arrays.asList(1, 2, 3, 4, 5));
        dto.setName(doctorName);
        //查询员工列表
        List<StaffVO> staffVOS = staffService.noPageFindStaffList(dto);

        List<ScheduleStaffVo> scheduleStaffVos = new ArrayList<>();
        //订单信息查询serviceId
        OnlineConsultationOrderEntity orderEntity = onlineConsultationOrderRepository.getById(orderId);
        Integer serviceId = 100;
        if (!Objects.isNull(orderEntity)) {
            // serviceId falls back to 100 when the order does not exist or has no service id, so a
            // schedule lookup still runs.
            serviceId = Objects.isNull(orderEntity.getServiceId()) ? 100 : orderEntity.getServiceId().intValue();
        }
        //查询员工当日排班计划 (无订单或无serviceId时默认100)
        List<ReservatiomWorkPlanVO> workPlanByWork = reservationWorkPlanService.getWorkPlanByServiceIdAndWorkDate(serviceId, DateUtils.getCurrentDateToString(), DateUtils.getCurrentDateSimpleToString() + " 23:59:59", 3);
        staffVOS.stream().forEach(staffVO -> {
            //适配前端数据
            ScheduleStaffVo scheduleStaffVo = new ScheduleStaffVo();
            BeanUtils.copyProperties(staffVO, scheduleStaffVo);
            if (Objects.isNull(staffVO.getStaffProfession())) {
                scheduleStaffVo.setStaffProfession(staffVO.getStaffProfession());
            }
            //查询当前医生的当日排班计划
            if (!workPlanByWork.isEmpty()) {
                // Plans are grouped by staff id and looked up with the staff's Long id narrowed to
                // int. Example: plans for staff 7 and 9 give staff 7 its own list, while staff 8
                // gets null.
                Map<Integer, List<ReservatiomWorkPlanVO>> groupedByWorkStaffId = workPlanByWork.stream().collect(Collectors.groupingBy(ReservatiomWorkPlanVO::getStaffId));
                scheduleStaffVo.setReservatiomWorkPlanVOList(groupedByWorkStaffId.get(staffVO.getId().intValue()));
            }
            // Every matched staff member is returned, including those with no plan today, whose
            // plan list stays null.
            scheduleStaffVos.add(scheduleStaffVo);
        });
        return scheduleStaffVos;
    }
}
