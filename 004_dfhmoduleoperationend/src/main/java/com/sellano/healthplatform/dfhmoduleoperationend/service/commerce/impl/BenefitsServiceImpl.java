/*
 * Manages customer benefit packages: it creates them from orders, activities and family
 * memberships, and it lists, pages, counts, redeems, refunds and removes them. Each
 * CustomerPackage row owns CustomerBenefits rows through customerPackageId, so every creator saves
 * the package first and then its benefits. A package belongs to one customer, or with packageType
 * 3 to one family, and the queries match on either link. writeOff draws down remaining counts on a
 * benefit, any linked order benefit and the package status. It writes a record with one detail row
 * per item, and it hands redeemed goods to the outbound service as a single outbound write-off.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.BenefitsPageDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.CustomerBenefitsRefundDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.GenerateOrderBenefitsDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.WriteOffDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.WriteOffItemDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.outbound.OutBoundGoodsDto;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.outbound.OutBoundWriteOffDto;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.PackageService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.outbound.OperationEndOutBoundWriteOffService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.refundstorage.OperationEndRefundStorageService;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.GoodsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.HealthServiceRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.WriteOffRecordDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.WriteOffRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerPackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderBenefitsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordDetailEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 权益
 */
@Service
public class BenefitsServiceImpl implements BenefitsService {
    /**
     * Log4j logger for this class.
     */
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
     * Injected as the concrete class, because orderBenefitsEntitysetExpiredDate is used to work
     * out the expiry date of member and activity packages.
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
     * Stores one purchase package (packageType 1) per DTO. Its benefits are copied field by field
     * from the DTO items, so counts, expiry and snapshots come from the caller rather than from
     * the package definition.
     */
    @Override
    public Boolean generateOrderBenefits(List<GenerateOrderBenefitsDTO> generateOrderBenefitsDTOList) {
        generateOrderBenefitsDTOList.forEach(generateOrderBenefitsDTO -> {
            // The current package definition is serialized as the package snapshot, so later edits
            // to the definition do not change what the customer bought.
            PackageEntity detail = packageService.detail(generateOrderBenefitsDTO.getPackageId());
            CustomerPackage customerPackage = new CustomerPackage();
            customerPackage.setPackageType(1).setCustomerId(generateOrderBenefitsDTO.getCustomerId())
                    .setPackageId(generateOrderBenefitsDTO.getPackageId()).setName(generateOrderBenefitsDTO.getName())
                    .setExpiredDate(generateOrderBenefitsDTO.getExpiredDate())
                    .setOrderId(generateOrderBenefitsDTO.getOrderId()).setSnapshot(JSONUtil.toJsonStr(detail));
            // Saved before the items so that customerPackage.getId(), read below, links each
            // benefit to this package.
            customerPackageRepository.save(customerPackage);
            generateOrderBenefitsDTO.getGenerateOrderBenefitsItemDTOList().forEach(
                    generateOrderBenefitsItemDTO -> {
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
                                .setServiceWay(generateOrderBenefitsItemDTO.getServiceWay());
                        customerBenefitsRepository.save(customerBenefits);
                    }
            );
        });
        // Returns true on every path. A failed save ends the method with an exception instead of a
        // false result.
        return true;
    }

