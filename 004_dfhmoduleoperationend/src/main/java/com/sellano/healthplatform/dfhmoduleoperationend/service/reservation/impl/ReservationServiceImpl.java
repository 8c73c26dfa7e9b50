/*
 * Manages reservations of health services and shop activities: it creates, edits, cancels, signs
 * in and writes off reservations, and builds read views of reservations and capacity. A
 * reservation of type 1 is a service booked into a time slot, and type 2 is an activity (event)
 * booking. signIn moves reservations to awaiting write-off, and for activities it first generates
 * package benefits per customer. cancleReservation removes that generated package again if the
 * activity was already signed in, and writeOffServiceBenefit consumes benefits and sets
 * reservations to finalized. The capacity views compare reservation counts from the repository
 * with slot limits, schedule reception numbers or an event's people limit, and the list views fill
 * in customer and staff names through batch lookups.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.reservation.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleoperationend.service.event.OperationEndEventService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.reservation.ReservationService;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.event.EventVo;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ClassesTimeSplitConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationTimeRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.workplan.ReservationWorkPlanRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.workplan.SalesmanWorkPlanRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.WriteOffDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.WriteOffItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPackageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.TimeReservationFullStatusDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.writeOffServiceBenefitDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.FindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.reservation.ReservationEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReceptionStatusVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationEventVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationServiceItemVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationServiceVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ClassesTimeSplitVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservationDateVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.SalesmanWorkPlanVO;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.HealthServiceService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 预约信息服务实现类
 *
 */
@Service
public class ReservationServiceImpl implements ReservationService {

    private static final Logger log = LoggerFactory.getLogger(ReservationServiceImpl.class);

    @Resource
    private ReservationRepository reservationRepository;
    /**
     * Holds the link between a reservation and its time-split slot; only type 1 reservations get
     * such a link.
     */
    @Resource
    private ReservationTimeRepository timeRepository;
    @Resource
    private ClassesTimeSplitConfigRepository timeSplitConfigRepository;
    @Resource
    private ReservationWorkPlanRepository workPlanRepository;
    @Resource
    private SalesmanWorkPlanRepository salesmanWorkPlanRepository;
    @Resource
    private BenefitsService benefitsService;
    @Resource
    private CustomerService customerService;
    @Resource
    private HealthServiceService healthServiceService;
    /**
     * Supplies activity data, used both to offer activities as bookable items and to resolve an
     * activity's package at sign-in.
     */
    @Resource
    private OperationEndEventService operationEndEventService;
    @Resource
    private StaffService staffService;
    @Resource
    private ToDoRecordService toDoRecordService;

    @Override
    @Transactional
    public Boolean insertReservation(ReservationDto dto) {
        //新增预约记录
        ReservationEntity reservationEntity = BeanUtil.copyProperties(dto, ReservationEntity.class);
        // Sets dataId explicitly after the bulk property copy, so the reservation always carries
        // the booked service or activity id from the DTO.
        reservationEntity.setDataId(dto.getDataId());
        // The repository returns the new primary key, or null when the insert failed; that id is
        // needed for the time link and for sign-in.
        Long id = reservationRepository.insertReservation(reservationEntity);
        if (id == null) {
            log.info("新增预约记录失败：{}", dto.toString());
            return false;
        }
        // Only service reservations (type 1) occupy a time slot; activity reservations skip the
        // time link.
        if (Objects.equals(dto.getReservationType(), 1)){
            //保存预约时间信息
            Boolean aBoolean = timeRepository.insertReservationTime(id, dto.getReservationTimeId(), dto.getCreatorId(), dto.getUpdateName());
            if (!aBoolean) {
                log.info("新增关联预约时间失败：{}", dto.toString());
                // Marks the surrounding transaction rollback-only, so the reservation row inserted
                // above is discarded even though the method returns normally instead of throwing.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return false;
            }
        }
        if (dto.getSignInFlag()) {
            // signIn is called directly on this instance, not through the Spring proxy, so it runs
            // inside this method's transaction. A reservation created with the sign-in flag
            // therefore goes straight to awaiting write-off.
            Boolean signInEd = signIn(Collections.singletonList(id));
            if (!signInEd) {
                log.info("签到失败：{}", dto.toString());
                return false;
            }
        }
        return true;
    }

