/*
 * Implements refund-to-storage operations on top of the persistence services: creating a refund
 * record with its goods lines and inventory updates, loading one record with its goods grouped by
 * package, and paging records with creator names filled in. insertRefundStorage runs as one
 * transaction, so the goods batch, the header row and every inventory update commit or roll back
 * together. Both read methods copy entities into view objects and resolve the creator's staff name
 * through StaffRepository, falling back to an empty string.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.refundstorage.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.inventory.InventoryDto;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.refundstorage.RefundStorageDto;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.refundstorage.RefundStorageGoodsDto;
import com.sellano.healthplatform.dfhmoduleoperationend.service.inventory.OperationEndInventoryService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.refundstorage.OperationEndRefundStorageGoodsService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.refundstorage.OperationEndRefundStorageService;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.refundstorage.RefundStorageGoodsListDto;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.refundstorage.RefundStorageVo;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage.RefundStorageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage.RefundStorageGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.refundstorage.RefundStorageService;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class OperationEndRefundStorageServiceImpl implements OperationEndRefundStorageService {
    
    private static final Logger log = LoggerFactory.getLogger(OperationEndRefundStorageServiceImpl.class);

    @Autowired
    private OperationEndRefundStorageGoodsService operationEndRefundStorageGoodsService;

    @Autowired
    private RefundStorageService refundStorageService;

    @Autowired
    private OperationEndInventoryService operationEndInventoryService;

    /**
     * Used by both read methods to turn creatorId into a staff name.
     */
    @Autowired
    private StaffRepository staffRepository;


    /**
     * Rolls back on any exception, including the CustomException thrown for an empty goods list,
     * so a failure partway through the goods save or the inventory loop leaves nothing written.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response<Boolean> insertRefundStorage(RefundStorageDto refundStorageDto) {
        log.info("打印订单退货入库接收的参数---->{}",JSON.toJSONString(refundStorageDto));
        List<RefundStorageGoodsDto> goodsListDto = refundStorageDto.getGoodsList();
        // Rejects a null or empty goods list before any id is generated or any row is written.
        if(CollUtil.isEmpty(goodsListDto)){
            throw new CustomException("商品数据不能为空");
        }
        RefundStorageEntity refundStorageEntity = BeanUtil.copyProperties(refundStorageDto, RefundStorageEntity.class);
        refundStorageEntity.setIsDel(BaseEntity.STATS_NORMAL);
        // One generated id serves as the header's view id and storage code and, below, as
        // refundStorageId on every goods line, which ties the lines to this record.
        String viewId = IdUtil.genId();
        refundStorageEntity.setViewId(viewId);
        refundStorageEntity.setStorageCode(viewId);
        refundStorageEntity.setUpdateTime(new Date());
        refundStorageEntity.setCreateTime(new Date());
        refundStorageEntity.setIsDel(BaseEntity.STATS_NORMAL);
        refundStorageEntity.setStatus(2);

        String customerInfo = refundStorageDto.getCustomerInfo();
        Customer customer = JSONObject.parseObject(customerInfo, Customer.class);
        // When parsing yields no customer, customerId and customerInfo keep whatever the bean copy
        // took from the DTO.
        if (null != customer) {
            // The stored customerInfo is rebuilt as a reduced JSON object of name, telephone, sex
            // label and age, replacing the JSON the caller sent; sex code 1 gives the first label
            // and any other value the second.
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", customer.getName());
            map.put("telephone", customer.getTelephone());
            map.put("sex", customer.getSex() == 1 ? "男" : "女");

            if (null != customer.getBirthday()) {
                Instant instant = customer.getBirthday().toInstant();

                // Date转LocalDate
                ZoneId zoneId = ZoneId.systemDefault();
                // The birthday is converted in the server's default time zone, so near midnight
                // the calendar date, and with it the age, can differ from another zone's.
                LocalDate localDate = instant.atZone(zoneId).toLocalDate();

                // 获取当前日期
                LocalDate currentDate = LocalDate.now();
                // 计算出生日期与当前日期之间的周期
                Period period = Period.between(localDate, currentDate);
                // 返回年份
                Long age = Long.valueOf(period.getYears());
                // Age counts whole completed years only, so a birthday one day short of 30 years
                // ago gives 29.
                map.put("age", age);
            } else {
                // Without a birthday the age is an empty string, so readers of customerInfo see
                // either a number or an empty string under age.
                map.put("age", "");
            }
            refundStorageEntity.setCustomerId(customer.getId().toString());
            refundStorageEntity.setCustomerInfo(JSON.toJSONString(map));
        }
        List<RefundStorageGoodsEntity> goodsList = BeanUtil.copyToList(goodsListDto, RefundStorageGoodsEntity.class);
        BigDecimal sumMoney = BigDecimal.ZERO;
        // Each line gets its own generated view id plus the shared header id, and its total feeds
        // the running sum that becomes the header's money; lines of 37.50 and 10.00 give 47.50.
        for (RefundStorageGoodsEntity item : goodsList) {
            // Line total is price times refund quantity, e.g. price 12.50 and refundNum 3 give
            // 37.50; BigDecimal keeps the price's scale, so no rounding happens here.
            BigDecimal totalMoney = item.getPrice().multiply(new BigDecimal(item.getRefundNum()));
            item.setViewId(IdUtil.genId());
            item.setTotalMoney(totalMoney);
            item.setRefundStorageId(viewId);
            item.setUpdateTime(new Date());
            item.setCreateTime(new Date());
            item.setIsDel(BaseEntity.STATS_NORMAL);
            sumMoney = sumMoney.add(totalMoney);
        }
        // Goods are saved before the header row exists, relying on the surrounding transaction to
        // undo them if the header save fails.
        operationEndRefundStorageGoodsService.save(goodsList);
        refundStorageEntity.setMoney(null != sumMoney ? sumMoney : BigDecimal.ZERO);

        Boolean flag = refundStorageService.save(refundStorageEntity);

        // Inventory is adjusted from the original DTOs, one updateInventory call per goods line
        // with its refund quantity and the record's organization; repeated goods ids lead to
        // separate calls.
        goodsListDto.forEach(item -> {
            InventoryDto inventoryDto = new InventoryDto();
            inventoryDto.setGoodsId(item.getGoodsId());
            inventoryDto.setInventoryNum(item.getRefundNum());
            inventoryDto.setOrganizationId(refundStorageDto.getOrganizationId());
            operationEndInventoryService.updateInventory(inventoryDto);
        });

        if (flag) {
            return Response.success(true);
        }
        // A false result from the header save does not throw, so the transaction is marked
        // rollback-only here; otherwise the goods rows and inventory changes already made would
        // commit without a header.
        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        return Response.error("新增失败！");
    }

    /**
     * Throws CustomException when no record has this view id, otherwise returns it with the
     * creator's name and its goods grouped by package.
     */
    @Override
    public RefundStorageVo getRefundStorageById(String viewId) {
        RefundStorageEntity refundStorageEntity = refundStorageService.getRefundStorageById(viewId);
        if(null == refundStorageEntity){
            throw new CustomException("核销出库订单不存在");
        }
        RefundStorageVo refundStorageVo = BeanUtil.copyProperties(refundStorageEntity, RefundStorageVo.class);

        // Goods are fetched with the same view id that insertRefundStorage stores on each line as
        // refundStorageId.
        List<RefundStorageGoodsEntity> refundStorageGoodsEntities = operationEndRefundStorageGoodsService.getRefundStorageGoodsById(viewId);
        StaffEntity staffById = staffRepository.getStaffById(refundStorageVo.getCreatorId());
        // A creator with no staff row gets an empty name rather than null.
        refundStorageVo.setCreatorName(null != staffById ? staffById.getStaffName() : "");

        // groupingBy collects into a HashMap, so package order in the result is not fixed, and any
        // goods line with a null packageId makes it throw NullPointerException.
        Map<String, List<RefundStorageGoodsEntity>> listMap = refundStorageGoodsEntities.stream().collect(Collectors.groupingBy(a -> a.getPackageId()));
        ArrayList<RefundStorageGoodsListDto> packageGoodsList = new ArrayList<>();
        for (String packageId : listMap.keySet()) {
            RefundStorageGoodsListDto vo = new RefundStorageGoodsListDto();
            List<RefundStorageGoodsEntity> storageGoodsEntities = listMap.get(packageId);
            // Every group holds at least one line, so the first line supplies the package id and
            // name shared by the whole group.
            RefundStorageGoodsEntity refundStorageGoodsEntity = storageGoodsEntities.get(0);
            vo.setPackageId(null != refundStorageGoodsEntity ? refundStorageGoodsEntity.getPackageId() : "");
            vo.setPackageName(null != refundStorageGoodsEntity ? refundStorageGoodsEntity.getPackageName() : "");
            vo.setGoodsList(BeanUtil.copyToList(storageGoodsEntities,RefundStorageGoodsDto.class));
            packageGoodsList.add(vo);
        }
        refundStorageVo.setPackageGoodsList(packageGoodsList);

        return refundStorageVo;
    }

    /**
     * Filtering and paging are delegated to RefundStorageService; this method maps the entities to
     * view objects and carries over the page metadata.
     */
    @Override
    public Page<RefundStorageVo> findRefundStorageList(String orderNo, String startTime, Integer pageIndex, Integer pageSize, String customerInfo, String staffId) {

        Page<RefundStorageEntity> refundStorageEntityPage = refundStorageService.findRefundStorageList(orderNo, startTime, pageIndex, pageSize, customerInfo, staffId);
        List<RefundStorageEntity> refundStorageEntities = refundStorageEntityPage.getRecords();
        Page<RefundStorageVo> refundStorageVoPage = new Page<>();
        List<RefundStorageVo> outBoundWriteOffVoList = BeanUtil.copyToList(refundStorageEntities,RefundStorageVo.class);
        // An empty page skips the staff lookup; otherwise creator names come from one batched
        // query instead of one query per row.
        if (CollUtil.isNotEmpty(outBoundWriteOffVoList)) {
            List<Long> creatorId = outBoundWriteOffVoList.stream().map(a -> a.getCreatorId()).collect(Collectors.toList());
            List<StaffEntity> listByIdList = staffRepository.getListByIdList(creatorId);
            // Repeated staff ids keep the first entity, since toMap would otherwise throw on a
            // duplicate key; creators without a staff row get an empty name.
            Map<Long, StaffEntity> staffMap = listByIdList.stream().collect(Collectors.toMap(a -> a.getId(), a -> a, (k1, k2) -> k1));
            for (RefundStorageVo refundStorageVo : outBoundWriteOffVoList) {
                StaffEntity staffEntity = staffMap.get(refundStorageVo.getCreatorId());
                refundStorageVo.setCreatorName(null != staffEntity ? staffEntity.getStaffName() : "");
            }
        }
        refundStorageVoPage.setRecords(outBoundWriteOffVoList);
        // The view page is a new object, so each paging field is copied across; without these
        // lines callers would see the defaults of a fresh Page instead of the query's totals.
        refundStorageVoPage.setCountId(refundStorageEntityPage.getCountId());
        refundStorageVoPage.setTotal(refundStorageEntityPage.getTotal());
        refundStorageVoPage.setCurrent(refundStorageEntityPage.getCurrent());
        refundStorageVoPage.setPages(refundStorageEntityPage.getPages());
        refundStorageVoPage.setSize(refundStorageEntityPage.getSize());
        return refundStorageVoPage;
    }
}
