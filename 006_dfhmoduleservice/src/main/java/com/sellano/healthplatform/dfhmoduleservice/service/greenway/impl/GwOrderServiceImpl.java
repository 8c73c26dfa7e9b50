/*
 * Manages green-way orders through a numeric status lifecycle: it creates them with a generated
 * order number, moves them between statuses, and loads them with customer and communication data
 * attached. Each status change follows the same path. It loads the order and checks its current
 * status, either with canBeCancelled or against one required earlier status. It then saves the new
 * status, and only if that save succeeds does it add a journey record through
 * saveCustomerJourneyRecord and a flow record through keepRecords. Completion and no-show also use
 * up one benefit unit through buildWriteOff and the benefits service before the status is written.
 * Order numbers come from a static counter map that every instance in the JVM shares.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.greenway.impl;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.greenway.GwOrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.greenway.GwoCommunicateRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.greenway.GwoRecordsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.WriteOffDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.WriteOffItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.CustomerJourneyRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderAddSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderCompleteDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderPageTOD;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.InsertGreenWayDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwOrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwoCommunicateEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwoRecordsEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord.CustomerJourneyRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.greenway.GwOrderService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.greenway.GwoRecordsVo;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 绿通订单相关接口实现
 **/
@Service
public class GwOrderServiceImpl implements GwOrderService {

    private static final Logger log = LogManager.getLogger(GwOrderServiceImpl.class);

    @Resource
    private GwOrderRepository orderRepository;

    /**
     * Holds the communication entries attached to an order; both query methods read only rows
     * whose is_del is 0.
     */
    @Resource
    private GwoCommunicateRepository communicateRepository;

    @Resource
    private BenefitsService benefitsService;

    @Resource
    private CustomerService customerService;

    @Resource
    private CustomerJourneyRecordService customerJourneyRecordService;

    /**
     * Holds the per-order flow history; keepRecords writes to it and getGreenWayOrderById reads it
     * back.
     */
    @Resource
    private GwoRecordsRepository gwoRecordsRepository;

    @Resource
    private ToDoRecordService toDoRecordService;

    /**
     * 订单状态-待处理
     */
    public static final int STATUS_PENDING = 1;
    /**
     * 订单状态-协调中
     */
    public static final int STATUS_COORDINATING = 2;
    /**
     * 订单状态-预约完成
     */
    public static final int STATUS_RESERVATION_COMPLETED = 3;
    /**
     * 订单状态-服务中
     */
    public static final int STATUS_IN_PROGRESS = 4;
    /**
     * 订单状态-服务完成
     */
    public static final int STATUS_COMPLETED = 5;
    /**
     * 订单状态-已取消
     */
    public static final int STATUS_CANCELLED = 6;
    /**
     * 订单状态-爽约
     */
    public static final int STATUS_NO_SHOW = 7;

    /**
     * Maps a minute key to the count of order numbers issued in that minute.
     * generateGreenPassOrderNo removes every other key on each call, so after a call the map holds
     * only the current minute.
     */
    private static final ConcurrentHashMap<String, AtomicInteger> COUNTERS = new ConcurrentHashMap<>();

    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    private static final String ORDER_TYPE_GREEN_PASS = "05"; // 绿通订单类型

    /**
     * Builds a write-off request for exactly one unit of the order's benefit, identified by the
     * order's benefitsId and customerId. Both breakPromise and completeService consume it.
     */
    public WriteOffDTO buildWriteOff(GwOrderEntity entity) {
        WriteOffDTO writeOffDTO = new WriteOffDTO();
        writeOffDTO.setCustomerId(entity.getCustomerId());
        List<WriteOffItemDTO> list = new ArrayList<>();
        WriteOffItemDTO itemDTO = new WriteOffItemDTO();
        itemDTO.setNum(1);
        itemDTO.setDataId(entity.getBenefitsId());
        list.add(itemDTO);
        writeOffDTO.setWriteOffItemDTOList(list);
        return writeOffDTO;
    }