    @Override
    public Boolean deleteReservationById(long id) {
        return reservationRepository.deleteReservationById(id);
    }

    @Override
    @Transactional
    public Boolean updateReservationById(long id, ReservationDto dto) {

        //删除原先预约时间
        timeRepository.deleteReservationTimeByReservationId(id);

        //修改预约记录
        ReservationEntity reservationEntity = BeanUtil.copyProperties(dto, ReservationEntity.class);
        // The id from the path wins over any id copied from the DTO, so the update always targets
        // the addressed reservation.
        reservationEntity.setId(id);
        Boolean aBoolean = reservationRepository.updateReservationById(reservationEntity);
        if (!aBoolean){
            log.info("修改预约记录失败：{}", dto.toString());
            // Rolling back here also restores the time links deleted at the start of the method.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }

        //保存预约时间信息
        Boolean inserted = timeRepository.insertReservationTime(id, dto.getReservationTimeId(), dto.getCreatorId(), dto.getUpdateName());
        if (!inserted) {
            log.info("新增关联预约时间失败：{}", dto.toString());
            return false;
        }
        return true;
    }

    @Override
    public Boolean updateStatusById(long id, Integer status) {
        return reservationRepository.updateStatusById(id, status);
    }

    @Override
    public ReservationVO getReservationById(long id) {
        // A null result (unknown id) is returned unchanged, without a staff lookup.
        ReservationVO reservationVO = reservationRepository.findReservationVOById(id);
        if (reservationVO != null){
            //设置销售姓名（客户姓名随预约记录保存，客户不在员工表中）
            List<Long> ids = Arrays.asList(reservationVO.getSaleId().longValue());
            FindStaffListDTO findStaffListDTO = new FindStaffListDTO();
            findStaffListDTO.setIdList(ids);
            // A page size of 9999 on page 1 fetches every matching staff record in a single page.
            findStaffListDTO.setPageSize(9999);
            findStaffListDTO.setPageIndex(1);
            Page<StaffVO> staffList = staffService.findStaffList(findStaffListDTO);
            if (staffList != null && staffList.getRecords() != null){
                List<StaffVO> records = staffList.getRecords();
                records.forEach(staffVO -> {
                    // Compares boxed Long values with Objects.equals, so the name is set only when
                    // the returned staff id equals the sale id exactly.
                    if (Objects.equals(staffVO.getId(), reservationVO.getSaleId().longValue())){
                        reservationVO.setSaleName(staffVO.getStaffName());
                    }
                });
            }
        }
        return reservationVO;
    }

    @Override
    public Page<ReservationVO> findReservationList(ReservationPageDto dto) {
        //根据条件获取预约记录
        IPage<ReservationVO> reservationVOPage = reservationRepository.findReservationVOPage(dto);
        // With no page or no records, the page is returned as it came from the repository, without
        // enrichment.
        if (reservationVOPage != null && CollectionUtil.isNotEmpty(reservationVOPage.getRecords())){
            List<ReservationVO> records = reservationVOPage.getRecords();
            //获取所有人员信息
            if (CollectionUtil.isNotEmpty(records)){
                //用户信息
                List<Long> customerIds = new ArrayList<>();

                //人员信息
                List<Long> staffIds = new ArrayList<>();

                //组织员工信息
                records.stream().forEach(reservationVO -> {
                    //用户信息
                    customerIds.add(reservationVO.getCustomerId().longValue());
                    //人员信息
                    staffIds.add(reservationVO.getSaleId().longValue());
                    if (reservationVO.getServicePersonId() != null){
                        staffIds.add(reservationVO.getServicePersonId().longValue());
                    }
                    // The creator id is stored as a string, so it is parsed into a Long to match
                    // staff ids.
                    staffIds.add(Long.valueOf(reservationVO.getCreatorId()));
                });

                List<Customer> customerList = customerService.getCustomerListByIds(customerIds);
                // Staff ids repeat across rows (the same salesperson on many reservations);
                // distinct keeps the lookup list short and filter drops null entries.
                List<Long> uniqueStaffIds = staffIds.stream()
                        .filter(Objects::nonNull)
                        .distinct()
                        .collect(Collectors.toList());
                FindStaffListDTO findStaffListDTO = new FindStaffListDTO();
                findStaffListDTO.setIdList(uniqueStaffIds);
                findStaffListDTO.setPageSize(9999);
                findStaffListDTO.setPageIndex(1);
                Page<StaffVO> staffList = staffService.findStaffList(findStaffListDTO);
                // Starts as an empty map so the enrichment loop below still runs when the staff
                // lookup returns nothing, and then leaves staff names unset.
                Map<Long, StaffVO> staffVOMap = new HashMap<>();
                if (staffList != null && staffList.getRecords() != null){
                    List<StaffVO> staffVOS = staffList.getRecords();
                    staffVOMap = staffVOS.stream().collect(Collectors.toMap(BaseEntity::getId, Function.identity()));
                }
                //用户信息map
                Map<Long, Customer> customerByIdMap = customerList.stream().distinct().collect(Collectors.toMap(Customer::getId,Function.identity()));

                //人员信息map
                Map<Long, StaffVO> finalStaffVOMap = staffVOMap;
                records.stream().forEach(reservationVO -> {
                    //用户信息
                    Customer customer = customerByIdMap.get(reservationVO.getCustomerId().longValue());
                    if (customer != null){
                        reservationVO.setCustomerAge(String.valueOf(customer.getAge()));
                        // Sex code 1 maps to "男"; every other value maps to "女".
                        reservationVO.setCustomerSex(customer.getSex() == 1 ? "男":"女");
                        //会员等级名称
                        if (customer.getFamily() != null){
                            reservationVO.setCustomerVipName(customer.getFamily().getMemberLevelName());
                        }
                    }
                    //销售人员
                    StaffVO saleStaffVO = finalStaffVOMap.get(reservationVO.getSaleId().longValue());
                    if (saleStaffVO != null){
                        reservationVO.setSaleName(saleStaffVO.getStaffName());
                    }
                    //创建人
                    StaffVO creatorStaffVO = finalStaffVOMap.get(Long.valueOf(reservationVO.getCreatorId()));
                    if (creatorStaffVO != null){
                        reservationVO.setCreatorName(creatorStaffVO.getStaffName());
                    }
                    //服务人员
                    if (reservationVO.getServicePersonId() != null){
                        StaffVO servicePersonStaffVO = finalStaffVOMap.get(reservationVO.getServicePersonId().longValue());
                        if (servicePersonStaffVO != null){
                            reservationVO.setServicePersonName(servicePersonStaffVO.getStaffName());
                            // The service person gets both name and position; sale and creator
                            // only get names.
                            reservationVO.setServicePersonPositionName(servicePersonStaffVO.getPositionName());
                        }
                    }
                });
            }
        }
        // The cast assumes the repository hands back a MyBatis-Plus Page, the usual IPage
        // implementation.
        return (Page<ReservationVO>) reservationVOPage;
    }

    @Override
    public Map<Date,List<ReservationVO>> findReservationListByDate(String startDate, String endDate) {
        //1.获取预约记录
        List<ReservationEntity> reservationList = reservationRepository.getReservationList(startDate, endDate);
        // Returns null, not an empty map, when no reservations fall in the date range.
        if (CollectionUtil.isNotEmpty(reservationList)) {
            List<ReservationVO> reservationVOList = BeanUtil.copyToList(reservationList, ReservationVO.class);
            //根据预约的日期转为map
            Map<Date, List<ReservationVO>> collect = reservationVOList.stream().collect(Collectors.groupingBy(ReservationVO::getReservationDate));
            return collect;
        }
        return null;
    }

    @Override
    public List<ClassesTimeSplitVO> findTimeSplit(int classesSettingId, int dataId, String reservationDate) {
        //获取配置下的分割时间
        List<ClassesTimeSplitVO> timeSplitList = timeSplitConfigRepository.findTimeSplitList(classesSettingId);
        //获取数据id已预约时间的列表
        List<TimeReservationFullStatusDto> timeReservationFullStatusList = reservationRepository.getTimeReservationFullStatusList(dataId, reservationDate);
        //预约人数是否已达到时间的限制人数
        timeSplitList.stream().forEach(item ->{
            timeReservationFullStatusList.stream().forEach(reservation -> {
                if (item.getId().equals(reservation.getTimeSplitConfigId())){
                    item.setIsFull(reservation.getReservationCount() >= item.getAstrictNum());
                }
            });
        });
        return timeSplitList;
    }

    @Override
    public List<ReservationServiceVO> findServiceList(String shopId) {
        // Builds one group per top-level service category and, when the shop has any, one extra
        // group named "活动" for activities.
        List<ReservationServiceVO> serviceList = new ArrayList<>();
        //服务类型
        Map<String, List<HealthServiceEntity>> mapByTopCate = healthServiceService.healthMapByTopCate();
        // Group order follows the key iteration order of the map returned by healthMapByTopCate.
        for (String category : mapByTopCate.keySet()) {
            ReservationServiceVO reservationServiceVO = new ReservationServiceVO();
            reservationServiceVO.setName(category);
            List<ReservationServiceItemVO> serviceItemVOList = mapByTopCate.get(category).stream()
                    .map(healthServiceEntity -> {
                        ReservationServiceItemVO reservationServiceItemVO = new ReservationServiceItemVO();
                        reservationServiceItemVO.setNeedPersonService(healthServiceEntity.getPersonnelService());
                        // Type 1 marks a bookable health service, matching the reservation type
                        // used elsewhere in this class.
                        reservationServiceItemVO.setType(1);
                        reservationServiceItemVO.setLength(healthServiceEntity.getServiceDuration());
                        reservationServiceItemVO.setDataId(String.valueOf(healthServiceEntity.getId()));
                        reservationServiceItemVO.setDataNme(healthServiceEntity.getServiceName());
                        return reservationServiceItemVO;
                    }).collect(Collectors.toList());
            reservationServiceVO.setValue(serviceItemVOList);
            serviceList.add(reservationServiceVO);
        }
        //关联活动
        List<EventVo> shopEventList = operationEndEventService.findShopEventList(shopId);
        // The activity group is added only when the shop has at least one event.
        if (CollectionUtil.isNotEmpty(shopEventList)) {
            ReservationServiceVO reservationServiceVO = new ReservationServiceVO();
            reservationServiceVO.setName("活动");
            List<ReservationServiceItemVO> serviceItemVOList = shopEventList.stream().map(eventVo -> {
                ReservationServiceItemVO reservationServiceItemVO = new ReservationServiceItemVO();
                reservationServiceItemVO.setDataId(eventVo.getViewId());
                reservationServiceItemVO.setDataNme(eventVo.getEventName());
                // Activities are always reported with person-service flag 2 and type 2.
                reservationServiceItemVO.setNeedPersonService(2);
                reservationServiceItemVO.setType(2);
                // The length of an activity is its span in whole minutes; for example, 09:00 to
                // 11:30 gives 9,000,000 ms, which TimeUnit truncates to "150".
                long durationInMillis = eventVo.getEventEndTime().getTime() - eventVo.getEventStartTime().getTime();
                reservationServiceItemVO.setLength(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(durationInMillis)));
                return reservationServiceItemVO;
            }).collect(Collectors.toList());
            reservationServiceVO.setValue(serviceItemVOList);
            serviceList.add(reservationServiceVO);
        }
        return serviceList;
    }

