/*
 * Manages reservations for store services (reservation type 1, tied to time slots) and for events
 * (type 2). It creates, edits, cancels, signs in and writes off reservations, and builds enriched
 * views for list and detail pages. The main write methods change rows through the reservation
 * repository, with time-slot join rows kept in a second repository. Inside a transaction they
 * register an after-commit hook that reloads the record through getReservationById and passes it
 * on to to-do records, to-do messages, client and staff messages, customer journey entries and
 * points. Read methods fetch rows, batch-load customers and staff by id, and fill names, age, sex
 * and shop data in place. Availability methods compare reservation counts with work-plan capacity,
 * either per day or per time slot.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.reservation.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationTimeRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.workplan.ReservationWorkPlanRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.workplan.SalesmanWorkPlanRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.WriteOffDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.WriteOffItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.CustomerJourneyRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.message.CustomerDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPackageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.TimeReservationFullStatusDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.TimeSplitDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.writeOffServiceBenefitDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.NoPageFindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.sellano.healthplatform.dfhmoduleservice.entity.event.EventEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationTimeEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ToDoMessageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ReservationWorkPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.message.AppointmentTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.reservation.ReservationEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.EffectiveReservationVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReceptionStatusVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationEventVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationServiceItemVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationServiceVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ClassesTimeSplitVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservationDateVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.SalesmanWorkPlanVO;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.HealthServiceService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerCheckInService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord.CustomerJourneyRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.event.EventService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IPointsConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageClientService;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageDoctorService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ReservationService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoMessageService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service
public class ReservationServiceImpl implements ReservationService {

    private static final Logger log = LoggerFactory.getLogger(ReservationServiceImpl.class);

    /**
     * Main reservation table. It also supplies the paged list queries, the per-slot and
     * per-salesperson count queries used for availability, and the batch status updates.
     */
    @Resource
    private ReservationRepository reservationRepository;
    /**
     * Join rows linking a reservation id to each time-split config id it occupies. They are
     * written on insert and fully replaced on every update.
     */
    @Resource
    private ReservationTimeRepository timeRepository;
    /**
     * Work plans of services and staff per date and organization. They are the source of daily
     * reception capacity and of the bookable time slots, together with each slot's limit.
     */
    @Resource
    private ReservationWorkPlanRepository workPlanRepository;
    /**
     * Duty plans of sales staff, used to decide whether a salesperson is on duty on a date or
     * within a slot's start and end window.
     */
    @Resource
    private SalesmanWorkPlanRepository salesmanWorkPlanRepository;
    /**
     * Grants, looks up, removes and writes off customer benefits and activity packages. Sign-in,
     * cancellation and write-off all go through it.
     */
    @Resource
    private BenefitsService benefitsService;
    @Resource
    private CustomerService customerService;
    @Resource
    private HealthServiceService healthServiceService;
    @Resource
    private EventService eventService;
    @Resource
    private StaffService staffService;
    @Resource
    private ToDoRecordService toDoRecordService;
    @Resource
    private ToDoMessageService toDoMessageService;
    @Resource
    private CustomerJourneyRecordService customerJourneyRecordService;
    @Resource
    private MessageClientService messageClientService;
    @Resource
    private MessageDoctorService messageDoctorService;
    @Resource
    private ShopService shopService;

    /**
     * Records a store check-in event for the customer once a sign-in has committed.
     */
    @Resource
    private CustomerCheckInService customerCheckInService;


    /**
     * Grants points keyed by a rule code string, the customer id and the reservation id.
     */
    @Resource
    private IPointsConfigService pointsConfigService;


    /**
     * Creates a reservation and, for type 1, its time-slot rows in one transaction. It returns the
     * new id, or null when the insert reports no id or the slot rows cannot be saved; in the
     * second case it also marks the transaction rollback-only. Customer notifications and to-dos
     * are deferred until after commit.
     */
    @Override
    @Transactional
    public Long insertReservation(ReservationDto dto) {
        // Runs before the bean copy so the computed synergy flag on the DTO is carried into the
        // entity.
        this.setSynergyFlag(dto);
        ReservationEntity reservationEntity = BeanUtil.copyProperties(dto, ReservationEntity.class);
        reservationEntity.setDataId(dto.getDataId());
        // organId does not share a name with the entity's organizationId, so the property copy
        // cannot map it and it is assigned by hand.
        reservationEntity.setOrganizationId(dto.getOrganId());
        // Only service reservations carry a time range. It spans from the earliest slot start to
        // the latest slot end, e.g. slots 09:00-10:00 and 14:00-15:00 give "09:00 - 15:00", which
        // later callers split back into start and end.
        if (Objects.equals(dto.getReservationType(), 1)) {
            String minMaxTimeString = findMinMaxTimeString(dto.getTimeSplitList());
            reservationEntity.setTimeRange(minMaxTimeString);
        }


        Long id = reservationRepository.insertReservation(reservationEntity);
        // A null id means no row was written, so returning null here needs no rollback.
        if (id == null) {
            log.info("新增预约记录失败：{}", dto.toString());
            return null;
        }
        if (Objects.equals(dto.getReservationType(), 1)) {
            List<TimeSplitDto> timeSplitList = dto.getTimeSplitList();
            if (CollectionUtil.isNotEmpty(timeSplitList)) {
                // One join row per chosen slot. The slot DTO's id is the time-split config id and
                // is narrowed to int, as is the reservation id, to match the join entity's fields.
                List<ReservationTimeEntity> entityList = timeSplitList.stream().map(timeSplitDto -> {
                    ReservationTimeEntity entity = new ReservationTimeEntity();
                    entity.setCreateTime(new Date());
                    entity.setUpdateTime(new Date());
                    entity.setCreatorId(reservationEntity.getCreatorId());
                    entity.setIsDel(BaseEntity.STATS_NORMAL);
                    entity.setReservationId(id.intValue());
                    entity.setTimeSplitConfigId(timeSplitDto.getId().intValue());
                    entity.setUpdateName(dto.getUpdateName());
                    return entity;
                }).collect(Collectors.toList());
                boolean saveBatch = timeRepository.saveBatch(entityList);
                if (!saveBatch) {
                    log.info("新增关联预约时间失败：{}", dto.toString());
                    // Marking the transaction rollback-only, instead of throwing, keeps the null
                    // return while still discarding the reservation row inserted above in the same
                    // transaction.
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return null;
                }
            }
        }

        // Deferring to afterCommit means the reload sees the committed row, and no to-do or
        // message goes out for a reservation that was rolled back. Registering needs active
        // transaction synchronization, which the @Transactional boundary of this method supplies.
        TransactionSynchronizationManager.registerSynchronization(
                new TransactionSynchronization() {
                    @Override
                    public void afterCommit() {
                        // The hook reloads through getReservationById rather than reusing the DTO,
                        // so the follow-up records carry shop, customer and staff names. A row
                        // gone by then only produces a log entry.
                        ReservationVO reservationVO = getReservationById(id);
                        if (Objects.isNull(reservationVO)) {
                            log.info("未查询到预约记录信息,id=:{}", id);
                            return;
                        }
                        // Action 1 makes asyncToDoRecord insert a new to-do record;
                        // updateReservationById passes 2 so the existing record is updated
                        // instead.
                        asyncToDoRecord(reservationVO, 1);
                        asyncToDoMessage(reservationVO);
                        asyncSendMessage(reservationVO);
                        asyncToCustomerJourneyRecord(reservationVO);
                    }
                }
        );

        return id;
    }

    /**
     * Sets the synergy flag to 2 when the reservation's sale id equals the customer's own sale id,
     * and to 1 otherwise. For example, a customer with sale id 7 and a reservation with sale id 9
     * gives 1. The customer must exist and both sale ids must be non-null, because they are
     * dereferenced without checks.
     */
    private void setSynergyFlag(ReservationDto dto) {
        Customer customer = customerService.getCustomerById(dto.getCustomerId().longValue());
        dto.setSynergyFlag(2);
        if (!customer.getSaleId().equals(dto.getSaleId().longValue())) {
            dto.setSynergyFlag(1);
        }
    }


    /**
     * Delegates straight to the repository. The time-slot rows, to-do records and messages are not
     * touched by this path.
     */
    @Override
    public Boolean deleteReservationById(long id) {
        return reservationRepository.deleteReservationById(id);
    }

    /**
     * Rewrites the reservation row and replaces its time-slot rows. It returns false if the row
     * update or the slot insert reports failure. After commit it updates the existing to-do record
     * (action 2) and adds a journey entry, but unlike insertion it sends no client or staff
     * message.
     */
    @Override
    @Transactional
    public Boolean updateReservationById(long id, ReservationDto dto) {
        this.setSynergyFlag(dto);
        // creatorId and createTime are excluded from the copy so an edit keeps the original
        // creator and creation time on the row.
        ReservationEntity reservationEntity = BeanUtil.copyProperties(dto, ReservationEntity.class, "creatorId", "createTime");
        reservationEntity.setId(id);

        reservationEntity.setOrganizationId(dto.getOrganId());
        if (Objects.equals(dto.getReservationType(), 1)) {
            String minMaxTimeString = findMinMaxTimeString(dto.getTimeSplitList());
            reservationEntity.setTimeRange(minMaxTimeString);
        }
        Boolean aBoolean = reservationRepository.updateReservationById(reservationEntity);
        if (!aBoolean) {
            log.info("修改预约记录失败：{}", dto.toString());
            return false;
        }
        // All slot rows for this reservation are deleted before reinsertion, whatever the
        // reservation type. An empty or null slot list therefore leaves the reservation with no
        // slots at all.
        timeRepository.lambdaUpdate().eq(ReservationTimeEntity::getReservationId, id).remove();
        List<TimeSplitDto> timeSplitList = dto.getTimeSplitList();
        if (CollectionUtil.isNotEmpty(timeSplitList)) {
            List<ReservationTimeEntity> entityList = timeSplitList.stream().map(timeSplitDto -> {
                ReservationTimeEntity entity = new ReservationTimeEntity();
                entity.setUpdateTime(new Date());
                entity.setIsDel(BaseEntity.STATS_NORMAL);
                entity.setReservationId((int) id);
                entity.setTimeSplitConfigId(timeSplitDto.getId().intValue());
                entity.setUpdateName(dto.getUpdateName());
                return entity;
            }).collect(Collectors.toList());
            boolean saveBatch = timeRepository.saveBatch(entityList);
            if (!saveBatch) {
                log.info("新增关联预约时间失败：{}", dto.toString());
                return false;
            }
        }
        TransactionSynchronizationManager.registerSynchronization(
                new TransactionSynchronization() {
                    @Override
                    public void afterCommit() {
                        ReservationVO reservationVO = getReservationById(id);
                        if (Objects.isNull(reservationVO)) {
                            log.info("未查询到预约记录信息,id=:{}", id);
                            return;
                        }
                        asyncToDoRecord(reservationVO, 2);
                        asyncToCustomerJourneyRecord(reservationVO);
                    }
                }
        );

        return true;
    }

    /**
     * Changes only the status column. It registers no after-commit hook, so no journey entry or
     * message follows, unlike the sign-in and cancel paths.
     */
    @Override
    public Boolean updateStatusById(long id, Integer status) {
        return reservationRepository.updateStatusById(id, status);
    }

    @Override
    public Boolean updateStatusByIds(List<Long> ids, Integer status) {
        return reservationRepository.updateStatusByIds(ids, status);
    }

    /**
     * Loads one reservation view and enriches it in place. It splits the stored time range into
     * start and end, adds shop name and address, customer age, sex, avatar, bound-shop contact and
     * member level, then resolves creator, sale, service person and doctor names with a single
     * staff query. It returns null when no row exists for the id.
     */
    @Override
    public ReservationVO getReservationById(long id) {
        ReservationVO reservationVO = reservationRepository.findReservationVOById(id);
        if (reservationVO != null) {
            String timeRange = reservationVO.getTimeRange();
            if (StringUtils.isNotBlank(timeRange)) {
                // Only the first two pieces of the split are read, so the stored range needs
                // exactly one hyphen. A range such as "09:00 - 15:00" yields "09:00 " and "
                // 15:00", with the spaces kept.
                String[] split = timeRange.split("-");
                reservationVO.setStartTime(split[0]);
                reservationVO.setEndTime(split[1]);
            }
            // The reservation's shop id is resolved as a system organization id. Without a
            // matching shop, name and address stay unset.
            ShopVO shopVO = shopService.getShopBySysOrganizationId(reservationVO.getShopId());
            if (shopVO != null) {
                reservationVO.setShopName(shopVO.getShopName());
                reservationVO.setShopAddress(shopVO.getAddressFull());
            }

            // ids gathers every staff id to resolve, so one noPageFindStaffList call serves all
            // name lookups below. customerIds holds the single customer so the list-based customer
            // lookup can be reused.
            List<Long> ids = new ArrayList<>();
            List<Long> customerIds = new ArrayList<>();
            customerIds.add(reservationVO.getCustomerId().longValue());

            List<Customer> customerList = customerService.getCustomerListByIds(customerIds);
            // Stays 0 when the customer has no doctor id. The doctor name below is set only from a
            // returned staff record whose id equals this value.
            Long docId = 0L;

            if (CollectionUtil.isNotEmpty(customerList)) {
                Customer customer = customerList.get(0);

                reservationVO.setCustomerAge(Objects.isNull(customer.getAge()) ? "" : String.valueOf(customer.getAge()));

                if (Objects.nonNull(customer.getSex())) {
                    // Sex code 1 maps to 男 and any other non-null code maps to 女. A null code
                    // leaves the field unset.
                    reservationVO.setCustomerSex(customer.getSex() == 1 ? "男" : "女");
                }

                if (Objects.nonNull(customer.getAvatar())) {
                    reservationVO.setCustomerAvatar(customer.getAvatar());
                }
                if (Objects.nonNull(customer.getDoctorId())) {
                    docId = customer.getDoctorId();
                    ids.add(docId);
                }
                if (customer.getShop() != null) {
                    reservationVO.setCustomerBindShopTelephone(customer.getShop().getShopTelephone());
                    reservationVO.setCustomerBindShopAddress(customer.getShop().getAddress());
                }

                if (customer.getCustomerSigning() != null){
                    ids.add(customer.getCustomerSigning().getSigningDoctorId());
                }
                if (customer.getMemberLevel() != null) {
                    reservationVO.setCustomerVipName(customer.getMemberLevel().getMemberName());
                }


            }

            // Creator and sale ids are added unconditionally; the sale id must be non-null because
            // it is unboxed without a check.
            ids.add(reservationVO.getCreatorId());
            ids.add(reservationVO.getSaleId().longValue());
            if (Objects.nonNull(reservationVO.getServicePersonId())) {
                ids.add(reservationVO.getServicePersonId().longValue());
            }

            NoPageFindStaffListDTO findStaffListDTO = new NoPageFindStaffListDTO();
            findStaffListDTO.setIdList(ids);
            List<StaffVO> records = staffService.noPageFindStaffList(findStaffListDTO);
            if (CollectionUtil.isNotEmpty(records)) {
                // One staff record can fill several roles, so each check runs on its own rather
                // than as an else-if chain. For example, a salesperson who also created the
                // reservation sets both the sale name and the creator name.
                for (StaffVO staffVO : records) {
                    if (Objects.equals(staffVO.getId(), reservationVO.getCreatorId())) {
                        reservationVO.setCreatorName(staffVO.getStaffName());
                        reservationVO.setCreatorPositionName(staffVO.getPositionName());
                    }
                    if (Objects.equals(staffVO.getId(), reservationVO.getSaleId().longValue())) {
                        reservationVO.setSaleName(staffVO.getStaffName());
                    }
                    if (Objects.nonNull(reservationVO.getServicePersonId()) && Objects.equals(staffVO.getId(), reservationVO.getServicePersonId().longValue())) {
                        reservationVO.setServicePersonName(staffVO.getStaffName());
                        reservationVO.setServicePersonPositionName(staffVO.getPositionName());
                        // The office name falls back to an empty string when the service person
                        // has no profession record.
                        reservationVO.setOfficeName(Objects.isNull(staffVO.getStaffProfession()) ? "" : staffVO.getStaffProfession().getOfflineOffice());
                    }
                    if (Objects.equals(staffVO.getId(), docId)) {
                        reservationVO.setDoctorName(staffVO.getStaffName());
                    }

                }
            }

            return reservationVO;
        } else {
            return null;
        }
    }

    /**
     * Sales-side paged list. A first pass collects customer and staff ids, two batch calls load
     * customers and staff, and a second pass fills names, which avoids per-row customer and staff
     * queries. The shop name is still fetched once per row. The page is returned as the repository
     * gave it, with its records enriched in place.
     */
    @Override
    public Page<ReservationVO> findReservationList(@NotNull ReservationPageDto dto) {
        Page<ReservationVO> reservationVOPage = reservationRepository.salesPageList(dto);

        if (reservationVOPage != null && CollectionUtil.isNotEmpty(reservationVOPage.getRecords())) {
            List<ReservationVO> records = reservationVOPage.getRecords();
            if (CollectionUtil.isNotEmpty(records)) {
                List<Long> customerIds = new ArrayList<>();
                List<Long> staffIds = new ArrayList<>();
                records.stream().forEach(reservationVO -> {
                    // Only service reservations (type 1) with a non-empty range get start and end
                    // split out here; event rows keep both unset.
                    if (Objects.equals(reservationVO.getReservationType(), 1) && StringUtils.isNotEmpty
                            (reservationVO.getTimeRange())) {
                        String[] split = reservationVO.getTimeRange().split("-");
                        reservationVO.setStartTime(split[0]);
                        reservationVO.setEndTime(split[1]);
                    }

                    customerIds.add(reservationVO.getCustomerId().longValue());
                    staffIds.add(reservationVO.getSaleId().longValue());
                    if (reservationVO.getServicePersonId() != null) {
                        staffIds.add(reservationVO.getServicePersonId().longValue());
                    }
                    // The creator id is already a Long, while sale and service-person ids are
                    // Integers widened with longValue before collection.
                    staffIds.add(reservationVO.getCreatorId());
                });
                List<Customer> customerList = customerService.getCustomerListByIds(customerIds);

                // Null ids are dropped and duplicates removed so the staff query receives each id
                // once. For example, a reservation whose creator is also its salesperson adds the
                // same id twice.
                List<Long> uniqueStaffIds = staffIds.stream().filter(Objects::nonNull).distinct().collect(Collectors.toList());
                NoPageFindStaffListDTO findStaffListDTO = new NoPageFindStaffListDTO();
                findStaffListDTO.setIdList(uniqueStaffIds);
                List<StaffVO> staffVOS = staffService.noPageFindStaffList(findStaffListDTO);


                Map<Long, StaffVO> staffVOMap = new HashMap<>();
                if (CollectionUtil.isNotEmpty(staffVOS)) {
                    // toMap throws IllegalStateException on a repeated key, so the staff service
                    // must return at most one record per id.
                    staffVOMap = staffVOS.stream().collect(Collectors.toMap(BaseEntity::getId, Function
                            .identity()));
                }

                // distinct removes equal Customer objects only. Two unequal objects with the same
                // id would still make toMap throw, and a null customer list would fail here too.
                Map<Long, Customer> customerByIdMap = customerList.stream().distinct().collect(Collectors
                        .toMap(Customer::getId, Function.identity()));
                // A separate effectively final variable is needed because the lambda below cannot
                // capture staffVOMap, which is reassigned above.
                Map<Long, StaffVO> finalStaffVOMap = staffVOMap;
                records.stream().forEach(reservationVO -> {
                    //门店名称
                    ShopVO shopVO = shopService.getShopBySysOrganizationId(reservationVO.getShopId());
                    if (shopVO != null) {
                        reservationVO.setShopName(shopVO.getShopName());
                    }

                    //客户信息
                    Customer customer = customerByIdMap.get(reservationVO.getCustomerId().longValue());
                    if (customer != null) {
                        reservationVO.setCustomerAge(Objects.isNull(customer.getAge()) ? "" : String.valueOf(
                                customer.getAge()));
                        if (Objects.nonNull(customer.getSex())) {
                            reservationVO.setCustomerSex(customer.getSex() == 1 ? "男" : "女");
                        }
                        // In the list views the VIP name comes from the customer's family member
                        // level, whereas getReservationById reads the customer's own member level.
                        if (customer.getFamily() != null) {
                            reservationVO.setCustomerVipName(customer.getFamily().getMemberLevelName());
                        }
                    }
                    //销售名称
                    StaffVO saleStaffVO = finalStaffVOMap.get(reservationVO.getSaleId().longValue());
                    if (saleStaffVO != null) {
                        reservationVO.setSaleName(saleStaffVO.getStaffName());
                    }
                    //预约创建人名称
                    StaffVO creatorStaffVO = finalStaffVOMap.get(reservationVO.getCreatorId());
                    if (creatorStaffVO != null) {
                        reservationVO.setCreatorName(creatorStaffVO.getStaffName());
                    }
                    //服务人员名称
                    if (reservationVO.getServicePersonId() != null) {
                        StaffVO servicePersonStaffVO = finalStaffVOMap.get(reservationVO.getServicePersonId()
                                .longValue());
                        if (servicePersonStaffVO != null) {
                            reservationVO.setServicePersonName(servicePersonStaffVO.getStaffName());
                            reservationVO.setServicePersonPositionName(servicePersonStaffVO.getPositionName());
                        }
                    }
                });
            }
        }
        return reservationVOPage;
    }

    /**
     * Operations-side counterpart of findReservationList. It uses the same two-pass enrichment
     * with batched customer and staff lookups and per-row shop lookups, but its rows come from the
     * operation page query.
     */
    @Override
    public Page<ReservationVO> findOperationReservationList(ReservationPageDto dto) {
        Page<ReservationVO> reservationVOPage = reservationRepository.operationPageList(dto);
        if (reservationVOPage != null && CollectionUtil.isNotEmpty(reservationVOPage.getRecords())) {
            List<ReservationVO> records = reservationVOPage.getRecords();
            if (CollectionUtil.isNotEmpty(records)) {
                List<Long> customerIds = new ArrayList<>();
                List<Long> staffIds = new ArrayList<>();
                records.stream().forEach(reservationVO -> {
                    if (Objects.equals(reservationVO.getReservationType(), 1) && StringUtils.isNotEmpty
                            (reservationVO.getTimeRange())) {
                        String[] split = reservationVO.getTimeRange().split("-");
                        reservationVO.setStartTime(split[0]);
                        reservationVO.setEndTime(split[1]);
                    }

                    customerIds.add(reservationVO.getCustomerId().longValue());
                    staffIds.add(reservationVO.getSaleId().longValue());
                    if (reservationVO.getServicePersonId() != null) {
                        staffIds.add(reservationVO.getServicePersonId().longValue());
                    }
                    staffIds.add(reservationVO.getCreatorId());
                });
                List<Customer> customerList = customerService.getCustomerListByIds(customerIds);

                List<Long> uniqueStaffIds = staffIds.stream().filter(Objects::nonNull).distinct().collect(Collectors.toList());
                NoPageFindStaffListDTO findStaffListDTO = new NoPageFindStaffListDTO();
                findStaffListDTO.setIdList(uniqueStaffIds);
                List<StaffVO> staffVOS = staffService.noPageFindStaffList(findStaffListDTO);


                Map<Long, StaffVO> staffVOMap = new HashMap<>();
                if (CollectionUtil.isNotEmpty(staffVOS)) {
                    staffVOMap = staffVOS.stream().collect(Collectors.toMap(BaseEntity::getId, Function
                            .identity()));
                }

                // The same duplicate-key rule applies: a repeated customer id among unequal
                // objects makes toMap throw.
                Map<Long, Customer> customerByIdMap = customerList.stream().distinct().collect(Collectors
                        .toMap(Customer::getId, Function.identity()));
                Map<Long, StaffVO> finalStaffVOMap = staffVOMap;
                records.stream().forEach(reservationVO -> {
                    //门店名称
                    ShopVO shopVO = shopService.getShopBySysOrganizationId(reservationVO.getShopId());
                    if (shopVO != null) {
                        reservationVO.setShopName(shopVO.getShopName());
                    }

                    //客户信息
                    Customer customer = customerByIdMap.get(reservationVO.getCustomerId().longValue());
                    if (customer != null) {
                        reservationVO.setCustomerAge(Objects.isNull(customer.getAge()) ? "" : String.valueOf(customer.getAge()));
                        if (Objects.nonNull(customer.getSex())) {
                            reservationVO.setCustomerSex(customer.getSex() == 1 ? "男" : "女");
                        }
                        if (customer.getFamily() != null) {
                            reservationVO.setCustomerVipName(customer.getFamily().getMemberLevelName());
                        }
                    }
                    //销售名称
                    StaffVO saleStaffVO = finalStaffVOMap.get(reservationVO.getSaleId().longValue());
                    if (saleStaffVO != null) {
                        reservationVO.setSaleName(saleStaffVO.getStaffName());
                    }
                    //预约创建人名称
                    StaffVO creatorStaffVO = finalStaffVOMap.get(reservationVO.getCreatorId());
                    if (creatorStaffVO != null) {
                        reservationVO.setCreatorName(creatorStaffVO.getStaffName());
                    }
                    //服务人员名称
                    if (reservationVO.getServicePersonId() != null) {
                        StaffVO servicePersonStaffVO = finalStaffVOMap.get(reservationVO.getServicePersonId()
                                .longValue());
                        if (servicePersonStaffVO != null) {
                            reservationVO.setServicePersonName(servicePersonStaffVO.getStaffName());
                            reservationVO.setServicePersonPositionName(servicePersonStaffVO.getPositionName());
                        }
                    }
                });
            }
        }
        return reservationVOPage;
    }

    /**
     * User-side list. Unlike the sales and operations lists, it splits the time range for any
     * reservation type that has one and does not look up shop names.
     */
    @Override
    public Page<ReservationVO> findUserReservationList(ReservationPageDto dto) {
        Page<ReservationVO> reservationVOPage = reservationRepository.userPageList(dto);
        if (reservationVOPage != null && CollectionUtil.isNotEmpty(reservationVOPage.getRecords())) {
            List<ReservationVO> records = reservationVOPage.getRecords();
            if (CollectionUtil.isNotEmpty(records)) {
                List<Long> customerIds = new ArrayList<>();
                List<Long> staffIds = new ArrayList<>();
                records.stream().forEach(reservationVO -> {
                    if (StringUtils.isNotEmpty(reservationVO.getTimeRange())) {
                        String[] split = reservationVO.getTimeRange().split("-");
                        reservationVO.setStartTime(split[0]);
                        reservationVO.setEndTime(split[1]);
                    }

                    customerIds.add(reservationVO.getCustomerId().longValue());
                    staffIds.add(reservationVO.getSaleId().longValue());
                    if (reservationVO.getServicePersonId() != null) {
                        staffIds.add(reservationVO.getServicePersonId().longValue());
                    }
                    staffIds.add(reservationVO.getCreatorId());
                });
                List<Customer> customerList = customerService.getCustomerListByIds(customerIds);

                List<Long> uniqueStaffIds = staffIds.stream().filter(Objects::nonNull).distinct().collect(Collectors.toList());
                NoPageFindStaffListDTO findStaffListDTO = new NoPageFindStaffListDTO();
                findStaffListDTO.setIdList(uniqueStaffIds);
                List<StaffVO> staffVOList = staffService.noPageFindStaffList(findStaffListDTO);

                Map<Long, StaffVO> staffVOMap = new HashMap<>();
                if (CollectionUtil.isNotEmpty(staffVOList)) {
                    staffVOMap = staffVOList.stream().collect(Collectors.toMap(BaseEntity::getId, Function
                            .identity()));
                }

                // Customer and staff maps are built as in the other list methods, so the same
                // one-record-per-id rule holds for both services.
                Map<Long, Customer> customerByIdMap = customerList.stream().distinct().collect(Collectors
                        .toMap(Customer::getId, Function.identity()));
                Map<Long, StaffVO> finalStaffVOMap = staffVOMap;
                records.stream().forEach(reservationVO -> {

                    //客户信息
                    Customer customer = customerByIdMap.get(reservationVO.getCustomerId().longValue());
                    if (customer != null) {
                        reservationVO.setCustomerAge(Objects.isNull(customer.getAge()) ? "" : String.valueOf(customer.getAge()));
                        if (Objects.nonNull(customer.getSex())) {
                            reservationVO.setCustomerSex(customer.getSex() == 1 ? "男" : "女");
                        }
                        if (customer.getFamily() != null) {
                            reservationVO.setCustomerVipName(customer.getFamily().getMemberLevelName());
                        }
                    }
                    //销售名称
                    StaffVO saleStaffVO = finalStaffVOMap.get(reservationVO.getSaleId().longValue());
                    if (saleStaffVO != null) {
                        reservationVO.setSaleName(saleStaffVO.getStaffName());
                    }
                    //预约创建人名称
                    StaffVO creatorStaffVO = finalStaffVOMap.get(reservationVO.getCreatorId());
                    if (creatorStaffVO != null) {
                        reservationVO.setCreatorName(creatorStaffVO.getStaffName());
                    }
                    //服务人员名称
                    if (reservationVO.getServicePersonId() != null) {
                        StaffVO servicePersonStaffVO = finalStaffVOMap.get(reservationVO.getServicePersonId()
                                .longValue());
                        if (servicePersonStaffVO != null) {
                            reservationVO.setServicePersonName(servicePersonStaffVO.getStaffName());
                            reservationVO.setServicePersonPositionName(servicePersonStaffVO.getPositionName());
                        }
                    }
                });
            }
        }
        return reservationVOPage;
    }

    /**
     * Groups reservations between the two date strings by their reservation date. It returns null,
     * not an empty map, when none exist. groupingBy rejects a null key, so every row needs a
     * reservation date.
     */
    @Override
    public Map<Date, List<ReservationVO>> findReservationListByDate(String startDate, String endDate) {
        List<ReservationEntity> reservationList = reservationRepository.getReservationList(startDate, endDate);
        if (CollectionUtil.isNotEmpty(reservationList)) {
            List<ReservationVO> reservationVOList = BeanUtil.copyToList(reservationList, ReservationVO.class);
            Map<Date, List<ReservationVO>> collect =
                    reservationVOList.stream().collect(Collectors.groupingBy(ReservationVO::getReservationDate));
            return collect;
        }
        return null;
    }


    /**
     * Builds a shop's bookable catalogue. For each top category it lists the services with service
     * way 1 that appear in today's work plan for the shop, then adds one 活动 group listing the
     * shop's events. Categories left empty after filtering are omitted, so the result may contain
     * only the event group or nothing.
     */
    @Override
    public List<ReservationServiceVO> findServiceList(String shopId) {
        List<ReservationServiceVO> serviceList = new ArrayList<>();
        List<ReservationWorkPlanEntity> list = workPlanRepository.getListByOrganId(LocalDate.now(), shopId);
        log.info("list:{}", list);
        // Service ids scheduled today for the shop, widened from Integer to Long so membership can
        // be tested against the service entities' ids.
        Set<Long> uniqueLongServiceIds = list.stream()
                .map(ReservationWorkPlanEntity::getServiceId)
                .mapToLong(Integer::intValue)
                .boxed()
                .collect(Collectors.toCollection(HashSet::new));
        log.info("uniqueLongServiceIds:{}", uniqueLongServiceIds);


        Map<String, List<HealthServiceEntity>> mapByTopCate = healthServiceService.healthMapByTopCate();
        for (String category : mapByTopCate.keySet()) {
            ReservationServiceVO reservationServiceVO = new ReservationServiceVO();
            reservationServiceVO.setName(category);

            List<ReservationServiceItemVO> serviceItemVOList = new ArrayList<>();
            mapByTopCate.get(category).forEach(healthServiceEntity -> {
                // A service is kept only when its service way is 1 and it is scheduled today.
                // Returning from the lambda skips only the current entity, not the category.
                if (healthServiceEntity.getServiceWay() == 1) {
                    if (!uniqueLongServiceIds.contains(healthServiceEntity.getId())) {
                        return;
                    }
                } else {
                    return;
                }


                ReservationServiceItemVO reservationServiceItemVO = new ReservationServiceItemVO();
                //服务信息
                reservationServiceItemVO.setNeedPersonService(healthServiceEntity.getPersonnelService());
                // Type 1 marks a service item in the catalogue; event items below use type 2.
                reservationServiceItemVO.setType(1);
                //服务时长
                reservationServiceItemVO.setLength(healthServiceEntity.getServiceDuration());
                reservationServiceItemVO.setServiceDurationUnit(healthServiceEntity.getServiceDurationUnit());
                reservationServiceItemVO.setDataId(String.valueOf(healthServiceEntity.getId()));
                //服务名称
                reservationServiceItemVO.setDataNme(healthServiceEntity.getServiceName());
                serviceItemVOList.add(reservationServiceItemVO);
            });
            if (CollectionUtil.isNotEmpty(serviceItemVOList)) {
                reservationServiceVO.setValue(serviceItemVOList);
                serviceList.add(reservationServiceVO);
            }
        }
        List<EventEntity> eventEntityList = eventService.findShopEventList(shopId);
        if (CollectionUtil.isNotEmpty(eventEntityList)) {

            ReservationServiceVO reservationServiceVO = new ReservationServiceVO();
            reservationServiceVO.setName("活动");
            List<ReservationServiceItemVO> serviceItemVOList = eventEntityList.stream().map(eventVo -> {
                ReservationServiceItemVO reservationServiceItemVO = new ReservationServiceItemVO();
                // Event items are identified by the event's view id, which later becomes the
                // reservation's data id.
                reservationServiceItemVO.setDataId(eventVo.getViewId());
                reservationServiceItemVO.setDataNme(eventVo.getEventName());
                reservationServiceItemVO.setNeedPersonService(2);
                reservationServiceItemVO.setType(2);
                // The length is the event's span in whole minutes, e.g. an event from 09:00 to
                // 10:30 gives 90. toMinutes truncates any leftover seconds.
                long durationInMillis = eventVo.getEventEndTime().getTime() - eventVo.getEventStartTime().getTime();
                reservationServiceItemVO.setLength(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(durationInMillis)));
                return reservationServiceItemVO;
            }).collect(Collectors.toList());
            reservationServiceVO.setValue(serviceItemVOList);
            serviceList.add(reservationServiceVO);
        }
        return serviceList;
    }


    /**
     * 7日预约情况是否满已检
     */
    @Override
    public List<ReservationDateVO> judgFull(int dataId, String startDate, String endDate, Long organId) {
        // Builds a seven-day availability list for one service, starting at startDate. For each
        // day it counts reservations, takes the planned reception capacity from the work plan and
        // sets isFull. endDate only bounds the two queries, while the day list itself has seven
        // entries.
        List<ReservationEntity> reservationList = reservationRepository.getReservationList(dataId, startDate,
                endDate);
        // 对预约按照预约日期分类(日期是formatDate)
        Map<Date, List<ReservationEntity>> listMap =
                reservationList.stream().collect(Collectors.groupingBy(ReservationEntity::getReservationDate));
        //根据服务id查询相关工作计划
        List<ReservationDateVO> listByServiceIdAndWorkDate =
                workPlanRepository.getListByServiceIdAndWorkDate(String.valueOf(dataId), startDate, endDate, organId);

        //返回结果初始化
        List<ReservationDateVO> result = new ArrayList<>();
        //循环插入默认值
        for (LocalDate date : generateSevenDayList(startDate, endDate)) {
            ReservationDateVO reservationDateVO = new ReservationDateVO();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            // Work dates from the plan query are matched as strings, so this key must equal their
            // exact "yyyy-MM-dd 00:00:00" form for a day's capacity to be found.
            String dateString = date.format(formatter) + " 00:00:00";
            reservationDateVO.setWorkDate(dateString);
            reservationDateVO.setWeek(date.getDayOfWeek().getValue());

            //按日期取出预约信息默认返回0
            List<ReservationEntity> reservationEntities = listMap.get(DateUtil.date(date));
            // The reservations are looked up by the day at midnight in the default time zone. Date
            // keys hash and compare by instant, so a day's reservations are found only when their
            // stored date is exactly that midnight.
            reservationDateVO.setReservationNum(CollectionUtil.isEmpty(reservationEntities) ? 0 : reservationEntities.size());

            //按日期比对判断当天是否有服务工作计划
            ReservationDateVO dateVO =
                    listByServiceIdAndWorkDate.stream().filter(item -> item.getWorkDate().equals(dateString)).findFirst().orElse(null);
            // A day missing from the work plan gets capacity 0. For example, 5 reservations
            // against a capacity of 5 give isFull 1, 3 against 5 give 2, and capacity 0 gives 3
            // whatever the reservation count.
            reservationDateVO.setSumReceptionNum(Objects.nonNull(dateVO) ? dateVO.getSumReceptionNum() : 0);

            //判断是否有值班计划
            if (reservationDateVO.getSumReceptionNum() == 0) {
                //服务未安排
                reservationDateVO.setIsFull(3);
            } else {
                //安排了服务的判断预约是否已满
                reservationDateVO.setIsFull(reservationDateVO.getReservationNum() >= reservationDateVO.getSumReceptionNum() ?
                        1 : 2);
            }
            result.add(reservationDateVO);
        }

        return result;
    }

    /**
     * Returns one staff member's time slots for a service and day. Each slot is flagged full when
     * its reservation count reaches the slot's limit, and the slots are grouped by classes
     * setting. Slots inside a group are in start-time order, and groups follow the start of their
     * earliest slot, an order the LinkedHashMap keeps.
     */
    @Override
    public Map<Long, List<ClassesTimeSplitVO>> findPersonReservationSituation(String date, int servicePersonId,
                                                                              int dataId,
                                                                              Long organId) {

        List<ClassesTimeSplitVO> timeSplitList =
                workPlanRepository.findTimeSplitList(date, servicePersonId, dataId, organId);
        List<TimeReservationFullStatusDto> timeReservationFullStatusList =
                reservationRepository.getTimeReservationFullStatusList(dataId, date, servicePersonId);
        // A nested scan over the count rows, so when several count rows share a slot id the last
        // one decides. Slots with no count row end up not full, e.g. a limit of 3 with 3
        // reservations is full and with 2 is not.
        timeSplitList.stream().forEach(item -> {
            timeReservationFullStatusList.stream().forEach(reservation -> {
                if (item.getId().equals(reservation.getTimeSplitConfigId())) {
                    item.setIsFull(reservation.getReservationCount() >= item.getAstrictNum());
                }
            });
            if (item.getIsFull() == null) {
                item.setIsFull(false);
            }
        });


        // Sorting before groupingBy keeps each group's list in start-time order, because the
        // collector appends elements in encounter order. The grouping map itself is unordered, so
        // groups are re-sorted by their first slot into a LinkedHashMap; the merge function is
        // never used because keys are already unique. E.g. A 10:00, B 14:00, A 09:00 gives A
        // [09:00, 10:00] then B [14:00].
        Map<Long, List<ClassesTimeSplitVO>> linkedHashMap = timeSplitList.stream()
                .sorted(Comparator.comparing(this::parseStartTime))
                .collect(Collectors.groupingBy(ClassesTimeSplitVO::getClassesSettingId,
                        Collectors.toList()))
                .entrySet()
                .stream()
                .sorted(Comparator.comparing(e -> parseStartTime(e.getValue().get(0))))
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        (oldValue, newValue) -> oldValue,
                        LinkedHashMap::new));
        List<List<ClassesTimeSplitVO>> list = timeSplitList.stream()
                .sorted(Comparator.comparing(this::parseStartTime))
                .collect(Collectors.groupingBy(ClassesTimeSplitVO::getClassesSettingId,
                        Collectors.toList()))
                .entrySet()
                .stream()
                .sorted(Comparator.comparing(e -> parseStartTime(e.getValue().get(0))))
                .map(Map.Entry::getValue)
                .collect(Collectors.toList());
        return linkedHashMap;
    }

    /**
     * Same slots and full flags as findPersonReservationSituation, returned as a list of groups in
     * the same order, without the classes-setting keys.
     */
    @Override
    public List<List<ClassesTimeSplitVO>> findPersonReservationSituationList(String date, int servicePersonId,
                                                                             int dataId,
                                                                             Long organId) {

        List<ClassesTimeSplitVO> timeSplitList =
                workPlanRepository.findTimeSplitList(date, servicePersonId, dataId, organId);
        List<TimeReservationFullStatusDto> timeReservationFullStatusList =
                reservationRepository.getTimeReservationFullStatusList(dataId, date, servicePersonId);
        // A slot is full once its count reaches its limit; without a matching count row it is not
        // full.
        timeSplitList.stream().forEach(item -> {
            timeReservationFullStatusList.stream().forEach(reservation -> {
                if (item.getId().equals(reservation.getTimeSplitConfigId())) {
                    item.setIsFull(reservation.getReservationCount() >= item.getAstrictNum());
                }
            });
            if (item.getIsFull() == null) {
                item.setIsFull(false);
            }
        });

        List<List<ClassesTimeSplitVO>> list = timeSplitList.stream()
                .sorted(Comparator.comparing(this::parseStartTime))
                .collect(Collectors.groupingBy(ClassesTimeSplitVO::getClassesSettingId, Collectors.toList()))
                .entrySet()
                .stream()
                .sorted(Comparator.comparing(e -> parseStartTime(e.getValue().get(0))))
                .map(Map.Entry::getValue)
                .collect(Collectors.toList());
        return list;
    }

    /**
     * Service-wide version of findPersonReservationSituation. Slots come from the service's work
     * plan for the organization and counts are per service and day across all staff, with the same
     * grouping and ordering.
     */
    @Override
    public Map<Long, List<ClassesTimeSplitVO>> findReservationSituation(String date, int serviceId,
                                                                        Long organId) {
        List<ClassesTimeSplitVO> timeSplitList = workPlanRepository.findTimeSplitList(date, serviceId, organId);
        List<TimeReservationFullStatusDto> timeReservationFullStatusList =
                reservationRepository.getTimeReservationFullStatusList(serviceId, date);

        timeSplitList.stream().forEach(item -> {
            timeReservationFullStatusList.stream().forEach(reservation -> {
                if (item.getId().equals(reservation.getTimeSplitConfigId())) {
                    item.setIsFull(reservation.getReservationCount() >= item.getAstrictNum());
                }
            });
            if (item.getIsFull() == null) {
                item.setIsFull(false);
            }
        });
        Map<Long, List<ClassesTimeSplitVO>> linkedHashMap = timeSplitList.stream()
                .sorted(Comparator.comparing(this::parseStartTime))
                .collect(Collectors.groupingBy(ClassesTimeSplitVO::getClassesSettingId,
                        Collectors.toList()))
                .entrySet()
                .stream()
                .sorted(Comparator.comparing(e -> parseStartTime(e.getValue().get(0))))
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        (oldValue, newValue) -> oldValue,
                        LinkedHashMap::new));

        return linkedHashMap;
    }

    /**
     * List form of findReservationSituation. Groups are ordered by their earliest slot's start,
     * and slots within a group by start time.
     */
    @Override
    public List<List<ClassesTimeSplitVO>> findReservationSituationList(String date, int serviceId, Long organId) {
        List<ClassesTimeSplitVO> timeSplitList = workPlanRepository.findTimeSplitList(date, serviceId, organId);
        List<TimeReservationFullStatusDto> timeReservationFullStatusList =
                reservationRepository.getTimeReservationFullStatusList(serviceId, date);

        timeSplitList.stream().forEach(item -> {
            timeReservationFullStatusList.stream().forEach(reservation -> {
                if (item.getId().equals(reservation.getTimeSplitConfigId())) {
                    item.setIsFull(reservation.getReservationCount() >= item.getAstrictNum());
                }
            });
            if (item.getIsFull() == null) {
                item.setIsFull(false);
            }
        });
        List<List<ClassesTimeSplitVO>> list = timeSplitList.stream()
                .sorted(Comparator.comparing(this::parseStartTime))
                .collect(Collectors.groupingBy(ClassesTimeSplitVO::getClassesSettingId,
                        Collectors.toList()))
                .entrySet()
                .stream()
                .sorted(Comparator.comparing(e -> parseStartTime(e.getValue().get(0))))
                .map(Map.Entry::getValue)
                .collect(Collectors.toList());
        return list;
    }


    /**
     * Reports whether a salesperson is on duty during the chosen slots and how many reservations
     * they hold there. The slot ids resolve to one time window whose start and end select the duty
     * plans. No duty gives status 2 with 0 receptions; otherwise it gives status 1 with the count.
     * It throws a RuntimeException when the ids resolve to no slot.
     */
    @Override
    public ReceptionStatusVO findSaleStatusAndReception(List<Integer> organizationIds, int saleId, String date,
                                                        List<Integer> timeSplitIds) {
        ClassesTimeSplitVO timeSplitVO = workPlanRepository.findTimeSplitListByIds(timeSplitIds);
        if (Objects.isNull(timeSplitVO)) {
            throw new RuntimeException("请先选时间段！");
        }
        ReceptionStatusVO receptionStatusVO = new ReceptionStatusVO();
        List<SalesmanWorkPlanVO> list =
                salesmanWorkPlanRepository.getListByStaffIdAndTimeSplit(organizationIds, date, saleId,
                        timeSplitVO.getStartTime(), timeSplitVO.getEndTime());
        if (CollectionUtil.isEmpty(list)) {
            //销售没有值班安排
            receptionStatusVO.setSaleId(saleId);
            receptionStatusVO.setStatus(2);
            receptionStatusVO.setReceptionNum(0);
            return receptionStatusVO;
        }

        //统计预约数
        List<Integer> integerList = reservationRepository.countReservationsWithConditions(date, saleId,
                timeSplitIds);

        // Counts the distinct values the repository returns, so repeated values count once, e.g.
        // [4, 4, 7] gives 2.
        int counted = integerList.stream().distinct().collect(Collectors.toList()).size();

        //统计销售有无值班
        receptionStatusVO.setSaleId(saleId);
        receptionStatusVO.setStatus(1);
        receptionStatusVO.setReceptionNum(counted);
        return receptionStatusVO;
    }

    /**
     * Event version of the salesperson check. Duty is checked for the whole date rather than a
     * slot window, and the count covers the salesperson's reservations for the event's view id on
     * that date.
     */
    @Override
    public ReceptionStatusVO findEvenSaleStatusAndReception(List<Integer> organizationIds, int saleId, String date,
                                                            String viewId) {
        ReceptionStatusVO receptionStatusVO = new ReceptionStatusVO();
        List<SalesmanWorkPlanVO> list = salesmanWorkPlanRepository.getListByStaffId(organizationIds, date, saleId);
        if (CollectionUtil.isEmpty(list)) {
            //销售没有值班安排
            receptionStatusVO.setSaleId(saleId);
            receptionStatusVO.setStatus(2);
            receptionStatusVO.setReceptionNum(0);
            return receptionStatusVO;
        }

        //统计预约数
        int counted = reservationRepository.countReservationsWithConditionsByViewId(date, saleId, viewId);

        //统计销售有无值班
        receptionStatusVO.setSaleId(saleId);
        receptionStatusVO.setStatus(1);
        receptionStatusVO.setReceptionNum(counted);
        return receptionStatusVO;
    }

    /**
     * Returns plain copies of the matching reservation rows, without name enrichment. It returns
     * an empty list, not null, when there are none.
     */
    @Override
    public List<ReservationVO> listByReservationDateAndClassesSettingId(long classesSettingId, int dataId,
                                                                        String reservationDate) {
        List<ReservationEntity> reservationEntities =
                reservationRepository.listByReservationDateAndClassesSettingId(reservationDate,
                        classesSettingId, dataId);

        if (CollectionUtil.isEmpty(reservationEntities)) {
            return new ArrayList<>();
        }

        List<ReservationVO> reservationVOS = BeanUtil.copyToList(reservationEntities, ReservationVO.class);

        return reservationVOS;
    }

    /**
     * Signs in the given reservations. Each loaded row moves to awaiting write-off, event
     * reservations grant the package attached to their event to the customer, and the rows are
     * saved in one batch. After commit each id is reloaded to record the store check-in, a journey
     * entry and points, and to alert the service person when one is set. Returns false only when
     * no row is found.
     */
    @Override
    @Transactional
    public Boolean signIn(List<Long> ids) {
        List<ReservationEntity> list = reservationRepository.getListByIds(ids);
        if (CollectionUtil.isEmpty(list)) {
            log.info("服务签到失败，未查询到预约记录");
            return false;
        }
        Map<Long, List<Long>> packageIdsByCustomer = new HashMap<>();
        for (ReservationEntity reservationEntity : list) {
            // The status is set before the type check, so an event row whose event or package
            // cannot be found is still signed in, just without any benefit.
            reservationEntity.setStatus(ReservationEnum.AWAITING_WRITE_OFF.getValue());
            if (reservationEntity.getReservationType() == 2) {
                EventEntity eventEntity = eventService.getEventByViewId(String.valueOf(reservationEntity.getDataId()));
                if (Objects.isNull(eventEntity) || StringUtils.isEmpty(eventEntity.getPackageId())) {
                    log.info("查询活动关联的活动套餐失败");
                    continue;
                }
                // Package ids are collected per customer so generateActivityBenefits runs once per
                // customer with all that customer's packages. For example, two event reservations
                // of one customer give a single call carrying both package ids.
                packageIdsByCustomer.computeIfAbsent(reservationEntity.getCustomerId().longValue(), k -> new ArrayList<>())
                        .add(Long.valueOf(eventEntity.getPackageId()));
            }
        }
        // Each customer gets the benefits of their own event reservations.
        packageIdsByCustomer.forEach(benefitsService::generateActivityBenefits);
        // Saved after the benefit calls in the same transaction, so a runtime exception from
        // either rolls both back.
        reservationRepository.updateBatchById(list);

        TransactionSynchronizationManager.registerSynchronization(
                new TransactionSynchronization() {
                    @Override
                    public void afterCommit() {
                        // Loops over the ids that were passed in. Each reload supplies the
                        // enriched view, including the customer's name, age and sex and the
                        // service person's name used in the staff alert.
                        for (Long id : ids) {
                            ReservationVO reservationVO = getReservationById(id);
                            if (Objects.isNull(reservationVO)) {
                                log.info("未查询到预约记录信息,id=:{}", id);
                                // A missing record is skipped and the loop goes on to the next id.
                                continue;
                            }
                            // Check-in is stamped with the reservation's update time, which the
                            // batch update just set, rather than the current time.
                            customerCheckInService.customerChecksInAtTheStore(reservationVO.getCustomerId().longValue(), reservationVO.getUpdateTime());//签到映射健康档案事件
                            asyncToCustomerJourneyRecord(reservationVO);
                            // The points rule depends on the reservation type; see signInToPoints.
                            signInToPoints(reservationVO);
                            if (Objects.nonNull(reservationVO.getServicePersonId())) {
                                CustomerDto customerDto = new CustomerDto();
                                customerDto.setName(reservationVO.getCustomerName());
                                customerDto.setAge(reservationVO.getCustomerAge());
                                customerDto.setSex(reservationVO.getCustomerSex());
                                //发送医护消息
                                String msg = "客户已到店，预约项目为" + reservationVO.getReservationName();
                                // The staff alert goes only to an assigned service person and
                                // needs the name that getReservationById filled from the staff
                                // query.
                                messageDoctorService.sendDoctorMessage(AppointmentTypeEnum.RECEPTION_REMINDER_DOCTOR2.getTypeId(),
                                        msg,
                                        reservationVO.getServicePersonId().toString(),
                                        reservationVO.getServicePersonName(), reservationVO.getId().toString(),
                                        customerDto);
                            }
                        }
                    }
                }
        );

        return true;
    }

    /**
     * Cancels one reservation and stores the remark as the reason. For an event reservation that
     * was already signed in, it first removes the activity package granted at sign-in. Returns
     * false when the row is missing or the update reports failure. After commit a journey entry
     * records the cancellation.
     */
    @Override
    @Transactional
    public Boolean cancleReservation(long id, String remark) {
        ReservationEntity entity = reservationRepository.getById(id);
        if (Objects.isNull(entity)) {
            log.info("取消预约失败，未查询到预约记录");
            return false;
        }
        // Captured before the status change, because only the previous status shows whether
        // sign-in already granted benefits.
        Integer originalStatus = entity.getStatus();
        entity.setStatus(ReservationEnum.CANCELLED.getValue());
        entity.setCancleReason(remark);
        if (entity.getReservationType() == 1) {
            Boolean aBoolean = reservationRepository.updateById(entity);
            if (!aBoolean) {
                log.info("服务取消失败，id:{}", id);
                return false;
            }
        }
        if (entity.getReservationType() == 2) {
            // Only awaiting write-off means sign-in has run and benefits exist to revoke. The
            // package is found by customer id and the event's data id used as the activity id.
            if (Objects.equals(originalStatus, ReservationEnum.AWAITING_WRITE_OFF.getValue())) {
                CustomerPackage customerPackage =
                        benefitsService.getByCustomerIdAndActivityId(entity.getCustomerId().longValue(),
                                Long.valueOf(entity.getDataId()));
                if (Objects.nonNull(customerPackage)) {
                    benefitsService.removeByCustomerPackageId(customerPackage.getId());
                }
            }
            // For events, the benefit removal and the status update share the transaction, so a
            // runtime exception in either undoes both.
            Boolean aBoolean = reservationRepository.updateById(entity);
            if (!aBoolean) {
                log.info("活动取消失败，id:{}", id);
                return false;
            }
        }

        TransactionSynchronizationManager.registerSynchronization(
                new TransactionSynchronization() {
                    @Override
                    public void afterCommit() {
                        ReservationVO reservationVO = getReservationById(id);
                        if (Objects.isNull(reservationVO)) {
                            log.info("未查询到预约记录信息,id=:{}", id);
                            return;
                        }
                        asyncToCustomerJourneyRecord(reservationVO);
                    }
                }
        );

        return true;
    }

    /**
     * Cancels every reservation linked to the given event ids with one batch update and the same
     * reason. Returns false when none exist or the update reports failure. Journey entries are
     * queued only after a successful update and only once the surrounding transaction commits.
     */
    @Override
    public Boolean cancleReservationByDataId(List<String> dataIds, String remark) {
        List<ReservationEntity> reservationEntities = reservationRepository.listReservationByEventId(dataIds);
        if (CollectionUtil.isEmpty(reservationEntities)) {
            return false;
        }


        reservationEntities.stream().forEach(reservationEntity -> {
            reservationEntity.setStatus(ReservationEnum.CANCELLED.getValue());
            reservationEntity.setCancleReason(remark);
        });
        boolean updated = reservationRepository.updateBatchById(reservationEntities);
        if (updated) {
            TransactionSynchronizationManager.registerSynchronization(
                    new TransactionSynchronization() {
                        @Override
                        public void afterCommit() {
                            // Each cancelled row is reloaded by id; rows that no longer load are
                            // logged and skipped.
                            for (ReservationEntity reservationEntity : reservationEntities) {
                                ReservationVO reservationVO = getReservationById(reservationEntity.getId());
                                if (Objects.isNull(reservationVO)) {
                                    log.info(
                                            "未查询到预约记录信息,id=:{}", reservationEntity.getId());
                                    continue;
                                }
                                asyncToCustomerJourneyRecord(reservationVO);
                            }
                        }
                    }
            );
        }
        return updated;
    }

    /**
     * Looks up the customer's benefits for the listed service ids, grouped by key as
     * benefitsService returns them. It passes the customer's family id, or null when the customer
     * or the family id is missing.
     */
    @Override
    public Map<Long, List<CustomerBenefits>> getHealthServiceInfo(ReservationPackageDto dto) {
        Customer customer = customerService.getCustomerById(dto.getCustomerId());
        Long familyId = null;
        if (Objects.nonNull(customer) && customer.getFamilyId() != null) {
            familyId = customer.getFamilyId();
        }
        Map<Long, List<CustomerBenefits>> longListMap = benefitsService.benefitsMapByDataIds(dto.getCustomerId(),
                familyId,
                dto.getServiceIdList());

        return longListMap;
    }

    /**
     * Writes off the chosen benefits and finalizes the reservations. Only items of type 1 become
     * write-off lines, one unit each; when there are none, no write-off record is made and null is
     * stored and returned as the write-off id. Every listed reservation is finalized either way.
     * For example, one service item and one event item finalize both reservations under one
     * write-off record holding one line.
     */
    @Override
    @Transactional
    public Long writeOffServiceBenefit(writeOffServiceBenefitDto dto) {

        List<WriteOffItemDTO> list = new ArrayList<>();
        // 过滤核销的服务(只有服务才有核销的说法)
        dto.getList().stream().forEach(customerBenefitsList -> {
            if (customerBenefitsList.getType() == 1) {
                WriteOffItemDTO writeOffItemDTO = new WriteOffItemDTO();
                writeOffItemDTO.setDataId(customerBenefitsList.getBenefitsId());
                writeOffItemDTO.setNum(1);
                list.add(writeOffItemDTO);
            }

        });

        Long id = null;
        // 避免仅添加了活动的情况,写入的核销记录为空
        if (CollectionUtil.isNotEmpty(list)) {
            WriteOffDTO writeOffDTO = new WriteOffDTO();
            writeOffDTO.setCustomerId(dto.getCustomerId());
            writeOffDTO.setWriteOffItemDTOList(list);
            WriteOffRecordEntity writeOffRecordEntity = benefitsService.writeOff(writeOffDTO);
            id = writeOffRecordEntity.getId();
        }

        // Reservation ids come from all items, including those not written off, so event
        // reservations in the same request are finalized as well.
        List<Long> reservationIds =
                dto.getList().stream().map(writeOffServiceBenefitDto.CustomerBenefitsList::getReservationId).collect(Collectors.toList());
        // The write-off record id, or null, is stored on every listed reservation together with
        // the finalized status.
        reservationRepository.updateReservationByWriteOff(reservationIds,
                ReservationEnum.FINALIZED.getValue(), id);
        return id;
    }


    /**
     * 活动详情及预约人数、是否约满
     */
    @Override
    public ReservationEventVo findEventDetail(String viewId) {
        // Copies the event's fields into the view and adds its reservation count. isFull becomes
        // true once the count reaches the event's people limit, e.g. 20 of 20, and stays false at
        // 19. Returns null for an unknown view id.
        EventEntity eventEntity = eventService.getEventByViewId(viewId);
        if (Objects.isNull(eventEntity)){
            log.info("查询活动详情失败，viewId:{}", viewId);
            return null;
        }

        ReservationEventVo reservationEventVo = BeanUtil.copyProperties(eventEntity,
                ReservationEventVo.class);

        int counted = reservationRepository.countReservationByEventId(viewId);
        reservationEventVo.setReservationCount(counted);
        if (counted >= eventEntity.getPeopleNum()) {
            reservationEventVo.setIsFull(true);
        } else {
            reservationEventVo.setIsFull(false);
        }
        return reservationEventVo;
    }

    @Override
    public List<HealthServiceEntity> getHealthServiceListByIds(List<Long> ids) {
        return healthServiceService.getByIds(ids);
    }

    @Override
    public List<ReservationEntity> getReservationList(String reservationDate, int status) {
        return reservationRepository.getReservationList(reservationDate, status);
    }

    @Override
    public EffectiveReservationVO findReservationListByDataId(String dataId) {

        // Summarises the effective reservations of one data id, meaning those in the four listed
        // statuses. Finalized and awaiting write-off count as signed, while missed and
        // to-be-in-store count as not signed. Staff names are filled with one batch query. Returns
        // null when nothing matches.
        EffectiveReservationVO effectiveReservationVO = new EffectiveReservationVO();
        List<Integer> statusList = Arrays.asList(ReservationEnum.AWAITING_WRITE_OFF.getValue(),
                ReservationEnum.FINALIZED.getValue(),
                ReservationEnum.MISS_AN_APPOINTMENT.getValue(),
                ReservationEnum.TO_BE_IN_STORE.getValue());

        List<ReservationVO> records = reservationRepository.findReservationVOByDataId(dataId,
                statusList);
        if (CollectionUtil.isEmpty(records)) {
            return null;
        }

        List<Long> staffIds = new ArrayList<>();
        // Atomic counters are used because a lambda cannot assign captured local ints. The stream
        // is sequential, so only the mutable holder matters here.
        AtomicInteger signNum = new AtomicInteger();
        AtomicInteger noSignNum = new AtomicInteger();
        records.stream().forEach(reservationVO -> {

            if (Objects.equals(ReservationEnum.FINALIZED.getValue(), reservationVO.getStatus()) || Objects.equals(ReservationEnum.AWAITING_WRITE_OFF.getValue(), reservationVO.getStatus())) {
                signNum.getAndIncrement();
            } else {
                noSignNum.getAndIncrement();
            }

            staffIds.add(reservationVO.getSaleId().longValue());
            if (reservationVO.getServicePersonId() != null) {
                staffIds.add(reservationVO.getServicePersonId().longValue());
            }
            staffIds.add(reservationVO.getCreatorId());


        });

        List<Long> uniqueStaffIds = staffIds.stream().filter(Objects::nonNull).distinct().collect(Collectors.toList());
        NoPageFindStaffListDTO findStaffListDTO = new NoPageFindStaffListDTO();
        findStaffListDTO.setIdList(uniqueStaffIds);
        List<StaffVO> staffVOS = staffService.noPageFindStaffList(findStaffListDTO);


        Map<Long, StaffVO> staffVOMap = new HashMap<>();
        if (CollectionUtil.isNotEmpty(staffVOS)) {
            staffVOMap = staffVOS.stream().collect(Collectors.toMap(BaseEntity::getId, Function
                    .identity()));
        }

        Map<Long, StaffVO> finalStaffVOMap = staffVOMap;
        records.stream().forEach(reservationVO -> {


            //销售名称
            StaffVO saleStaffVO = finalStaffVOMap.get(reservationVO.getSaleId().longValue());
            if (saleStaffVO != null) {
                reservationVO.setSaleName(saleStaffVO.getStaffName());
            }
            //预约创建人名称
            StaffVO creatorStaffVO = finalStaffVOMap.get(reservationVO.getCreatorId());
            if (creatorStaffVO != null) {
                reservationVO.setCreatorName(creatorStaffVO.getStaffName());
            }
            //服务人员名称
            if (reservationVO.getServicePersonId() != null) {
                StaffVO servicePersonStaffVO = finalStaffVOMap.get(reservationVO.getServicePersonId()
                        .longValue());
                if (servicePersonStaffVO != null) {
                    reservationVO.setServicePersonName(servicePersonStaffVO.getStaffName());
                    reservationVO.setServicePersonPositionName(servicePersonStaffVO.getPositionName());
                }
            }
        });

        effectiveReservationVO.setRecords(records);
        // Each count is written only when above zero. For example, 3 signed and 0 unsigned set
        // only the signed count and leave the other field as the view object initialised it.
        if (signNum.get() > 0) {
            effectiveReservationVO.setSignNum(signNum.get());
        }
        if (noSignNum.get() > 0) {
            effectiveReservationVO.setNoSignNum(noSignNum.get());
        }
        return effectiveReservationVO;
    }

    @Override
    public List<ReservationVO> findEffectiveReservationList(String dataId) {


        // Same status filter as findReservationListByDataId, but it returns the raw views without
        // staff names, or null when nothing matches.
        List<Integer> statusList = Arrays.asList(ReservationEnum.AWAITING_WRITE_OFF.getValue(),
                ReservationEnum.FINALIZED.getValue(),
                ReservationEnum.MISS_AN_APPOINTMENT.getValue(),
                ReservationEnum.TO_BE_IN_STORE.getValue());
        List<ReservationVO> records = reservationRepository.findReservationVOByDataId(dataId, statusList);
        if (CollectionUtil.isEmpty(records)) {
            return null;
        }

        return records;
    }

    /**
     * Returns the raw rows for the organizations and date range; countReservation groups these for
     * a single organization.
     */
    @Override
    public List<ReservationEntity> countReservationByDateAndOrganId(List<Long> organizationId,
                                                                    String startReservationDate, String endReservationDate) {
        return reservationRepository.countReservationByDateAndOrganId(organizationId, startReservationDate,
                endReservationDate);
    }


    /**
     * Counts one organization's reservations in the date range by status. Key DDD holds the number
     * with status 1 and DHX the number with status 2, each 0 when absent; other statuses are not
     * reported.
     */
    @Override
    public Map<String, Integer> countReservation(Long organizationId, String startReservationDate, String endReservationDate) {
        List<ReservationEntity> reservationEntities = reservationRepository.countReservationByDateAndOrganId(Collections.singletonList(organizationId), startReservationDate,
                endReservationDate);

        Map<Integer, List<ReservationEntity>> map = new HashMap<>();
        if (CollectionUtil.isNotEmpty(reservationEntities)) {
            // groupingBy rejects a null key, so every row needs a status; with no rows the empty
            // map gives both counts 0.
            map = reservationEntities.stream().collect(Collectors.groupingBy(x -> x.getStatus()));
        }
        Map<String, Integer> voMap = new HashMap<>();
        voMap.put("DDD", Objects.isNull(map.get(1)) ? 0 : map.get(1).size());
        voMap.put("DHX", Objects.isNull(map.get(2)) ? 0 : map.get(2).size());
        return voMap;
    }


    /**
     * Returns seven consecutive dates starting at the parsed start date; the end string is not
     * read. The start must be an ISO yyyy-MM-dd string or LocalDate.parse throws. For example, a
     * Monday start yields Monday through the following Sunday.
     */
    public static List<LocalDate> generateSevenDayList(String startDateStr, String endDateStr) {
        List<LocalDate> dateList = new ArrayList<>();
        LocalDate startDate = LocalDate.parse(startDateStr);

        dateList.add(startDate);
        for (int i = 1; i < 7; i++) {
            LocalDate nextDay = startDate.plusDays(i);
            dateList.add(nextDay);
        }

        return dateList;
    }

    /**
     * Builds a to-do for the salesperson from the reservation, serialised whole as its content.
     * The due instant is the reservation date at the start time: with a stored range, its first
     * five characters plus seconds, e.g. "09:00 - 10:30" gives 09:00:00; otherwise the trimmed
     * start time. Action 1 inserts, 2 updates, and any other value does nothing.
     */
    @Async("myTaskAsyncPool")
    public void asyncToDoRecord(ReservationVO reservationVO, int action) {

        log.info("预约成功添加待办:{}", JSON.toJSONString(reservationVO));
        ToDoRecordDTO toDoRecordDTO = new ToDoRecordDTO();
        toDoRecordDTO.setContentDTO(JSON.toJSONString(reservationVO));
        String formatDate = DateUtil.formatDate(reservationVO.getReservationDate());
        String timeRange = reservationVO.getTimeRange();
        String startTime = "00:00:00";
        if (Objects.nonNull(timeRange)) {
            // The range must begin with a zero-padded HH:mm for the substring to be a valid time.
            // The full range string is kept as the to-do's time text.
            startTime = timeRange.substring(0, 5) + ":00";
            toDoRecordDTO.setToDoDate(timeRange);
        } else {
            // Without a stored range, both start and end times must be set, since they are trimmed
            // and joined as "start-end".
            startTime = reservationVO.getStartTime().trim() + ":00";
            toDoRecordDTO.setToDoDate(reservationVO.getStartTime().trim() + "-" + reservationVO.getEndTime().trim());
        }
        toDoRecordDTO.setToDoDateDay(DateUtil.parse(formatDate + " " + startTime, "yyyy-MM-dd HH:mm:ss"));
        toDoRecordDTO.setType(1);
        toDoRecordDTO.setSourceType(1);
        toDoRecordDTO.setStaffId(reservationVO.getSaleId().longValue());
        toDoRecordDTO.setReceiveId(reservationVO.getCustomerId().longValue());
        toDoRecordDTO.setDataId(reservationVO.getId());
        toDoRecordDTO.setServicePersonId(reservationVO.getServicePersonId());
        switch (action) {
            case 1:
                toDoRecordService.insertToDoRecord(toDoRecordDTO);
                break;
            case 2:
                toDoRecordService.updateToDoRecord(toDoRecordDTO);
                break;
        }
    }

    /**
     * Adds a journey entry holding the serialised reservation, stamped with its update time.
     * Journey type is 2 for service reservations (type 1) and 3 for any other type.
     */
    @Async("myTaskAsyncPool")
    public void asyncToCustomerJourneyRecord(ReservationVO reservationVO) {

        CustomerJourneyRecordDTO customerJourneyRecordDTO = new CustomerJourneyRecordDTO();
        customerJourneyRecordDTO.setCustomerId(reservationVO.getCustomerId().longValue());
        customerJourneyRecordDTO.setDataDetail(JSON.toJSONString(reservationVO));
        customerJourneyRecordDTO.setDataId(reservationVO.getId());
        customerJourneyRecordDTO.setDataTime(reservationVO.getUpdateTime());
        if (Objects.equals(reservationVO.getReservationType(), 1)) {
            customerJourneyRecordDTO.setType(2);
        } else {
            customerJourneyRecordDTO.setType(3);
        }
        customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);
    }


    /**
     * Sends the booking confirmation to the customer and, when a service person is assigned, a
     * notice to that person with the date and start time. The message text, type and content are
     * written onto the passed reservation object before it is serialised as the client payload, so
     * callers sharing that object see the changes.
     */
    @Async("myTaskAsyncPool")
    public void asyncSendMessage(ReservationVO reservationVO) {

        //预约成功消息
        String msg = "您已成功预约" + reservationVO.getReservationName() + "的服务，请准时到店";
        reservationVO.setMessageContent(msg);

        String message = "【预约提醒】您已成功预约" + reservationVO.getReservationName() + "的服务";
        reservationVO.setMessageType(AppointmentTypeEnum.APPOINTMENT_SUCCESS.getTypeId());
        reservationVO.setMessage(message);
        messageClientService.sendClientMessage(AppointmentTypeEnum.APPOINTMENT_SUCCESS.getTypeId(), JSON.toJSONString(reservationVO), reservationVO.getCustomerId().toString(),
                reservationVO.getCustomerName(), reservationVO.getId().toString());


        //发送医护消息
        if (Objects.nonNull(reservationVO.getServicePersonId())) {
            CustomerDto customerDto = new CustomerDto();
            customerDto.setName(reservationVO.getCustomerName());
            customerDto.setAge(reservationVO.getCustomerAge());
            customerDto.setSex(reservationVO.getCustomerSex());
            // The staff notice uses the split start time, so it depends on getReservationById
            // having filled startTime from the stored range.
            String docMsg = "客户已预约" + DateUtil.formatDate(reservationVO.getReservationDate()) + " " + reservationVO.getStartTime() + "的" + reservationVO.getReservationName();
            messageDoctorService.sendDoctorMessage(AppointmentTypeEnum.RECEPTION_REMINDER_DOCTOR3.getTypeId(),
                    docMsg,
                    reservationVO.getServicePersonId().toString(),
                    reservationVO.getServicePersonName(), reservationVO.getId().toString(),
                    customerDto);
        }

    }

    /**
     * 预约消息待办
     */
    @Async("myTaskAsyncPool")
    public void asyncToDoMessage(ReservationVO reservationVO) {

        // Queues one follow-up to-do message carrying the serialised reservation, due one day
        // before the reservation date; a reservation on the 10th gives the 9th. The list wrapper
        // exists because the service accepts a batch.
        List<ToDoMessageEntity> entityList = new ArrayList<>();
        ToDoMessageEntity toDoMessageEntity = new ToDoMessageEntity();
        toDoMessageEntity.setContent(JSON.toJSONString(reservationVO));
        toDoMessageEntity.setToDoDate(DateUtil.offsetDay(reservationVO.getReservationDate(), -1));
        toDoMessageEntity.setIsFollow(2);
        toDoMessageEntity.setStatus(1);
        toDoMessageEntity.setApplicationClient(1);
        entityList.add(toDoMessageEntity);
        // WriteMapNullValue keeps null fields in the logged JSON so the log shows every field; the
        // entity list itself is passed to the service unchanged.
        String jsonString = JSON.toJSONString(entityList, SerializerFeature.WriteMapNullValue);
        log.info("预约成功添加todomessage:{}", jsonString);
        toDoMessageService.insertBatchToDoMessage(entityList);
    }

    /**
     * Grants points under rule RESERVATION_STORE for service reservations and RESERVATION_ACTIVITY
     * for events, keyed by customer and reservation id at the current time. Any other type gets no
     * points.
     */
    private void signInToPoints(ReservationVO reservationVO) {
        //预约门店
        if (Objects.equals(reservationVO.getReservationType(), 1)) {
            pointsConfigService.grantPoints("RESERVATION_STORE",reservationVO.getCustomerId().longValue(), reservationVO.getId(),new Date());

        }
        //预约活动
        if (Objects.equals(reservationVO.getReservationType(), 2)) {
            pointsConfigService.grantPoints("RESERVATION_ACTIVITY",reservationVO.getCustomerId().longValue(), reservationVO.getId(),new Date());
        }

    }


    /**
     * Builds the stored time range from the earliest start and latest end among the slots,
     * compared as strings. Times must be zero-padded HH:mm for string order to match clock order.
     * Empty or null input gives the whole-day default. A computed result is joined with " - ",
     * while the default has no spaces.
     */
    private String findMinMaxTimeString(List<TimeSplitDto> timeSplitList) {
        if (CollectionUtil.isEmpty(timeSplitList)) {
            return "00:00-23:59";
        }

        Optional<String> earliestStartTime = timeSplitList.stream()
                .min(Comparator.comparing(TimeSplitDto::getStartTime))
                .map(TimeSplitDto::getStartTime);

        Optional<String> latestEndTime = timeSplitList.stream()
                .max(Comparator.comparing(TimeSplitDto::getEndTime))
                .map(TimeSplitDto::getEndTime);

        // The fallback is reached only when the chosen slot lacks a start or end value, because
        // min and max on a non-empty list always pick an element.
        if (earliestStartTime.isPresent() && latestEndTime.isPresent()) {
            return earliestStartTime.get() + " - " + latestEndTime.get();
        } else {
            return "00:00-23:59";
        }
    }

    /**
     * Parses a slot start such as "9:00" or "14:30"; the single H accepts one- or two-digit hours,
     * but a seconds part makes parsing throw. Used as the sort key for slots and slot groups, so
     * an unparsable start time fails the whole availability call.
     */
    private LocalTime parseStartTime(ClassesTimeSplitVO vo) {
        return LocalTime.parse(vo.getStartTime(), DateTimeFormatter.ofPattern("H:mm"));
    }


}