    /**
     * 取消订单 - 爽约
     *
     * @param id
     * @return
     */
    @Transactional
    @Override
    public Boolean breakPromise(Long id) {
        GwOrderEntity entity = orderRepository.getById(id);
        if (Objects.isNull(entity)) {
            throw new CustomException("订单不存在");
        }
        if (!canBeCancelled(entity.getStatus())) {
            throw new CustomException("订单已结束，无法操作！");
        }
        // 调用权益方法 修改权益次数
        WriteOffDTO writeOffDTO = buildWriteOff(entity);
        // The write-off runs before the status is changed. If it returns null, the exception stops
        // the method, so the order keeps its old status and no records are written.
        WriteOffRecordEntity writeOffRecordEntity = benefitsService.writeOff(writeOffDTO);
        if (Objects.isNull(writeOffRecordEntity)) {
            throw new CustomException("修改权益次数失败！");
        }
        // A no-show consumes the benefit unit in the same way as a completed service; the two
        // methods differ only in the final status and the record written.
        entity.setStatus(STATUS_NO_SHOW);
        boolean update = orderRepository.updateById(entity);
        if (update) {
            // 保存客户旅程记录
            saveCustomerJourneyRecord(entity.getId());
            // 保存绿通流程记录表
            keepRecords(id, STATUS_NO_SHOW);
        }
        // Returns false without writing journey or flow records when updateById reports no row
        // updated.
        return update;
    }

    /**
     * 完成服务
     *
     * @param id
     * @return
     */
    @Transactional
    @Override
    public Boolean completeService(Long id) {
        GwOrderEntity entity = orderRepository.getById(id);
        if (Objects.isNull(entity)) {
            throw new CustomException("订单不存在");
        }
        // Any open status (1 to 4) is accepted here, so a service can be completed from pending as
        // well as from in progress.
        if (!canBeCancelled(entity.getStatus())) {
            throw new CustomException("订单已结束，无法操作！");
        }
        // 调用权益方法 修改权益次数
        WriteOffDTO writeOffDTO = buildWriteOff(entity);
        WriteOffRecordEntity writeOffRecordEntity = benefitsService.writeOff(writeOffDTO);
        if (Objects.isNull(writeOffRecordEntity)) {
            throw new CustomException("修改权益次数失败！");
        }
        entity.setStatus(STATUS_COMPLETED);
        boolean update = orderRepository.updateById(entity);
        if (update) {
            // 保存客户旅程记录
            saveCustomerJourneyRecord(entity.getId());
            // 保存绿通流程记录表
            keepRecords(id, STATUS_COMPLETED);
        }
        return update;
    }

    /**
     * 绿通订单服务预约完成
     *
     * @param reqDTO
     * @return
     */
    @Override
    public Boolean completeReservation(GwOrderCompleteDTO reqDTO) {
        GwOrderEntity orderEntity = orderRepository.getById(reqDTO.getGreenWayOrderId());
        if (Objects.isNull(orderEntity)) {
            throw new CustomException("订单不存在");
        }
        // Any open status is accepted, not only coordinating, so the reservation can be completed
        // directly from pending or repeated from a later open status.
        if (!canBeCancelled(orderEntity.getStatus())) {
            throw new CustomException("订单已结束，无法操作！");
        }
        orderEntity.setActualHospital(reqDTO.getActualHospital());
        orderEntity.setActualDepartment(reqDTO.getActualDepartment());
        orderEntity.setActualReservationTime(reqDTO.getActualReservationTime());
        // The actual hospital, department and time from the request replace whatever the order
        // held, and they are saved in the same update as the new status.
        orderEntity.setStatus(STATUS_RESERVATION_COMPLETED);
        boolean b = orderRepository.updateById(orderEntity);
        if (b) {
            // 保存客户旅程记录
            saveCustomerJourneyRecord(orderEntity.getId());

            // 保存绿通流程表记录
            keepRecords(orderEntity.getId(), STATUS_RESERVATION_COMPLETED);
        }
        return b;
    }

    /**
     * 绿通订单 - 修改订单挂起状态
     *
     * @param status
     * @return
     */
    @Override
    public Boolean updateHangUp(Long id, Integer status) {
        GwOrderEntity entity = orderRepository.getById(id);
        if (Objects.isNull(entity)) {
            throw new CustomException("订单不存在");
        }
        // The value is stored without range or status checks, and no journey or flow record is
        // written. New orders start with 2, set in insertGreenWayOrder.
        entity.setIfHangUp(status);
        return orderRepository.updateById(entity);
    }