    @Override
    public List<ReservationDateVO> judgFull(int dataId, String startDate,String endDate) {
        //已预约日期列表
        List<ReservationEntity> reservationList = reservationRepository.getReservationList(dataId, startDate, endDate);
        // Counts reservations per day; a day appears as a key only if it has at least one
        // reservation.
        Map<Date, List<ReservationEntity>> listMap = reservationList.stream().collect(Collectors.groupingBy(ReservationEntity::getReservationDate));
        //排班日期及可接待人数
        List<ReservationDateVO> listByServiceIdAndWorkDate = workPlanRepository.getListByServiceIdAndWorkDate(String.valueOf(dataId), startDate, endDate, null);
        //前端展示返回
        List<ReservationDateVO> result = new ArrayList<>();
        //获取最新七天日期
        for(LocalDate date : generateSevenDayList()){
            ReservationDateVO reservationDateVO = new ReservationDateVO();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            // The schedule dates are matched by string, so the date is rendered in the same
            // "yyyy-MM-dd 00:00:00" form as workDate.
            String dateString = date.format(formatter) + " 00:00:00";
            reservationDateVO.setWorkDate(dateString);
            reservationDateVO.setWeek(date.getDayOfWeek().getValue());
            // DateUtil.date turns the LocalDate into a Date at local midnight; a map key matches
            // only when the stored reservation date is that same instant.
            List<ReservationEntity> reservationEntities = listMap.get(DateUtil.date(date));
            reservationDateVO.setReservationNum(CollectionUtil.isEmpty(reservationEntities)?0:reservationEntities.size());
            ReservationDateVO dateVO = listByServiceIdAndWorkDate.stream()
                    .filter(item -> item.getWorkDate().equals(dateString))
                    .findFirst().orElse(null);
            // A day without a schedule entry counts as capacity 0.
            reservationDateVO.setSumReceptionNum(Objects.nonNull(dateVO)?dateVO.getSumReceptionNum():0);
            //是否已满
            if (reservationDateVO.getSumReceptionNum() == 0) {
                reservationDateVO.setIsFull(3);
            } else {
                reservationDateVO.setIsFull(reservationDateVO.getReservationNum() >= reservationDateVO.getSumReceptionNum() ? 1 : 2);
            }
            result.add(reservationDateVO);
        }
        return result;
    }