    /**
     * Replaces whatever a family holds with one member package (packageType 3) built from
     * packageId. Repeated calls therefore leave only the latest package for that family.
     */
    @Override
    @Transactional
    public Boolean generateMemberBenefits(Long familyId, Long packageId) {
        //之前的权益清除
        List<CustomerPackage> list = customerPackageRepository.lambdaQuery()
                .eq(CustomerPackage::getFamilyId, familyId)
                .list();
        // With no existing packages, both delete steps are skipped and only the new package is
        // created.
        if (CollUtil.isNotEmpty(list)) {
            // The query matches only familyId, so every package with that family id is removed
            // here, whatever its type. Its benefits are found next through the same id list.
            customerPackageRepository.removeByIds(list.stream().map(x -> x.getId()).collect(Collectors.toList()));
            List<CustomerBenefits> customerBenefitsList = customerBenefitsRepository.lambdaQuery()
                    .in(CustomerBenefits::getCustomerPackageId, list.stream().map(x -> x.getId()).collect(Collectors
                            .toList()))
                    .list();
            // Benefits are removed by their own ids, which were collected through the ids of the
            // old packages.
            customerBenefitsRepository.removeByIds(customerBenefitsList.stream().map(x -> x.getId()).collect(Collectors
                    .toList()));
        }

        PackageEntity packageEntity = packageService.detail(packageId);
        CustomerPackage customerPackage = new CustomerPackage();
        // Member packages carry familyId and no customerId. The expiry comes from the package
        // definition, and each benefit below copies this date, so all of them expire together.
        customerPackage.setPackageType(3).setFamilyId(familyId).setPackageId(packageId)
                .setName(packageEntity.getPackageName()).setExpiredDate(cashierService.orderBenefitsEntitysetExpiredDate(packageEntity))
                .setSnapshot(JSONUtil.toJsonStr(packageEntity));
        customerPackageRepository.save(customerPackage);
        packageEntity.getPackageDetailEntityList().forEach(
                packageDetailEntity -> {
                    CustomerBenefits customerBenefits = new CustomerBenefits();
                    // benefitsType 1 resolves to a health service, which supplies the name and
                    // serviceWay. Any other type is looked up as goods, with serviceWay fixed at
                    // 1.
                    if (packageDetailEntity.getBenefitsType() == 1) {
                        HealthServiceEntity healthServiceEntity = healthServiceRepository.getById(packageDetailEntity.getBenefitsId());
                        // The snapshot is written onto the in-memory detail entity and then copied
                        // into the benefit a few lines down, which keeps the benefit tied to the
                        // service or goods as they were at creation.
                        packageDetailEntity.setSnapShot(JSONUtil.toJsonStr(healthServiceEntity));
                        customerBenefits.setBenefitsName(healthServiceEntity.getServiceName());
                        customerBenefits.setServiceWay(healthServiceEntity.getServiceWay());
                    } else {
                        GoodsEntity goodsEntity = goodsRepository.getById(packageDetailEntity.getBenefitsId());
                        packageDetailEntity.setSnapShot(JSONUtil.toJsonStr(goodsEntity));
                        customerBenefits.setBenefitsName(goodsEntity.getGoodsName());
                        customerBenefits.setServiceWay(1);
                    }
                    // Both benefitsNum and remainingNum start at the package's serviceNum. For
                    // example, serviceNum 5 gives 5 total and 5 remaining, and write-offs later
                    // lower remainingNum only.
                    customerBenefits.setCustomerPackageId(customerPackage.getId())
                            .setBenefitsType(packageDetailEntity.getBenefitsType())
                            .setDataId(packageDetailEntity.getBenefitsId())
                            .setBenefitsNum(packageDetailEntity.getServiceNum())
                            .setRemainingNum(packageDetailEntity.getServiceNum())
                            .setIfUnLimitNum(packageDetailEntity.getIfUnLimitNum())
                            .setExpiredDate(customerPackage.getExpiredDate())
                            .setSnapshot(packageDetailEntity.getSnapShot());
                    customerBenefitsRepository.save(customerBenefits);
                }
        );
        return true;
    }

    /**
     * Adds one activity package (packageType 2) per id for a single customer. Nothing existing is
     * removed, so calling twice with the same id gives two separate packages.
     */
    @Override
    @Transactional
    public Boolean generateActivityBenefits(Long customerId, List<Long> packageIdList) {
        packageIdList.forEach(
                packageId -> {
                    PackageEntity packageEntity = packageService.detail(packageId);
                    CustomerPackage customerPackage = new CustomerPackage();
                    // The customer id goes on the package and also on every benefit row, unlike
                    // member packages, which are reached through familyId.
                    customerPackage.setPackageType(2).setCustomerId(customerId).setPackageId(packageId)
                            .setName(packageEntity.getPackageName()).setExpiredDate(cashierService.orderBenefitsEntitysetExpiredDate(packageEntity))
                            .setSnapshot(JSONUtil.toJsonStr(packageEntity));
                    customerPackageRepository.save(customerPackage);
                    packageEntity.getPackageDetailEntityList().forEach(
                            packageDetailEntity -> {
                                CustomerBenefits customerBenefits = new CustomerBenefits();
                                // The name and serviceWay are resolved exactly as in
                                // generateMemberBenefits: type 1 uses the health service, and
                                // other types use goods with serviceWay 1.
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
                            }
                    );
                }
        );

        return true;
    }