    /**
     * 订单状态调整
     *
     * @param id
     * @return
     */
    @Override
    public Boolean updateStatus(Long id, Integer status) {
        // Only three target statuses are accepted here. Reservation completion, service completion
        // and no-show each have their own method, because they carry extra data or a benefit
        // write-off.
        if (status != STATUS_COORDINATING && status != STATUS_IN_PROGRESS && status != STATUS_CANCELLED) {
            throw new CustomException("状态码传入错误");
        }
        GwOrderEntity entity = orderRepository.getById(id);
        if (Objects.isNull(entity)) {
            throw new CustomException("订单不存在");
        }
        // Allowed moves are 1 to 2, 3 to 4, and any of 1 to 4 to 6. For example, requesting 4 on
        // an order in status 2 throws "仅可服务预约完成订单！".
        if (STATUS_COORDINATING == status && entity.getStatus() != STATUS_PENDING) {
            throw new CustomException("仅可受理待处理订单！");
        }
        if (STATUS_IN_PROGRESS == status && entity.getStatus() != STATUS_RESERVATION_COMPLETED) {
            throw new CustomException("仅可服务预约完成订单！");
        }
        if (STATUS_CANCELLED == status && !canBeCancelled(entity.getStatus())) {
            throw new CustomException("仅可取消「待处理、协调中、预约完成、服务中」订单！");
        }
        entity.setStatus(status);
        boolean b = orderRepository.updateById(entity);
        // Cancelling writes both a journey record and a flow record. Moving to in progress writes
        // only a flow record, and moving to coordinating writes neither.
        if (b && status == STATUS_CANCELLED) {
            // 保存客户旅程记录
            saveCustomerJourneyRecord(entity.getId());
            // 保存绿通流程表记录
            keepRecords(id, STATUS_CANCELLED);
        }
        if (b && status == STATUS_IN_PROGRESS) {
            // 保存绿通流程表记录
            keepRecords(id, STATUS_IN_PROGRESS);
        }
        return b;
    }

    /**
     * Statuses 1 to 4 count as open. Completed (5), cancelled (6) and no-show (7) end the order,
     * and every state-changing method here refuses them.
     */
    public static boolean canBeCancelled(int status) {
        return status == STATUS_PENDING
                || status == STATUS_COORDINATING
                || status == STATUS_RESERVATION_COMPLETED
                || status == STATUS_IN_PROGRESS;
    }

    /**
     * 绿通订单 修改
     *
     * @param reqDTO
     * @return
     */
    @Override
    public Boolean updateGreenWayOrder(GwOrderAddSaveDTO reqDTO) {
        GwOrderEntity entity = orderRepository.getById(reqDTO.getId());
        if (Objects.isNull(entity)) {
            throw new CustomException("订单不存在");
        }
        // A new entity is built from every DTO property, including id, and updated by that id. The
        // loaded entity serves only as an existence check, and the current status is not checked.
        GwOrderEntity gwOrderEntity = BeanUtil.copyProperties(reqDTO, GwOrderEntity.class);
        return orderRepository.updateById(gwOrderEntity);
    }

    /**
     * 绿通订单 列表查询
     *
     * @param reqDto
     * @return
     */
    @Override
    public Page<GwOrderEntity> findGreenWayOrderList(GwOrderPageTOD reqDto) {
        // Page numbers and sizes pass straight from the request into the MyBatis-Plus Page.
        Page<GwOrderEntity> pageVo = new Page<>(reqDto.getPageIndex(), reqDto.getPageSize());
        MPJLambdaWrapper<GwOrderEntity> queryWrapper = new MPJLambdaWrapper<>();
        // 查询本表所有字段 外联查询 客户表数据集合
        queryWrapper.selectAll(GwOrderEntity.class).selectAssociation(Customer.class, GwOrderEntity::getCustomer);
        queryWrapper.leftJoin(Customer.class, Customer::getId, GwOrderEntity::getCustomerId);
        // 门店id
        if (CollectionUtils.isNotEmpty(reqDto.getShopIdList())) {
            // When shop ids are given, results are limited to orders whose customer belongs to one
            // of those shops.
            queryWrapper.leftJoin(Customer.class, Customer::getId, GwOrderEntity::getCustomerId).in(Customer::getShopId, reqDto.getShopIdList());
        }
        // 绿通订单编号
        if (!StringUtils.isEmpty(reqDto.getGreenWayNum())) {
            queryWrapper.like(GwOrderEntity::getGreenWayNum, reqDto.getGreenWayNum());
        }
        // 客户姓名
        if (!StringUtils.isEmpty(reqDto.getCustomerName())) {
            queryWrapper.like(GwOrderEntity::getCustomerName, reqDto.getCustomerName());
        }
        // 客户联系方式
        if (!StringUtils.isEmpty(reqDto.getTelephone())) {
            queryWrapper.like(GwOrderEntity::getTelephone, reqDto.getTelephone());
        }
        // 就诊人联系电话
        if (!StringUtils.isEmpty(reqDto.getContactTelephone())) {
            queryWrapper.like(GwOrderEntity::getContactTelephone, reqDto.getContactTelephone());
        }
        //客户id
        if (!StringUtils.isEmpty(reqDto.getCustomerId())) {
            queryWrapper.eq(GwOrderEntity::getCustomerId, reqDto.getCustomerId());
        }
        queryWrapper.orderByDesc(GwOrderEntity::getCreateTime);
        Page<GwOrderEntity> page = orderRepository.page(pageVo, queryWrapper);
        List<GwOrderEntity> records = page.getRecords();
        // Each row on the page makes its own customer lookup and communication query. Age is read
        // from a CustomerVO filled by property copy rather than from the Customer itself.
        records.forEach(item -> {
            Customer customerById = customerService.getCustomerById(item.getCustomerId());
            CustomerVO customerVO = new CustomerVO();
            BeanUtils.copyProperties(customerById, customerVO);
            item.setAge(customerVO.getAge());
            QueryWrapper<GwoCommunicateEntity> wrapper = new QueryWrapper<>();
            wrapper.eq("green_way_order_id", item.getId());
            wrapper.eq("is_del", 0);
            List<GwoCommunicateEntity> list = communicateRepository.list(wrapper);
            // The communication list is set to an empty list first, so callers receive an empty
            // list rather than null when the query finds nothing.
            item.setCommunicateList(new ArrayList<>());
            if (CollectionUtils.isNotEmpty(list)) {
                item.setCommunicateList(list);
            }
        });
        return page;
    }

