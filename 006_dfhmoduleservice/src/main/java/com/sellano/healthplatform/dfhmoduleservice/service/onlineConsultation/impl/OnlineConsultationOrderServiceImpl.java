/*
 * Runs the lifecycle of online consultation orders: pre-checking and creating an order, assigning
 * a scheduled doctor, opening its IM conversation, accepting, editing and closing it, and listing
 * or showing orders with staff, customer, summary, prescription, call, video and chat data joined
 * in. Chat notices from these steps all go through sendMsgCard, which builds a group or one-to-one
 * IM push from the order row and may start or end video mixing. Creation and acceptance queue
 * delayed timeout messages on RabbitMQ and defer client and doctor notifications to after-commit
 * callbacks, so both must run inside an active transaction. IM provider callbacks are dispatched
 * by command and forwarded to a RabbitMQ topic exchange.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.consts.ImFormConstants;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImAccountRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImMixVideoInfoRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.onlineConsultation.OnlineConsultationOrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.WriteOffDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.WriteOffItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.CustomerJourneyRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.ImAccountDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.message.CustomerDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.SendMsgCardDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.call.CallRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImGroupMsgEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMessageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMixVideoInfoEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugMainEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationOrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationSumUpEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.ImMsgCardEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.message.AppointmentTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.mos.DrugMainStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.onlineConsultation.InitiatorTypeStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.onlineConsultation.OnlineConsultationOrderReceivingStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.onlineConsultation.OnlineConsultationOrderStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customersigning.GetDoctorTeamInfoVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservatiomWorkPlanVO;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitMqUtils;
import com.sellano.healthplatform.dfhmoduleservice.service.call.CallRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.MemberLevelService;
import com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord.CustomerJourneyRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.customersigning.CustomerSigningService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMCommonService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMGroupService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMMsgService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushMsgService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSessionService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.impl.IMBusiDataServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageClientService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageDoctorService;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugMainService;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationOrderService;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationSumUpService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.service.workplan.ReservationWorkPlanService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.UUIDUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.AccountVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCreatGroupMemVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCreatGroupReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCreateGroupRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMMixtedFlowCallbackReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryTargetSdkAccountReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryTargetSdkAccountRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryUserLoginReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryUserLoginRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSaveSessionReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSessionMemberVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSingleMsgResultVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMStartMixedFlowReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMTencentCallBackReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.ImAccountVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.Message;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushGroupMsgDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushGroupMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushSingleMsgDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushSingleMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.TeamImAccount;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.tencentVo.IMC2cMsgBeforeSendCallbackRespVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.ImMessageVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.ImMixVideoInfoVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderDetailVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationSumUpVo;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service
public class OnlineConsultationOrderServiceImpl implements OnlineConsultationOrderService {

    private static final Logger log = LoggerFactory.getLogger(OnlineConsultationOrderServiceImpl.class);

    @Autowired
    private CustomerJourneyRecordService customerJourneyRecordService;

    @Autowired
    private ImMixVideoInfoRepository imMixVideoInfoRepository;

    @Autowired
    private CallRecordService callRecordService;

    @Autowired
    private ImAccountRepository imAccountRepository;

    @Autowired
    private ImApplicationRepository imApplicationRepository;

    @Autowired
    private OnlineConsultationOrderRepository onlineConsultationOrderRepository;

    @Autowired
    private ReservationWorkPlanService reservationWorkPlanService;

    @Autowired
    private MessageClientService messageClientService;

    @Autowired
    private CustomerService customerService;

    @Autowired
    private IMSessionService imSessionService;

    @Autowired
    private IMGroupService imGroupService;

    @Autowired
    private IMPushMsgService imPushMsgService;

    @Autowired
    private MessageDoctorService messageDoctorService;

    @Autowired
    private IMosDrugMainService mosDrugMainService;

    @Autowired
    private MemberLevelService memberLevelService;

    @Autowired
    private FamilyService familyService;

    @Autowired
    private BenefitsService benefitsService;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private IMBusiDataServiceImpl imBusiDataService;

    @Autowired
    private IMMsgService imMsgService;

    @Autowired
    private IMCommonService imCommonService;

    @Autowired
    private IMAccountService imAccountService;

    @Autowired
    private OnlineConsultationSumUpService onlineConsultationSumUpService;

    @Autowired
    private CustomerSigningService customerSigningService;

    @Autowired
    private StaffService staffService;

    @Autowired
    private ToDoRecordService toDoRecordService;

    /**
     * Unbounded cached pool shared by every call of pushStationSysMessage; it creates threads as
     * needed and reuses idle ones, so the client push for video invitations runs off the request
     * thread and sendMsgCard does not wait for it.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Chooses the doctor for an order created without one. Today's shifts for serviceId are split
     * by each staff member's login type, then the customer's signed doctor is taken if it is in
     * the chosen list, otherwise a shift is drawn at random. The pick is written onto the entity
     * (doctorId, doctorInfo from the staff name, shift id, isTeam 1) and its id is appended to
     * doctorIdList, which insertOnlineConsultationOrder then uses as the IM group's doctor
     * members. It returns true or throws CustomException; it never returns false.
     */
    private Boolean handleDoctorNew(OnlineConsultationOrderDto onlineConsultationOrderDto, OnlineConsultationOrderEntity onlineConsultationOrderEntity, List<Long> doctorIdList, Long serviceId) {

        // 查询到当前已排班的排班记录
        List<ReservatiomWorkPlanVO> workPlanByWorkDate = reservationWorkPlanService.getWorkPlanByServiceIdAndWorkDate(serviceId.intValue(), DateUtils.getCurrentDateToString(), DateUtils.getCurrentDateSimpleToString() + " 23:59:59", 3); //一天内
        // The search spans from the current date-time string to 23:59:59 of the same day for this
        // service, with the literal 3 passed through unchanged. With no shift, creation stops here
        // before any staff lookup, and because the caller rolls back on any Exception, nothing of
        // the order is kept.
        if (workPlanByWorkDate.isEmpty()) {
            throw new CustomException("暂无服务资源，请确定是否在服务时间或稍后再试");
        }

        // 查询排班人员信息
        List<Integer> workDoctorIdList = workPlanByWorkDate.stream().map(ReservatiomWorkPlanVO::getStaffId).collect(Collectors.toList());
        List<Long> longDoctorIdList = workDoctorIdList.stream().map(Long::valueOf).collect(Collectors.toList());

        List<StaffVO> staffList = staffService.getListByIdList(longDoctorIdList);


        List<ReservatiomWorkPlanVO> onlineDoctorWorkPlans = new ArrayList<>();
        List<ReservatiomWorkPlanVO> offlineDoctorWorkPlans = new ArrayList<>();

        Map<Long, Integer> doctorStatusMap = new HashMap<>();

        // Builds staffId to login type; a null login type is stored as 1. Staff the service did
        // not return are absent from the map, so their shifts are dropped from both lists below.
        for (StaffVO staff : staffList) {
            doctorStatusMap.put(staff.getId(), Objects.isNull(staff.getLoginType()) ? 1 : staff.getLoginType());
        }
        log.info("在线医生情况：" + JSONObject.toJSONString(doctorStatusMap));

        // Shifts, not staff, are sorted: login type 0 goes to the online list, 1 to the offline
        // list, any other value to neither. Because each shift is its own entry, a doctor with two
        // shifts is twice as likely to be drawn at random; with shifts A, A, B, A is picked with
        // probability 2/3.
        for (ReservatiomWorkPlanVO workPlan : workPlanByWorkDate) {
            Long doctorId = new Long(workPlan.getStaffId());
            if (doctorStatusMap.containsKey(doctorId)) {
                if (0 == doctorStatusMap.get(doctorId)) {
                    onlineDoctorWorkPlans.add(workPlan);
                } else if (1 == doctorStatusMap.get(doctorId)) {
                    offlineDoctorWorkPlans.add(workPlan);
                }
            }
        }

        log.info("在线医生排班记录"+ JSONObject.toJSONString(onlineDoctorWorkPlans));
        log.info("不在线医生排班记录"+ JSONObject.toJSONString(offlineDoctorWorkPlans));

        // The signed team is optional: any exception from the lookup is printed and swallowed,
        // leaving teamDoctorIdList empty so the random branches run. When team info exists the
        // list gets four entries even if some ids are null, so it is non-empty and the team branch
        // is taken; of the four ids only the doctor id is compared with the shifts.
        GetDoctorTeamInfoVO doctorTeamInfoByCustomer = null;
        List<Integer> teamDoctorIdList = new ArrayList<>();
        try {
            doctorTeamInfoByCustomer = customerSigningService.getDoctorTeamInfoByCustomerId(onlineConsultationOrderDto.getCustomerId());
            if (!Objects.isNull(doctorTeamInfoByCustomer)) {
                teamDoctorIdList.add(doctorTeamInfoByCustomer.getDoctorId());
                teamDoctorIdList.add(doctorTeamInfoByCustomer.getDieticianId());
                teamDoctorIdList.add(doctorTeamInfoByCustomer.getPharmacistId());
                teamDoctorIdList.add(doctorTeamInfoByCustomer.getOperationsManagerId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when shifts exist but none belongs to a staff member returned with login type 0
        // or 1; the order is refused with the same message as an empty schedule.
        if (onlineDoctorWorkPlans.isEmpty() && offlineDoctorWorkPlans.isEmpty()) {
            throw new CustomException("暂无服务资源，请确定是否在服务时间或稍后再试");
        }

        //判断是否在线有人
        if (!onlineDoctorWorkPlans.isEmpty()) {


            // Index of online shifts by staff id; a later shift of the same staff member replaces
            // an earlier one, so a matched signed doctor is tied to the last of their shifts in
            // list order.
            Map<Integer, ReservatiomWorkPlanVO> workPlanById = new HashMap<>();

            for (ReservatiomWorkPlanVO plan : onlineDoctorWorkPlans) {
                workPlanById.put(plan.getStaffId(), plan);
            }


            // Non-empty only when the signing lookup returned a team. The signed doctor must be
            // among the online shifts; the dietician, pharmacist and operations manager are not
            // matched against the schedule here.
            if (!teamDoctorIdList.isEmpty()) {
                // 创建一个随机数生成器
                Random random = new Random();

                //只获取医生
                Integer selectedId = doctorTeamInfoByCustomer.getDoctorId();
                ReservatiomWorkPlanVO matchedPlan = workPlanById.get(selectedId);
                if (matchedPlan != null) {
                    // 处理选中的doctorId
                    onlineConsultationOrderEntity.setDoctorId(new Long(matchedPlan.getStaffId()));
                    // doctorInfo keeps the staff name as it is at ordering time;
                    // operationFindOnlineConsultationList filters on this stored text rather than
                    // on the staff table.
                    StaffVO staffVO = staffService.getStaffById(new Long(matchedPlan.getStaffId()));
                    onlineConsultationOrderEntity.setDoctorInfo(staffVO.getStaffName());
                    onlineConsultationOrderEntity.setReservatiomWorkId(matchedPlan.getId());

                    // isTeam is set to 1 on every selection path, so orders assigned here get an
                    // IM group conversation and group-style message cards.
                    onlineConsultationOrderEntity.setIsTeam(1);

                    doctorIdList.add(new Long(matchedPlan.getStaffId()));

                } else {
                    // 签约医生不在排班中，随机在排班中选择一个医生
                    Random randomTemp = new Random();
                    // nextInt(size) yields 0..size-1 and the list is non-empty because this branch
                    // is entered only then; three online shifts give an index of 0, 1 or 2.
                    int randomIndex = randomTemp.nextInt(onlineDoctorWorkPlans.size());
                    ReservatiomWorkPlanVO randomWorkPlan = onlineDoctorWorkPlans.get(randomIndex);
                    onlineConsultationOrderEntity.setDoctorId(new Long(randomWorkPlan.getStaffId()));
                    StaffVO staffVO = staffService.getStaffById(new Long(randomWorkPlan.getStaffId()));
                    onlineConsultationOrderEntity.setDoctorInfo(staffVO.getStaffName());
                    onlineConsultationOrderEntity.setReservatiomWorkId(randomWorkPlan.getId());

                    onlineConsultationOrderEntity.setIsTeam(1);

                    doctorIdList.add(new Long(randomWorkPlan.getStaffId()));
                }

            } else {
                // 没有签约团队，随机选择一个
                Random randomTemp = new Random();
                // No signed team: a shift is drawn uniformly from the online list and the same
                // four fields are written as in the team fallback above.
                int randomIndex = randomTemp.nextInt(onlineDoctorWorkPlans.size());
                ReservatiomWorkPlanVO randomWorkPlan = onlineDoctorWorkPlans.get(randomIndex);
                // 处理选中的随机doctorId
                onlineConsultationOrderEntity.setDoctorId(new Long(randomWorkPlan.getStaffId()));
                StaffVO staffVO = staffService.getStaffById(new Long(randomWorkPlan.getStaffId()));
                onlineConsultationOrderEntity.setDoctorInfo(staffVO.getStaffName());
                onlineConsultationOrderEntity.setReservatiomWorkId(randomWorkPlan.getId());

                onlineConsultationOrderEntity.setIsTeam(1);

                doctorIdList.add(new Long(randomWorkPlan.getStaffId()));
            }

            return true;

        } else if (!offlineDoctorWorkPlans.isEmpty()) {

            Map<Integer, ReservatiomWorkPlanVO> workPlanById = new HashMap<>();

            for (ReservatiomWorkPlanVO plan : offlineDoctorWorkPlans) {
                workPlanById.put(plan.getStaffId(), plan);
            }


            if (!teamDoctorIdList.isEmpty()) {
                // 创建一个随机数生成器
                Random random = new Random();

                //只需要获取医生
                Integer selectedId = doctorTeamInfoByCustomer.getDoctorId();
                // Looks up the signed doctor among offline shifts; a miss falls through to a
                // random offline shift.
                ReservatiomWorkPlanVO matchedPlan = workPlanById.get(selectedId);
                if (matchedPlan != null) {
                    // 处理选中的doctorId
                    onlineConsultationOrderEntity.setDoctorId(new Long(matchedPlan.getStaffId()));
                    StaffVO staffVO = staffService.getStaffById(new Long(matchedPlan.getStaffId()));
                    onlineConsultationOrderEntity.setDoctorInfo(staffVO.getStaffName());
                    onlineConsultationOrderEntity.setReservatiomWorkId(matchedPlan.getId());

                    onlineConsultationOrderEntity.setIsTeam(1);

                    doctorIdList.add(new Long(matchedPlan.getStaffId()));

                } else {
                    // 签约医生不在排班中，随机在排班中选择一个医生
                    Random randomTemp = new Random();
                    // randomIndex lies in 0..size-1 of the offline list, which is non-empty on
                    // this path.
                    int randomIndex = randomTemp.nextInt(offlineDoctorWorkPlans.size());
                    ReservatiomWorkPlanVO randomWorkPlan = offlineDoctorWorkPlans.get(randomIndex);
                    onlineConsultationOrderEntity.setDoctorId(new Long(randomWorkPlan.getStaffId()));
                    StaffVO staffVO = staffService.getStaffById(new Long(randomWorkPlan.getStaffId()));
                    onlineConsultationOrderEntity.setDoctorInfo(staffVO.getStaffName());
                    onlineConsultationOrderEntity.setReservatiomWorkId(randomWorkPlan.getId());

                    onlineConsultationOrderEntity.setIsTeam(1);

                    doctorIdList.add(new Long(randomWorkPlan.getStaffId()));

                }
            } else {
                // 没有签约团队，随机选择一个
                Random randomTemp = new Random();
                // No signed team and nobody online: a uniform random offline shift is taken.
                int randomIndex = randomTemp.nextInt(offlineDoctorWorkPlans.size());
                ReservatiomWorkPlanVO randomWorkPlan = offlineDoctorWorkPlans.get(randomIndex);
                // 处理选中的随机doctorId
                onlineConsultationOrderEntity.setDoctorId(new Long(randomWorkPlan.getStaffId()));
                StaffVO staffVO = staffService.getStaffById(new Long(randomWorkPlan.getStaffId()));
                onlineConsultationOrderEntity.setDoctorInfo(staffVO.getStaffName());
                onlineConsultationOrderEntity.setReservatiomWorkId(randomWorkPlan.getId());
                onlineConsultationOrderEntity.setIsTeam(1);

                doctorIdList.add(new Long(randomWorkPlan.getStaffId()));

            }

            return true;

        }


        return true;
    }


    private Boolean handleDoctor(OnlineConsultationOrderDto onlineConsultationOrderDto, OnlineConsultationOrderEntity onlineConsultationOrderEntity, List<Long> doctorIdList) {

        // 查询到当前已排班的排班记录
        List<ReservatiomWorkPlanVO> workPlanByWorkDate = reservationWorkPlanService.getWorkPlanByWorkDate(DateUtils.getCurrentDateToString(), DateUtils.getCurrentDateSimpleToString() + " 23:59:59", 3); //一天内
        if (workPlanByWorkDate.isEmpty()) {
            throw new CustomException("暂无服务资源，请确定是否在服务时间或稍后再试");
        }

        // 查询排班人员信息
        List<Integer> workDoctorIdList = workPlanByWorkDate.stream().map(ReservatiomWorkPlanVO::getStaffId).collect(Collectors.toList());
        List<Long> longDoctorIdList = workDoctorIdList.stream().map(Long::valueOf).collect(Collectors.toList());

        List<StaffVO> staffList = staffService.getListByIdList(longDoctorIdList);


        List<ReservatiomWorkPlanVO> onlineDoctorWorkPlans = new ArrayList<>();
        List<ReservatiomWorkPlanVO> offlineDoctorWorkPlans = new ArrayList<>();

        Map<Long, Integer> doctorStatusMap = new HashMap<>();

        for (StaffVO staff : staffList) {
            doctorStatusMap.put(staff.getId(), Objects.isNull(staff.getLoginType()) ? 1 : staff.getLoginType()); //1在线0离线
        }

        for (ReservatiomWorkPlanVO workPlan : workPlanByWorkDate) {
            Long doctorId = new Long(workPlan.getStaffId());
            if (doctorStatusMap.containsKey(doctorId)) {
                if (1 == doctorStatusMap.get(doctorId)) {
                    onlineDoctorWorkPlans.add(workPlan);
                } else {
                    offlineDoctorWorkPlans.add(workPlan);
                }
            }
        }

        GetDoctorTeamInfoVO doctorTeamInfoByCustomer = null;
        Random random = new Random();

        //判断是否在线有人
        if (!onlineDoctorWorkPlans.isEmpty()) {

            List<Integer> onlineWorkId = onlineDoctorWorkPlans.stream().map(ReservatiomWorkPlanVO::getStaffId).collect(Collectors.toList());

            if (!Objects.isNull(doctorTeamInfoByCustomer)
                    && (onlineWorkId.contains(doctorTeamInfoByCustomer.getDoctorId())
                    || onlineWorkId.contains(doctorTeamInfoByCustomer.getDieticianId())
                    || onlineWorkId.contains(doctorTeamInfoByCustomer.getPharmacistId())
                    || onlineWorkId.contains(doctorTeamInfoByCustomer.getOperationsManagerId()))) {
                //组团
                onlineConsultationOrderEntity.setDoctorId(new Long(doctorTeamInfoByCustomer.getDoctorId()));
                onlineConsultationOrderEntity.setDoctorInfo(doctorTeamInfoByCustomer.getDoctorName());
                onlineConsultationOrderEntity.setDieticianId(new Long(doctorTeamInfoByCustomer.getDieticianId()));
                onlineConsultationOrderEntity.setPharmacistId(new Long(doctorTeamInfoByCustomer.getPharmacistId()));
                onlineConsultationOrderEntity.setOperationsManagerId(new Long(doctorTeamInfoByCustomer.getOperationsManagerId()));
                onlineConsultationOrderEntity.setTeamDoctorId(new Long(doctorTeamInfoByCustomer.getDoctorId()));
                onlineConsultationOrderEntity.setIsTeam(1);

                doctorIdList.add(new Long(doctorTeamInfoByCustomer.getDoctorId()));
                doctorIdList.add(new Long(doctorTeamInfoByCustomer.getDieticianId()));
                doctorIdList.add(new Long(doctorTeamInfoByCustomer.getOperationsManagerId()));
                doctorIdList.add(new Long(doctorTeamInfoByCustomer.getPharmacistId()));


                for (ReservatiomWorkPlanVO reservatiomWorkPlanVO : onlineDoctorWorkPlans) {
                    if (reservatiomWorkPlanVO.getStaffId().equals(doctorTeamInfoByCustomer.getDoctorId())) {

                        onlineConsultationOrderEntity.setReservatiomWorkId(reservatiomWorkPlanVO.getId());

                    }
                }

                return true;
            } else {
                // 随机选择一个
                int randomIndex = random.nextInt(onlineDoctorWorkPlans.size());
                ReservatiomWorkPlanVO randomWorkPlan = onlineDoctorWorkPlans.get(randomIndex);
                // 处理选中的随机doctorId
                onlineConsultationOrderEntity.setDoctorId(new Long(randomWorkPlan.getStaffId()));
                StaffVO staffVO = staffService.getStaffById(new Long(randomWorkPlan.getStaffId()));
                onlineConsultationOrderEntity.setDoctorInfo(staffVO.getStaffName());
                onlineConsultationOrderEntity.setReservatiomWorkId(randomWorkPlan.getId());
                onlineConsultationOrderEntity.setIsTeam(0);
                return true;
            }

        } else if (!offlineDoctorWorkPlans.isEmpty()) {

            List<Integer> offlineWorkId = offlineDoctorWorkPlans.stream().map(ReservatiomWorkPlanVO::getStaffId).collect(Collectors.toList());

            if (!Objects.isNull(doctorTeamInfoByCustomer)
                    && (offlineWorkId.contains(doctorTeamInfoByCustomer.getDoctorId())
                    || offlineWorkId.contains(doctorTeamInfoByCustomer.getPharmacistId())
                    || offlineWorkId.contains(doctorTeamInfoByCustomer.getOperationsManagerId())
                    || offlineWorkId.contains(doctorTeamInfoByCustomer.getDieticianId()))) {

                //组团
                onlineConsultationOrderEntity.setDoctorId(new Long(doctorTeamInfoByCustomer.getDoctorId()));
                onlineConsultationOrderEntity.setDoctorInfo(doctorTeamInfoByCustomer.getDoctorName());
                onlineConsultationOrderEntity.setDieticianId(new Long(doctorTeamInfoByCustomer.getDieticianId()));
                onlineConsultationOrderEntity.setPharmacistId(new Long(doctorTeamInfoByCustomer.getPharmacistId()));
                onlineConsultationOrderEntity.setOperationsManagerId(new Long(doctorTeamInfoByCustomer.getOperationsManagerId()));
                onlineConsultationOrderEntity.setTeamDoctorId(new Long(doctorTeamInfoByCustomer.getDoctorId()));
                onlineConsultationOrderEntity.setIsTeam(1);

                doctorIdList.add(new Long(doctorTeamInfoByCustomer.getDoctorId()));
                doctorIdList.add(new Long(doctorTeamInfoByCustomer.getDieticianId()));
                doctorIdList.add(new Long(doctorTeamInfoByCustomer.getOperationsManagerId()));
                doctorIdList.add(new Long(doctorTeamInfoByCustomer.getPharmacistId()));


                for (ReservatiomWorkPlanVO reservatiomWorkPlanVO : offlineDoctorWorkPlans) {
                    if (reservatiomWorkPlanVO.getStaffId().equals(doctorTeamInfoByCustomer.getDoctorId())) {

                        onlineConsultationOrderEntity.setReservatiomWorkId(reservatiomWorkPlanVO.getId());

                    }
                }

                return true;
            } else {
                // 随机选择一个排班医生
                int randomIndex = random.nextInt(offlineDoctorWorkPlans.size());
                ReservatiomWorkPlanVO randomWorkPlan = offlineDoctorWorkPlans.get(randomIndex);
                // 处理选中的随机doctorId
                onlineConsultationOrderEntity.setDoctorId(new Long(randomWorkPlan.getStaffId()));
                StaffVO staffVO = staffService.getStaffById(new Long(randomWorkPlan.getStaffId()));
                onlineConsultationOrderEntity.setDoctorInfo(staffVO.getStaffName());
                onlineConsultationOrderEntity.setReservatiomWorkId(randomWorkPlan.getId());
                onlineConsultationOrderEntity.setIsTeam(0);

                return true;
            }

        }


        return true;
    }


    /**
     * Creates an order end to end: resolve the service id and benefit, verify the customer, build
     * and save the entity, add a to-do record, open the IM group, queue a 48-hour timeout, then
     * register two after-commit callbacks for chat cards, push notices and a journey record.
     * rollbackFor Exception makes checked exceptions roll back the save as well as runtime ones.
     * oldOrder is read only by pushSysMessage for the referral notice and may be null.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public OnlineConsultationOrderVo insertOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto, OnlineConsultationOrderEntity oldOrder) {

        log.info("新增在线问诊订单：" + JSONObject.toJSONString(onlineConsultationOrderDto));

        // Default service id, also the dataId used to look up the customer's benefits below; an
        // explicitly chosen benefit replaces it with its own dataId.
        Long serviceId = 100L;

        // With an explicit benefit, its dataId becomes the service id, which scopes the shift
        // search in handleDoctorNew and is stored on the order, where
        // checkInsertOnlineConsultationOrder's duplicate test reads it.
        if (!Objects.isNull(onlineConsultationOrderDto.getBenefitsId())) {
            CustomerBenefits customerBenefits = benefitsService.customerBenefitsById(onlineConsultationOrderDto.getBenefitsId());
            serviceId = customerBenefits.getDataId();
        }

        // Initiator type 1 without a benefit: the first benefit of dataId 100 with a positive
        // count is copied onto the DTO, so the property copy below carries benefitsId and
        // benefitsName onto the order and finishOrder can later write off one unit of it. If every
        // listed benefit is at zero, nothing is attached and creation goes on;
        // checkInsertOnlineConsultationOrder is the call that rejects that case.
        if (1 == onlineConsultationOrderDto.getInitiatorType() && Objects.isNull(onlineConsultationOrderDto.getBenefitsId())) {

            List<CustomerBenefits> customerBenefitsList = benefitsService.getListByCustomerIdAndDataId(onlineConsultationOrderDto.getCustomerId(), 100L);
            if (customerBenefitsList.isEmpty()) {
                throw new CustomException("服务次数已耗尽！");
            }

            for (CustomerBenefits tempBeefits : customerBenefitsList) {
                if (tempBeefits.getBenefitsNum() > 0) {
                    onlineConsultationOrderDto.setBenefitsName(tempBeefits.getBenefitsName());
                    onlineConsultationOrderDto.setBenefitsId(tempBeefits.getId());
                    break;
                }
            }

        }


        Customer customerInfo = customerService.getCustomerById(onlineConsultationOrderDto.getCustomerId());

        // Both checks test only for null, so an empty id-card or real-name string passes; they
        // mirror the checks in checkInsertOnlineConsultationOrder, which reports them as a
        // Response instead of throwing.
        if (Objects.isNull(customerInfo)) {
            throw new CustomException("未查询到客户信息！");
        }

        if (Objects.isNull(customerInfo.getIdCard()) || Objects.isNull(customerInfo.getRealName())) {
            throw new CustomException("未实名认证，请先进行实名！");
        }


        //创建订单
        OnlineConsultationOrderEntity onlineConsultationOrderEntity = new OnlineConsultationOrderEntity();
        // Copies every same-named property from the DTO, including doctorId, initiatorType and the
        // benefit fields attached above; the setters that follow then override status, receiving
        // status, service id and consult time.
        BeanUtils.copyProperties(onlineConsultationOrderDto, onlineConsultationOrderEntity);
        onlineConsultationOrderEntity.setCustomerInfo(customerInfo.getName());
        onlineConsultationOrderEntity.setServiceId(serviceId);
        onlineConsultationOrderEntity.setStatus(OnlineConsultationOrderStatusEnum.CONSULTATION.getValue());
        onlineConsultationOrderEntity.setReceivingStatus(OnlineConsultationOrderReceivingStatusEnum.WAIT.getValue());
        onlineConsultationOrderEntity.setConsultTime(DateUtils.getCurrentDate());

        // Doctor-initiated orders skip the waiting state: they start in treatment with
        // receivingTime now, and serviceId is cleared to null, so the duplicate query in
        // checkInsertOnlineConsultationOrder, which compares against a concrete service id, never
        // counts them. handleDoctorNew below still receives the local serviceId, not null.
        if(InitiatorTypeStatusEnum.DOCTOR.getValue().equals(onlineConsultationOrderDto.getInitiatorType())){
            onlineConsultationOrderEntity.setReceivingStatus(OnlineConsultationOrderReceivingStatusEnum.TREATMENT.getValue());
            onlineConsultationOrderEntity.setReceivingTime(new Date());
            onlineConsultationOrderEntity.setServiceId(null);
        }

        // isTeam is forced to 1 whatever the DTO carried; sendMsgCard, queryImAccount and the list
        // endpoints read this flag to choose group messaging.
        onlineConsultationOrderEntity.setIsTeam(1);


        List<Long> doctorIdList = new ArrayList<>();


        // Without a requested doctor, handleDoctorNew picks one and fills doctorIdList; with one,
        // that doctor (copied onto the entity) becomes the sole doctor member of the IM group and
        // no schedule or login check is made.
        if (Objects.isNull(onlineConsultationOrderDto.getDoctorId())) {
            handleDoctorNew(onlineConsultationOrderDto, onlineConsultationOrderEntity, doctorIdList, serviceId);
        } else {
            doctorIdList.add(onlineConsultationOrderEntity.getDoctorId());
        }


        // One timestamp feeds both the formatted to-do date string and the to-do day, so the two
        // agree.
        Date date = new Date();


        // save fills the entity's generated id, which every later step uses: to-do dataId, IM
        // treatment id, timeout payload and notifications. A false result throws at the end of the
        // method.
        boolean saveFlag = onlineConsultationOrderRepository.save(onlineConsultationOrderEntity);
        if(saveFlag){

            // A to-do for the customer's sales staff (saleId). The customer is re-read and
            // attached to the entity so the JSON content carries customer details; type 3 and
            // sourceType 10 are passed as given.
            ToDoRecordDTO toDoRecordDTO=new ToDoRecordDTO();
            toDoRecordDTO.setReceiveId(onlineConsultationOrderEntity.getCustomerId());
            Customer customerById = customerService.getCustomerById(onlineConsultationOrderEntity.getCustomerId());
            toDoRecordDTO.setStaffId(customerById.getSaleId());
            onlineConsultationOrderEntity.setCustomer(customerById);
            toDoRecordDTO.setContentDTO(JSONObject.toJSONString(onlineConsultationOrderEntity));
            toDoRecordDTO.setToDoDate(DateUtil.format(date, "yyyy-MM-dd HH:mm:ss"));
            toDoRecordDTO.setToDoDateDay(date);
            toDoRecordDTO.setType(3);
            toDoRecordDTO.setSourceType(10);
            toDoRecordDTO.setDataId(onlineConsultationOrderEntity.getId());
            toDoRecordService.insertToDoRecord(toDoRecordDTO);


            // Group conversation: one EHOS_DOCTOR member per id in doctorIdList plus the customer
            // as EHOS_PATIENT, created by the customer and keyed by the order id as treatment id.
            // The group response is only logged, so a failed group creation does not stop the
            // order.
            if (1 == onlineConsultationOrderEntity.getIsTeam()) {
                //生成群聊IM会话
                IMCreatGroupReqVO imCreatGroupReqVO = new IMCreatGroupReqVO();

                List<IMCreatGroupMemVO> groupMemVOList = new ArrayList<>();

                imCreatGroupReqVO.setBusiCode("zxzx");
                imCreatGroupReqVO.setCreateUser(onlineConsultationOrderDto.getCustomerId().toString());
                imCreatGroupReqVO.setTreatmentId(String.valueOf(onlineConsultationOrderEntity.getId()));

                for (Long doctorId : doctorIdList) {
                    IMCreatGroupMemVO imCreatGroupMemVO = new IMCreatGroupMemVO();
                    imCreatGroupMemVO.setUserId(String.valueOf(doctorId));
                    imCreatGroupMemVO.setAppCode("EHOS_DOCTOR");
                    groupMemVOList.add(imCreatGroupMemVO);
                }

                IMCreatGroupMemVO imCreatGroupMemVO = new IMCreatGroupMemVO();
                imCreatGroupMemVO.setUserId(onlineConsultationOrderDto.getCustomerId().toString());
                imCreatGroupMemVO.setAppCode("EHOS_PATIENT");
                groupMemVOList.add(imCreatGroupMemVO);

                imCreatGroupReqVO.setMembers(groupMemVOList);
                log.info("创建群聊im会话入参imCreatGroupReqVO:" + imCreatGroupReqVO);
                log.info("--------创建群体im会话开始-------");
                Response<IMCreateGroupRspVO> groupRes = imGroupService.creatGroup(imCreatGroupReqVO);
                log.info("--------创建群体im会话结束-------" + JSONObject.toJSONString(groupRes));
            } else {
                //生成单聊IM会话
                IMSaveSessionReqVO reqVO = new IMSaveSessionReqVO();
                reqVO.setBusiCode("zxzx");
                reqVO.setSdkType((short) 2);
                reqVO.setTreatmentId(onlineConsultationOrderEntity.getId().toString());
                reqVO.setSaveType(true);

                IMSessionMemberVO memberOfDoc = new IMSessionMemberVO();
                List<IMSessionMemberVO> datas = new ArrayList<>();
                memberOfDoc.setAppCode("EHOS_DOCTOR");
                memberOfDoc.setDoctorId(new Long(ImFormConstants.DOCTOR_TYPE));
                memberOfDoc.setPatientId(new Long(ImFormConstants.STATUS_INVALID));
                memberOfDoc.setUserId(onlineConsultationOrderEntity.getDoctorId().toString());
                memberOfDoc.setFlowType("slave");
                datas.add(memberOfDoc);

                IMSessionMemberVO memberOfPatient = new IMSessionMemberVO();
                memberOfPatient.setAppCode("EHOS_PATIENT");
                memberOfPatient.setDoctorId(new Long(ImFormConstants.STATUS_INVALID));
                memberOfPatient.setPatientId(new Long(ImFormConstants.PATIENT_TYPE));
                memberOfPatient.setUserId(onlineConsultationOrderEntity.getCustomerId().toString());
                memberOfPatient.setFlowType("master");
                datas.add(memberOfPatient);
                reqVO.setMemberList(datas);

                log.info("=======创建会话开始=====");

                Response<Object> response = imSessionService.saveSingleIMSession(reqVO);
                log.info("创建会话返回:{}" + JSON.toJSONString(response));
                log.info("=======创建会话结束=====");
                log.info("创建会话结束时间：{}" + System.currentTimeMillis());
                if (!response.getSuccess()) {
                    throw new CustomException("下单失败，创建IM会话失败！");
                }
            }

            // Initiator types 1 and 3 go to the waiting-for-acceptance timeout queue, every other
            // type to the order timeout queue; 172800000 ms is 48 hours (172800000 / 3600000 =
            // 48). The message is sent while the transaction is still open.
            if (1 == onlineConsultationOrderDto.getInitiatorType() || 3 == onlineConsultationOrderDto.getInitiatorType()) {
                //发起类型为1或3的订单进入待接诊超时队列
                RabbitMqUtils.sendWaitOnlineConsultationOrderTimeout(rabbitTemplate, onlineConsultationOrderEntity.getId().toString(), 172800000L);
            } else {
                RabbitMqUtils.sendOnlineConsultationOrderTimeout(rabbitTemplate, onlineConsultationOrderEntity.getId().toString(), 172800000L);
            }

            // Registered callbacks run only after a successful commit, so the cards from
            // pushSysMessage find the saved order when sendMsgCard reloads it by id. The callback
            // runs on the committing thread, so the one-second sleep delays the caller's response;
            // an interrupt is printed and the push still happens.
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                @Override
                public void afterCommit() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    pushSysMessage(onlineConsultationOrderEntity,oldOrder);
                }
            });

            // The returned VO is copied before commit; the second callback reads only its id.
            OnlineConsultationOrderVo onlineConsultationOrderVo = new OnlineConsultationOrderVo();
            BeanUtils.copyProperties(onlineConsultationOrderEntity, onlineConsultationOrderVo);
            // Second after-commit step: a doctor-initiated order notifies the customer's client
            // app with the doctor's name and position, any other initiator notifies the assigned
            // doctor with the customer's age, name and sex; a journey record follows in both
            // cases. The order is already committed when this runs, so an exception here cannot
            // undo it.
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                @Override
                public void afterCommit() {

                    if(InitiatorTypeStatusEnum.DOCTOR.getValue().equals(onlineConsultationOrderEntity.getInitiatorType())){
                        JSONObject jsonObject = new JSONObject();
                        StaffVO docotor = staffService.getStaffById(onlineConsultationOrderEntity.getDoctorId());
                        jsonObject.put("orderId", onlineConsultationOrderEntity.getId());
                        // message and messageContent carry the same text; customerPhone is added
                        // only when the customer id resolves to a customer row.
                        jsonObject.put("message",docotor.getStaffName()+docotor.getPositionName()+"向您发来了新消息，点击查看 >>");
                        jsonObject.put("messageContent",docotor.getStaffName()+docotor.getPositionName()+"向您发来了新消息，点击查看 >>");
                        jsonObject.put("serviceWay", 2);
                        jsonObject.put("benefitsId", onlineConsultationOrderEntity.getBenefitsId());
                        jsonObject.put("benefitsName", onlineConsultationOrderEntity.getBenefitsName());
                        jsonObject.put("doctorName", onlineConsultationOrderEntity.getDoctorInfo());
                        jsonObject.put("doctorId", onlineConsultationOrderEntity.getDoctorId());
                        jsonObject.put("messageType", AppointmentTypeEnum.TEXT_IMAGE_CONSULTATION.getTypeId());
                        jsonObject.put("doctorMess",docotor.getStaffName()+docotor.getPositionName());

                        if (null != onlineConsultationOrderEntity.getCustomerId()) {
                            Customer customer = customerService.getById(onlineConsultationOrderEntity.getCustomerId());
                            if (null != customer) {
                                jsonObject.put("customerPhone", customer.getTelephone());
                            }
                        }
                        log.info("客户端消息推送：" + AppointmentTypeEnum.TEXT_IMAGE_CONSULTATION.getTypeId() + "_" + JSONObject.toJSONString(jsonObject) + "_" + JSONObject.toJSONString(onlineConsultationOrderEntity));
                        messageClientService.sendClientMessage(AppointmentTypeEnum.TEXT_IMAGE_CONSULTATION.getTypeId(), JSONObject.toJSONString(jsonObject),
                                onlineConsultationOrderEntity.getCustomerId().toString(), onlineConsultationOrderEntity.getCustomerInfo(), onlineConsultationOrderEntity.getId().toString());

                    }else{
                        CustomerDto customerDto = new CustomerDto();
                        // customerInfo is the customer loaded before saving, captured by the
                        // callback; age and sex are sent as strings.
                        customerDto.setAge(String.valueOf(customerInfo.getAge()));
                        customerDto.setName(customerInfo.getName());
                        customerDto.setSex(String.valueOf(customerInfo.getSex()));

                        //消息推送
                        messageDoctorService.sendDoctorMessage(AppointmentTypeEnum.ONLINE_CONSULTATION.getTypeId(), "客户" + onlineConsultationOrderEntity.getCustomerInfo() + "向您发起咨询", onlineConsultationOrderEntity.getDoctorId().toString(),
                                onlineConsultationOrderEntity.getDoctorInfo(), onlineConsultationOrderEntity.getId().toString(), customerDto);
                    }

                    //不管哪方发起，都记录客户旅程
                    CustomerJourneyRecordDTO customerJourneyRecordDTO = new CustomerJourneyRecordDTO();
                    // Journey type 4 records the order. The row is re-read after commit so the
                    // JSON and dataTime reflect stored values such as updateTime.
                    customerJourneyRecordDTO.setCustomerId(onlineConsultationOrderEntity.getCustomerId());
                    customerJourneyRecordDTO.setType(4);
                    OnlineConsultationOrderEntity orderEntity = onlineConsultationOrderRepository.getById(onlineConsultationOrderVo.getId());
                    OnlineConsultationOrderVo onlineConsultationOrderVo = new OnlineConsultationOrderVo();
                    BeanUtils.copyProperties(orderEntity, onlineConsultationOrderVo);
                    StaffVO staffById = staffService.getStaffById(onlineConsultationOrderEntity.getDoctorId());
                    onlineConsultationOrderVo.setDoctor(staffById);
                    onlineConsultationOrderVo.setConsultTimeStr(DateUtil.format(onlineConsultationOrderVo.getConsultTime(), "yyyy-MM-dd HH:mm:ss"));
                    if (!Objects.isNull(onlineConsultationOrderVo.getConsultDesc())
                            && onlineConsultationOrderVo.getConsultDesc().contains("http://")) {
                        onlineConsultationOrderVo.setConsultDesc("");
                    }
                    customerJourneyRecordDTO.setDataDetail(JSONObject.toJSONString(onlineConsultationOrderVo));
                    customerJourneyRecordDTO.setDataId(onlineConsultationOrderVo.getId());
                    customerJourneyRecordDTO.setDataTime(orderEntity.getUpdateTime());
                    onlineConsultationOrderVo.setDoctor(staffService.getStaffById(onlineConsultationOrderEntity.getDoctorId()));
                    customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);

                }
            });
            return onlineConsultationOrderVo;
        }else {
            // A false save aborts with an exception, and rollbackFor rolls back the transaction.
            throw new CustomException("下单失败，保存订单信息失败！");
        }



    }

    /**
     * Posts the opening chat cards through sendMsgCard after creation. Initiator type 2: a start
     * notice to the doctor and a position-plus-doctorInfo start notice to the customer. Other
     * types: a customer-started notice to the doctor, a referral notice when the type is REFERRAL
     * and oldOrder is given, then a please-wait notice to the customer. Every card is system type,
     * displayed as "sys", and takes isTeam from the order.
     */
    private void pushSysMessage(OnlineConsultationOrderEntity onlineConsultationOrderEntity,OnlineConsultationOrderEntity oldOrder){
        //自动发送消息
        if (2 == onlineConsultationOrderEntity.getInitiatorType()) {

            SendMsgCardDto sendMsgCardDto = new SendMsgCardDto();
            sendMsgCardDto.setMsgCardType(ImMsgCardEnum.SYSTEM.getCode());
            sendMsgCardDto.setMessage("服务已发起");
            sendMsgCardDto.setSendId(onlineConsultationOrderEntity.getCustomerId());
            sendMsgCardDto.setSendAppCode("EHOS_PATIENT");
            sendMsgCardDto.setReceId(onlineConsultationOrderEntity.getDoctorId());
            sendMsgCardDto.setReceAppCode("EHOS_DOCTOR");
            sendMsgCardDto.setDisplayType("sys");
            sendMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
            sendMsgCardDto.setApplicationCode("zxzx");
            sendMsgCardDto.setIsTeam(onlineConsultationOrderEntity.getIsTeam());
            //发给医生
            sendMsgCard(sendMsgCardDto);

            //发给患者
            SendMsgCardDto sendUserMsgCardDto = new SendMsgCardDto();
            // The position name comes from a staff lookup while the name part reuses doctorInfo
            // stored on the order.
            StaffVO staff = staffService.getStaffById(onlineConsultationOrderEntity.getDoctorId());
            sendUserMsgCardDto.setMsgCardType(ImMsgCardEnum.SYSTEM.getCode());
            sendUserMsgCardDto.setMessage(staff.getPositionName() +onlineConsultationOrderEntity.getDoctorInfo()+ "发起咨询");
            sendUserMsgCardDto.setSendId(onlineConsultationOrderEntity.getDoctorId());
            sendUserMsgCardDto.setSendAppCode("EHOS_DOCTOR");
            sendUserMsgCardDto.setReceId(onlineConsultationOrderEntity.getCustomerId());
            sendUserMsgCardDto.setReceAppCode("EHOS_PATIENT");
            sendUserMsgCardDto.setDisplayType("sys");
            sendUserMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
            sendUserMsgCardDto.setApplicationCode("zxzx");
            sendUserMsgCardDto.setIsTeam(onlineConsultationOrderEntity.getIsTeam());
            sendMsgCard(sendUserMsgCardDto);

        } else {

            SendMsgCardDto sendMsgCardDto = new SendMsgCardDto();
            sendMsgCardDto.setMsgCardType(ImMsgCardEnum.SYSTEM.getCode());
            sendMsgCardDto.setMessage("客户发起咨询");
            sendMsgCardDto.setSendId(onlineConsultationOrderEntity.getCustomerId());
            sendMsgCardDto.setSendAppCode("EHOS_PATIENT");
            sendMsgCardDto.setReceId(onlineConsultationOrderEntity.getDoctorId());
            sendMsgCardDto.setReceAppCode("EHOS_DOCTOR");
            sendMsgCardDto.setDisplayType("sys");
            sendMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
            sendMsgCardDto.setApplicationCode("zxzx");
            sendMsgCardDto.setIsTeam(onlineConsultationOrderEntity.getIsTeam());
            //发送一条客户发起，等待医生接收
            sendMsgCard(sendMsgCardDto);

            // The referral card is sent only when the previous order is given: its text names the
            // previous order's doctor, and the message body is a JSON object holding the new order
            // id, the old order id and that text.
            if(InitiatorTypeStatusEnum.REFERRAL.getValue().equals(onlineConsultationOrderEntity.getInitiatorType())){

                if(!Objects.isNull(oldOrder)){
                    StaffVO staff = staffService.getStaffById(oldOrder.getDoctorId());

                    SendMsgCardDto sendUserMsgCardDto = new SendMsgCardDto();
                    sendUserMsgCardDto.setMsgCardType(ImMsgCardEnum.SYSTEM.getCode());
                    JSONObject msgJson=new JSONObject();
                    msgJson.put("orderId",onlineConsultationOrderEntity.getId());
                    msgJson.put("oldOrderId",oldOrder.getId());
                    msgJson.put("text",staff.getStaffName()+staff.getPositionName()+"已为您转诊");
                    sendUserMsgCardDto.setMessage(JSONObject.toJSONString(msgJson));
                    sendUserMsgCardDto.setSendId(onlineConsultationOrderEntity.getDoctorId());
                    sendUserMsgCardDto.setSendAppCode("EHOS_DOCTOR");
                    sendUserMsgCardDto.setReceId(onlineConsultationOrderEntity.getCustomerId());
                    sendUserMsgCardDto.setReceAppCode("EHOS_PATIENT");
                    sendUserMsgCardDto.setDisplayType("sys");
                    sendUserMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
                    sendUserMsgCardDto.setApplicationCode("zxzx");
                    sendUserMsgCardDto.setIsTeam(onlineConsultationOrderEntity.getIsTeam());
                    sendMsgCard(sendUserMsgCardDto);
                }

            }

            //发送一条系统消息：请耐心等待医生接诊，您可继续描述您的病情、症状等信息
            SendMsgCardDto sendUserMsgCardDto = new SendMsgCardDto();
            sendUserMsgCardDto.setMsgCardType(ImMsgCardEnum.SYSTEM.getCode());
            sendUserMsgCardDto.setMessage("等待医生接诊，请耐心等待，您可继续描述您的病情、症状等信息");
            sendUserMsgCardDto.setSendId(onlineConsultationOrderEntity.getDoctorId());
            sendUserMsgCardDto.setSendAppCode("EHOS_DOCTOR");
            sendUserMsgCardDto.setReceId(onlineConsultationOrderEntity.getCustomerId());
            sendUserMsgCardDto.setReceAppCode("EHOS_PATIENT");
            sendUserMsgCardDto.setDisplayType("sys");
            sendUserMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
            sendUserMsgCardDto.setApplicationCode("zxzx");
            sendUserMsgCardDto.setIsTeam(onlineConsultationOrderEntity.getIsTeam());
            sendMsgCard(sendUserMsgCardDto);
        }
    }

    /**
     * Pairs an app code with a user id; the app codes passed in this class are EHOS_DOCTOR and
     * EHOS_PATIENT.
     */
    private AccountVO newAccount(String appCode, String userId) {

        AccountVO accountVO = new AccountVO();
        accountVO.setAppCode(appCode);
        accountVO.setUserId(userId);
        return accountVO;
    }


    private PushSingleMsgReqVO assembleSysDoctorMessage(Long orderId, Long docotrId, Long customerId, String messageText) {

        PushSingleMsgReqVO doctorPushSingleMsgReqVO = new PushSingleMsgReqVO();
        doctorPushSingleMsgReqVO.setBusiCode("zxzx");
        doctorPushSingleMsgReqVO.setUniqueId(orderId.toString());

        List<PushSingleMsgDataVO> doctorMsgSingleDatas = new ArrayList<>();
        PushSingleMsgDataVO doctorMsgsingleData = new PushSingleMsgDataVO();
        doctorMsgsingleData.setActionType("system");
        doctorMsgsingleData.setFromAccount(newAccount("EHOS_PATIENT", customerId.toString()));
        doctorMsgsingleData.setToAccount(newAccount("EHOS_DOCTOR", docotrId.toString()));

        Message<String> doctorMessage = new Message<>();
        doctorMessage.setMessageType(ImFormConstants.SERVICE_SYSTEM_FIXATION_TYPE);
        doctorMessage.setApplicationCode("zxzx");
        doctorMessage.setBusinessCode("system");
        doctorMessage.setIsRefresh(1); //需刷新页面
        doctorMessage.setAdmissionId(orderId.toString());
        doctorMessage.setData(messageText);
        doctorMsgsingleData.setMessage(JSONObject.toJSONString(doctorMessage));

        doctorMsgSingleDatas.add(doctorMsgsingleData);
        doctorPushSingleMsgReqVO.setMsgData(doctorMsgSingleDatas);
        return doctorPushSingleMsgReqVO;
    }

    private PushSingleMsgReqVO assembleSysUserMessage(Long orderId, Long docotrId, Long customerId, String messageText) {

        PushSingleMsgReqVO pushSingleMsgReqVO = new PushSingleMsgReqVO();
        pushSingleMsgReqVO.setBusiCode("zxzx");
        pushSingleMsgReqVO.setUniqueId(orderId.toString());

        List<PushSingleMsgDataVO> msgSingleDatas = new ArrayList<>();
        PushSingleMsgDataVO msgsingleData = new PushSingleMsgDataVO();
        msgsingleData.setActionType("system");
        msgsingleData.setFromAccount(newAccount("EHOS_DOCTOR", docotrId.toString()));
        msgsingleData.setToAccount(newAccount("EHOS_PATIENT", customerId.toString()));

        Message<String> message = new Message<>();
        message.setMessageType(ImFormConstants.SERVICE_SYSTEM_FIXATION_TYPE);
        message.setApplicationCode("zxzx");
        message.setAdmissionId(orderId.toString());
        message.setBusinessCode("system");
        message.setData(messageText);
        msgsingleData.setMessage(JSONObject.toJSONString(message));

        msgSingleDatas.add(msgsingleData);

        pushSingleMsgReqVO.setMsgData(msgSingleDatas);

        return pushSingleMsgReqVO;
    }

    /**
     * Pre-check for creating an order; it returns Response.error with a message instead of
     * throwing. The payload is the customer id, except for a duplicate, where it is the id of the
     * first in-progress order found. Checks run in this order: the chosen benefit exists with a
     * positive count, no in-progress order for the same customer and service id, the customer has
     * an id card and real name, and for initiator type 1 without a benefit at least one dataId-100
     * benefit with a positive count.
     */
    @Override
    public Response<String> checkInsertOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto) {

        Long serviceId = 100L;

        // A benefit that does not exist or has zero or fewer uses left fails at once; otherwise
        // its dataId replaces the default service id for the duplicate test.
        if (!Objects.isNull(onlineConsultationOrderDto.getBenefitsId())) {
            CustomerBenefits customerBenefits = benefitsService.customerBenefitsById(onlineConsultationOrderDto.getBenefitsId());
            if (Objects.isNull(customerBenefits)) {
                return Response.error("服务次数已耗尽！",onlineConsultationOrderDto.getCustomerId());
            }

            if (customerBenefits.getBenefitsNum() <= 0) {
                return Response.error("服务次数已耗尽！",onlineConsultationOrderDto.getCustomerId());
            }

            serviceId = customerBenefits.getDataId();

        }

        // Duplicate test keyed by customer, the resolved service id and consultation status. With
        // a benefit whose dataId is 205, only an in-progress order with serviceId 205 blocks;
        // doctor-initiated orders store a null serviceId and never match.
        LambdaQueryWrapper<OnlineConsultationOrderEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(OnlineConsultationOrderEntity::getCustomerId, onlineConsultationOrderDto.getCustomerId());
        queryWrapper.eq(OnlineConsultationOrderEntity::getServiceId, serviceId);
        queryWrapper.eq(OnlineConsultationOrderEntity::getStatus, OnlineConsultationOrderStatusEnum.CONSULTATION.getValue());
        List<OnlineConsultationOrderEntity> list = onlineConsultationOrderRepository.list(queryWrapper);
        if (!Objects.isNull(list) && !list.isEmpty()) {
            return Response.error("有正在进行中的订单！",list.get(0).getId());
        }


        Customer customer=customerService.getCustomerById(onlineConsultationOrderDto.getCustomerId());

        // Same null-only real-name test as at creation.
        if (Objects.isNull(customer.getIdCard()) || Objects.isNull(customer.getRealName())) {
            return Response.error("未实名认证，请先进行实名！",onlineConsultationOrderDto.getCustomerId());
        }

        // Initiator type 1 without a benefit mirrors creation: it passes only if some benefit of
        // dataId 100 has a positive count. For counts [0, 0, 2] flag turns false on the third and
        // the check passes; for [0, 0] it stays true and the error is returned.
        if (Objects.isNull(onlineConsultationOrderDto.getBenefitsId())  && onlineConsultationOrderDto.getInitiatorType() == 1) {
            //查询客户服务权益
            List<CustomerBenefits> customerBenefitsList = benefitsService.getListByCustomerIdAndDataId(onlineConsultationOrderDto.getCustomerId(), 100L);
            if(customerBenefitsList.isEmpty()){
                return Response.error("服务次数已耗尽！",onlineConsultationOrderDto.getCustomerId());
            }

            Boolean flag = true;

            for (CustomerBenefits tempBeefits : customerBenefitsList) {
                if (tempBeefits.getBenefitsNum() > 0) {
                    flag = false;
                }
            }

            if(flag){
                return Response.error("服务次数已耗尽！",onlineConsultationOrderDto.getCustomerId());
            }

        }

        return Response.success(onlineConsultationOrderDto.getCustomerId());
    }

    /**
     * 在线问诊列表
     *
     * @param onlineConsultationOrderDto
     * @return
     */
    @Override
    public Page<OnlineConsultationOrderVo> doctorEndFindOnlineConsultationList(OnlineConsultationOrderDto onlineConsultationOrderDto,Integer obtaionPresType) {
        // Doctor-side paged list. Optional filters: receiving status, customer id, customer-name
        // fragment and status; doctorId matches an order where that id fills any of the four role
        // columns, and each of dieticianId, operationsManagerId and pharmacistId matches its own
        // column or the doctor column. All groups are ANDed, newest first. Rows are then enriched
        // from batch lookups, and obtaionPresType is passed to the prescription lookup that sets
        // isObtainPres.
        Page<OnlineConsultationOrderEntity> pageQuery = new Page<>(onlineConsultationOrderDto.getPageIndex(), onlineConsultationOrderDto.getPageSize());
        MPJLambdaWrapper<OnlineConsultationOrderEntity> queryWrapper = new MPJLambdaWrapper<>();

        if (!Objects.isNull(onlineConsultationOrderDto.getReceivingStatus()) && !"".equals(onlineConsultationOrderDto.getReceivingStatus())) {
            queryWrapper.eq(OnlineConsultationOrderEntity::getReceivingStatus, onlineConsultationOrderDto.getReceivingStatus());
        }

        if (!Objects.isNull(onlineConsultationOrderDto.getCustomerId()) && !"".equals(onlineConsultationOrderDto.getCustomerId())) {
            queryWrapper.eq(OnlineConsultationOrderEntity::getCustomerId, onlineConsultationOrderDto.getCustomerId());
        }

        if (!Objects.isNull(onlineConsultationOrderDto.getCustomerInfo()) && !"".equals(onlineConsultationOrderDto.getCustomerInfo())) {
            queryWrapper.like(OnlineConsultationOrderEntity::getCustomerInfo, onlineConsultationOrderDto.getCustomerInfo());
        }

        if (!Objects.isNull(onlineConsultationOrderDto.getStatus()) && !"".equals(onlineConsultationOrderDto.getStatus())) {
            queryWrapper.eq(OnlineConsultationOrderEntity::getStatus, onlineConsultationOrderDto.getStatus());
        }

        //是否有权限查询此订单
        if (!Objects.isNull(onlineConsultationOrderDto.getDoctorId()) && !"".equals(onlineConsultationOrderDto.getDoctorId())) {
            // and(...) parenthesises the OR chain, so it reads as (doctor = x OR dietician = x OR
            // operations manager = x OR pharmacist = x) AND the other filters; without it the ORs
            // would bind with the earlier conditions by SQL precedence.
            queryWrapper.and(qw ->
                    qw.eq(OnlineConsultationOrderEntity::getDoctorId, onlineConsultationOrderDto.getDoctorId()).or()
                            .eq(OnlineConsultationOrderEntity::getDieticianId, onlineConsultationOrderDto.getDoctorId()).or()
                            .eq(OnlineConsultationOrderEntity::getOperationsManagerId, onlineConsultationOrderDto.getDoctorId()).or()
                            .eq(OnlineConsultationOrderEntity::getPharmacistId, onlineConsultationOrderDto.getDoctorId()));
        }

        // For a dietician id 7 the group reads (dieticianId = 7 OR doctorId = 7); the operations
        // manager and pharmacist filters follow the same shape.
        if (!Objects.isNull(onlineConsultationOrderDto.getDieticianId())) {
            queryWrapper.and(qw -> qw.eq(OnlineConsultationOrderEntity::getDieticianId, onlineConsultationOrderDto.getDieticianId()).or().eq(OnlineConsultationOrderEntity::getDoctorId, onlineConsultationOrderDto.getDieticianId()));
        }
        if (!Objects.isNull(onlineConsultationOrderDto.getOperationsManagerId())) {
            queryWrapper.and(qw -> qw.eq(OnlineConsultationOrderEntity::getOperationsManagerId, onlineConsultationOrderDto.getOperationsManagerId()).or().eq(OnlineConsultationOrderEntity::getDoctorId, onlineConsultationOrderDto.getOperationsManagerId()));
        }
        if (!Objects.isNull(onlineConsultationOrderDto.getPharmacistId())) {
            queryWrapper.and(qw -> qw.eq(OnlineConsultationOrderEntity::getPharmacistId, onlineConsultationOrderDto.getPharmacistId()).or().eq(OnlineConsultationOrderEntity::getDoctorId, onlineConsultationOrderDto.getPharmacistId()));
        }


        queryWrapper.orderByDesc(OnlineConsultationOrderEntity::getCreateTime);
        // The page total and page count come from this query and are copied onto the VO page at
        // the end.
        Page<OnlineConsultationOrderEntity> onlineConsultationOrderEntityPage = onlineConsultationOrderRepository.selectJoinListPage(pageQuery, OnlineConsultationOrderEntity.class, queryWrapper);
        Page<OnlineConsultationOrderVo> onlineConsultationOrderVoPage = new Page<>();
        List<OnlineConsultationOrderEntity> onlineConsultationOrderEntityList = onlineConsultationOrderEntityPage.getRecords();
        List<OnlineConsultationOrderVo> onlineConsultationOrderVoList = BeanUtil.copyToList(onlineConsultationOrderEntityList, OnlineConsultationOrderVo.class);
        List<StaffVO> doctorList = new ArrayList<>();
        List<OnlineConsultationSumUpVo> onlineConsultationSumUpVos = new ArrayList<>();
        List<Customer> customerList = new ArrayList<>();
        List<MosDrugMainEntity> drugMainByOrderId = new ArrayList<>();

        // Batch lookups run only for a non-empty page; otherwise the lists stay empty and the loop
        // below does nothing. Each lookup takes the ids of the whole page and rows are matched in
        // memory.
        if (!Objects.isNull(onlineConsultationOrderVoList) && !onlineConsultationOrderVoList.isEmpty()) {
            List<Long> doctorIds = onlineConsultationOrderVoList.stream().map(OnlineConsultationOrderVo::getDoctorId).collect(Collectors.toList());
            doctorList = staffService.getListByIdList(doctorIds);

            List<Long> orderIdList = onlineConsultationOrderVoList.stream().map(OnlineConsultationOrderVo::getId).collect(Collectors.toList());
            onlineConsultationSumUpVos = onlineConsultationSumUpService.querySumUpByOrderId(orderIdList);


            List<Long> customerIdList = onlineConsultationOrderVoList.stream().map(OnlineConsultationOrderVo::getCustomerId).collect(Collectors.toList());
            customerList = customerService.getCustomerById(customerIdList);

            //查询处方中存在的订单

            drugMainByOrderId = mosDrugMainService.getDrugMainByOrderId(orderIdList, obtaionPresType);

        }

        // Each row fetches its latest chat message with a separate call, passing whether the order
        // uses group chat; the other lists are scanned linearly, so a page of n rows costs n
        // message calls plus n passes over each list.
        for (OnlineConsultationOrderVo onlineConsultationOrderVo : onlineConsultationOrderVoList) {

            String message = imMsgService.queryLastestMsg(onlineConsultationOrderVo.getId().toString(), "zxzx", 1 == onlineConsultationOrderVo.getIsTeam());
            onlineConsultationOrderVo.setLastestMessage(message);


            doctorList.stream().forEach(staffVo -> {
                if (onlineConsultationOrderVo.getDoctorId().equals(staffVo.getId())) {
                    onlineConsultationOrderVo.setDoctor(staffVo);
                    onlineConsultationOrderVo.setDoctorAvatar(staffVo.getAvatar());
                }
            });

            // sumUpStatus defaults to 0 when the order has no summary; if several summaries share
            // the order id, the last one in the list wins.
            onlineConsultationOrderVo.setSumUpStatus(0);
            onlineConsultationSumUpVos.stream().forEach(sumUpVo -> {
                if (sumUpVo.getConsultationOrderId().equals(onlineConsultationOrderVo.getId())) {
                    onlineConsultationOrderVo.setSumUpStatus(sumUpVo.getStatus());
                    onlineConsultationOrderVo.setOnlineConsultationSumUpVo(sumUpVo);
                }
            });

            // customerInfo is replaced by the customer's current name, so a renamed customer shows
            // the new name rather than the one stored at ordering.
            customerList.stream().forEach(customer -> {
                if (customer.getId().equals(onlineConsultationOrderVo.getCustomerId())) {
                    onlineConsultationOrderVo.setCustomerInfo(customer.getName());
                    onlineConsultationOrderVo.setCustomer(customer);
                }
            });


            // isObtainPres becomes 1 when any prescription main row has admId equal to the order
            // id, else it stays 0.
            onlineConsultationOrderVo.setIsObtainPres(0);
            drugMainByOrderId.stream().forEach(mosDrugMainEntity -> {
                if (mosDrugMainEntity.getAdmId().equals(onlineConsultationOrderVo.getId())) {
                    onlineConsultationOrderVo.setIsObtainPres(1);
                }
            });
            if (!Objects.isNull(onlineConsultationOrderVo.getConsultDesc())
                    && onlineConsultationOrderVo.getConsultDesc().contains("http://")) {
                onlineConsultationOrderVo.setConsultDesc("");
            }

        }

        // The VO page copies records, countId, total, current, pages and size from the entity page
        // so paging metadata survives the conversion.
        onlineConsultationOrderVoPage.setRecords(onlineConsultationOrderVoList);
        onlineConsultationOrderVoPage.setCountId(onlineConsultationOrderEntityPage.getCountId());
        onlineConsultationOrderVoPage.setTotal(onlineConsultationOrderEntityPage.getTotal());
        onlineConsultationOrderVoPage.setCurrent(onlineConsultationOrderEntityPage.getCurrent());
        onlineConsultationOrderVoPage.setPages(onlineConsultationOrderEntityPage.getPages());
        onlineConsultationOrderVoPage.setSize(onlineConsultationOrderEntityPage.getSize());


        return onlineConsultationOrderVoPage;
    }


    /**
     * 在线问诊列表
     *
     * @param onlineConsultationOrderDto
     * @return
     */
    @Override
    public Page<OnlineConsultationOrderVo> findOnlineConsultationList(OnlineConsultationOrderDto onlineConsultationOrderDto) {

        // Same shape as doctorEndFindOnlineConsultationList without the dietician, operations
        // manager and pharmacist filters; the prescription lookup is called with type 1.
        Page<OnlineConsultationOrderEntity> pageQuery = new Page<>(onlineConsultationOrderDto.getPageIndex(), onlineConsultationOrderDto.getPageSize());
        MPJLambdaWrapper<OnlineConsultationOrderEntity> queryWrapper = new MPJLambdaWrapper<>();


        if (!Objects.isNull(onlineConsultationOrderDto.getReceivingStatus()) && !"".equals(onlineConsultationOrderDto.getReceivingStatus())) {
            queryWrapper.eq(OnlineConsultationOrderEntity::getReceivingStatus, onlineConsultationOrderDto.getReceivingStatus());
        }

        if (!Objects.isNull(onlineConsultationOrderDto.getStatus()) && !"".equals(onlineConsultationOrderDto.getStatus())) {
            queryWrapper.eq(OnlineConsultationOrderEntity::getStatus, onlineConsultationOrderDto.getStatus());
        }

        if (!Objects.isNull(onlineConsultationOrderDto.getCustomerId()) && !"".equals(onlineConsultationOrderDto.getCustomerId())) {
            queryWrapper.eq(OnlineConsultationOrderEntity::getCustomerId, onlineConsultationOrderDto.getCustomerId());
        }
        if (!Objects.isNull(onlineConsultationOrderDto.getCustomerInfo()) && !"".equals(onlineConsultationOrderDto.getCustomerInfo())) {
            queryWrapper.like(OnlineConsultationOrderEntity::getCustomerInfo, onlineConsultationOrderDto.getCustomerInfo());
        }

        // doctorId matches any of the four role columns, parenthesised by and(...) as in the
        // doctor-side list.
        if (!Objects.isNull(onlineConsultationOrderDto.getDoctorId()) && !"".equals(onlineConsultationOrderDto.getDoctorId())) {
            queryWrapper.and(qw -> qw.eq(OnlineConsultationOrderEntity::getDoctorId, onlineConsultationOrderDto.getDoctorId()).or().eq(OnlineConsultationOrderEntity::getDieticianId, onlineConsultationOrderDto.getDoctorId()).or()
                    .eq(OnlineConsultationOrderEntity::getOperationsManagerId, onlineConsultationOrderDto.getDoctorId()).or().eq(OnlineConsultationOrderEntity::getPharmacistId, onlineConsultationOrderDto.getDoctorId()));
        }

        queryWrapper.orderByDesc(OnlineConsultationOrderEntity::getCreateTime);
        Page<OnlineConsultationOrderEntity> onlineConsultationOrderEntityPage = onlineConsultationOrderRepository.selectJoinListPage(pageQuery, OnlineConsultationOrderEntity.class, queryWrapper);
        Page<OnlineConsultationOrderVo> onlineConsultationOrderVoPage = new Page<>();
        List<OnlineConsultationOrderEntity> onlineConsultationOrderEntityList = onlineConsultationOrderEntityPage.getRecords();
        List<OnlineConsultationOrderVo> onlineConsultationOrderVoList = BeanUtil.copyToList(onlineConsultationOrderEntityList, OnlineConsultationOrderVo.class);
        List<StaffVO> doctorList = new ArrayList<>();
        List<OnlineConsultationSumUpVo> onlineConsultationSumUpVos = new ArrayList<>();
        List<Customer> customerList = new ArrayList<>();
        List<MosDrugMainEntity> drugMainByOrderId = new ArrayList<>();

        if (!Objects.isNull(onlineConsultationOrderVoList) && !onlineConsultationOrderVoList.isEmpty()) {
            List<Long> doctorIds = onlineConsultationOrderVoList.stream().map(OnlineConsultationOrderVo::getDoctorId).collect(Collectors.toList());
            doctorList = staffService.getListByIdList(doctorIds);

            List<Long> orderIdList = onlineConsultationOrderVoList.stream().map(OnlineConsultationOrderVo::getId).collect(Collectors.toList());
            onlineConsultationSumUpVos = onlineConsultationSumUpService.querySumUpByOrderId(orderIdList);


            List<Long> customerIdList = onlineConsultationOrderVoList.stream().map(OnlineConsultationOrderVo::getCustomerId).collect(Collectors.toList());
            customerList = customerService.getCustomerById(customerIdList);

            //查询处方中存在的订单

            drugMainByOrderId = mosDrugMainService.getDrugMainByOrderId(orderIdList,1);

        }

        // Row enrichment as in the doctor-side list: latest message, doctor and avatar, summary,
        // current customer name, prescription flag and blanked links.
        for (OnlineConsultationOrderVo onlineConsultationOrderVo : onlineConsultationOrderVoList) {

            String message = imMsgService.queryLastestMsg(onlineConsultationOrderVo.getId().toString(), "zxzx", 1 == onlineConsultationOrderVo.getIsTeam());
            onlineConsultationOrderVo.setLastestMessage(message);


            doctorList.stream().forEach(staffVo -> {
                if (onlineConsultationOrderVo.getDoctorId().equals(staffVo.getId())) {
                    onlineConsultationOrderVo.setDoctor(staffVo);
                    onlineConsultationOrderVo.setDoctorAvatar(staffVo.getAvatar());
                }
            });

            onlineConsultationOrderVo.setSumUpStatus(0);
            onlineConsultationSumUpVos.stream().forEach(sumUpVo -> {
                if (sumUpVo.getConsultationOrderId().equals(onlineConsultationOrderVo.getId())) {
                    onlineConsultationOrderVo.setSumUpStatus(sumUpVo.getStatus());
                    onlineConsultationOrderVo.setOnlineConsultationSumUpVo(sumUpVo);
                }
            });

            customerList.stream().forEach(customer -> {
                if (customer.getId().equals(onlineConsultationOrderVo.getCustomerId())) {
                    onlineConsultationOrderVo.setCustomerInfo(customer.getName());
                    onlineConsultationOrderVo.setCustomer(customer);
                }
            });


            onlineConsultationOrderVo.setIsObtainPres(0);
            drugMainByOrderId.stream().forEach(mosDrugMainEntity -> {
                if (mosDrugMainEntity.getAdmId().equals(onlineConsultationOrderVo.getId())) {
                    onlineConsultationOrderVo.setIsObtainPres(1);
                }
            });
            if (!Objects.isNull(onlineConsultationOrderVo.getConsultDesc())
                    && onlineConsultationOrderVo.getConsultDesc().contains("http://")) {
                onlineConsultationOrderVo.setConsultDesc("");
            }

        }

        onlineConsultationOrderVoPage.setRecords(onlineConsultationOrderVoList);
        onlineConsultationOrderVoPage.setCountId(onlineConsultationOrderEntityPage.getCountId());
        onlineConsultationOrderVoPage.setTotal(onlineConsultationOrderEntityPage.getTotal());
        onlineConsultationOrderVoPage.setCurrent(onlineConsultationOrderEntityPage.getCurrent());
        onlineConsultationOrderVoPage.setPages(onlineConsultationOrderEntityPage.getPages());
        onlineConsultationOrderVoPage.setSize(onlineConsultationOrderEntityPage.getSize());


        return onlineConsultationOrderVoPage;
    }


    /**
     * 运营查看咨询订单
     *
     * @param onlineConsultationOrderDto
     * @return
     */
    @Override
    public Page<OnlineConsultationOrderVo> operationFindOnlineConsultationList(OnlineConsultationOrderDto onlineConsultationOrderDto) {
        // Operations list: selects all order columns plus a summary association and a customer
        // association through two left joins, so filters can use summary status, shop, customer
        // name and telephone from the joined tables. Unlike the other lists it fetches no latest
        // message or prescription flag and does not blank descriptions.
        Page<OnlineConsultationOrderEntity> pageQuery = new Page<>(onlineConsultationOrderDto.getPageIndex(), onlineConsultationOrderDto.getPageSize());
        MPJLambdaWrapper<OnlineConsultationOrderEntity> queryWrapper = new MPJLambdaWrapper<>();
        queryWrapper.selectAll(OnlineConsultationOrderEntity.class)
                .selectAssociation(OnlineConsultationSumUpEntity.class, OnlineConsultationOrderEntity::getOnlineConsultationSumUpEntity)
                .leftJoin(OnlineConsultationSumUpEntity.class, OnlineConsultationSumUpEntity::getConsultationOrderId, OnlineConsultationOrderEntity::getId)
                .selectAssociation(Customer.class, OnlineConsultationOrderEntity::getCustomer)
                .leftJoin(Customer.class, Customer::getId, OnlineConsultationOrderEntity::getCustomerId);

        // The shop filter applies to the joined customer's shopId, so orders whose customer row is
        // missing never match when a shop list is given.
        if (CollectionUtils.isNotEmpty(onlineConsultationOrderDto.getShopIdList())) {
            //门店筛选参数
            queryWrapper.in(Customer::getShopId, onlineConsultationOrderDto.getShopIdList());
        }

        if (!Objects.isNull(onlineConsultationOrderDto.getReceivingStatus()) && !"".equals(onlineConsultationOrderDto.getReceivingStatus())) {
            queryWrapper.eq(OnlineConsultationOrderEntity::getReceivingStatus, onlineConsultationOrderDto.getReceivingStatus());
        }

        // The id filter is a LIKE, so a fragment such as 12 matches every order whose id contains
        // 12.
        if (!Objects.isNull(onlineConsultationOrderDto.getId()) && !"".equals(onlineConsultationOrderDto.getId())) {
            queryWrapper.like(OnlineConsultationOrderEntity::getId, onlineConsultationOrderDto.getId());
        }
        // sumUpStatus 2 keeps orders whose joined summary has status 2.
        if (!Objects.isNull(onlineConsultationOrderDto.getSumUpStatus()) && onlineConsultationOrderDto.getSumUpStatus() == 2) {
            //筛选总结状态为2的订单
            queryWrapper.eq(OnlineConsultationSumUpEntity::getStatus, onlineConsultationOrderDto.getSumUpStatus());
        }
        // sumUpStatus 1 keeps orders whose summary status is not 2 or which have no summary; the
        // isNull arm is needed because SQL <> 2 is never true for the NULL the left join produces.
        // Any other sumUpStatus applies no summary filter.
        if (!Objects.isNull(onlineConsultationOrderDto.getSumUpStatus()) && onlineConsultationOrderDto.getSumUpStatus() == 1) {
            //筛选总结状态不为2或没有总结的订单
            queryWrapper.and(qw -> qw.ne(OnlineConsultationSumUpEntity::getStatus, 2).or().isNull(OnlineConsultationSumUpEntity::getStatus));

        }
        if (!Objects.isNull(onlineConsultationOrderDto.getCustomerId()) && !"".equals(onlineConsultationOrderDto.getCustomerId())) {
            queryWrapper.eq(OnlineConsultationOrderEntity::getCustomerId, onlineConsultationOrderDto.getCustomerId());
        }
        // The name filter uses the joined customer's current name, not the customerInfo stored on
        // the order; doctorInfo, by contrast, is the text stored on the order.
        if (!Objects.isNull(onlineConsultationOrderDto.getCustomerInfo()) && !"".equals(onlineConsultationOrderDto.getCustomerInfo())) {
            queryWrapper.like(Customer::getName, onlineConsultationOrderDto.getCustomerInfo());
        }
        if (!Objects.isNull(onlineConsultationOrderDto.getDoctorInfo()) && !"".equals(onlineConsultationOrderDto.getDoctorInfo())) {
            queryWrapper.like(OnlineConsultationOrderEntity::getDoctorInfo, onlineConsultationOrderDto.getDoctorInfo());
        }
        if (!Objects.isNull(onlineConsultationOrderDto.getTelephone()) && !"".equals(onlineConsultationOrderDto.getTelephone())) {
            queryWrapper.like(Customer::getTelephone, onlineConsultationOrderDto.getTelephone());
        }

        if (!Objects.isNull(onlineConsultationOrderDto.getStatus()) && !"".equals(onlineConsultationOrderDto.getStatus())) {
            queryWrapper.eq(OnlineConsultationOrderEntity::getStatus, onlineConsultationOrderDto.getStatus());
        }

        queryWrapper.orderByDesc(OnlineConsultationOrderEntity::getCreateTime);
        Page<OnlineConsultationOrderEntity> onlineConsultationOrderEntityPage = onlineConsultationOrderRepository.selectJoinListPage(pageQuery, OnlineConsultationOrderEntity.class, queryWrapper);
        Page<OnlineConsultationOrderVo> onlineConsultationOrderVoPage = new Page<>();
        List<OnlineConsultationOrderEntity> onlineConsultationOrderEntityList = onlineConsultationOrderEntityPage.getRecords();
        List<StaffVO> doctorList = new ArrayList<>();
        if (!Objects.isNull(onlineConsultationOrderEntityList) && !onlineConsultationOrderEntityList.isEmpty()) {
            List<Long> doctorIds = onlineConsultationOrderEntityList.stream().map(OnlineConsultationOrderEntity::getDoctorId).collect(Collectors.toList());
            doctorList = staffService.getListByIdList(doctorIds);

        }
        List<OnlineConsultationOrderVo> onlineConsultationOrderVoList = new ArrayList<>();

        // Each VO takes its doctor from the batch lookup and its sumUpStatus from the joined
        // summary when present, else 0.
        for (OnlineConsultationOrderEntity onlineConsultationOrderEntity : onlineConsultationOrderEntityList) {
            OnlineConsultationOrderVo onlineConsultationOrderVo = new OnlineConsultationOrderVo();
            BeanUtils.copyProperties(onlineConsultationOrderEntity, onlineConsultationOrderVo);

            doctorList.stream().forEach(staffVo -> {
                if (onlineConsultationOrderEntity.getDoctorId().equals(staffVo.getId())) {
                    onlineConsultationOrderVo.setDoctor(staffVo);
                    onlineConsultationOrderVo.setDoctorAvatar(staffVo.getAvatar());
                }
            });
            onlineConsultationOrderVo.setSumUpStatus(0);
            if (!Objects.isNull(onlineConsultationOrderEntity.getOnlineConsultationSumUpEntity())) {
                onlineConsultationOrderVo.setSumUpStatus(onlineConsultationOrderEntity.getOnlineConsultationSumUpEntity().getStatus());
            }

            onlineConsultationOrderVoList.add(onlineConsultationOrderVo);

        }


        onlineConsultationOrderVoPage.setRecords(onlineConsultationOrderVoList);
        onlineConsultationOrderVoPage.setCountId(onlineConsultationOrderEntityPage.getCountId());
        onlineConsultationOrderVoPage.setTotal(onlineConsultationOrderEntityPage.getTotal());
        onlineConsultationOrderVoPage.setCurrent(onlineConsultationOrderEntityPage.getCurrent());
        onlineConsultationOrderVoPage.setPages(onlineConsultationOrderEntityPage.getPages());
        onlineConsultationOrderVoPage.setSize(onlineConsultationOrderEntityPage.getSize());

        return onlineConsultationOrderVoPage;
    }

    /**
     * 确认接诊
     *
     * @param id
     * @return
     */
    @Transactional
    @Override
    public Long confirmReceiving(Long id, Long doctorId, String doctorInfo) {

        // Accepts a waiting order for its assigned doctor. It rejects when the order is missing or
        // not waiting, when doctorId differs from the assigned doctor, or when the customer is
        // missing or has customerStatus 1. It then marks the order in treatment, queues a 48-hour
        // order timeout, pushes the acceptance cards inside the transaction and notifies the
        // customer's client after commit. Plain @Transactional rolls back on runtime exceptions
        // and errors, not on checked ones.
        OnlineConsultationOrderEntity onlineConsultationOrderEntity = onlineConsultationOrderRepository.getById(id);

        if (Objects.isNull(onlineConsultationOrderEntity) || !OnlineConsultationOrderReceivingStatusEnum.WAIT.getValue().equals(onlineConsultationOrderEntity.getReceivingStatus())) {
            throw new CustomException("状态不处于待接诊！");
        }

        // Only the doctor already on the order may accept; this method cannot hand the order to
        // someone else.
        if(!doctorId.equals(onlineConsultationOrderEntity.getDoctorId())){
            throw new CustomException("您没有权限接诊！");
        }


        Customer customerById = customerService.getCustomerById(onlineConsultationOrderEntity.getCustomerId());

        // customerStatus 1 blocks acceptance with the cancelled-account error.
        if(Objects.isNull(customerById) || customerById.getCustomerStatus()==1){
            throw new CustomException("客户已注销！");
        }


        // doctorInfo is overwritten with the caller's text, so the stored display name becomes
        // whatever the accepting client sent.
        onlineConsultationOrderEntity.setId(id);
        onlineConsultationOrderEntity.setDoctorId(doctorId);
        onlineConsultationOrderEntity.setDoctorInfo(doctorInfo);
        onlineConsultationOrderEntity.setReceivingTime(new Date());
        onlineConsultationOrderEntity.setReceivingStatus(OnlineConsultationOrderReceivingStatusEnum.TREATMENT.getValue());
        boolean flag = onlineConsultationOrderRepository.updateById(onlineConsultationOrderEntity);
        // The 48-hour timer (172800000 ms) starts at acceptance; doneOrder only closes orders
        // still waiting, so it leaves an accepted order alone.
        if (flag) {
            //发送超时队列，两天后超时
            RabbitMqUtils.sendOnlineConsultationOrderTimeout(rabbitTemplate, onlineConsultationOrderEntity.getId().toString(), 172800000L);
        }
        // The cards go out before commit; sendMsgCard reloads the order on this thread and so sees
        // the updated row, and an exception from it propagates out of confirmReceiving.
        pushReceivingMessage(onlineConsultationOrderEntity);

        // The client push happens only once the acceptance is committed; it carries the doctor's
        // position from a staff lookup and the customer's phone when the customer row exists.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCommit() {
                JSONObject jsonObject = new JSONObject();
                StaffVO staff = staffService.getStaffById(onlineConsultationOrderEntity.getDoctorId());
                jsonObject.put("orderId", onlineConsultationOrderEntity.getId());
                jsonObject.put("message", "医生已接诊，点击进入咨询 >>");
                jsonObject.put("messageContent", "医生已接诊，点击进入咨询 >>");
                jsonObject.put("serviceWay", 2);
                jsonObject.put("benefitsId", onlineConsultationOrderEntity.getBenefitsId());
                jsonObject.put("benefitsName", onlineConsultationOrderEntity.getBenefitsName());
                jsonObject.put("doctorName", onlineConsultationOrderEntity.getDoctorInfo());
                jsonObject.put("doctorId", onlineConsultationOrderEntity.getDoctorId());
                jsonObject.put("messageType", AppointmentTypeEnum.DOCTOR_CONSULTATION.getTypeId());
                jsonObject.put("positionName", staff.getPositionName());

                if (null != onlineConsultationOrderEntity.getCustomerId()) {
                    Customer customer = customerService.getById(onlineConsultationOrderEntity.getCustomerId());
                    if (null != customer) {
                        jsonObject.put("customerPhone", customer.getTelephone());
                    }
                }

                messageClientService.sendClientMessage(AppointmentTypeEnum.DOCTOR_CONSULTATION.getTypeId(), JSONObject.toJSONString(jsonObject),
                        onlineConsultationOrderEntity.getCustomerId().toString(), onlineConsultationOrderEntity.getCustomerInfo(), onlineConsultationOrderEntity.getId().toString());
            }
        });

        return id;

    }


    /**
     * Two acceptance cards: customer to doctor with the current date string and doctorInfo, and
     * doctor to customer with doctorInfo and the position name from a staff lookup. Both use the
     * order's isTeam, so for a group order sendMsgCard picks recipients from the order rather than
     * from receId.
     */
    private void pushReceivingMessage(OnlineConsultationOrderEntity onlineConsultationOrderEntity) {

        //患者发往医生
        SendMsgCardDto sendMsgCardDto = new SendMsgCardDto();
        sendMsgCardDto.setMsgCardType(ImMsgCardEnum.SYSTEM.getCode());
        sendMsgCardDto.setMessage(DateUtils.getCurrentDateToString() +" "+ onlineConsultationOrderEntity.getDoctorInfo() + "已接诊");
        sendMsgCardDto.setSendId(onlineConsultationOrderEntity.getCustomerId());
        sendMsgCardDto.setSendAppCode("EHOS_PATIENT");
        sendMsgCardDto.setReceId(onlineConsultationOrderEntity.getDoctorId());
        sendMsgCardDto.setReceAppCode("EHOS_DOCTOR");
        sendMsgCardDto.setDisplayType("sys");
        sendMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
        sendMsgCardDto.setApplicationCode("zxzx");
        sendMsgCardDto.setIsTeam(onlineConsultationOrderEntity.getIsTeam());
        sendMsgCard(sendMsgCardDto);

        //医生发往患者
        StaffVO staff = staffService.getStaffById(onlineConsultationOrderEntity.getDoctorId());
        SendMsgCardDto sendUserMsgCardDto = new SendMsgCardDto();
        sendUserMsgCardDto.setMsgCardType(ImMsgCardEnum.SYSTEM.getCode());
        sendUserMsgCardDto.setMessage(onlineConsultationOrderEntity.getDoctorInfo() + staff.getPositionName() + "已接诊");
        sendUserMsgCardDto.setSendId(onlineConsultationOrderEntity.getDoctorId());
        sendUserMsgCardDto.setSendAppCode("EHOS_DOCTOR");
        sendUserMsgCardDto.setReceId(onlineConsultationOrderEntity.getCustomerId());
        sendUserMsgCardDto.setReceAppCode("EHOS_PATIENT");
        sendUserMsgCardDto.setDisplayType("sys");
        sendUserMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
        sendUserMsgCardDto.setApplicationCode("zxzx");
        sendUserMsgCardDto.setIsTeam(onlineConsultationOrderEntity.getIsTeam());
        sendMsgCard(sendUserMsgCardDto);

    }

    /**
     * Single-order view: order fields, customer, doctor and avatar when the staff record exists,
     * and summary status (0 without a summary). An unknown id gives a null entity, which
     * BeanUtils.copyProperties rejects with an exception.
     */
    @Override
    public OnlineConsultationOrderVo queryOnlineConsultationById(Long id) {

        OnlineConsultationOrderVo onlineConsultationOrderVo = new OnlineConsultationOrderVo();
        OnlineConsultationOrderEntity onlineConsultationOrderEntity = onlineConsultationOrderRepository.getById(id);
        BeanUtils.copyProperties(onlineConsultationOrderEntity, onlineConsultationOrderVo);
        Customer customer = customerService.getCustomerById(onlineConsultationOrderEntity.getCustomerId());
        onlineConsultationOrderVo.setCustomer(customer);

        StaffVO staffVo = staffService.getStaffById(onlineConsultationOrderEntity.getDoctorId());
        if (!Objects.isNull(staffVo)) {
            onlineConsultationOrderVo.setDoctor(staffVo);
            onlineConsultationOrderVo.setDoctorAvatar(staffVo.getAvatar());
        }

        onlineConsultationOrderVo.setSumUpStatus(0);
        OnlineConsultationSumUpVo onlineConsultationSumUpVo = onlineConsultationSumUpService.querySumUpByOrderId(onlineConsultationOrderEntity.getId());
        if (!Objects.isNull(onlineConsultationSumUpVo)) {
            onlineConsultationOrderVo.setSumUpStatus(onlineConsultationSumUpVo.getStatus());
            onlineConsultationOrderVo.setOnlineConsultationSumUpVo(onlineConsultationSumUpVo);
        }

        return onlineConsultationOrderVo;

    }


    /**
     * 关闭订单信息
     *
     * @param id
     * @return
     */
    @Override
    public Boolean finishOrder(Long id, Integer referralStatus,Integer finishUser) {

        // Closes an in-progress order. It is not annotated transactional, so unless the caller
        // holds a transaction the status update is committed on its own before the write-off,
        // cards and journey record, and a later failure does not undo it. finishUser records who
        // closed it; 1 also re-queues the timeout when prescriptions are pending. referralStatus 1
        // marks a referral close: no benefit write-off and a closing card to the doctor only.
        OnlineConsultationOrderEntity onlineConsultationOrderEntity = onlineConsultationOrderRepository.getById(id);
        log.info("关闭问诊订单信息，" + JSONObject.toJSONString(onlineConsultationOrderEntity));
        if (Objects.isNull(onlineConsultationOrderEntity)) {
            throw new CustomException("没有查询到订单信息，关闭问诊订单信息失败");
        }

        //订单是否存在待处理处方
        List<MosDrugMainEntity> drugMainList = mosDrugMainService.getDrugMainByOrderId(id);
        // The pending-prescription test runs before the status test, so even a finished order with
        // a prescription under approval or sent back by the pharmacist gets this error. With
        // finishUser 1 the order id is queued again on the order timeout queue with a 3600000 ms
        // (one hour) delay before the exception is thrown.
        if (!drugMainList.isEmpty()) {
            List<Integer> itemStatusList = drugMainList.stream().map(MosDrugMainEntity::getItemStatus).collect(Collectors.toList());
            if (itemStatusList.contains(DrugMainStatusEnum.APPROVING.getValue()) || itemStatusList.contains(DrugMainStatusEnum.PHARMACIST_BACK.getValue())) {
                if(1==finishUser){
                    //延时一小时推送
                    RabbitMqUtils.sendOnlineConsultationOrderTimeout(rabbitTemplate, onlineConsultationOrderEntity.getId().toString(), 3600000L);
                }
                throw new CustomException("本订单存在待处理处方，无法结束");
            }
        }
        //订单状态不为进行中
        if (!OnlineConsultationOrderStatusEnum.CONSULTATION.getValue().equals(onlineConsultationOrderEntity.getStatus())) {
            throw new CustomException("订单状态不属于进行中无法关闭！");
        }

        // FINISH and COMPLETION are set together, finishTime is now, and referralStatus is stored
        // so the write-off test below reads it from the entity.
        onlineConsultationOrderEntity.setFinishUser(finishUser);
        onlineConsultationOrderEntity.setStatus(OnlineConsultationOrderStatusEnum.FINISH.getValue());
        onlineConsultationOrderEntity.setReceivingStatus(OnlineConsultationOrderReceivingStatusEnum.COMPLETION.getValue());
        onlineConsultationOrderEntity.setFinishTime(DateUtils.getCurrentDate());
        onlineConsultationOrderEntity.setReferralStatus(referralStatus);

        // 计算时间差（以毫秒为单位）
        if (!Objects.isNull(onlineConsultationOrderEntity.getReceivingTime())) {
        // Duration runs from acceptance to finish as an absolute value, written as hours, '时',
        // minutes, '分'. Accepted 10:00:00 and finished 11:25:30: 5130000 ms, 5130000 / 3600000 = 1
        // hour, 5130000 / 60000 = 85 and 85 % 60 = 25, giving "1时25分"; seconds are dropped. Orders
        // never accepted keep no duration.
        long differenceMillis = Math.abs(onlineConsultationOrderEntity.getReceivingTime().getTime() - onlineConsultationOrderEntity.getFinishTime().getTime());

        // 计算小时和分钟
        long hours = differenceMillis / (60 * 60 * 1000);
        long minutes = (differenceMillis / (60 * 1000)) % 60;


        onlineConsultationOrderEntity.setReceptionDuration(hours + "时" + minutes + "分");
        }
        onlineConsultationOrderRepository.updateById(onlineConsultationOrderEntity);

        log.info("关闭问诊订单成功，" + JSONObject.toJSONString(onlineConsultationOrderEntity));
        // Doctor-initiated orders (type 2) and referral closes consume no benefit; every other
        // close writes off one unit of benefitsId when one is set.
        if (2 == onlineConsultationOrderEntity.getInitiatorType() || 1 == onlineConsultationOrderEntity.getReferralStatus()) {
            log.info("医生/转诊发起不用核销权益！");
        }else{
            // A write-off failure is printed and logged only, so the order stays finished even if
            // the benefit count was not reduced.
            try {

                if (!Objects.isNull(onlineConsultationOrderEntity.getBenefitsId())) {

                    // 创建 WriteOffDTO 对象
                    WriteOffDTO writeOffDTO = new WriteOffDTO();
                    // 设置客户ID
                    writeOffDTO.setCustomerId(onlineConsultationOrderEntity.getCustomerId());

                    // 创建核销项目DTO列表
                    List<WriteOffItemDTO> list = new ArrayList<>();

                    // 创建核销项目DTO对象
                    WriteOffItemDTO itemDTO = new WriteOffItemDTO();
                    // 设置核销数量为1
                    itemDTO.setNum(1);
                    // 设置核销数据ID
                    itemDTO.setDataId(onlineConsultationOrderEntity.getBenefitsId());
                    // 将核销项目DTO添加到列表中
                    list.add(itemDTO);

                    // 设置核销项目DTO列表
                    writeOffDTO.setWriteOffItemDTOList(list);

                    // 调用 benefitsService 的 writeOff 方法进行核销
                    benefitsService.writeOff(writeOffDTO);

                }

            }catch (Exception e){
                e.printStackTrace();
                log.info("核销权限失败-------------------");
            }
        }


        //自动发消息
        if (1 == referralStatus) {
            //转诊时只通知医生咨询已结束
            SendMsgCardDto sendMsgCardDto = new SendMsgCardDto();
            // Referral close: only the doctor gets the card; isTeam is set only for a group order,
            // otherwise sendMsgCard defaults it to 0.
            sendMsgCardDto.setMsgCardType(ImMsgCardEnum.SYSTEM.getCode());
            sendMsgCardDto.setMessage("咨询已结束");
            sendMsgCardDto.setSendId(onlineConsultationOrderEntity.getCustomerId());
            sendMsgCardDto.setSendAppCode("EHOS_PATIENT");
            sendMsgCardDto.setReceId(onlineConsultationOrderEntity.getDoctorId());
            sendMsgCardDto.setReceAppCode("EHOS_DOCTOR");
            sendMsgCardDto.setDisplayType("sys");
            sendMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
            sendMsgCardDto.setApplicationCode("zxzx");
            if (1 == onlineConsultationOrderEntity.getIsTeam()) {
                sendMsgCardDto.setIsTeam(1);
            }
            sendMsgCard(sendMsgCardDto);
        } else {
            //通知医生和患者咨询已结束
            SendMsgCardDto sendMsgCardDto = new SendMsgCardDto();
            // Normal close sends the same closing text in both directions, doctor first, then
            // customer.
            sendMsgCardDto.setMsgCardType(ImMsgCardEnum.SYSTEM.getCode());
            sendMsgCardDto.setMessage("咨询已结束");
            sendMsgCardDto.setSendId(onlineConsultationOrderEntity.getCustomerId());
            sendMsgCardDto.setSendAppCode("EHOS_PATIENT");
            sendMsgCardDto.setReceId(onlineConsultationOrderEntity.getDoctorId());
            sendMsgCardDto.setReceAppCode("EHOS_DOCTOR");
            sendMsgCardDto.setDisplayType("sys");
            sendMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
            sendMsgCardDto.setApplicationCode("zxzx");
            if (1 == onlineConsultationOrderEntity.getIsTeam()) {
                sendMsgCardDto.setIsTeam(1);
            }
            sendMsgCard(sendMsgCardDto);

            SendMsgCardDto sendUserMsgCardDto = new SendMsgCardDto();
            sendUserMsgCardDto.setMsgCardType(ImMsgCardEnum.SYSTEM.getCode());
            sendUserMsgCardDto.setMessage("咨询已结束");
            sendUserMsgCardDto.setSendId(onlineConsultationOrderEntity.getDoctorId());
            sendUserMsgCardDto.setSendAppCode("EHOS_DOCTOR");
            sendUserMsgCardDto.setReceId(onlineConsultationOrderEntity.getCustomerId());
            sendUserMsgCardDto.setReceAppCode("EHOS_PATIENT");
            sendUserMsgCardDto.setDisplayType("sys");
            sendUserMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
            sendUserMsgCardDto.setApplicationCode("zxzx");
            if (1 == onlineConsultationOrderEntity.getIsTeam()) {
                sendUserMsgCardDto.setIsTeam(1);
            }
            sendMsgCard(sendUserMsgCardDto);
        }

        CustomerJourneyRecordDTO customerJourneyRecordDTO = new CustomerJourneyRecordDTO();
        customerJourneyRecordDTO.setCustomerId(onlineConsultationOrderEntity.getCustomerId());
        customerJourneyRecordDTO.setType(4);
        // The row is re-read so the journey record carries the stored updateTime and final status.
        OnlineConsultationOrderEntity orderEntity = onlineConsultationOrderRepository.getById(onlineConsultationOrderEntity.getId());

        OnlineConsultationOrderVo onlineConsultationOrderVo = new OnlineConsultationOrderVo();
        BeanUtils.copyProperties(orderEntity, onlineConsultationOrderVo);
        StaffVO staffById = staffService.getStaffById(onlineConsultationOrderEntity.getDoctorId());
        onlineConsultationOrderVo.setDoctor(staffById);
        if (!Objects.isNull(onlineConsultationOrderVo.getConsultDesc())
                && onlineConsultationOrderVo.getConsultDesc().contains("http://")) {
            onlineConsultationOrderVo.setConsultDesc("");
        }
        customerJourneyRecordDTO.setDataDetail(JSONObject.toJSONString(onlineConsultationOrderVo));
        customerJourneyRecordDTO.setDataId(onlineConsultationOrderVo.getId());
        customerJourneyRecordDTO.setDataTime(onlineConsultationOrderVo.getUpdateTime());
        customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);

        return true;
    }

    /**
     * 修改接诊订单
     *
     * @param onlineConsultationOrderDto
     * @return
     */
    @Override
    public Long updateOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto) {
        // Overwrites the stored order with the DTO and posts two cards. BeanUtils.copyProperties
        // copies null values too, so any property left null in the DTO clears the stored value;
        // callers need to send the complete order. The DTO id is returned whether or not the
        // update succeeded.
        OnlineConsultationOrderEntity onlineConsultationOrderEntity = onlineConsultationOrderRepository.getById(onlineConsultationOrderDto.getId());
        BeanUtils.copyProperties(onlineConsultationOrderDto, onlineConsultationOrderEntity);
        boolean updateFlag = onlineConsultationOrderRepository.updateById(onlineConsultationOrderEntity);

        if (updateFlag) {
            SendMsgCardDto sendMsgCardDto = new SendMsgCardDto();
            // Card to the customer: isFurther 3 yields the first-visit notice that no prescription
            // can be issued, any other value the please-wait text; this card takes the order's
            // isTeam.
            sendMsgCardDto.setMsgCardType(ImMsgCardEnum.OFFLINE_CONSULTATION_INFO_COMMITED.getCode());
            if (3 == onlineConsultationOrderDto.getIsFurther()) {
                sendMsgCardDto.setMessage("根据卫健委互联网管理办法规定，初诊无法开具处方");
            } else {
                sendMsgCardDto.setMessage("医生正在开方，请耐心等待");
            }
            sendMsgCardDto.setSendId(onlineConsultationOrderEntity.getDoctorId());
            sendMsgCardDto.setSendAppCode("EHOS_DOCTOR");
            sendMsgCardDto.setReceId(onlineConsultationOrderEntity.getCustomerId());
            sendMsgCardDto.setReceAppCode("EHOS_PATIENT");
            sendMsgCardDto.setDisplayType("card");
            sendMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
            sendMsgCardDto.setApplicationCode("zxzx");
            sendMsgCardDto.setMessageType(ImFormConstants.SERVICE_SYSTEM_FREE_TYPE);
            sendMsgCardDto.setActionType("user");
            sendMsgCardDto.setIsTeam(onlineConsultationOrderEntity.getIsTeam());
            sendMsgCard(sendMsgCardDto);

            SendMsgCardDto docSendMsgCardDto = new SendMsgCardDto();
            docSendMsgCardDto.setMsgCardType(ImMsgCardEnum.OFFLINE_CONSULTATION_INFO.getCode());

            // Card to the doctor echoes the customer's answer: isFurther 1 appends furtherVoucher,
            // 2 the have-it-but-not-with-me text, anything else the first-visit text. Both cards
            // are free-type messages with action "user" and "card" display, not system cards.
            if (1 == onlineConsultationOrderDto.getIsFurther()) {
                docSendMsgCardDto.setMessage("是否已在实体医院就诊且已有明确诊断:\n" + onlineConsultationOrderDto.getFurtherVoucher());
            } else if (2 == onlineConsultationOrderDto.getIsFurther()) {
                docSendMsgCardDto.setMessage("是否已在实体医院就诊且已有明确诊断:\n我有,不在身边");
            } else {
                docSendMsgCardDto.setMessage("是否已在实体医院就诊且已有明确诊断:\n我是初诊");
            }
            docSendMsgCardDto.setSendId(onlineConsultationOrderEntity.getCustomerId());
            docSendMsgCardDto.setSendAppCode("EHOS_PATIENT");
            docSendMsgCardDto.setReceId(onlineConsultationOrderEntity.getDoctorId());
            docSendMsgCardDto.setReceAppCode("EHOS_DOCTOR");
            docSendMsgCardDto.setDisplayType("card");
            docSendMsgCardDto.setOrderId(onlineConsultationOrderEntity.getId());
            docSendMsgCardDto.setApplicationCode("zxzx");
            docSendMsgCardDto.setMessageType(ImFormConstants.SERVICE_SYSTEM_FREE_TYPE);
            docSendMsgCardDto.setActionType("user");
            if (1 == onlineConsultationOrderEntity.getIsTeam()) {
                docSendMsgCardDto.setIsTeam(1);
            }
            sendMsgCard(docSendMsgCardDto);
        }
        return onlineConsultationOrderDto.getId();
    }

    /**
     * 前端请求IM登录参数
     *
     * @param reqVO
     * @return
     */
    @Override
    public Response<IMQueryUserLoginRspVO> querySdkLogin(IMQueryUserLoginReqVO reqVO) {

        // Re-wraps the IM login response: null becomes a bare error, an unsuccessful one an error
        // with its message, a successful one a new success carrying only its data.
        Response<IMQueryUserLoginRspVO> imQueryUserLoginRspVOResponse = imBusiDataService.queryUserLogin(reqVO);
        if (imQueryUserLoginRspVOResponse == null) {
            return Response.error();
        } else if (!imQueryUserLoginRspVOResponse.getSuccess()) {
            return Response.error(imQueryUserLoginRspVOResponse.getMsg());
        }
        return Response.success(imQueryUserLoginRspVOResponse.getData());
    }

    /**
     * 查询IM消息列表
     *
     * @param reqVO
     * @return
     */
    @Override
    public List<IMSingleMsgResultVO> queryImMsg(IMQueryMsgReqVO reqVO) {

        // Returns only the data of the message query; the response's success flag is not checked
        // here.
        Response<List<IMSingleMsgResultVO>> imMsg = imMsgService.getImMsg(reqVO);
        return imMsg.getData();
    }

    /**
     * 腾讯云信回调
     *
     * @param reqVO
     */
    @Override
    public void syncTencentMsg(IMTencentCallBackReqVO reqVO) {
        // Dispatch on the callback command; any unrecognised command takes the same path as
        // C2C.CallbackAfterSendMsg. The before-send check calls imMsgService synchronously; the
        // other paths publish the callback JSON to the ehos-im-topic exchange with a per-command
        // routing key and return.
        if ("C2C.CallbackAfterSendMsg".equals(reqVO.getCallbackCommand())) {
            c2cMsgCallback(reqVO);
        } else if ("C2C.CallbackBeforeSendMsg".equals(reqVO.getCallbackCommand())) {
            c2cBeforeSendMsgCallback(reqVO);
        } else if ("State.StateChange".equals(reqVO.getCallbackCommand())) {
            statusChangeCallback(reqVO);
        } else if ("Group.CallbackAfterSendMsg".equals(reqVO.getCallbackCommand())) {
            groupMsgCallback(reqVO);
        } else if ("Group.CallbackAfterCreateGroup".equals(reqVO.getCallbackCommand())) {
            groupCreateCallback(reqVO);
        } else {
            c2cMsgCallback(reqVO);
        }
    }

    @Override
    public ImAccountVo queryImAccount(ImAccountDto param) {

        // Resolves the IM SDK accounts for an order's doctor and customer. One request object is
        // reused: userId and appCode are switched between lookups while business code and
        // treatment id stay fixed. Any failed lookup (null response, null data or unsuccessful)
        // throws with the order id.
        OnlineConsultationOrderEntity onlineConsultationOrder = onlineConsultationOrderRepository.getById(param.getOrderId());

        IMQueryTargetSdkAccountReqVO imQueryTargetSdkAccountReqVO = new IMQueryTargetSdkAccountReqVO();
        imQueryTargetSdkAccountReqVO.setUserId(onlineConsultationOrder.getDoctorId().toString());
        imQueryTargetSdkAccountReqVO.setBusiCode("zxzx");
        imQueryTargetSdkAccountReqVO.setTreatmentId(param.getOrderId().toString());
        imQueryTargetSdkAccountReqVO.setAppCode("EHOS_DOCTOR");

        log.info("imQueryTargetSdkAccountReqVO:{}" + JSONObject.toJSONString(imQueryTargetSdkAccountReqVO));

        final Response<IMQueryTargetSdkAccountRspVO> response = imSessionService.qeuryTagetSdkAccount(imQueryTargetSdkAccountReqVO);
        log.info("imApiFeignClient-response{}", JSON.toJSONString(response));

        ImAccountVo imAccountVo = new ImAccountVo();

        if (response == null || Objects.isNull(response.getData()) || !response.getSuccess()) {
            log.info("IM ERROR 查询IM账户失败-orderId:{}", param.getOrderId());
            throw new CustomException("查询IM账户失败" + param.getOrderId());
        }
        imAccountVo.setDocImAccount(response.getData().getSdkAccount());


        imQueryTargetSdkAccountReqVO.setUserId(onlineConsultationOrder.getCustomerId().toString());
        imQueryTargetSdkAccountReqVO.setAppCode("EHOS_PATIENT");

        final Response<IMQueryTargetSdkAccountRspVO> patResponse = imSessionService.qeuryTagetSdkAccount(imQueryTargetSdkAccountReqVO);
        log.info("imApiFeignClient-response{}", JSON.toJSONString(response));

        if (patResponse == null || Objects.isNull(patResponse.getData()) || !patResponse.getSuccess()) {
            log.info("IM ERROR 查询IM账户失败-orderId:{}", param.getOrderId());
            throw new CustomException("查询IM账户失败" + param.getOrderId());
        }

        imAccountVo.setPatImAccount(patResponse.getData().getSdkAccount());

        // roomNum and groupId come from the doctor's answer and fall back to the customer's when
        // null; a doctor roomNum of null and a customer roomNum R give R.
        imAccountVo.setRoomNum(Objects.isNull(response.getData().getRoomNum()) ? patResponse.getData().getRoomNum() : response.getData().getRoomNum());
        imAccountVo.setGroupId(Objects.isNull(response.getData().getGroupId()) ? patResponse.getData().getGroupId() : response.getData().getGroupId());
        imAccountVo.setIsTeam(onlineConsultationOrder.getIsTeam());

        // Group orders also get a one-entry team list holding an IM account plus the staff name,
        // title and avatar from a staff lookup.
        if(1 == onlineConsultationOrder.getIsTeam().intValue()){
            List<TeamImAccount> doctorTeam = new ArrayList<>();
            TeamImAccount doctorAcount = new TeamImAccount();

            imQueryTargetSdkAccountReqVO.setUserId(onlineConsultationOrder.getDoctorId().toString());
            imQueryTargetSdkAccountReqVO.setAppCode("EHOS_DOCTOR");

            final Response<IMQueryTargetSdkAccountRspVO> dieResponse = imSessionService.qeuryTagetSdkAccount(imQueryTargetSdkAccountReqVO);
            log.info("imApiFeignClient-response{}", JSON.toJSONString(response));
            if (dieResponse == null || Objects.isNull(dieResponse.getData()) || !dieResponse.getSuccess()) {
                log.info("IM ERROR 查询IM账户失败-orderId:{}", param.getOrderId());
                throw new CustomException("查询IM账户失败" + param.getOrderId());
            }

            doctorAcount.setImAccount(dieResponse.getData().getSdkAccount());

            StaffVO die = staffService.getStaffById(onlineConsultationOrder.getDoctorId());
            doctorAcount.setDoctorName(die.getStaffName());
            doctorAcount.setTitle(die.getPositionName());
            doctorAcount.setPortrait(die.getAvatar());

            doctorTeam.add(doctorAcount);

            imAccountVo.setTeamImAccount(doctorTeam);
        }

        return imAccountVo;
    }

    /**
     * 发送IM卡片消息
     *
     * @param sendMsgCardDto
     * @return
     */
    @Override
    public Boolean sendMsgCard(SendMsgCardDto sendMsgCardDto){
        // Card sender used by creation, acceptance, editing and closing. It requires both app
        // codes, defaults isTeam to 0, starts the background client push, then sends either a
        // group or a one-to-one IM message, and finally starts or ends video mixing for video
        // cards. A failed group push throws; a one-to-one push result is only logged. Mixing
        // errors are logged and ignored, and the method returns true whenever it does not throw.
        if (Objects.isNull(sendMsgCardDto.getReceAppCode()) || Objects.isNull(sendMsgCardDto.getSendAppCode())) {
            throw new CustomException("应用编码不能为空");
        }
        if (Objects.isNull(sendMsgCardDto.getIsTeam())) {
            sendMsgCardDto.setIsTeam(0);
        }

        log.info("sendMsgCard发送消息" + JSONObject.toJSONString(sendMsgCardDto));
        // Runs before the IM push; it reads the order on this thread and hands the client
        // notification to the executor, so this call does not wait for it.
        pushStationSysMessage(sendMsgCardDto);

        // Group path: recipients come from the order row, not from receId, so the order must be
        // readable by the time this runs.
        if (1 == sendMsgCardDto.getIsTeam()) {
            //群体推送消息
            PushGroupMsgReqVO pushGroupMsgReqVO = new PushGroupMsgReqVO();
            List<PushGroupMsgDataVO> msgGroupMsgDataList = new ArrayList<>();
            PushGroupMsgDataVO msgGroupData = new PushGroupMsgDataVO();

            Message<String> message = new Message<>();
            // Defaults: message type SERVICE_SYSTEM_FIXATION_TYPE, card title from ImMsgCardEnum
            // for the card type, application code zxzx. teamFlag "1" and a fresh UUID msgId go on
            // each group message.
            message.setMessageType(Objects.isNull(sendMsgCardDto.getMessageType()) ? ImFormConstants.SERVICE_SYSTEM_FIXATION_TYPE : sendMsgCardDto.getMessageType());//参考 ImFormConstants
            message.setBusinessCode(sendMsgCardDto.getMsgCardType());   //参考ImMsgCardEnum
            message.setCardTitle(Objects.isNull(sendMsgCardDto.getMsgCardTitle()) ? ImMsgCardEnum.getTitle(sendMsgCardDto.getMsgCardType()) : sendMsgCardDto.getMsgCardTitle());
            message.setApplicationCode(Objects.isNull(sendMsgCardDto.getApplicationCode()) ? "zxzx" : sendMsgCardDto.getApplicationCode());
            message.setAdmissionId(sendMsgCardDto.getOrderId().toString());
            message.setData(sendMsgCardDto.getMessage());
            message.setDisplayType(sendMsgCardDto.getDisplayType());
            message.setTeamFlag("1");
            message.setMsgId(UUIDUtil.getUUID());
            msgGroupData.setFromAccount(newAccount(sendMsgCardDto.getSendAppCode(), sendMsgCardDto.getSendId().toString()));

            // Sender name and avatar come from the customer table for EHOS_PATIENT senders and
            // from staff for any other app code.
            if ("EHOS_PATIENT".equals(sendMsgCardDto.getSendAppCode())) {
                Customer customer = customerService.getCustomerById(sendMsgCardDto.getSendId());
                message.setSendName(customer.getName());
                message.setSendHeadUrl(customer.getAvatar());
            } else {
                StaffVO sendStafff = staffService.getStaffById(sendMsgCardDto.getSendId());
                message.setSendName(sendStafff.getStaffName());
                message.setSendHeadUrl(sendStafff.getAvatar());
            }

            List<AccountVO> list = new ArrayList<>();          //接收方

            OnlineConsultationOrderEntity onlineConsultationOrder = onlineConsultationOrderRepository.getById(sendMsgCardDto.getOrderId());
            // A patient's message goes to the assigned doctor alone when teamDoctorId is null;
            // otherwise it goes to four accounts, team doctor, pharmacist, operations manager and
            // dietician, so all four ids must be set. A staff message goes to the customer.
            if ("EHOS_PATIENT".equals(sendMsgCardDto.getSendAppCode())) {
                if(Objects.isNull(onlineConsultationOrder.getTeamDoctorId())){
                    list.add(newAccount("EHOS_DOCTOR", onlineConsultationOrder.getDoctorId().toString()));
                }else{
                    list.add(newAccount("EHOS_DOCTOR", onlineConsultationOrder.getTeamDoctorId().toString()));
                    list.add(newAccount("EHOS_DOCTOR", onlineConsultationOrder.getPharmacistId().toString()));
                    list.add(newAccount("EHOS_DOCTOR", onlineConsultationOrder.getOperationsManagerId().toString()));
                    list.add(newAccount("EHOS_DOCTOR", onlineConsultationOrder.getDieticianId().toString()));
                }

            } else {
                list.add(newAccount("EHOS_PATIENT", onlineConsultationOrder.getCustomerId().toString()));
            }
            msgGroupData.setToAccount(list);

            msgGroupData.setMessage(JSONObject.toJSONString(message));
            // Action type defaults to "system"; updateOnlineConsultationOrder passes "user".
            msgGroupData.setActionType(Objects.isNull(sendMsgCardDto.getActionType()) ? "system" : sendMsgCardDto.getActionType());
            msgGroupMsgDataList.add(msgGroupData);
            pushGroupMsgReqVO.setMsgData(msgGroupMsgDataList);
            pushGroupMsgReqVO.setBusiCode("zxzx");
            pushGroupMsgReqVO.setTreatmentId(sendMsgCardDto.getOrderId().toString());
            log.info("推送群聊消息卡片入参" + JSONObject.toJSONString(pushGroupMsgReqVO));
            Response<Object> response = imPushMsgService.pushGroupMsg(pushGroupMsgReqVO);
            log.info("推送群聊消息卡片返回" + JSONObject.toJSONString(response));
            if (!response.getSuccess()) {
                throw new CustomException("推送群聊消息卡片失败");
            }

        } else {
            //单体推送消息
            PushSingleMsgReqVO pushSingleMsgReqVO = new PushSingleMsgReqVO();
            // One-to-one path: sender and receiver come straight from the DTO ids and app codes,
            // so receId must be set here; uniqueId is the order id.
            pushSingleMsgReqVO.setBusiCode("zxzx");
            pushSingleMsgReqVO.setUniqueId(sendMsgCardDto.getOrderId().toString());
            List<PushSingleMsgDataVO> msgSingleDatas = new ArrayList<>();

            PushSingleMsgDataVO msgsingleData = new PushSingleMsgDataVO();
            msgsingleData.setActionType(Objects.isNull(sendMsgCardDto.getActionType()) ? "system" : sendMsgCardDto.getActionType());
            msgsingleData.setFromAccount(newAccount(sendMsgCardDto.getSendAppCode(), sendMsgCardDto.getSendId().toString()));
            msgsingleData.setToAccount(newAccount(sendMsgCardDto.getReceAppCode(), sendMsgCardDto.getReceId().toString()));

            Message<String> message = new Message<>();
            message.setMessageType(Objects.isNull(sendMsgCardDto.getMessageType()) ? ImFormConstants.SERVICE_SYSTEM_FIXATION_TYPE : sendMsgCardDto.getMessageType());
            message.setApplicationCode(Objects.isNull(sendMsgCardDto.getApplicationCode()) ? "zxzx" : sendMsgCardDto.getApplicationCode());
            message.setAdmissionId(sendMsgCardDto.getOrderId().toString());
            message.setDisplayType(sendMsgCardDto.getDisplayType());
            message.setData(sendMsgCardDto.getMessage());
            message.setBusinessCode(sendMsgCardDto.getMsgCardType());
            message.setCardTitle(Objects.isNull(sendMsgCardDto.getMsgCardTitle()) ? ImMsgCardEnum.getTitle(sendMsgCardDto.getMsgCardType()) : sendMsgCardDto.getMsgCardTitle());


            if ("EHOS_PATIENT".equals(sendMsgCardDto.getSendAppCode())) {
                Customer customer = customerService.getCustomerById(sendMsgCardDto.getSendId());
                message.setSendName(customer.getName());
                message.setSendHeadUrl(customer.getAvatar());
            } else {
                StaffVO sendStafff = staffService.getStaffById(sendMsgCardDto.getSendId());
                message.setSendName(sendStafff.getStaffName());
                message.setSendHeadUrl(sendStafff.getAvatar());
            }
            msgsingleData.setMessage(JSONObject.toJSONString(message));

            msgSingleDatas.add(msgsingleData);
            pushSingleMsgReqVO.setMsgData(msgSingleDatas);

            log.info("推送单聊消息卡片入参" + JSONObject.toJSONString(pushSingleMsgReqVO));
            Response<Object> response = imPushMsgService.pushSingleMsg(pushSingleMsgReqVO);
            log.info("推送单聊消息卡片返回" + JSONObject.toJSONString(response));
        }
        // A video consultation card shown as "card" starts stream mixing for the order; busiCode
        // is set from applicationCode and then replaced by zxzx. A video card whose title or text
        // equals one of the two fixed end strings stops mixing. Failures are caught so mixing
        // never fails the card send.
        try {
            //发起混流
            if(ImMsgCardEnum.VEDIO_CONSULTATION.getCode().equals(sendMsgCardDto.getMsgCardType()) && "card".equals(sendMsgCardDto.getDisplayType())){
                IMStartMixedFlowReqVO imStartMixedFlowReqVO = new IMStartMixedFlowReqVO();
                imStartMixedFlowReqVO.setStartUserId(String.valueOf(sendMsgCardDto.getSendId()));
                imStartMixedFlowReqVO.setStartAppCode(sendMsgCardDto.getSendAppCode());
                imStartMixedFlowReqVO.setTreatmentId(String.valueOf(sendMsgCardDto.getOrderId()));
                imStartMixedFlowReqVO.setBusiCode(sendMsgCardDto.getApplicationCode());
                imStartMixedFlowReqVO.setProductCode("BYH_VIDEO_ZXZX,BYH_AUDIO_ZXZX");
                imStartMixedFlowReqVO.setBusiCode("zxzx");
                imStartMixedFlowReqVO.setStatus(0);

                imCommonService.startMixedFlowNew(imStartMixedFlowReqVO);
            }

            if(ImMsgCardEnum.VEDIO_CONSULTATION.getCode().equals(sendMsgCardDto.getMsgCardType()) && ("视频咨询结束".equals(sendMsgCardDto.getMsgCardTitle()) || "视频问诊已结束".equals(sendMsgCardDto.getMessage()))){
                //关闭混流
                IMStartMixedFlowReqVO reqVO = new IMStartMixedFlowReqVO();
                reqVO.setBusiCode("zxzx");
                reqVO.setTreatmentId(String.valueOf(sendMsgCardDto.getOrderId()));
                imCommonService.endMixedFlowNew(reqVO);
            }
        }catch (Exception e){
            e.printStackTrace();
            log.info("发起混流失败/关闭混流失败");
        }
        return true;
    }


    /**
     * 查询医生是否有正在进行中的问诊
     * @param onlineConsultationOrderDto
     * @return
     */
    @Override
    public Response<String> checkDoctorInsertOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto) {

        // Same duplicate test as checkInsertOnlineConsultationOrder but keyed by customer and
        // doctor instead of service id; the error payload is the first in-progress order id,
        // success carries no data.
        LambdaQueryWrapper<OnlineConsultationOrderEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(OnlineConsultationOrderEntity::getCustomerId, onlineConsultationOrderDto.getCustomerId());
        queryWrapper.eq(OnlineConsultationOrderEntity::getStatus, OnlineConsultationOrderStatusEnum.CONSULTATION.getValue());
        queryWrapper.eq(OnlineConsultationOrderEntity::getDoctorId, onlineConsultationOrderDto.getDoctorId());
        List<OnlineConsultationOrderEntity> list = onlineConsultationOrderRepository.list(queryWrapper);
        if (!Objects.isNull(list) && !list.isEmpty()) {
            OnlineConsultationOrderEntity onlineConsultationOrderEntity = list.get(0);
            return Response.error("有正在进行中的订单！",onlineConsultationOrderEntity.getId());
        }
        return Response.success();
    }

    @Override
    public OnlineConsultationOrderDetailVo queryOnlineConsultationDetailById(Long id) {

        // Full order detail. An unknown id returns an empty detail object rather than failing.
        // Otherwise it adds customer, doctor, summary, call records, mixed-video sessions and the
        // full chat history; each chat message costs two or four id lookups, so long conversations
        // issue many queries.
        OnlineConsultationOrderDetailVo onlineConsultationOrderDetailVo = new OnlineConsultationOrderDetailVo();

        OnlineConsultationOrderEntity onlineConsultationOrderEntity = onlineConsultationOrderRepository.getById(id);

        if (!Objects.isNull(onlineConsultationOrderEntity)) {
            BeanUtils.copyProperties(onlineConsultationOrderEntity, onlineConsultationOrderDetailVo);
            Customer customer = customerService.getById(onlineConsultationOrderEntity.getCustomerId());
            onlineConsultationOrderDetailVo.setCustomer(customer);

            StaffVO staffVo = staffService.getStaffById(onlineConsultationOrderEntity.getDoctorId());
            if (!Objects.isNull(staffVo)) {
                onlineConsultationOrderDetailVo.setDoctor(staffVo);
                onlineConsultationOrderDetailVo.setDoctorAvatar(staffVo.getAvatar());
            }

            // 设置总结状态
            onlineConsultationOrderDetailVo.setSumUpStatus(0);
            OnlineConsultationSumUpVo onlineConsultationSumUpVo = onlineConsultationSumUpService.querySumUpByOrderId(onlineConsultationOrderEntity.getId());
            // 如果有总结信息，设置总结状态和详细信息
            if (!Objects.isNull(onlineConsultationSumUpVo)) {
                onlineConsultationOrderDetailVo.setSumUpStatus(onlineConsultationSumUpVo.getStatus());
                onlineConsultationOrderDetailVo.setOnlineConsultationSumUpVo(onlineConsultationSumUpVo);
            }


            // Call records are read for two business types, doctor side and patient side, and
            // merged into the first list, which therefore has to be mutable.
            List<CallRecordEntity> callRecordList = callRecordService.getCallRecordByBusinessId(id.toString(), "EHOS_DOCTOR_ZXZX");
            List<CallRecordEntity> patientCallRecordList = callRecordService.getCallRecordByBusinessId(id.toString(), "EHOS_PATIENT_ZXZX");
            callRecordList.addAll(patientCallRecordList);

            //录音地址为空，状态为未接通
            callRecordList.stream().forEach(callRecordEntity -> {
                // A record without a recording URL is shown as status "0" with start and end both
                // set to its creation time; one with a URL is shown as status "1". The entities
                // change in memory only.
                if (Objects.isNull(callRecordEntity.getRecordUrl())) {
                    callRecordEntity.setStatus("0");
                    callRecordEntity.setStartTime(callRecordEntity.getCreateTime());
                    callRecordEntity.setEndedTime(callRecordEntity.getCreateTime());
                } else {
                    callRecordEntity.setStatus("1");
                }
            });

            // Calls from both sides are ordered newest first by creation time.
            List<CallRecordEntity> sortedList = callRecordList.stream()
                    .sorted(Comparator.comparing(CallRecordEntity::getCreateTime).reversed())
                    .collect(Collectors.toList());

            onlineConsultationOrderDetailVo.setCallRecordEntityList(sortedList);

            // 获取混流信息
            LambdaQueryWrapper<ImMixVideoInfoEntity> imMixVideoInfoEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
            // Mixed-video sessions of the order, newest first.
            imMixVideoInfoEntityLambdaQueryWrapper.eq(ImMixVideoInfoEntity::getOnlineOrderId, id);
            imMixVideoInfoEntityLambdaQueryWrapper.orderByDesc(ImMixVideoInfoEntity::getCreateTime);
            List<ImMixVideoInfoEntity> videoList = imMixVideoInfoRepository.list(imMixVideoInfoEntityLambdaQueryWrapper);

            List<ImMixVideoInfoVO> imMixVideoInfoVOS = new ArrayList<>();
            videoList.stream().forEach(video -> {
                ImMixVideoInfoVO imMixVideoInfoVO = new ImMixVideoInfoVO();
                BeanUtils.copyProperties(video, imMixVideoInfoVO);

                // 计算视频时长（秒）
                long differenceInMillis = Math.abs(video.getEndTimeStamp() - video.getStartTimeStamp());
                // Duration is |end - start| in whole seconds; 95500 ms gives "95". Both timestamps
                // are also formatted as date-time strings.
                long seconds = differenceInMillis / 1000;

                imMixVideoInfoVO.setVideoDuration(String.valueOf(seconds));
                imMixVideoInfoVO.setStartTime(DateUtils.longToStrDate("yyyy-MM-dd HH:mm:ss", video.getStartTimeStamp()));
                imMixVideoInfoVO.setEndTime(DateUtils.longToStrDate("yyyy-MM-dd HH:mm:ss", video.getEndTimeStamp()));

                // Status 0 sessions show start and end as the creation time instead of the
                // timestamps; the duration computed above is kept.
                if (video.getStatus() == 0) {
                    imMixVideoInfoVO.setStartTime(DateUtils.dateToFullString(video.getCreateTime()));
                    imMixVideoInfoVO.setEndTime(DateUtils.dateToFullString(video.getCreateTime()));
                }

                imMixVideoInfoVOS.add(imMixVideoInfoVO);
            });

            onlineConsultationOrderDetailVo.setImMixVideoInfoVOList(imMixVideoInfoVOS);

            //排除结束cmd消息

            if (1 == onlineConsultationOrderEntity.getIsTeam()) {
                // Group orders read group messages; each sender account and its application are
                // looked up to fill sender user id and app code.
                List<ImGroupMsgEntity> imGroupMsgEntities = imMsgService.queryTeamAllMsg(id.toString(), "zxzx");

                List<ImMessageVO> imMessageVOList = new ArrayList<>();
                imGroupMsgEntities.stream().forEach(groupMsgEntity -> {
                    ImMessageVO imMessageVO = new ImMessageVO();
                    BeanUtils.copyProperties(groupMsgEntity, imMessageVO);
                    imMessageVO.setMessage(groupMsgEntity.getMsgContent());
                    ImAccountEntity sendAcount = imAccountRepository.getById(groupMsgEntity.getSenderId());
                    ImApplicationEntity sendApp = imApplicationRepository.getById(sendAcount.getAppId());
                    imMessageVO.setSendUserId(sendAcount.getUserId());
                    imMessageVO.setSendAppCode(sendApp.getAppCode());

                    imMessageVOList.add(imMessageVO);
                });

                // For status 2 the final message is removed; the emptiness guard keeps an empty
                // list from failing on index -1.
                if (2 == onlineConsultationOrderEntity.getStatus() && !imMessageVOList.isEmpty()) {
                    imMessageVOList.remove(imMessageVOList.size() - 1);
                }

                onlineConsultationOrderDetailVo.setImMessageVOList(imMessageVOList);
            } else {
                // One-to-one orders read single messages and resolve both sender and receiver
                // accounts and applications, four lookups per message.
                List<ImMessageEntity> imMessageEntities = imMsgService.querySingleAllMsg(id.toString(), "zxzx");

                List<ImMessageVO> imMessageVOList = new ArrayList<>();
                imMessageEntities.stream().forEach(imMessageEntity -> {
                    ImMessageVO imMessageVO = new ImMessageVO();
                    BeanUtils.copyProperties(imMessageEntity, imMessageVO);

                    ImAccountEntity sendAcount = imAccountRepository.getById(imMessageEntity.getSenderId());
                    ImApplicationEntity sendApp = imApplicationRepository.getById(sendAcount.getAppId());
                    imMessageVO.setSendUserId(sendAcount.getUserId());
                    imMessageVO.setSendAppCode(sendApp.getAppCode());

                    ImAccountEntity receiveAcount = imAccountRepository.getById(imMessageEntity.getReceiverId());
                    ImApplicationEntity receiveApp = imApplicationRepository.getById(receiveAcount.getAppId());
                    imMessageVO.setReceiveUserId(receiveAcount.getUserId());
                    imMessageVO.setReceiveAppCode(receiveApp.getAppCode());


                    imMessageVOList.add(imMessageVO);
                });

                onlineConsultationOrderDetailVo.setImMessageVOList(imMessageVOList);
            }

        }
        return onlineConsultationOrderDetailVo;

    }


    /**
     * 进行中接诊订单自动关闭
     *
     * @param id
     * @return
     */
    @Override
    public Boolean doneOrder(Long id) {

        // Automatic close for an order never accepted: only when status is consultation and
        // receiving status is waiting are they set to FINISH and COMPLETION with finishUser 1.
        // Unlike finishOrder it sets no finishTime or duration, writes off no benefit and posts no
        // cards. Any other state is left untouched, and true is returned either way.
        log.info("进行中为接诊订单自动关闭id" + id);
        OnlineConsultationOrderEntity onlineConsultationOrderEntity = onlineConsultationOrderRepository.getById(id);
        if (OnlineConsultationOrderStatusEnum.CONSULTATION.getValue().equals(onlineConsultationOrderEntity.getStatus())
                && OnlineConsultationOrderReceivingStatusEnum.WAIT.getValue().equals(onlineConsultationOrderEntity.getReceivingStatus())) {
            onlineConsultationOrderEntity.setStatus(OnlineConsultationOrderStatusEnum.FINISH.getValue());
            onlineConsultationOrderEntity.setReceivingStatus(OnlineConsultationOrderReceivingStatusEnum.COMPLETION.getValue());
            onlineConsultationOrderEntity.setFinishUser(1);
            onlineConsultationOrderRepository.updateById(onlineConsultationOrderEntity);
        }
        return true;

    }

    /**
     * 查询视频状态
     *
     * @param reqVO
     * @return
     */
    @Override
    public Integer queryVideoStatus(IMStartMixedFlowReqVO reqVO){

        // Returns the status of the most recent mixed-video row for the treatment id, or 0 when
        // there is none; "limit 1" is appended to the SQL so getOne sees at most one row.
        LambdaQueryWrapper<ImMixVideoInfoEntity> imMixVideoInfoEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
        imMixVideoInfoEntityLambdaQueryWrapper.eq(ImMixVideoInfoEntity::getOnlineOrderId,reqVO.getTreatmentId());
        imMixVideoInfoEntityLambdaQueryWrapper.orderByDesc(ImMixVideoInfoEntity::getCreateTime).last("limit 1");


        ImMixVideoInfoEntity imMixVideoInfoEntity = imMixVideoInfoRepository.getOne(imMixVideoInfoEntityLambdaQueryWrapper);
        if(Objects.isNull(imMixVideoInfoEntity)){
            return 0;
        }

        return imMixVideoInfoEntity.getStatus();
    }


    private void pushStationSysMessage(SendMsgCardDto sendMsgCardDto) {

        // The order is read on the calling thread, inside the caller's transaction, before the
        // task is queued. The task acts only for video consultation cards shown as "card" and sent
        // from EHOS_DOCTOR, pushing a video invitation to the customer's client with the doctor's
        // position and name and the customer's phone. Exceptions in the task are logged and never
        // reach sendMsgCard.
        OnlineConsultationOrderEntity onlineConsultationOrderEntity = onlineConsultationOrderRepository.getById(sendMsgCardDto.getOrderId());
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ImMsgCardEnum.VEDIO_CONSULTATION.getCode().equals(sendMsgCardDto.getMsgCardType())
                            && "card".equals(sendMsgCardDto.getDisplayType()) && sendMsgCardDto.getSendAppCode().equals("EHOS_DOCTOR")) {

                        Customer customer = customerService.getCustomerById(onlineConsultationOrderEntity.getCustomerId());

                        JSONObject jsonObject = new JSONObject();
                        StaffVO docotor = staffService.getStaffById(onlineConsultationOrderEntity.getDoctorId());
                        jsonObject.put("orderId", onlineConsultationOrderEntity.getId());
                        jsonObject.put("message", docotor.getPositionName() + "邀请您进入视频咨询，立即沟通 >>");
                        jsonObject.put("messageContent", docotor.getPositionName() + "邀请您进入视频咨询，立即沟通 >>");
                        jsonObject.put("serviceWay", 2);
                        jsonObject.put("benefitsId", onlineConsultationOrderEntity.getBenefitsId());
                        jsonObject.put("benefitsName", onlineConsultationOrderEntity.getBenefitsName());
                        jsonObject.put("doctorName", onlineConsultationOrderEntity.getDoctorInfo());
                        jsonObject.put("doctorId", onlineConsultationOrderEntity.getDoctorId());
                        jsonObject.put("messageType", AppointmentTypeEnum.VIDEO_CONSULTATION.getTypeId());
                        jsonObject.put("phone", customer.getTelephone());
                        jsonObject.put("doctorMess", docotor.getStaffName() + docotor.getPositionName());

                        log.info("推送客户端视频消息" + JSONObject.toJSONString(jsonObject));
                        messageClientService.sendClientMessage(AppointmentTypeEnum.VIDEO_CONSULTATION.getTypeId(), JSONObject.toJSONString(jsonObject),
                                onlineConsultationOrderEntity.getCustomerId().toString(), onlineConsultationOrderEntity.getCustomerInfo(), onlineConsultationOrderEntity.getId().toString());

                    }

                } catch (Exception e) {
                    log.error("调用异常" + e.toString());
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Publishes the after-send one-to-one callback as JSON to ehos-im-topic with routing key
     * im.msg.c2c.msg; unknown commands also land here.
     */
    private void c2cMsgCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-单聊消息发送之后 回调收到的消息内容: {}", data);
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.c2c.msg", data);
    }

    /**
     * The before-send callback is checked synchronously by imMsgService, whose response object is
     * returned.
     */
    private IMC2cMsgBeforeSendCallbackRespVO c2cBeforeSendMsgCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-单聊消息发送之前 回调收到的消息内容: {}", data);
        return imMsgService.tencentC2CMsgSendBefore(reqVO);
    }

    /**
     * State-change callbacks are published with routing key im.msg.changestate.
     */
    private void statusChangeCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-状态更改消息回调收到的消息内容: {}", data);
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.changestate", data);
    }

    /**
     * Group message callbacks are published with routing key im.msg.group.msg.
     */
    private void groupMsgCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-群组消息回调收到的消息内容: {}", data);
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.group.msg", data);
    }

    /**
     * Group creation callbacks are published with routing key im.msg.group.create.msg.
     */
    private void groupCreateCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-状态更改消息回调收到的消息内容: {}", data);
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.group.create.msg", data);
    }

    private void mixtedFlowVedioEndCallback(IMMixtedFlowCallbackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-视频完成混流回调收到的消息内容: {}", data);
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.mixted.flow.video.end", data);
    }


}
