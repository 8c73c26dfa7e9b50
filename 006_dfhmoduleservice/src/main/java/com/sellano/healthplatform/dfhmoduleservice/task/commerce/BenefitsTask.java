/*
 * Runs two midnight jobs over customer packages, each in the class-wide transaction that rolls
 * back on any exception. One marks every package whose expiry is at or before the start of today
 * with status 2. The other loads the orders of the packages returned by getAboutFifteenDays in one
 * query. For each package whose snapshot price is at least 1000, it inserts a to-do record
 * addressed to the customer and assigned to the order's creator.
 */
package com.sellano.healthplatform.dfhmoduleservice.task.commerce;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONUtil;

import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerPackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * 福利领取 定时任务
 * */
@Component
@Transactional(rollbackFor = Exception.class)
@EnableScheduling
public class BenefitsTask {
    private static final Logger log = LoggerFactory.getLogger(BenefitsTask.class);

    @Resource
    private CustomerPackageRepository customerPackageRepository;
    @Resource
    private ToDoRecordService toDoRecordService;
    @Resource
    private CustomerService customerService;
    @Resource
    private OrderRepository orderRepository;


    /**
     * Cron fields are second, minute, hour, so this fires at 00:00:00 daily. For example, on the
     * run of the 10th, a package expiring the 9th at 15:00 or the 10th at 00:00 passes le, but one
     * expiring the 10th at 10:00 does not. The ne filter keeps rows already at 2 from being
     * rewritten.
     */
    @Scheduled(cron = "0 0 0 * * ?")
    public void expiredTask() {
        // 查询过期的
        List<CustomerPackage> list = customerPackageRepository.lambdaQuery()
                .le(CustomerPackage::getExpiredDate, DateUtil.beginOfDay(new Date()))
                .ne(CustomerPackage::getStatus, 2)
                .list();
        // 设置为过期
        list.forEach(customerPackage -> {
            customerPackage.setStatus(2);
        });
        customerPackageRepository.updateBatchById(list);
    }

    @Scheduled(cron = "0 0 0 * * ?")
    public void toDoRecordTask() {
        // 查询要过期的
        List<CustomerPackage> list = customerPackageRepository.getAboutFifteenDays();
        // Stops early when nothing is due, so no order query is made.
        if (CollectionUtil.isEmpty(list)) return;


        // Packages without an order id are dropped here, since the loop needs the order to name
        // the staff member.
        List<Long> orderIdList = list.stream().distinct().filter(x -> Objects.nonNull(x.getOrderId())).map(x -> x.getOrderId()).collect(Collectors.toList());
        if (CollectionUtil.isEmpty(orderIdList)) return;
        List<OrderEntity> orderEntityList = orderRepository.getOrderEntityList(orderIdList);
        // Keyed by order id so each package finds its order without another query.
        // Collectors.toMap throws if the same id appears twice.
        Map<Long, OrderEntity> orderEntityMap = orderEntityList.stream().collect(Collectors.toMap(x -> x.getId(), x -> x));

        for (CustomerPackage customerPackage : list) {
            // The try sits inside the loop, so a package with an unparsable snapshot or a failed
            // insert is printed and skipped while the rest still get records. The exception never
            // reaches the transaction, so earlier inserts stay.
            try {
                PackageEntity detail = JSONUtil.toBean(customerPackage.getSnapshot(), PackageEntity.class);
                // compareTo ignores scale, so 1000.00 passes like 1000, while 999.99 does not.
                if (detail.getPrice().compareTo(new BigDecimal("1000")) >= 0) {
                     Customer customerById = customerService.getCustomerById(customerPackage.getCustomerId());
                    OrderEntity orderEntity = orderEntityMap.get(customerPackage.getOrderId());
                    if (Objects.isNull(orderEntity)) continue;
                     // Set before serialising so the stored content JSON carries the customer too.
                     customerPackage.setCustomer(customerById);

                     ToDoRecordDTO toDoRecordDTO = new ToDoRecordDTO();
                    toDoRecordDTO.setDataId(customerPackage.getId());
                    toDoRecordDTO.setContentDTO(JSONUtil.toJsonStr(customerPackage));
                    toDoRecordDTO.setReceiveId(customerPackage.getCustomerId());
                    toDoRecordDTO.setStaffId(orderEntity.getCreatorId());
                    // Hutool's formatDate gives yyyy-MM-dd with no time; the next line keeps the
                    // full Date.
                    toDoRecordDTO.setToDoDate(DateUtil.formatDate(customerPackage.getExpiredDate())); // 到期时间
                    toDoRecordDTO.setToDoDateDay(customerPackage.getExpiredDate());
                    toDoRecordDTO.setType(3); // 固定
                    toDoRecordDTO.setSourceType(6);
                    toDoRecordService.insertToDoRecord(toDoRecordDTO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }



    /**
     * Prints the start and end of the day fifteen days before today; the scheduled jobs do not
     * call it.
     */
    public static void main(String[] args) {
        DateTime dateTime = DateUtil.offsetDay(DateUtil.beginOfDay(new Date()), -15);
        System.out.println(dateTime);
        DateTime startTime = DateUtil.beginOfDay(dateTime);
        DateTime endTime = DateUtil.endOfDay(dateTime);
        System.out.println(startTime);
        System.out.println(endTime);
    }
}