    /***
     *
     * @param customerId 用户id
     * @param familyId   家庭id
     * @param name       搜索名称
     * @param type       1:购买 2:活动 3:会员
     * @return
     */
    @Override
    public List<CustomerPackage> packageList(Long customerId, Long familyId, String name, Integer type) {

        // A null type drops the type filter. The AND group then keeps family packages (type 3)
        // that match familyId, and other types that match customerId. For example, customer 7 in
        // family 2 sees their own type 1 and type 2 packages plus the type 3 packages of family 2,
        // newest first.
        List<CustomerPackage> list = customerPackageRepository.lambdaQuery()
                .eq(null != type, CustomerPackage::getPackageType, type)
                .and(
                        item -> item.eq(CustomerPackage::getPackageType, 3).eq(CustomerPackage::getFamilyId, familyId).or().ne(CustomerPackage::getPackageType, 3).eq(CustomerPackage::getCustomerId, customerId)
                )
                .orderByDesc(CustomerPackage::getCreateTime)
                .list();
        return list;
    }

    /**
     * Despite the parameter name, packageId is compared with customerPackageId, so it must be the
     * id of a CustomerPackage row. Benefits are grouped by benefitsType, such as 1 for services
     * and 2 for goods in writeOff.
     */
    @Override
    public Map<Integer, List<CustomerBenefits>> benefitsMap(Long packageId) {
        List<CustomerBenefits> list = customerBenefitsRepository.lambdaQuery()
                .eq(CustomerBenefits::getCustomerPackageId, packageId)
                .list();
        Map<Integer, List<CustomerBenefits>> collect = list.stream().collect(Collectors.groupingBy(CustomerBenefits::getBenefitsType));
        return collect;
    }