    @Override
    public Map<Long, List<ClassesTimeSplitVO>> findPersonReservationSituation(String date, int servicePersonId, int dataId) {
        //根据日期、服务人员id、服务项目id得到班次分割记录
        List<ClassesTimeSplitVO> timeSplitList = workPlanRepository.findTimeSplitList(date, servicePersonId, dataId, null);

        //获取数据id已预约时间的列表
        List<TimeReservationFullStatusDto> timeReservationFullStatusList = reservationRepository.getTimeReservationFullStatusList(dataId, date, servicePersonId);
        //预约人数是否已达到时间的限制人数
        timeSplitList.stream().forEach(item ->{
            // Each slot is compared with the count for that person; a slot with a limit of 2 and a
            // count of 2 becomes full.
            timeReservationFullStatusList.stream().forEach(reservation -> {
                if (item.getId().equals(reservation.getTimeSplitConfigId())){
                    item.setIsFull(reservation.getReservationCount() >= item.getAstrictNum());
                }
            });
            // Slots without any reservation are set to false, so isFull is never null in the
            // returned map.
            if(item.getIsFull()==null){
                item.setIsFull(false);
            }
        });
        // Groups slots by their shift (classes setting) id, so callers get one list per shift.
        Map<Long, List<ClassesTimeSplitVO>> collect = timeSplitList.stream().collect(Collectors.groupingBy(ClassesTimeSplitVO::getClassesSettingId));
        return collect;
    }