    /**
     * 绿通订单 详情查询
     *
     * @param id
     */
    @Override
    public GwOrderEntity getGreenWayOrderById(Long id) {
        // Returns null for an unknown id. Otherwise the order is returned with age, active
        // communication entries and the flow history attached.
        GwOrderEntity entity = orderRepository.getById(id);
        if (!Objects.isNull(entity)) {
            Customer customerById = customerService.getCustomerById(entity.getCustomerId());
            CustomerVO customerVO = new CustomerVO();
            BeanUtils.copyProperties(customerById, customerVO);
            entity.setAge(customerVO.getAge());
        }
        if (Objects.isNull(entity)) {
            return null;
        }
        QueryWrapper<GwoCommunicateEntity> wrapper = new QueryWrapper<>();
        wrapper.eq("green_way_order_id", id);
        wrapper.eq("is_del", 0);
        List<GwoCommunicateEntity> list = communicateRepository.list(wrapper);
        entity.setCommunicateList(new ArrayList<>());
        if (CollectionUtils.isNotEmpty(list)) {
            entity.setCommunicateList(list);
        }
        // 绿通流程记录
        List<GwoRecordsVo> recordsVoList = new ArrayList<>();
        // orderBy(true, false, ...) sorts by create_time descending, so the newest flow record
        // comes first.
        List<GwoRecordsEntity> recordsList = gwoRecordsRepository.list(new QueryWrapper<GwoRecordsEntity>()
                .eq("green_way_order_id", id)
                .orderBy(true, false, "create_time"));
        if (CollectionUtils.isNotEmpty(recordsList)) {
            if (!recordsList.isEmpty()) {
                // 封装vo
                for (GwoRecordsEntity records : recordsList) {
                    GwoRecordsVo data = new GwoRecordsVo();
                    data.setGwOrderId(records.getGreenWayOrderId());
                    data.setStatus(records.getStatus());
                    data.setStatusRemarks(records.getStatusRemarks());
                    data.setCreateTime(records.getCreateTime());
                    recordsVoList.add(data);
                }
            }
        }
        entity.setOrderRecords(recordsVoList);
        return entity;
    }

    /**
     * 绿通订单 添加
     *
     * @param dto
     * @return
     */
    @Override
    public Boolean insertGreenWayOrder(InsertGreenWayDto dto) {
        GwOrderEntity gwOrderEntity = new GwOrderEntity();
        BeanUtils.copyProperties(dto, gwOrderEntity);
        // The number is generated before the save, so a number used by an order that fails to save
        // is not reused within that minute.
        gwOrderEntity.setGreenWayNum(generateGreenPassOrderNo());
        // 新增订单状态为待处理
        gwOrderEntity.setStatus(STATUS_PENDING);
        // New orders start pending with hang-up flag 2 and are not deleted. updateHangUp can
        // change the flag later.
        gwOrderEntity.setIfHangUp(2);
        gwOrderEntity.setIsDel(0);
        boolean save = orderRepository.save(gwOrderEntity);
        // The customer is loaded whether or not the save succeeded. It is attached to the entity
        // so that the to-do content JSON includes the customer.
        Customer customerById = customerService.getCustomerById(gwOrderEntity.getCustomerId());
        gwOrderEntity.setCustomer(customerById);
        if (save) {
            // 保存客户旅程记录
            saveCustomerJourneyRecord(gwOrderEntity.getId());
            // 保存绿通流程表记录
            keepRecords(gwOrderEntity.getId(), STATUS_PENDING);
            // 新增待办记录
            ToDoRecordDTO toDoRecordDTO = new ToDoRecordDTO();
            toDoRecordDTO.setContentDTO(JSONObject.toJSONString(gwOrderEntity));
            toDoRecordDTO.setDataId(gwOrderEntity.getId());
            toDoRecordDTO.setReceiveId(gwOrderEntity.getCustomerId());
            // The to-do item is assigned to the customer's sales staff and dated today, with a
            // fixed time window string.
            toDoRecordDTO.setStaffId(customerById.getSaleId());
            toDoRecordDTO.setType(3);
            toDoRecordDTO.setSourceType(9);
            toDoRecordDTO.setToDoDate("10:00-15:30");
            toDoRecordDTO.setToDoDateDay(new Date());
            toDoRecordService.insertToDoRecord(toDoRecordDTO);
        }
        return save;
    }