    /**
     * Redeems benefits for one customer in a single transaction. It creates the record, then
     * handles each item in turn: it checks the item, reserves goods for outbound, decrements
     * counts and writes a detail row. Goods are sent to outbound once at the end.
     */
    @Override
    @Transactional
    public WriteOffRecordEntity writeOff(WriteOffDTO writeOffDTO) {
        // The customer is loaded first because its name, telephone and familyId are needed for the
        // record, the ownership check and the outbound customerInfo JSON.
        Customer customer = customerService.getCustomerById(writeOffDTO.getCustomerId());
        //创建核销记录
        WriteOffRecordEntity writeOffRecordEntity = new WriteOffRecordEntity();
        // writeOffNum is a generated id, and the outbound record later refers back to it. Adding
        // "" turns the telephone value into a String.
        writeOffRecordEntity.setWriteOffNum(IdUtil.genId()).setCustomerId(writeOffDTO.getCustomerId())
                .setCustomerName(customer.getName()).setTelephone(customer.getTelephone() + "");
        // Saved before the loop so that its id can go on each detail row.
        writeOffRecordRepository.save(writeOffRecordEntity);

        List<WriteOffItemDTO> writeOffItemDTOList = writeOffDTO.getWriteOffItemDTOList();

        //出库商品信息
        List<OutBoundGoodsDto> outBoundGoodsDtoList = new ArrayList<>();
        // A one-element array, because a lambda can only capture effectively final variables, and
        // the running total has to be reassigned inside forEach.
        final BigDecimal[] totalMoney = {BigDecimal.ZERO};

        writeOffItemDTOList.forEach(
                writeOffItemDTO -> {

                    CustomerBenefits customerBenefits = customerBenefitsRepository.getById(writeOffItemDTO.getDataId());
                    if (customerBenefits == null) {
                        throw new CustomException("权益不存在！");
                    }
                    // Only negative counts are rejected here. A count of 0 passes, writes a detail
                    // row with 0 and changes no totals.
                    if (writeOffItemDTO.getNum() < 0) {
                        throw new CustomException("核销次数有误！");
                    }
                    CustomerPackage ownerPackage = customerPackageRepository.getById(customerBenefits.getCustomerPackageId());
                    // Ownership has to be proven before anything is written for this item.
                    // Redeeming another family's or customer's benefit stops the whole call here.
                    if (!belongsToCustomer(ownerPackage, writeOffDTO.getCustomerId(), customer)) {
                        throw new CustomException("权益不属于该客户！");
                    }
                    // Goods benefits (type 2) are priced from the benefit's snapshot rather than
                    // current goods data, so the outbound money matches what was granted.
                    if (customerBenefits.getBenefitsType() == 2) {
                        CustomerPackage customerPackage = customerPackageRepository.getById(customerBenefits.getCustomerPackageId());
                        GoodsEntity goodsEntity = JSONUtil.toBean(customerBenefits.getSnapshot(), GoodsEntity.class);
                        OutBoundGoodsDto outBoundGoodsDto = new OutBoundGoodsDto();

                        outBoundGoodsDto.setPackageId(String.valueOf(customerPackage.getPackageId()));
                        outBoundGoodsDto.setPackageName(customerPackage.getName());
                        // The outbound reason text depends on packageType: 1 for an order
                        // purchase, 2 for an activity exchange, and anything else for a member
                        // exchange.
                        if (customerPackage.getPackageType() == 1)
                            outBoundGoodsDto.setReason("订单购买出库");
                        else if (customerPackage.getPackageType() == 2)
                            outBoundGoodsDto.setReason("活动权益兑换");
                        else
                            outBoundGoodsDto.setReason("会员权益兑换");
                        // The total adds the snapshot price times the count. For example, a price
                        // of 12.50 with num 2 adds 25.00, and a second goods item at 3.00 × 1
                        // brings the total to 28.00.
                        totalMoney[0] = totalMoney[0].add(goodsEntity.getPrice().multiply(BigDecimal.valueOf(writeOffItemDTO.getNum())));
                        outBoundGoodsDto.setOrderId(String.valueOf(customerPackage.getOrderId()));
                        outBoundGoodsDto.setGoodsId(String.valueOf(customerBenefits.getDataId()));
                        outBoundGoodsDto.setGoodsName(customerBenefits.getBenefitsName());
                        outBoundGoodsDto.setPrice(goodsEntity.getPrice());
                        outBoundGoodsDto.setOutBoundNum(writeOffItemDTO.getNum());
                        outBoundGoodsDto.setSku(goodsEntity.getSku());
                        // This goods line is collected before the remaining-count check below. If
                        // that check then throws, the whole call ends with the exception.
                        outBoundGoodsDtoList.add(outBoundGoodsDto);

                    }

                    // A count above remainingNum is rejected. With remaining 3, num 5 throws, and
                    // num 3 leaves remaining 0 with usedNum raised by 3.
                    if (customerBenefits.getRemainingNum() < writeOffItemDTO.getNum()) {
                        throw new CustomException("核销次数有误！");
                    }
                    customerBenefits.setRemainingNum(customerBenefits.getRemainingNum() - writeOffItemDTO.getNum());
                    customerBenefits.setUsedNum(customerBenefits.getUsedNum() + writeOffItemDTO.getNum());
                    customerBenefitsRepository.updateById(customerBenefits);
                    // Every benefit of the package is reloaded after the update, so the one just
                    // changed shows its new remaining count.
                    List<CustomerBenefits> customerBenefitsList = customerBenefitsRepository.lambdaQuery()
                            .eq(CustomerBenefits::getCustomerPackageId, customerBenefits.getCustomerPackageId())
                            .list();
                    // The package is given status 3 when none of its benefits has remainingNum
                    // above 0. Benefits marked as unlimited are counted by remainingNum as well.
                    long count = customerBenefitsList.stream().filter(x -> x.getRemainingNum() > 0).count();
                    if (count == 0) {
                        //套餐使用完毕
                        CustomerPackage customerPackage = customerPackageRepository.getById(customerBenefits.getCustomerPackageId());
                        customerPackage.setStatus(3);
                        customerPackageRepository.updateById(customerPackage);
                    }

                    //更新销售权益包对应的权益剩余可用次数
                    if (null != customerBenefits.getOrderBenefitsId()) {
                        OrderBenefitsEntity orderBenefitsEntity = orderBenefitsRepository.getById(customerBenefits.getOrderBenefitsId());
                        orderBenefitsEntity.setRemainingNum(orderBenefitsEntity.getRemainingNum() - writeOffItemDTO.getNum());
                        orderBenefitsEntity.setUsedNum(orderBenefitsEntity.getUsedNum() + writeOffItemDTO.getNum());
                        orderBenefitsRepository.updateById(orderBenefitsEntity);
                    }
                    // Each detail row stores the remainingNum after this item's deduction, for
                    // example 0 in the remaining 3, num 3 case above.
                    WriteOffRecordDetailEntity writeOffRecordDetailEntity = new WriteOffRecordDetailEntity();
                    writeOffRecordDetailEntity.setWriteOffRecordId(writeOffRecordEntity.getId())
                            .setBenefitsType(customerBenefits.getBenefitsType())
                            .setDataId(customerBenefits.getDataId())
                            .setCustomerBenefitsId(customerBenefits.getId())
                            .setBenefitsName(customerBenefits.getBenefitsName())
                            .setWriteOffNum(writeOffItemDTO.getNum())
                            .setRemainingNum(customerBenefits.getRemainingNum());
                    writeOffRecordDetailRepository.save(writeOffRecordDetailEntity);
                }
        );

        // An outbound write-off is created only when at least one goods item was redeemed. A call
        // with only services produces no outbound record.
        if (!outBoundGoodsDtoList.isEmpty()) {
            OutBoundWriteOffDto outBoundWriteOffDto = new OutBoundWriteOffDto();
            // The outbound record gets its own generated number and carries writeOffNum back to
            // this write-off record. Money is the summed total of all goods lines.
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
     * A package belongs to the customer when its customerId equals the given id, or when it
     * carries a familyId equal to the customer's familyId. A missing package, or a null on either
     * side of a comparison, yields false.
     */
    private boolean belongsToCustomer(CustomerPackage customerPackage, Long customerId, Customer customer) {
        if (customerPackage == null) {
            return false;
        }
        // Example: a package with customerId 7 passes for customer 7, and a family package with
        // familyId 2 passes for any customer whose familyId is 2.
        if (customerPackage.getCustomerId() != null && Objects.equals(customerPackage.getCustomerId(), customerId)) {
            return true;
        }
        return customer != null && customerPackage.getFamilyId() != null
                && Objects.equals(customerPackage.getFamilyId(), customer.getFamilyId());
    }

    /**
     * Pages packages by optional status, owner, name, creation range and expiry range. Each filter
     * is applied only when its value is present.
     */
    @Override
    public Page<CustomerPackage> page(BenefitsPageDTO benefitsPageDTO) {
        Long familyId = null;
        // With a customerId, that customer's familyId is loaded so that their family's member
        // packages are matched as well as their own.
        if (benefitsPageDTO.getCustomerId() != null) {
            Customer customer = customerService.getById(benefitsPageDTO.getCustomerId());
            familyId = customer.getFamilyId();
        }
        Page<CustomerPackage> page = new Page<>(benefitsPageDTO.getPageIndex(), benefitsPageDTO.getPageSize());
        // Copied into a final local so that the query lambda below can capture it.
        final Long ownerFamilyId = familyId;
        // The owner group matches customerId = X OR familyId = F. When the family id is null, the
        // familyId condition is dropped and only customerId is compared.
        Page<CustomerPackage> customerPackagePage = customerPackageRepository.lambdaQuery()
                .eq(null != benefitsPageDTO.getStatus(), CustomerPackage::getStatus, benefitsPageDTO.getStatus())
                .and(null != benefitsPageDTO.getCustomerId(), item -> item.eq(CustomerPackage::getCustomerId, benefitsPageDTO.getCustomerId())
                        .or().eq(null != ownerFamilyId, CustomerPackage::getFamilyId, ownerFamilyId))
                .like(StrUtil.isNotEmpty(benefitsPageDTO.getPackageName()), CustomerPackage::getName, benefitsPageDTO.getPackageName())
                .ge(null != benefitsPageDTO.getStartTimeStart(), CustomerPackage::getCreateTime, benefitsPageDTO.getStartTimeStart())
                .le(null != benefitsPageDTO.getStartTimeEnd(), CustomerPackage::getCreateTime, benefitsPageDTO.getStartTimeEnd())
                .ge(null != benefitsPageDTO.getExpiredTimeStart(), CustomerPackage::getExpiredDate, benefitsPageDTO.getExpiredTimeStart())
                .le(null != benefitsPageDTO.getExpiredTimeEnd(), CustomerPackage::getExpiredDate, benefitsPageDTO.getExpiredTimeEnd())
                .page(page);
        // Records are enriched one at a time, with one customer lookup and one benefits query for
        // each package on the page.
        page.getRecords().forEach(
                customerPackage -> {
                    Customer customer = customerService.getById(customerPackage.getCustomerId());
                    customerPackage.setCustomer(customer);
                    List<CustomerBenefits> customerBenefitsList = customerBenefitsRepository.lambdaQuery()
                            .eq(CustomerBenefits::getCustomerPackageId, customerPackage.getId())
                            .list();
                    customerPackage.setCustomerBenefitsList(customerBenefitsList);
                }
        );

        return page;
    }

    /**
     * Counts packages per status using the same filters as page, but on the full result without
     * paging.
     */
    @Override
    public Map<Integer, Integer> statusNum(BenefitsPageDTO benefitsPageDTO) {
        Long familyId = null;
        if (benefitsPageDTO.getCustomerId() != null) {
            Customer customer = customerService.getById(benefitsPageDTO.getCustomerId());
            familyId = customer.getFamilyId();
        }
        Map<Integer, Integer> map = new HashMap<>();
        final Long ownerFamilyId = familyId;
        List<CustomerPackage> list = customerPackageRepository.lambdaQuery()
                .eq(null != benefitsPageDTO.getStatus(), CustomerPackage::getStatus, benefitsPageDTO.getStatus())
                .and(null != benefitsPageDTO.getCustomerId(), item -> item.eq(CustomerPackage::getCustomerId, benefitsPageDTO.getCustomerId())
                        .or().eq(null != ownerFamilyId, CustomerPackage::getFamilyId, ownerFamilyId))
                .like(StrUtil.isNotEmpty(benefitsPageDTO.getPackageName()), CustomerPackage::getName, benefitsPageDTO.getPackageName())
                .ge(null != benefitsPageDTO.getStartTimeStart(), CustomerPackage::getCreateTime, benefitsPageDTO.getStartTimeStart())
                .le(null != benefitsPageDTO.getStartTimeEnd(), CustomerPackage::getCreateTime, benefitsPageDTO.getStartTimeEnd())
                .ge(null != benefitsPageDTO.getExpiredTimeStart(), CustomerPackage::getExpiredDate, benefitsPageDTO.getExpiredTimeStart())
                .le(null != benefitsPageDTO.getExpiredTimeEnd(), CustomerPackage::getExpiredDate, benefitsPageDTO.getExpiredTimeEnd())
                .list();

        // Groups by status and keeps only the group sizes. For example, statuses 1, 1, 3 give
        // {1=2, 3=1}, and statuses with no packages are absent from the map.
        Map<Integer, List<CustomerPackage>> collect = list.stream().collect(Collectors.groupingBy(CustomerPackage::getStatus));
        collect.forEach((k, v) -> {
            map.put(k, v.size());
        });
        return map;
    }

    /**
     * Looks up the benefits of the listed dataIds held in status 1 packages of the customer or of
     * the family. Results are grouped by dataId, so one item can map to benefits from several
     * packages.
     */
    @Override
    public Map<Long, List<CustomerBenefits>> benefitsMapByDataIds(Long customerId, Long familyId, List<Long> dataIds) {
        List<CustomerPackage> list = customerPackageRepository.lambdaQuery()
                .and(item -> item.eq(CustomerPackage::getCustomerId, customerId)
                        .or().eq(CustomerPackage::getFamilyId, familyId))
                .eq(CustomerPackage::getStatus, 1)
                .list();
        // With no matching packages, an empty map is returned and the benefits query is skipped.
        if (list.isEmpty()) {
            return new HashMap<>();
        }
        List<CustomerBenefits> customerBenefitsList = customerBenefitsRepository.lambdaQuery()
                .in(CustomerBenefits::getCustomerPackageId, list.stream().map(x -> x.getId()).collect(Collectors.toList()))
                .in(CustomerBenefits::getDataId, dataIds)
                .list();
        Map<Long, List<CustomerBenefits>> collect = customerBenefitsList.stream().collect(Collectors.groupingBy(CustomerBenefits::getDataId));
        return collect;
    }

    /**
     * Records refunds against benefits found through their orderBenefitsId, which is expected to
     * match exactly one benefit row for the .one() lookup.
     */
    @Override
    @Transactional
    public Boolean customerBenefitsRefund(Integer refundType, List<CustomerBenefitsRefundDTO> customerBenefitsRefundDTOList) {
        customerBenefitsRefundDTOList.forEach(
                customerBenefitsRefundDTO -> {
                    CustomerBenefits customerBenefits = customerBenefitsRepository.lambdaQuery()
                            .eq(CustomerBenefits::getOrderBenefitsId, customerBenefitsRefundDTO.getOrderBenefitsId())
                            .one();
                    // refundNum always grows. With refundType 1 the refund is taken from
                    // remainingNum, and with any other type it is taken from usedNum. For example,
                    // remaining 4, used 2 and a refund of 1 give remaining 3 under type 1, or used
                    // 1 otherwise.
                    customerBenefits.setRefundNum(customerBenefits.getRefundNum() + customerBenefitsRefundDTO.getNum());
                    if (refundType == 1) {
                        customerBenefits.setRemainingNum(customerBenefits.getRemainingNum() - customerBenefitsRefundDTO.getNum());
                    } else {
                        customerBenefits.setUsedNum(customerBenefits.getUsedNum() - customerBenefitsRefundDTO.getNum());
                    }
                    customerBenefitsRepository.updateById(customerBenefits);
                }
        );
        return true;
    }

    /**
     * Deletes the package row and then every benefit linked to it, within one transaction.
     */
    @Override
    @Transactional
    public Boolean removeByCustomerPackageId(Long customerPackageId) {
        customerPackageRepository.removeById(customerPackageId);
        List<CustomerBenefits> list = customerBenefitsRepository.lambdaQuery()
                .eq(CustomerBenefits::getCustomerPackageId, customerPackageId)
                .list();
        customerBenefitsRepository.removeByIds(list.stream().map(x -> x.getId()).collect(Collectors.toList()));
        return true;
    }

    /**
     * Assembles one write-off record with all of its detail rows and the customer it was made for,
     * as loaded by id.
     */
    @Override
    public WriteOffRecordEntity writeOffDetail(Long id) {
        WriteOffRecordEntity writeOffRecordEntity = writeOffRecordRepository.getById(id);
        List<WriteOffRecordDetailEntity> list = writeOffRecordDetailRepository.lambdaQuery()
                .eq(WriteOffRecordDetailEntity::getWriteOffRecordId,id)
                .list();
        writeOffRecordEntity.setWriteOffRecordDetailEntityList(list);

        Customer customer = customerService.getById(writeOffRecordEntity.getCustomerId());
        writeOffRecordEntity.setCustomer(customer);
        return writeOffRecordEntity;
    }
}
