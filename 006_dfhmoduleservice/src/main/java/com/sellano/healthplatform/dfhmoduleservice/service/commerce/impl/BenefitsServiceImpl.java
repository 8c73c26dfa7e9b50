/*
 * Manages customer benefit packages: it turns orders, activities and family memberships into one
 * customer package plus one benefit row per entitlement, spends those rows through write-offs and
 * refunds, and answers list, page and count queries over them. Benefits point to their package
 * through the customer package id, and each benefit keeps a total, a remaining and a used count.
 * Write-off and refund both lower counts, then re-read every benefit of the package to decide
 * whether the package moves to status 3 or 4. A write-off also saves a numbered record with detail
 * rows, and sends an outbound stock request for any goods.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.commerce.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.GoodsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.HealthServiceRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.WriteOffRecordDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.WriteOffRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerPackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.BenefitsPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.CustomerBenefitsRefundDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.GenerateOrderBenefitsDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.WriteOffDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.WriteOffItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.outbound.OutBoundGoodsDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.outbound.OutBoundWriteOffDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderBenefitsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordDetailEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.PackageService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OperationEndOutBoundWriteOffService;
import com.sellano.healthplatform.dfhmoduleservice.service.refundstorage.OperationEndRefundStorageService;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BenefitsServiceImpl implements BenefitsService {
    private static final Logger log = LogManager.getLogger(BenefitsServiceImpl.class);


    @Resource
    private CustomerBenefitsRepository customerBenefitsRepository;

    @Resource
    private CustomerPackageRepository customerPackageRepository;

    @Resource
    private PackageRepository packageRepository;


    @Resource
    private PackageDetailRepository packageDetailRepository;

    @Resource
    private PackageService packageService;

    /**
     * Used for two things: computing a package's expiry date from its catalog definition, and
     * passing updated order benefit counts back to the order side during a write-off.
     */
    @Resource
    private CashierServiceImpl cashierService;

    @Resource
    private HealthServiceRepository healthServiceRepository;

    @Resource
    private GoodsRepository goodsRepository;

    @Resource
    private CustomerService customerService;

    @Resource
    private WriteOffRecordRepository writeOffRecordRepository;


    @Resource
    private WriteOffRecordDetailRepository writeOffRecordDetailRepository;

    @Resource
    private OrderBenefitsRepository orderBenefitsRepository;

    @Resource
    private OperationEndOutBoundWriteOffService operationEndOutBoundWriteOffService;

    @Resource
    private OperationEndRefundStorageService operationEndRefundStorageService;


    /**
     * Copies the caller's values as they are: each DTO becomes one customer package, and each of
     * its item DTOs becomes one benefit row. Nothing is recounted or checked against the catalog.
     * Only the package definition is read again, so its JSON can be stored as the package
     * snapshot.
     */
    @Override
    public Boolean generateOrderBenefits(List<GenerateOrderBenefitsDTO> generateOrderBenefitsDTOList) {
        generateOrderBenefitsDTOList.forEach(generateOrderBenefitsDTO -> {
            PackageEntity detail = packageService.detail(generateOrderBenefitsDTO.getPackageId());
            CustomerPackage customerPackage = new CustomerPackage();
            // Package type starts at 1 and becomes 10 for payment type 2 or 11 for payment type 3.
            // For example, a DTO with payment type 3 is saved with type 11.
            customerPackage.setPackageType(1)
                    .setCustomerId(generateOrderBenefitsDTO.getCustomerId())
                    .setPackageId(generateOrderBenefitsDTO.getPackageId())
                    .setName(generateOrderBenefitsDTO.getName())
                    .setExpiredDate(generateOrderBenefitsDTO.getExpiredDate())
                    .setOrderId(generateOrderBenefitsDTO.getOrderId())
                    .setOrderNo(generateOrderBenefitsDTO.getOrderNo())
                    .setSnapshot(JSONUtil.toJsonStr(detail));
            if(generateOrderBenefitsDTO.getPaymentType()==2){
                customerPackage.setPackageType(10);
            }
            if(generateOrderBenefitsDTO.getPaymentType()==3){
                customerPackage.setPackageType(11);
            }

            // The package must be saved before its items are written, because the save fills in
            // the id that each benefit stores as its customer package id.
            customerPackageRepository.save(customerPackage);
            generateOrderBenefitsDTO.getGenerateOrderBenefitsItemDTOList().forEach(generateOrderBenefitsItemDTO -> {
                CustomerBenefits customerBenefits = new CustomerBenefits();
                customerBenefits.setCustomerPackageId(customerPackage.getId())
                        .setOrderBenefitsId(generateOrderBenefitsItemDTO.getOrderBenefitsId())
                        .setBenefitsType(generateOrderBenefitsItemDTO.getBenefitsType())
                        .setDataId(generateOrderBenefitsItemDTO.getDataId())
                        .setBenefitsName(generateOrderBenefitsItemDTO.getBenefitsName())
                        .setBenefitsNum(generateOrderBenefitsItemDTO.getBenefitsNum())
                        .setRemainingNum(generateOrderBenefitsItemDTO.getRemainingNum())
                        .setIfUnLimitNum(generateOrderBenefitsItemDTO.getIfUnLimitNum())
                        .setExpiredDate(generateOrderBenefitsItemDTO.getExpiredDate())
                        .setSnapshot(generateOrderBenefitsItemDTO.getSnapshot())
                        .setServiceWay(generateOrderBenefitsItemDTO.getServiceWay())
                        .setCustomerId(customerPackage.getCustomerId());
                customerBenefitsRepository.save(customerBenefits);
            });
        });
        return true;
    }

    @Override
        @Transactional
        public Boolean generateMemberBenefits(Long familyId, Long packageId) {
        List<CustomerPackage> list = customerPackageRepository.lambdaQuery().eq(CustomerPackage::getFamilyId, familyId).list();
        if (CollUtil.isNotEmpty(list)) {
            // The package ids are collected a second time on the next line, because the benefit
            // rows are looked up by those ids after the packages themselves are deleted.
            customerPackageRepository.removeByIds(list.stream().map(CustomerPackage::getId).collect(Collectors.toList()));
            List<CustomerBenefits> customerBenefitsList = customerBenefitsRepository.lambdaQuery().in(CustomerBenefits::getCustomerPackageId, list.stream().map(CustomerPackage::getId).collect(Collectors.toList())).list();
            customerBenefitsRepository.removeByIds(customerBenefitsList.stream().map(CustomerBenefits::getId).collect(Collectors.toList()));
        }

        PackageEntity packageEntity = packageService.detail(packageId);
        CustomerPackage customerPackage = new CustomerPackage();
        // Type 3 marks a family package. It stores the family id and no customer id, which is why
        // the package and benefit queries in this class treat type 3 by family id.
        customerPackage.setPackageType(3)
                .setFamilyId(familyId)
                .setPackageId(packageId)
                .setName(packageEntity.getPackageName())
                .setExpiredDate(cashierService.orderBenefitsEntitysetExpiredDate(packageEntity))
                .setSnapshot(JSONUtil.toJsonStr(packageEntity));
        customerPackageRepository.save(customerPackage);
        packageEntity.getPackageDetailEntityList().forEach(packageDetailEntity -> {
            CustomerBenefits customerBenefits = new CustomerBenefits();
            // Benefit type 1 is a health service, and it takes its name and service way from that
            // service. Any other type is treated as goods, with service way fixed at 1. In both
            // cases the detail entity is given a JSON snapshot of the current record.
            if (packageDetailEntity.getBenefitsType() == 1) {
                HealthServiceEntity healthServiceEntity = healthServiceRepository.getById(packageDetailEntity.getBenefitsId());
                packageDetailEntity.setSnapShot(JSONUtil.toJsonStr(healthServiceEntity));
                customerBenefits.setBenefitsName(healthServiceEntity.getServiceName());
                customerBenefits.setServiceWay(healthServiceEntity.getServiceWay());
            } else {
                GoodsEntity goodsEntity = goodsRepository.getById(packageDetailEntity.getBenefitsId());
                packageDetailEntity.setSnapShot(JSONUtil.toJsonStr(goodsEntity));
                customerBenefits.setBenefitsName(goodsEntity.getGoodsName());
                customerBenefits.setServiceWay(1);
            }
            customerBenefits.setCustomerPackageId(customerPackage.getId())
                    .setBenefitsType(packageDetailEntity.getBenefitsType())
                    .setDataId(packageDetailEntity.getBenefitsId())
                    .setBenefitsNum(packageDetailEntity.getServiceNum())
                    .setRemainingNum(packageDetailEntity.getServiceNum())
                    .setIfUnLimitNum(packageDetailEntity.getIfUnLimitNum())
                    .setExpiredDate(customerPackage.getExpiredDate())
                    .setSnapshot(packageDetailEntity.getSnapShot())
                    .setFamilyId(customerPackage.getFamilyId());
            customerBenefitsRepository.save(customerBenefits);
        });
        return true;
    }

    @Override
    @Transactional
    public Boolean generateActivityBenefits(Long customerId, List<Long> packageIdList) {
        packageIdList.forEach(packageId -> {
            PackageEntity packageEntity = packageService.detail(packageId);
            CustomerPackage customerPackage = new CustomerPackage();
            customerPackage.setPackageType(2)
                    .setCustomerId(customerId)
                    .setPackageId(packageId)
                    .setName(packageEntity.getPackageName())
                    .setExpiredDate(cashierService.orderBenefitsEntitysetExpiredDate(packageEntity))
                    .setSnapshot(JSONUtil.toJsonStr(packageEntity));
            // The save fills in the package id, which each benefit created below needs.
            customerPackageRepository.save(customerPackage);
            packageEntity.getPackageDetailEntityList().forEach(packageDetailEntity -> {
                CustomerBenefits customerBenefits = new CustomerBenefits();
                if (packageDetailEntity.getBenefitsType() == 1) {
                    HealthServiceEntity healthServiceEntity = healthServiceRepository.getById(packageDetailEntity.getBenefitsId());
                    packageDetailEntity.setSnapShot(JSONUtil.toJsonStr(healthServiceEntity));
                    customerBenefits.setBenefitsName(healthServiceEntity.getServiceName());
                    customerBenefits.setServiceWay(healthServiceEntity.getServiceWay());
                } else {
                    GoodsEntity goodsEntity = goodsRepository.getById(packageDetailEntity.getBenefitsId());
                    packageDetailEntity.setSnapShot(JSONUtil.toJsonStr(goodsEntity));
                    customerBenefits.setBenefitsName(goodsEntity.getGoodsName());
                    customerBenefits.setServiceWay(1);
                }
                customerBenefits.setCustomerPackageId(customerPackage.getId())
                        .setBenefitsType(packageDetailEntity.getBenefitsType())
                        .setDataId(packageDetailEntity.getBenefitsId())
                        .setBenefitsNum(packageDetailEntity.getServiceNum())
                        .setRemainingNum(packageDetailEntity.getServiceNum())
                        .setIfUnLimitNum(packageDetailEntity.getIfUnLimitNum())
                        .setExpiredDate(customerPackage.getExpiredDate())
                        .setSnapshot(packageDetailEntity.getSnapShot())
                        .setCustomerId(customerId);
                customerBenefitsRepository.save(customerBenefits);
            });
        });
        return true;
    }

    @Override
    public List<CustomerPackage> packageList(Long customerId, Long familyId, String name, Integer type) {
        // The name filter is applied only when the name is non-empty, and the type filter only
        // when type is non-null. The nested condition keeps type 3 packages that match the family
        // id and any other type that matches the customer id. If type is given as 3, only the
        // family branch can match. Results are newest first.
        List<CustomerPackage> list = customerPackageRepository.lambdaQuery().
                like(StrUtil.isNotEmpty(name), CustomerPackage::getName, name).
                eq(null != type, CustomerPackage::getPackageType, type).
                and(item -> item.eq(CustomerPackage::getPackageType, 3).
                        eq(CustomerPackage::getFamilyId, familyId).or().
                        ne(CustomerPackage::getPackageType, 3).
                        eq(CustomerPackage::getCustomerId, customerId)).orderByDesc(CustomerPackage::getCreateTime).list();
        return list;
    }

    @Override
    public Map<Integer, List<CustomerBenefits>> benefitsMap(Long packageId) {
        // The argument is compared with the benefit's customer package id, so callers must pass a
        // customer package id, not a catalog package id. The result groups the benefits by benefit
        // type, and is an empty map when the package has no benefits.
        List<CustomerBenefits> list = customerBenefitsRepository.lambdaQuery().eq(CustomerBenefits::getCustomerPackageId, packageId).list();
        Map<Integer, List<CustomerBenefits>> collect = list.stream().collect(Collectors.groupingBy(CustomerBenefits::getBenefitsType));
        return collect;
    }

    @Override
    @Transactional( rollbackFor = Exception.class )
    public WriteOffRecordEntity writeOff(WriteOffDTO writeOffDTO) {
        Customer customer = customerService.getCustomerById(writeOffDTO.getCustomerId());
        WriteOffRecordEntity writeOffRecordEntity = new WriteOffRecordEntity();
        // The record is saved before the items are processed, because every detail row needs the
        // generated record id.
        writeOffRecordEntity.setWriteOffNum(generateGreenPassOrderNo())
                .setCustomerId(writeOffDTO.getCustomerId())
                .setCustomerName(customer.getName())
                .setTelephone(customer.getTelephone()+"");
        writeOffRecordRepository.save(writeOffRecordEntity);
        List<WriteOffItemDTO> writeOffItemDTOList = writeOffDTO.getWriteOffItemDTOList();

        List<OutBoundGoodsDto> outBoundGoodsDtoList =new ArrayList<>();
        // A one-element array holds the running total, because a local variable that is reassigned
        // inside the lambda would not compile.
        final BigDecimal[] totalMoney = {BigDecimal.ZERO};

        writeOffItemDTOList.forEach(writeOffItemDTO -> {
            CustomerBenefits customerBenefits = customerBenefitsRepository.getById(writeOffItemDTO.getDataId());
            CustomerPackage customerPackage = customerPackageRepository.getById(customerBenefits.getCustomerPackageId());
            // Benefit type 2 is goods. Its stored snapshot is parsed back into a goods entity to
            // get the sale price, cost price and SKU, and one outbound line is added per item.
            if(customerBenefits.getBenefitsType()==2){
                GoodsEntity goodsEntity = JSONUtil.toBean(customerBenefits.getSnapshot(), GoodsEntity.class);
               OutBoundGoodsDto outBoundGoodsDto=new OutBoundGoodsDto();
               outBoundGoodsDto.setPackageId(String.valueOf(customerPackage.getPackageId()));
               outBoundGoodsDto.setPackageName(customerPackage.getName());
               outBoundGoodsDto.setReason(customerPackage.getPackageType()+"");
               // The total uses the sale price times the quantity for every goods line, whatever
               // the package type. For example, 2 of a 30.00 item plus 1 of a 15.00 item gives
               // 75.00.
               totalMoney[0] =totalMoney[0].add(goodsEntity.getPrice().multiply(BigDecimal.valueOf(writeOffItemDTO.getNum())));
               outBoundGoodsDto.setOrderId(String.valueOf(customerPackage.getOrderNo()));
               outBoundGoodsDto.setGoodsId(String.valueOf(customerBenefits.getDataId()));
               outBoundGoodsDto.setGoodsName(customerBenefits.getBenefitsName());
               // Only type 1 packages put the cost price on the outbound line. Every other type
               // sends a price of zero.
               if(customerPackage.getPackageType()==1){
                   outBoundGoodsDto.setPrice(goodsEntity.getCostPrice());

               }else {
                   outBoundGoodsDto.setPrice(BigDecimal.ZERO);
               }
               outBoundGoodsDto.setOutBoundNum(writeOffItemDTO.getNum());
               outBoundGoodsDto.setSku(goodsEntity.getSku());
               outBoundGoodsDtoList.add(outBoundGoodsDto);
            }
            // Rejects a quantity of zero or less, or one larger than the remaining count. With 5
            // remaining, a request for 6 throws, and the transaction rolls back.
            if(writeOffItemDTO.getNum() <= 0 || customerBenefits.getRemainingNum()<writeOffItemDTO.getNum()){
                throw new CustomException("核销次数有误！");
            }
            // Worked case: with 5 remaining and 1 used, writing off 2 leaves 3 remaining and 3
            // used.
            customerBenefits.setRemainingNum(customerBenefits.getRemainingNum() - writeOffItemDTO.getNum());
            customerBenefits.setUsedNum(customerBenefits.getUsedNum() + writeOffItemDTO.getNum());
            customerBenefitsRepository.updateById(customerBenefits);
            // Every benefit of the package is re-read after the update, so the count includes the
            // row just changed. The package moves to status 3 only when no benefit has a remaining
            // count above zero.
            List<CustomerBenefits> customerBenefitsList = customerBenefitsRepository.lambdaQuery().eq(CustomerBenefits::getCustomerPackageId, customerBenefits.getCustomerPackageId()).list();
            long count = customerBenefitsList.stream().filter(x -> x.getRemainingNum() > 0).count();
            if (count == 0) {
                customerPackage.setStatus(3);
                customerPackageRepository.updateById(customerPackage);
            }
            // Only benefits created from an order carry an order benefit id. For those, the same
            // quantity is moved from remaining to used on the order benefit, which is then passed
            // to the cashier service.
            if (null != customerBenefits.getOrderBenefitsId()) {
                OrderBenefitsEntity orderBenefitsEntity = orderBenefitsRepository.getById(customerBenefits.getOrderBenefitsId());
                orderBenefitsEntity.setRemainingNum(orderBenefitsEntity.getRemainingNum() - writeOffItemDTO.getNum());
                orderBenefitsEntity.setUsedNum(orderBenefitsEntity.getUsedNum() + writeOffItemDTO.getNum());
                cashierService.writeOffOrder(orderBenefitsEntity);
            }
            WriteOffRecordDetailEntity writeOffRecordDetailEntity = new WriteOffRecordDetailEntity();
            writeOffRecordDetailEntity.setWriteOffRecordId(writeOffRecordEntity.getId())
                    .setBenefitsType(customerBenefits.getBenefitsType())
                    .setDataId(customerBenefits.getDataId())
                    .setCustomerBenefitsId(customerBenefits.getId())
                    .setBenefitsName(customerPackage.getName() + " | " + customerBenefits.getBenefitsName())
                    .setWriteOffNum(writeOffItemDTO.getNum())
                    .setRemainingNum(customerBenefits.getRemainingNum());
            writeOffRecordDetailRepository.save(writeOffRecordDetailEntity);
        });
        // One outbound request with status 1 covers all goods lines of this write-off, and it
        // carries the record's number so the two can be matched. Write-offs that contain only
        // services send nothing.
        if (!outBoundGoodsDtoList.isEmpty()){
            OutBoundWriteOffDto outBoundWriteOffDto = new OutBoundWriteOffDto();
            outBoundWriteOffDto.setOutBoundNumber(IdUtil.genId());
            outBoundWriteOffDto.setCustomerId(String.valueOf(writeOffDTO.getCustomerId()));
            outBoundWriteOffDto.setCustomerInfo(JSONUtil.toJsonStr(customer));
            outBoundWriteOffDto.setMoney(totalMoney[0]);
            outBoundWriteOffDto.setStatus(1);
            outBoundWriteOffDto.setOrganizationId(String.valueOf(writeOffDTO.getOrganizationId()));
            outBoundWriteOffDto.setWriteOffNum(writeOffRecordEntity.getWriteOffNum());
            outBoundWriteOffDto.setGoodsList(outBoundGoodsDtoList);
            operationEndOutBoundWriteOffService.insertOutBoundWriteOff(outBoundWriteOffDto);
        }
        return writeOffRecordEntity;
    }

    /**
     * Sequence counters for write-off numbers, keyed by the day. They live only in this JVM's
     * memory, so they start again from zero after a restart.
     */
    private static final ConcurrentHashMap<String, AtomicInteger> COUNTERS = new ConcurrentHashMap<>();

    // 时间格式化工具
    private static final DateTimeFormatter DATE_FORMATTER =
            DateTimeFormatter.ofPattern("yyyyMMdd");

    /**
     * Prefix that opens every write-off number.
     */
    private static final String ORDER_TYPE_GREEN_PASS = "HX";

    /**
     * The method is synchronized, so concurrent callers in this JVM never get the same sequence
     * value. A number is the prefix, the four-digit year, a hyphen, the month and day, and then a
     * four-digit daily sequence. For example, the third call on a given day ends in 0003.
     */
    public static synchronized String generateGreenPassOrderNo() {
        LocalDateTime now = LocalDateTime.now();
        String datetimeKey = now.format(DATE_FORMATTER);

        // 获取或创建当前时间的计数器
        AtomicInteger counter = COUNTERS.computeIfAbsent(datetimeKey, k -> new AtomicInteger(0));

        // 生成订单号： HX +年月日+ 当天的流水号（4位）
        String orderNo = ORDER_TYPE_GREEN_PASS
                + now.format(DateTimeFormatter.ofPattern("yyyy-MMdd"))
                + String.format("%04d", counter.incrementAndGet());

        // 计数达到上限时移除当天的计数器
        if (counter.get() >= 9999) {
            // When the counter reaches 9999 it is removed, so the next call on the same day
            // creates a new counter and starts again at 0001.
            COUNTERS.remove(datetimeKey);
        }
        return orderNo;
    }

    @Override
    public Page<CustomerPackage> page(BenefitsPageDTO benefitsPageDTO) {
        // When a customer id is given, the DTO's family id is replaced with that customer's family
        // id. This changes the caller's object before the repository query runs.
        if (benefitsPageDTO.getCustomerId() != null) {
            Customer customer = customerService.getById(benefitsPageDTO.getCustomerId());
            benefitsPageDTO.setFamilyId(customer.getFamilyId());
        }
        Page<CustomerPackage> page = customerPackageRepository.pageConditionalQuery(benefitsPageDTO);
        // For each row on the page, the owning customer and all of the package's benefits are
        // loaded with separate queries, so the query count grows with the page size.
        page.getRecords().forEach(customerPackage -> {
            Customer customer = customerService.getById(customerPackage.getCustomerId());
            customerPackage.setCustomer(customer);
            List<CustomerBenefits> customerBenefitsList = customerBenefitsRepository.lambdaQuery().eq(CustomerBenefits::getCustomerPackageId, customerPackage.getId()).list();
            customerPackage.setCustomerBenefitsList(customerBenefitsList);
        });
        return page;
    }

    @Override
    public Map<Integer, Integer> statusNum(BenefitsPageDTO benefitsPageDTO) {
        // The family id is filled in the same way as in page, so the counts match the filter the
        // page uses.
        if (benefitsPageDTO.getCustomerId() != null) {
            Customer customer = customerService.getById(benefitsPageDTO.getCustomerId());
            benefitsPageDTO.setFamilyId(customer.getFamilyId());
        }
        Map<Integer, Integer> map = new HashMap<>();
        List<CustomerPackage> list = customerPackageRepository.conditionalQuery(benefitsPageDTO);
        // Each status is counted by grouping the packages. A status with no packages is missing
        // from the map rather than mapped to zero.
        Map<Integer, List<CustomerPackage>> collect = list.stream().collect(Collectors.groupingBy(CustomerPackage::getStatus));
        collect.forEach((k, v) -> {
            map.put(k, v.size());
        });
        return map;
    }

    /**
     * 根据权益对象ID匹配客户可用套餐下的权益，按对象ID分组
     *
     * @param dataIds
     * @return
     */
    @Override
    public Map<Long, List<CustomerBenefits>> benefitsMapByDataIds(Long customerId, Long familyId, List<Long> dataIds) {
        // Only packages with status 1 are considered, owned by either the customer or the family.
        List<CustomerPackage> list = customerPackageRepository.lambdaQuery().and(w -> w.eq(CustomerPackage::getCustomerId, customerId).
                or().
                eq(CustomerPackage::getFamilyId, familyId)).
                eq(CustomerPackage::getStatus, 1).list();
        // Returning early here also keeps the benefit query below from running with an empty list
        // of package ids.
        if (CollUtil.isEmpty(list))
            return new HashMap<>();
        List<CustomerBenefits> customerBenefitsList = customerBenefitsRepository.lambdaQuery().
                in(CustomerBenefits::getCustomerPackageId, list.stream().map(x -> x.getId()).collect(Collectors.toList())).
                in(CustomerBenefits::getDataId, dataIds).list();

        customerBenefitsList.forEach(customerBenefits -> {
            // The lookup always finds a match, because the benefits were selected by exactly these
            // package ids. Each benefit is given its package's name before the benefits are
            // grouped by data id.
            CustomerPackage customerPackage = list.stream().filter(x -> x.getId().equals(customerBenefits.getCustomerPackageId())).findFirst().get();
            customerBenefits.setPackageName(customerPackage.getName());
        });
        Map<Long, List<CustomerBenefits>> collect = customerBenefitsList.stream().collect(Collectors.groupingBy(CustomerBenefits::getDataId));
        return collect;
    }

    @Override
    public List<CustomerBenefits> getCustomerBenefitsListByServiceWay(Long customerId, Long familyId, Integer serviceWay) {
        // Uses the same rule as benefitsMapByDataIds: status 1 packages owned by the customer or
        // the family. A null service way returns every benefit of those packages.
        List<CustomerPackage> list = customerPackageRepository.lambdaQuery().and(w -> w.eq(CustomerPackage::getCustomerId, customerId).
                or().
                eq(CustomerPackage::getFamilyId, familyId)).
                eq(CustomerPackage::getStatus, 1).list();
        if (CollUtil.isEmpty(list))
            return new ArrayList<>();
        List<CustomerBenefits> customerBenefitsList = customerBenefitsRepository.lambdaQuery().
                in(CustomerBenefits::getCustomerPackageId, list.stream().map(x -> x.getId()).collect(Collectors.toList())).
                eq(null != serviceWay, CustomerBenefits::getServiceWay, serviceWay).list();
        return customerBenefitsList;
    }

    @Override
    @Transactional
    public Boolean customerBenefitsRefund(Integer refundType, List<CustomerBenefitsRefundDTO> customerBenefitsRefundDTOList) {
        customerBenefitsRefundDTOList.forEach(customerBenefitsRefundDTO -> {
            // Expects at most one benefit per order benefit id. The quantity is always added to
            // the refund count.
            CustomerBenefits customerBenefits = customerBenefitsRepository.lambdaQuery().eq(CustomerBenefits::getOrderBenefitsId, customerBenefitsRefundDTO.getOrderBenefitsId()).one();
            customerBenefits.setRefundNum(customerBenefits.getRefundNum() + customerBenefitsRefundDTO.getNum());
            // Refund type 1 takes the quantity from the remaining count. Any other type takes it
            // from the used count instead. For example, refunding 2 under type 1 changes remaining
            // from 3 to 1.
            if (refundType == 1) {
                customerBenefits.setRemainingNum(customerBenefits.getRemainingNum() - customerBenefitsRefundDTO.getNum());
            } else {
                customerBenefits.setUsedNum(customerBenefits.getUsedNum() - customerBenefitsRefundDTO.getNum());
            }
            customerBenefitsRepository.updateById(customerBenefits);
            List<CustomerBenefits> customerBenefitsList = customerBenefitsRepository.lambdaQuery().eq(CustomerBenefits::getCustomerPackageId, customerBenefits.getCustomerPackageId()).list();
            long count = customerBenefitsList.stream().filter(x -> x.getRemainingNum() > 0).count();
            log.info("此时该套餐下可用次数没用完的个数有{}个", count);
            // When no benefit of the package has anything left, the package is set to status 4.
            // The null check skips packages that no longer exist.
            if (count == 0) {
                CustomerPackage customerPackage = customerPackageRepository.getById(customerBenefits.getCustomerPackageId());
                if (Objects.nonNull(customerPackage)) {
                    customerPackage.setStatus(4);
                    customerPackageRepository.updateById(customerPackage);
                }
            }
        });
        return true;
    }

    @Override
    @Transactional
    public Boolean removeByCustomerPackageId(Long customerPackageId) {
        // The package is deleted first, and its benefits are then found by the same id. Both
        // deletes share one transaction.
        customerPackageRepository.removeById(customerPackageId);
        List<CustomerBenefits> list = customerBenefitsRepository.lambdaQuery().eq(CustomerBenefits::getCustomerPackageId, customerPackageId).list();
        customerBenefitsRepository.removeByIds(list.stream().map(CustomerBenefits::getId).collect(Collectors.toList()));
        return true;
    }

    @Override
    public WriteOffRecordEntity writeOffDetail(Long id) {
        WriteOffRecordEntity writeOffRecordEntity = writeOffRecordRepository.getById(id);
        List<WriteOffRecordDetailEntity> list = writeOffRecordDetailRepository.lambdaQuery().eq(WriteOffRecordDetailEntity::getWriteOffRecordId, id).list();
        list.forEach(writeOffRecordDetailEntity -> {
            Long dataId = writeOffRecordDetailEntity.getDataId();
            // Snapshots are rebuilt from the current health service (type 1) or goods record (any
            // other type), not from the benefit's stored snapshot. The detail view therefore shows
            // present catalog data.
            if (writeOffRecordDetailEntity.getBenefitsType() == 1) {
                HealthServiceEntity healthServiceEntity = healthServiceRepository.getById(dataId);
                writeOffRecordDetailEntity.setSnapshot(JSONUtil.toJsonStr(healthServiceEntity));
            } else {
                GoodsEntity goodsEntity = goodsRepository.getById(dataId);
                writeOffRecordDetailEntity.setSnapshot(JSONUtil.toJsonStr(goodsEntity));
            }
        });
        writeOffRecordEntity.setWriteOffRecordDetailEntityList(list);
        Customer customer = customerService.getById(writeOffRecordEntity.getCustomerId());
        writeOffRecordEntity.setCustomer(customer);
        return writeOffRecordEntity;
    }

    @Override
    public CustomerPackage getByCustomerIdAndActivityId(Long customerId, Long activityId) {
        // The activity id is compared with the package's event id. The call expects at most one
        // matching package for the pair.
        return customerPackageRepository.lambdaQuery().eq(CustomerPackage::getCustomerId, customerId).eq(CustomerPackage::getEventId, activityId).one();
    }

    @Override
    public Page<CustomerBenefits> myBenefitsPage(Integer serviceWay, Long customerId, Integer pageIndex, Integer pageSize, Integer benefitsType) {
        Customer customer = customerService.getById(customerId);
        Long familyId = customer.getFamilyId();
        Page<CustomerBenefits> page = new Page<>(pageIndex, pageSize);

        // The family condition is dropped when the customer has no family id. The service way must
        // be non-null, because it is unboxed in the comparison, and 0 turns that filter off. Only
        // benefits expiring at or after the end of today are kept, so one expiring earlier today
        // is excluded. Rows with the most remaining come first.
        customerBenefitsRepository.lambdaQuery()
                .and(t -> t.eq(CustomerBenefits::getCustomerId, customerId)
                        .or().eq(null != familyId, CustomerBenefits::getFamilyId, familyId))
                .eq(0 != serviceWay, CustomerBenefits::getServiceWay, serviceWay)
                .eq(null != benefitsType, CustomerBenefits::getBenefitsType, benefitsType)
                .ge(CustomerBenefits::getExpiredDate, DateUtil.endOfDay(new Date()))
                .orderByDesc(CustomerBenefits::getRemainingNum)
                .orderByDesc(CustomerBenefits::getExpiredDate).page(page);
        return page;
    }

    @Override
    public Page<CustomerBenefits> myBenefitsPageAll(Integer serviceWay, Long customerId, Integer pageIndex, Integer pageSize) {
        Customer customer = customerService.getById(customerId);
        Long familyId = customer.getFamilyId();
        Page<CustomerBenefits> page = new Page<>(pageIndex, pageSize);
        // Same filters as myBenefitsPage, but without the benefit type filter and ordered only by
        // expiry date, latest first.
        customerBenefitsRepository.lambdaQuery()
                .and(t -> t.eq(CustomerBenefits::getCustomerId, customerId)
                        .or().eq(null != familyId, CustomerBenefits::getFamilyId, familyId))
                .eq(0 != serviceWay, CustomerBenefits::getServiceWay, serviceWay)
                .ge(CustomerBenefits::getExpiredDate, DateUtil.endOfDay(new Date()))
                .orderByDesc(CustomerBenefits::getExpiredDate).page(page);
        return page;
    }

    @Override
    public Page<CustomerPackage> myPackagePage(Long customerId, Integer pageIndex, Integer pageSize) {
        Customer customer = customerService.getById(customerId);
        Long familyId = customer.getFamilyId();
        Page<CustomerPackage> page = new Page<>(pageIndex, pageSize);
        // Returns every package of the customer or the family, with no status or expiry filter.
        // The family branch is dropped when the family id is null. Rows are ordered by expiry,
        // latest first, and then by status.
        customerPackageRepository.lambdaQuery().eq(CustomerPackage::getCustomerId, customerId).
                or().
                eq(null != familyId, CustomerPackage::getFamilyId, familyId).
                orderByDesc(CustomerPackage::getExpiredDate).orderByAsc(CustomerPackage::getStatus).
                page(page);

        return page;
    }

    @Override
    public Page<WriteOffRecordEntity> writeOffPage(Long customerId, Integer pageIndex, Integer pageSize) {
        Page<WriteOffRecordEntity> page = new Page<>(pageIndex, pageSize);

        // The page object is filled in place by the query. Each record then gets its detail rows
        // with one more query per record.
        writeOffRecordRepository.lambdaQuery().
                eq(WriteOffRecordEntity::getCustomerId, customerId).
                orderByDesc(WriteOffRecordEntity::getCreateTime).page(page);
        page.getRecords().forEach(writeOffRecordEntity -> {
            List<WriteOffRecordDetailEntity> list = writeOffRecordDetailRepository.lambdaQuery().eq(WriteOffRecordDetailEntity::getWriteOffRecordId, writeOffRecordEntity.getId()).list();
            writeOffRecordEntity.setWriteOffRecordDetailEntityList(list);
        });

        return page;
    }

    @Override
    public CustomerBenefits customerBenefitsById(Long customerBenefitsId) {
        // Looks up a single benefit by its own id, using a query instead of a direct get by id.
        return customerBenefitsRepository.lambdaQuery().eq(CustomerBenefits::getId, customerBenefitsId).one();
    }

    @Override
    public List<CustomerBenefits> getListByCustomerIdAndDataId(Long customerId, Long dataId) {
        // Matches only benefits stored with this customer id. Family benefits, which carry only a
        // family id, are not returned.
        return customerBenefitsRepository.lambdaQuery().eq(CustomerBenefits::getCustomerId, customerId).eq(CustomerBenefits::getDataId, dataId).list();
    }
}