    @Override
    public Map<Long, List<ClassesTimeSplitVO>> findReservationSituation(String date, int serviceId) {
        //根据日期、服务项目id得到班次分割记录
        List<ClassesTimeSplitVO> timeSplitList = workPlanRepository.findTimeSplitList(date, serviceId, null);

        //获取数据id已预约时间的列表
        List<TimeReservationFullStatusDto> timeReservationFullStatusList = reservationRepository.getTimeReservationFullStatusList(serviceId, date);
        //预约人数是否已达到时间的限制人数
        timeSplitList.stream().forEach(item ->{
            timeReservationFullStatusList.stream().forEach(reservation -> {
                if (item.getId().equals(reservation.getTimeSplitConfigId())){
                    // Counts here are per service and date only, so a slot is full once the total
                    // reservations for it reach its limit.
                    item.setIsFull(reservation.getReservationCount() >= item.getAstrictNum());
                }
            });
            if(item.getIsFull()==null){
                item.setIsFull(false);
            }
        });
        // As in the per-person variant, slots are grouped by shift id after null isFull values
        // were set to false.
        Map<Long, List<ClassesTimeSplitVO>> collect = timeSplitList.stream().collect(Collectors.groupingBy(ClassesTimeSplitVO::getClassesSettingId));
        return collect;
    }