    /**
     * Synchronized on the class so reading the minute key and incrementing its counter run as one
     * step for every caller in this process. The number is "05" + yyyyMMddHHmm + a
     * four-digit counter, 18 characters in all; the third order created in a minute ends in
     * "0003".
     */
    public static synchronized String generateGreenPassOrderNo() {
        LocalDateTime now = LocalDateTime.now();
        String datetimeKey = now.format(DATE_FORMATTER);
        // Keys for earlier minutes are dropped before the lookup, so the count starts again at 1
        // when the minute changes.
        COUNTERS.keySet().removeIf(k -> !k.equals(datetimeKey));

        AtomicInteger counter = COUNTERS.computeIfAbsent(datetimeKey, k -> new AtomicInteger(0));
        // The timestamp is formatted again with a pattern identical to DATE_FORMATTER, so it
        // matches datetimeKey for the same instant.
        String orderNo = ORDER_TYPE_GREEN_PASS +
                now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) +
                String.format("%04d", counter.incrementAndGet());
        // 计数超过9999时当前分钟的编号已用完
        if (counter.get() > 9999) {
            throw new IllegalStateException("No green-way order numbers left for minute " + datetimeKey);
        }
        return orderNo;
    }

    /**
     * 保存绿通订单客户旅程记录
     *
     * @param id
     */
    public void saveCustomerJourneyRecord(Long id) {
        log.info("===绿通订单开始保存客户旅程记录 订单id===》{}", id);
        // The order is read back after the caller's update, so the JSON snapshot and the data time
        // come from the stored row. A caller must therefore save the order before calling this.
        GwOrderEntity orderEntity = orderRepository.getById(id);
        CustomerJourneyRecordDTO customerJourneyRecordDTO = new CustomerJourneyRecordDTO();
        customerJourneyRecordDTO.setCustomerId(orderEntity.getCustomerId());
        // Type 5 and the full order JSON are passed to the journey service unchanged; the boolean
        // result is only logged.
        customerJourneyRecordDTO.setType(5);
        customerJourneyRecordDTO.setDataDetail(JSONObject.toJSONString(orderEntity));
        customerJourneyRecordDTO.setDataId(orderEntity.getId());
        customerJourneyRecordDTO.setDataTime(orderEntity.getUpdateTime());
        //保存客户旅程记录
        Boolean b = customerJourneyRecordService.insertCustomerJourneyRecord(customerJourneyRecordDTO);
        log.info("===绿通订单保存客户旅程记录结果===》{}", b);
    }

    /**
     * 保存绿通流程表记录
     *
     * @param orderId
     * @param status
     */
    public void keepRecords(Long orderId, Integer status) {
        // Every record is inserted as not deleted and linked to the order.
        GwoRecordsEntity recordsEntity = new GwoRecordsEntity();
        recordsEntity.setIsDel(0);
        recordsEntity.setGreenWayOrderId(orderId);
        recordsEntity.setStatus(status);
        // Status 2 (coordinating) has no remark text, so its record would be saved with the remark
        // unset. None of the methods here call keepRecords with 2.
        if (status == 1) {
            recordsEntity.setStatusRemarks("提交申请");
        }
        if (status == 3) {
            recordsEntity.setStatusRemarks("服务预约成功");
        }
        if (status == 4) {
            recordsEntity.setStatusRemarks("开始服务");
        }
        if (status == 5) {
            recordsEntity.setStatusRemarks("服务完成");
        }
        if (status == 6) {
            recordsEntity.setStatusRemarks("服务已取消");
        }
        if (status == 7) {
            recordsEntity.setStatusRemarks("爽约");
        }
        gwoRecordsRepository.save(recordsEntity);
    }
}
