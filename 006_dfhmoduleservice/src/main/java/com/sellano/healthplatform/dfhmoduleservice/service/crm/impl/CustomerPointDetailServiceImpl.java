/*
 * Keeps a per-customer ledger of point changes alongside the running total on the customer record.
 * calculateCustomerPointValue is the main path: it rejects changes that would make the customer's
 * stored points negative, recomputes the total from the ledger plus the new value via
 * countCustomPoint, updates the customer, and only then appends the ledger row. The read methods
 * page the ledger with reservation names filled in and check for today's exercise or diet clock-in
 * rows. A helper re-runs tag assignment over every customer.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerPointDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDetailDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDetailPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPointDetail;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerPointDetailService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagConfigService;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
public class CustomerPointDetailServiceImpl implements CustomerPointDetailService {
    private static final Logger log = LoggerFactory.getLogger(CustomerPointDetailServiceImpl.class);
    private final CustomerPointDetailRepository customerPointDetailRepository;

    private final CustomerService customerService;

    private final CustomerRepository customerRepository;

    private final CustomerTagConfigService customerTagConfigService;

    private final ReservationRepository reservationRepository;

    /**
     * Copies DTO fields into a new ledger row, forces is_del to 0 and assigns a fresh view id; the
     * customer's total is not touched here.
     */
    @Override
    public Boolean insertCustomerPointDetail(CustomerPointDetailDTO dto) {
        CustomerPointDetail customerPointDetail = new CustomerPointDetail();
        BeanUtils.copyProperties(dto, customerPointDetail);
        customerPointDetail.setIsDel(0);
        customerPointDetail.setViewId(IdUtil.genId());
        return customerPointDetailRepository.save(customerPointDetail);
    }

    @Override
    public Page<CustomerPointDetail> customerPointDetailPage(CustomerPointDetailPageDTO dto) {
        // Pages the ledger rows for one customer, newest first by create_time.
        Page<CustomerPointDetail> page = new Page<>(dto.getPageIndex(), dto.getPageSize());
        MPJLambdaWrapper<CustomerPointDetail> qw = new MPJLambdaWrapper<>();
        qw.eq("customer_id", dto.getCustomerId());
        // The range filter applies only when both dates are present; each date is reduced to its
        // day and widened to cover it fully, from 00:00:00 on the start day to 23:59:59 on the end
        // day.
        if (null != dto.getStartDate() && null != dto.getEndDate()) {
            String startDate = DateUtil.format(dto.getStartDate(), "yyyy-MM-dd") + " 00:00:00";
            String endDate = DateUtil.format(dto.getEndDate(), "yyyy-MM-dd") + " 23:59:59";
            qw.ge("create_time", startDate);
            qw.le("create_time", endDate);
        }
        qw.orderByDesc("create_time");
        Page<CustomerPointDetail> pointDetailPage = customerPointDetailRepository.selectJoinListPage(page, CustomerPointDetail.class, qw);
        List<CustomerPointDetail> records = pointDetailPage.getRecords();
        records.forEach(record ->{
            // For reservation-related rows, orderId is treated as a reservation id. When that
            // reservation exists, the category shown becomes its name plus the fixed suffix, and
            // each such row costs one extra lookup.
            if (record.getPointConfig() != null && (record.getPointConfig().equals("RESERVATION_ACTIVITY")||record.getPointConfig().equals("RESERVATION_STORE"))) {
                ReservationVO reservationVO = reservationRepository.findReservationVOById(record.getOrderId());
                if (null != reservationVO) {
                    record.setPointCategory(reservationVO.getReservationName()+"到店签到");
                }
            }
        });
        pointDetailPage.setRecords(records);
        return pointDetailPage;
    }

    /***
     * 计算客户积分
     * @param customerId
     * @param pointCategory 积分类别
     * @param orderId
     * @param pointValue
     * @param pointConfig
     * @param countTime 为明天时改用当前时间
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean calculateCustomerPointValue(Long customerId, String pointCategory, Long orderId, Long pointValue, String pointConfig,Date countTime) {
        log.info("customerId:{},pointCategory:{},orderId:{},pointValue:{},pointConfig:{},countTime:{}", customerId, pointCategory, orderId, pointValue, pointConfig,countTime);
        // Returns false without writing anything when the customer is not found.
        Customer customer = customerService.getById(customerId);
        if (null != customer) {
            // The negativity check uses the points stored on the customer: with 30 stored and a
            // pointValue of -50, the sum is -20 and the call returns false.
            BigDecimal sum = null != customer.getPoints() ? new BigDecimal(customer.getPoints()) : new BigDecimal(0);
            sum = sum.add(null != pointValue ? new BigDecimal(pointValue) : new BigDecimal(0));
            if (sum.compareTo(BigDecimal.ZERO) < 0) {
                log.info("客户积分不能为负数");
                return false;
            }

            //保存明细
            long count = countCustomPoint(customerId, pointValue);
            log.info("客户积分总值是==》:{}",count);
            // The new total comes from the ledger, not from the stored points: ledger rows of 10
            // and 20 with a pointValue of 5 give 35. The total is computed before the new row is
            // saved, so the new value is counted once.
            customer.setPoints(count);
            // The ledger row is written only if the customer update succeeds; rollbackFor
            // Exception undoes both writes if anything later throws.
            if (customerService.updateCustomer(customer)) {
                CustomerPointDetail pointDetail = new CustomerPointDetail();
                pointDetail.setCustomerId(customerId);
                pointDetail.setPointCategory(pointCategory);
                pointDetail.setPoints(pointValue);
                pointDetail.setOrderId(orderId);
                pointDetail.setPointConfig(pointConfig);

                // countTime is kept unless it is null or falls on tomorrow's date in the system
                // zone, in which case the current date is used; past dates and dates after
                // tomorrow pass through unchanged.
                if (!java.util.Objects.isNull(countTime)) {
                    java.util.Date date = countTime;
                    java.time.Instant instant = date.toInstant();
                    ZoneId zoneId = ZoneId.systemDefault();
                    java.time.LocalDateTime localDateTime = instant.atZone(zoneId).toLocalDateTime();
                    if (isNotTomorrow(localDateTime)){
                        pointDetail.setCountTime(countTime);
                    }else{
                        pointDetail.setCountTime(DateUtils.getCurrentDate());
                    }
                }
                else{
                    pointDetail.setCountTime(DateUtils.getCurrentDate());
                }

                // Zero and positive values are recorded as operate type 1; negative or null values
                // are recorded as 2.
                if (null != pointValue && pointValue >= 0) {
                    pointDetail.setOperateType(1L);
                } else {
                    pointDetail.setOperateType(2L);
                }
                return customerPointDetailRepository.save(pointDetail);
            }
        }
        return false;
    }

    /***
     * 推送客户标签，今天是否 打卡？
     * @param customerId
     * @return
     */
    @Override
    public Boolean queryCustomerTodayPoint(Long customerId) {
        log.info("==今日打卡客户查询customerId:{}",customerId);
        // 获取今日的起始时间（凌晨0点）
        Date todayStart = DateUtil.beginOfDay(new Date());
        // 获取今日的结束时间（晚上11:59:59）
        Date todayEnd = DateUtil.endOfDay(new Date());
        // True when any non-deleted SPORT_CLOCK or DIET_CLOCK row was created between today's
        // start and end.
        LambdaQueryWrapper<CustomerPointDetail> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CustomerPointDetail::getCustomerId, customerId)
                .in(CustomerPointDetail::getPointConfig, "SPORT_CLOCK", "DIET_CLOCK")
                .eq(CustomerPointDetail::getIsDel, 0)
                .between(CustomerPointDetail::getCreateTime, todayStart, todayEnd);
        List<CustomerPointDetail> list = customerPointDetailRepository.list(queryWrapper);
        log.info("==今日打卡客户查询list:{}",list);
        if (list.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Compares only the calendar date, taking today from the system default zone; any time on
     * tomorrow's date returns false.
     */
    public static boolean isNotTomorrow(LocalDateTime dateTimeToCheck) {
        LocalDate today = LocalDate.now();
        LocalDate tomorrow = today.plusDays(1);
        LocalDate checkDate = dateTimeToCheck.toLocalDate();

        return !checkDate.isEqual(tomorrow);
    }

    @Override
    public void testTag() {
        // Loads every customer into memory and passes each one to autoAddTag in turn, with no
        // paging or transaction.
        List<Customer> list = customerRepository.list();
        for (Customer customer : list) {
            customerTagConfigService.autoAddTag(customer);
        }

    }



    /**
     * Sums the points of all non-deleted ledger rows for the customer, treating null points as 0,
     * then adds pointValue. With no rows and a non-negative pointValue it returns pointValue
     * directly; with no rows, a null value gives 0 and -5 gives -5 through the summing path.
     */
    public long countCustomPoint(Long customerId, Long pointValue) {

        LambdaQueryWrapper<CustomerPointDetail> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CustomerPointDetail::getCustomerId, customerId)
                .eq(CustomerPointDetail::getIsDel, 0);
        List<CustomerPointDetail> list = customerPointDetailRepository.list(queryWrapper);

        if (list.isEmpty() && null != pointValue && pointValue >= 0) {
            return pointValue;
        }
        long sum = list.stream().mapToLong(item -> null != item.getPoints() ? item.getPoints() : 0L).sum();
        sum += null != pointValue ? pointValue : 0L;
        return sum;
    }
}