    @Override
    public ReceptionStatusVO findSaleStatusAndReception(List<Integer> organizationIds, int saleId, String date, int timeSplitId) {
        //返回
        ReceptionStatusVO receptionStatusVO = new ReceptionStatusVO();
        //查询销售人员是否上班
        List<SalesmanWorkPlanVO> list = salesmanWorkPlanRepository.getListByStaffId(organizationIds, date, saleId);
        // Status 2 means the salesperson has no work plan entry for that date in the given
        // organizations; the reception count is then reported as 0 without querying reservations.
        if (CollectionUtil.isEmpty(list)) {
            receptionStatusVO.setSaleId(saleId);
            receptionStatusVO.setStatus(2);
            receptionStatusVO.setReceptionNum(0);
            return receptionStatusVO;
        }
        //销售在当天和时间配置下已接待的人数
        int counted = reservationRepository.countReservationsWithConditions(date, saleId, timeSplitId);
        receptionStatusVO.setSaleId(saleId);
        receptionStatusVO.setStatus(1);
        receptionStatusVO.setReceptionNum(counted);
        return receptionStatusVO;
    }

    @Override
    public ReceptionStatusVO findEvenSaleStatusAndReception(List<Integer> organizationIds, int saleId, String date, String viewId) {
        //返回
        ReceptionStatusVO receptionStatusVO = new ReceptionStatusVO();
        //查询销售人员是否上班
        List<SalesmanWorkPlanVO> list = salesmanWorkPlanRepository.getListByStaffId(organizationIds, date, saleId);
        // Same working check as for services: with no work plan entry the result is status 2 with
        // count 0.
        if (CollectionUtil.isEmpty(list)) {
            receptionStatusVO.setSaleId(saleId);
            receptionStatusVO.setStatus(2);
            receptionStatusVO.setReceptionNum(0);
            return receptionStatusVO;
        }
        //销售在当天和关联活动下已接待的人数
        int counted = reservationRepository.countReservationsWithConditionsByViewId(date, saleId, viewId);
        receptionStatusVO.setSaleId(saleId);
        receptionStatusVO.setStatus(1);
        receptionStatusVO.setReceptionNum(counted);
        return receptionStatusVO;
    }

    @Override
    public List<ReservationVO> listByReservationDateAndClassesSettingId(long classesSettingId, int dataId, String reservationDate) {
        List<ReservationEntity> reservationEntities = reservationRepository.listByReservationDateAndClassesSettingId(reservationDate, classesSettingId, dataId);
        // Returns a new empty list rather than null when nothing matches, unlike
        // findReservationListByDate.
        if (CollectionUtil.isEmpty(reservationEntities)) {
            return new ArrayList<>();
        }
        List<ReservationVO> reservationVOS = BeanUtil.copyToList(reservationEntities, ReservationVO.class);
        return reservationVOS;
    }


    @Override
    @Transactional
    public Boolean signIn(List<Long> ids) {
        //主要修改状态
        List<ReservationEntity> list = reservationRepository.getListByIds(ids);
        if (CollectionUtil.isEmpty(list)) {
            log.info("服务签到失败，未查询到预约记录");
            return false;
        }
        // Service reservations need no benefit generation and go straight to awaiting write-off.
        List<Long> idsOfType1 = list.stream()
                .filter(reservation -> reservation.getReservationType() == 1)
                .map(ReservationEntity::getId)
                .collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(idsOfType1)) {
            log.info("服务签到成功：{},", idsOfType1);
            reservationRepository.updateStatusByIds(idsOfType1, ReservationEnum.AWAITING_WRITE_OFF.getValue());
        }
        List<ReservationEntity> listActivity = list.stream().filter(reservation -> reservation.getReservationType() == 2).collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(listActivity)) {
            List<Long> packageIds = new ArrayList<>();
            // Package ids are gathered per customer, so benefits are generated with one call per
            // customer even when that customer signs in for several activities.
            Map<Long, List<Long>> packageIdsByCustomer = new HashMap<>();
            for (ReservationEntity reservation : listActivity) {
                // computeIfAbsent registers the customer before the event lookup, so a customer
                // whose every event lookup fails still gets an entry, with an empty list.
                List<Long> customerPackageIds = packageIdsByCustomer.computeIfAbsent((long) reservation.getCustomerId(), k -> new ArrayList<>());
                //查询关联活动
                EventVo eventVo = operationEndEventService.getEventByld(String.valueOf(reservation.getDataId()));
                if (Objects.isNull(eventVo)){
                    log.info("查询活动关联的活动套餐失败");
                    // A reservation whose event cannot be found contributes no package but does
                    // not stop the others.
                    continue;
                }
                // The event's package id is what the customer receives benefits for at sign-in.
                Long packageId = Long.valueOf(eventVo.getPackageId());
                packageIds.add(packageId);
                customerPackageIds.add(packageId);
            }
            // packageIds serves only this log check; benefit generation uses the per-customer map.
            if (CollectionUtil.isEmpty(packageIds)){
                log.info("查询活动关联的活动套餐失败");
            }
            for (Map.Entry<Long, List<Long>> entry : packageIdsByCustomer.entrySet()) {
                // Benefits are generated per customer; the first failing customer ends the method
                // with false before any activity reservation's status is changed.
                Boolean aBoolean = benefitsService.generateActivityBenefits(entry.getKey(), entry.getValue());
                if (!aBoolean) {
                    log.info("释放套餐权益是还，活动签到失败---listActivity:{}", listActivity.toString());
                    return false;
                }
            }
            List<Long> idsOfType2 = list.stream()
                    .filter(reservation -> reservation.getReservationType() == 2)
                    .map(ReservationEntity::getId)
                    .collect(Collectors.toList());
            // Activity reservations move to awaiting write-off only after benefits were generated
            // for every customer.
            reservationRepository.updateStatusByIds(idsOfType2, ReservationEnum.AWAITING_WRITE_OFF.getValue());
        }
        return true;
    }

    @Override
    @Transactional
    public Boolean cancleReservation(long id,String remark) {
        //根据预约id查询
        ReservationEntity entity = reservationRepository.getById(id);
        if (Objects.isNull(entity)) {
            log.info("取消预约失败，未查询到预约记录");
            return false;
        }
        //取消前是否已签到待核销
        boolean awaitingWriteOff = Objects.equals(entity.getStatus(), ReservationEnum.AWAITING_WRITE_OFF.getValue());
        //状态变更
        entity.setStatus(ReservationEnum.CANCELLED.getValue());
        // The cancel reason is stored together with the new status in the same update.
        entity.setCancleReason(remark);
        if (entity.getReservationType() == 1) {
            Boolean aBoolean = reservationRepository.updateById(entity);
            if (!aBoolean) {
                log.info("服务取消失败，id:{}", id);
                return false;
            }
        }
        if (entity.getReservationType() == 2) {
            // A package is generated only at activity sign-in, so it is removed only if the
            // reservation was awaiting write-off.
            if (awaitingWriteOff){
                //删除活动签到时生成的套餐
                CustomerPackage customerPackage = benefitsService.getByCustomerIdAndActivityId(entity.getCustomerId().longValue(), Long.valueOf(entity.getDataId()));
                if (Objects.nonNull(customerPackage)){
                    // A missing package is tolerated; the reservation is still cancelled.
                    benefitsService.removeByCustomerPackageId(customerPackage.getId());
                }
            }
            Boolean aBoolean = reservationRepository.updateById(entity);
            if (!aBoolean) {
                log.info("活动取消失败，id:{}", id);
                return false;
            }
        }
        return true;
    }

    @Override
    public Map<Long, List<CustomerBenefits>> getHealthServiceInfo(ReservationPackageDto dto) {
        Customer customer = customerService.getCustomerById(dto.getCustomerId());
        Long familyId = null;
        // The family id is passed only when the customer exists and belongs to a family; otherwise
        // it is null.
        if (Objects.nonNull(customer) && customer.getFamilyId() != null){
            familyId = customer.getFamilyId();
        }
        //服务权益
        Map<Long, List<CustomerBenefits>> longListMap = benefitsService.benefitsMapByDataIds(dto.getCustomerId(), familyId, dto.getServiceIdList());
        return longListMap;
    }

    @Transactional
    @Override
    public Long writeOffServiceBenefit(writeOffServiceBenefitDto dto) {
        List<WriteOffItemDTO> list = new ArrayList<>();
        dto.getList().stream().forEach(customerBenefitsList -> {
            // Only entries of type 1 become write-off items, each consuming quantity 1 of its
            // benefit.
            if (customerBenefitsList.getType() ==1){
                WriteOffItemDTO writeOffItemDTO = new WriteOffItemDTO();
                writeOffItemDTO.setDataId(customerBenefitsList.getBenefitsId());
                writeOffItemDTO.setNum(1);
                list.add(writeOffItemDTO);
            }
        });
        Long id = null;
        // With no type 1 entries no write-off record is created and the method returns null.
        if (CollectionUtil.isNotEmpty(list)) {
            WriteOffDTO writeOffDTO = new WriteOffDTO();
            writeOffDTO.setCustomerId(dto.getCustomerId());
            writeOffDTO.setWriteOffItemDTOList(list);
            WriteOffRecordEntity writeOffRecordEntity = benefitsService.writeOff(writeOffDTO);
            id = writeOffRecordEntity.getId();
        }

        //预约单状态改成已完成
        List<Long> reservationIds = dto.getList().stream().map(writeOffServiceBenefitDto.CustomerBenefitsList::getReservationId).collect(Collectors.toList());
        reservationRepository.updateStatusByIds(reservationIds, ReservationEnum.FINALIZED.getValue());
        return id;
    }

    @Override
    public ReservationEventVo findEventDetail(String viewId) {
        //查询关联活动
        EventVo eventVo = operationEndEventService.getEventByld(viewId);
        // Returns null when the event does not exist, so callers must check before use.
        if (Objects.isNull(eventVo)) {
            log.info("查询活动详情失败，viewId:{}", viewId);
            return null;
        }
        ReservationEventVo reservationEventVo = BeanUtil.copyProperties(eventVo, ReservationEventVo.class);
        //统计已预约了数量
        int counted = reservationRepository.countReservationByEventId(viewId);
        reservationEventVo.setReservationCount(counted);
        //是否人数已满
        if (counted >= eventVo.getPeopleNum()) {
            reservationEventVo.setIsFull(true);
        } else {
            reservationEventVo.setIsFull(false);
        }
        return reservationEventVo;
    }

    @Override
    public List<HealthServiceEntity> getHealthServiceListByIds(List<Long> ids) {
        // Passes straight through to the health service lookup.
        return healthServiceService.getByIds(ids);
    }


    /**
     * 获取最新七天日期
     */
    public static List<LocalDate> generateSevenDayList() {
        // Today plus the six following days, always seven entries; for example, starting on a
        // Monday gives Monday through Sunday. Uses the system default time zone through
        // LocalDate.now().
        List<LocalDate> dateList = new ArrayList<>();
        // 获取当前日期
        LocalDate today = LocalDate.now();
        // 添加当前日期到dateList中
        dateList.add(today);
        // 添加后续六天的日期
        for (int i = 1; i < 7; i++) {
            LocalDate nextDay = today.plusDays(i);
            dateList.add(nextDay);
        }
        return dateList;
    }

    public void asyncSendMessage(ReservationDto dto) {
    }

}
