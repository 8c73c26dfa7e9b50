/*
 * Handles refund storage documents using the header and goods services, the inventory service,
 * staff data and a Redis counter. insertRefundStorage copies the request into a header and goods
 * rows, numbers it through getStorageCode, condenses the customer JSON, totals line money, saves
 * goods then header and passes each line to the inventory update, all within one transaction.
 * getRefundStorageById joins the goods, grouped by package, and the creator's name;
 * findRefundStorageList maps an entity page to a view-object page and fills creator names from one
 * batch staff query. getStorageCode keeps a per-day count in Redis.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.refundstorage.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.inventory.InventoryDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.refundstorage.RefundStorageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.refundstorage.RefundStorageGoodsDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage.RefundStorageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage.RefundStorageGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.inventory.OperationEndInventoryService;
import com.sellano.healthplatform.dfhmoduleservice.service.refundstorage.OperationEndRefundStorageGoodsService;
import com.sellano.healthplatform.dfhmoduleservice.service.refundstorage.OperationEndRefundStorageService;
import com.sellano.healthplatform.dfhmoduleservice.service.refundstorage.RefundStorageService;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.refundstorage.RefundStorageGoodsListDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.refundstorage.RefundStorageVo;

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

/**
 * @description  退货入库-接口实现类
 **/
@Service
public class OperationEndRefundStorageServiceImpl implements OperationEndRefundStorageService {

    private static final Logger log = LoggerFactory.getLogger(OperationEndRefundStorageServiceImpl.class);

    /**
     * Goods rows, headers and inventory each go through their own service; insertRefundStorage
     * uses all three, while the read methods use the header and goods services plus the staff
     * repository.
     */
    @Autowired
    private OperationEndRefundStorageGoodsService operationEndRefundStorageGoodsService;
    @Autowired
    private RefundStorageService refundStorageService;
    @Autowired
    private OperationEndInventoryService operationEndInventoryService;

    @Autowired
    private StaffRepository staffRepository;
    /**
     * 退货入库编号
     */
    private static final String STOCK_RETURN_STORE = "stock:returnStore:";

    /**
     * Creates one refund storage header and its goods rows, then passes each refund quantity to
     * the inventory update. Goods rows are saved before the header; when the header save fails
     * the whole change is rolled back.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response<Boolean> insertRefundStorage(RefundStorageDto refundStorageDto) {
        // Logs the whole request as JSON before any check, so rejected requests appear in the log
        // too.
        log.info("打印订单退货入库接收的参数---->{}", JSON.toJSONString(refundStorageDto));
        List<RefundStorageGoodsDto> goodsListDto = refundStorageDto.getGoodsList();
        // A null or empty goods list throws before the storage code counter is advanced or any row
        // is written.
        if (CollUtil.isEmpty(goodsListDto)) {
            throw new CustomException("商品数据不能为空");
        }

        //退货入库
        RefundStorageEntity refundStorageEntity = BeanUtil.copyProperties(refundStorageDto, RefundStorageEntity.class);
        refundStorageEntity.setIsDel(BaseEntity.STATS_NORMAL);
        // This view id is also written into every goods row as refundStorageId, which is how
        // getRefundStorageById finds the goods again.
        String viewId = IdUtil.genId();
        refundStorageEntity.setViewId(viewId);
        // Takes the next daily number through getStorageCode, which writes the incremented count
        // to Redis at once.
        refundStorageEntity.setStorageCode(getStorageCode());
        refundStorageEntity.setUpdateTime(new Date());
        refundStorageEntity.setCreateTime(new Date());
        refundStorageEntity.setIsDel(BaseEntity.STATS_NORMAL);
        refundStorageEntity.setStatus(2);//退货入库成功标记

        String customerInfoJson = refundStorageDto.getCustomerInfo();//json字符串
        // Customer data arrives as a JSON string; when it is blank the customer fields stay as
        // copied from the request.
        if (StrUtil.isNotBlank(customerInfoJson)) {
            Customer customer = JSONObject.parseObject(customerInfoJson, Customer.class);
            if (null != customer) {
                HashMap<String, Object> map = new HashMap<>();
                String name = customer.getName();
                // Telephone is turned into a string or null, so the stored map holds text whatever
                // type the customer field has.
                String telephone = StrUtil.toStringOrNull(customer.getTelephone());
                map.put("name", name);
                map.put("telephone", telephone);
                if (null != customer.getSex()) {
                    // Sex is stored only when present: 1 maps to 男 and any other value to 女.
                    map.put("sex", customer.getSex() == 1 ? "男" : "女");
                }
                if (null != customer.getBirthday()) {
                    // Age is whole years: the birthday becomes a local date in the server's
                    // default zone and is compared with today, so year numbers 30 apart with the
                    // birthday still ahead this year give 29.
                    Instant instant = customer.getBirthday().toInstant();
                    ZoneId zoneId = ZoneId.systemDefault();
                    LocalDate localDate = instant.atZone(zoneId).toLocalDate();
                    LocalDate currentDate = LocalDate.now();
                    //给定时间到指定现在时间的间隔
                    Period period = Period.between(localDate, currentDate);
                    Long age = (long) period.getYears();//给定时间到现在时间的间年为age
                    map.put("age", age);
                } else {
                    // Without a birthday the age is an empty string, so the stored JSON has an age
                    // key in both branches.
                    map.put("age", "");
                }
                // The parsed customer must have an id; a null id throws and the transaction rolls
                // back. customerInfo then keeps only name, telephone, optional sex and age.
                refundStorageEntity.setCustomerId(customer.getId().toString());
                refundStorageEntity.setCustomerInfo(JSON.toJSONString(map));
            }
        }

        //退货入库-库存的组装
        List<RefundStorageGoodsEntity> goodsList = BeanUtil.copyToList(goodsListDto, RefundStorageGoodsEntity.class);
        BigDecimal sumMoney = BigDecimal.ZERO;
        for (RefundStorageGoodsEntity item : goodsList) {
            // Line total is price times refund quantity, e.g. 12.50 × 3 = 37.50; a null price
            // throws. Each row gets its own view id and points to the header through
            // refundStorageId.
            BigDecimal totalMoney = item.getPrice().multiply(new BigDecimal(item.getRefundNum()));
            item.setViewId(IdUtil.genId());
            item.setTotalMoney(totalMoney);
            item.setRefundStorageId(viewId);
            item.setUpdateTime(new Date());
            item.setCreateTime(new Date());
            item.setIsDel(BaseEntity.STATS_NORMAL);
            sumMoney = sumMoney.add(totalMoney);
        }
        //退货入库-库存
        operationEndRefundStorageGoodsService.save(goodsList);
        // Header money is the sum of the line totals, e.g. lines of 37.50 and 10.00 give 47.50.
        refundStorageEntity.setMoney(null != sumMoney ? sumMoney : BigDecimal.ZERO);
        //退货入库
        Boolean flag = refundStorageService.save(refundStorageEntity);
        //更新库存信息
        goodsListDto.forEach(item->{
            // Inventory is updated from the request lines rather than the saved rows: each goods
            // id gets its refund quantity, scoped to the header's organization. This runs before
            // the header save result is checked.
            InventoryDto inventoryDto = new InventoryDto();
            inventoryDto.setGoodsId(item.getGoodsId());
            inventoryDto.setInventoryNum(item.getRefundNum());
            inventoryDto.setOrganizationId(refundStorageDto.getOrganizationId());
            operationEndInventoryService.updateInventory(inventoryDto);
        });


        if (flag) {
            return Response.success(true);
        }
        // A false save marks the transaction rollback-only instead of throwing, so the caller
        // still receives an error response while the changes made in this transaction are undone.
        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        return Response.error("新增失败！");
    }

    /**
     * Builds the detail view: header fields are copied to the VO, the creator name is resolved
     * from staff, and goods are grouped by package with each group's id and name taken from its
     * first row.
     */
    @Override
    public RefundStorageVo getRefundStorageById(String viewId) {
        //1、判断退货入库单是否存在
        RefundStorageEntity refundStorageEntity = refundStorageService.getRefundStorageById(viewId);
        // A missing header throws CustomException rather than returning null.
        if (null == refundStorageEntity) {
            throw new CustomException("核销出库订单不存在");
        }
        //2、转换为vo
        RefundStorageVo refundStorageVo = BeanUtil.copyProperties(refundStorageEntity, RefundStorageVo.class);
        //3.查询退货入库商品
        List<RefundStorageGoodsEntity> refundStorageGoodsEntities = operationEndRefundStorageGoodsService.getRefundStorageGoodsById(viewId);

        // An unknown creator yields an empty name, never null.
        StaffEntity staffById = staffRepository.getStaffById(refundStorageVo.getCreatorId());
        refundStorageVo.setCreatorName(null != staffById ? staffById.getStaffName() : "");
        // Rows are grouped by packageId into a HashMap, so package order in the result is not
        // fixed; a row with a null packageId makes groupingBy throw.
        Map<String, List<RefundStorageGoodsEntity>> listMap = refundStorageGoodsEntities.stream().collect(Collectors.groupingBy(a -> a.getPackageId()));
        List<RefundStorageGoodsListDto> packageGoodsList = new ArrayList<>();
        for (String packageId : listMap.keySet()) {
            RefundStorageGoodsListDto vo1 = new RefundStorageGoodsListDto();
            List<RefundStorageGoodsEntity> storageGoodsEntities = listMap.get(packageId);
            // groupingBy creates only non-empty groups, so the first row is always present and
            // supplies the group's package id and name.
            RefundStorageGoodsEntity refundStorageGoodsEntity = storageGoodsEntities.get(0);
            vo1.setPackageId(null != refundStorageGoodsEntity ? refundStorageGoodsEntity.getPackageId() : "");
            vo1.setPackageName(null != refundStorageGoodsEntity ? refundStorageGoodsEntity.getPackageName() : "");
            List<RefundStorageGoodsDto> refundStorageGoodsDtos = BeanUtil.copyToList(storageGoodsEntities, RefundStorageGoodsDto.class);
            // Mirrors each row's reason into refundReason on the same DTO.
            refundStorageGoodsDtos.forEach(item -> {
                item.setRefundReason(item.getReason());
            });
            vo1.setGoodsList(refundStorageGoodsDtos);
            packageGoodsList.add(vo1);

        }
        refundStorageVo.setPackageGoodsList(packageGoodsList);
        return refundStorageVo;
    }

    /**
     * Pages refund headers through RefundStorageService, converts the records to VOs, adds creator
     * names, then rebuilds the page around the VO list.
     */
    @Override
    public Page<RefundStorageVo> findRefundStorageList(String orderNo, String startTime, Integer pageIndex, Integer pageSize, String customerInfo, String staffId, String endTime, String organizationId) {
        //1.调用分页列表接口
        Page<RefundStorageEntity> refundStorageEntityPage = refundStorageService.findRefundStorageList(orderNo, startTime, pageIndex, pageSize, customerInfo, staffId, endTime, organizationId);
        List<RefundStorageEntity> refundStorageEntities = refundStorageEntityPage.getRecords();
        Page<RefundStorageVo> refundStorageVoPage = new Page<>();
        List<RefundStorageVo> outBoundWriteOffVoList = BeanUtil.copyToList(refundStorageEntities, RefundStorageVo.class);
        // An empty page skips the staff query entirely.
        if (CollUtil.isNotEmpty(outBoundWriteOffVoList)) {
            // Creator ids are collected as they are, duplicates included, and resolved in one
            // batch query instead of one lookup per row.
            List<Long> creatorId = outBoundWriteOffVoList.stream().map(RefundStorageVo::getCreatorId).collect(Collectors.toList());
            List<StaffEntity> listByIdList = staffRepository.getListByIdList(creatorId);
            // On two staff rows with the same id the first is kept, so toMap does not throw on a
            // duplicate key; creators not found get an empty name.
            Map<Long, StaffEntity> staffMap = listByIdList.stream().collect(Collectors.toMap(a -> a.getId(), a -> a, (k1, k2) -> k1));
            for (RefundStorageVo refundStorageVo : outBoundWriteOffVoList) {
                StaffEntity staffEntity = staffMap.get(refundStorageVo.getCreatorId());
                refundStorageVo.setCreatorName(null != staffEntity ? staffEntity.getStaffName() : "");
            }
        }

        // Page metadata is copied field by field because the records change type from entity to
        // VO; total and pages come from the original query, not from the size of this list.
        refundStorageVoPage.setRecords(outBoundWriteOffVoList);
        refundStorageVoPage.setCountId(refundStorageEntityPage.getCountId());
        refundStorageVoPage.setTotal(refundStorageEntityPage.getTotal());
        refundStorageVoPage.setCurrent(refundStorageEntityPage.getCurrent());
        refundStorageVoPage.setPages(refundStorageEntityPage.getPages());
        refundStorageVoPage.setSize(refundStorageEntityPage.getSize());
        return refundStorageVoPage;
    }


    /**
     * Codes are RK, a four-digit year, two-digit month and day, then a five-digit daily sequence:
     * a stored count of 4 becomes 5 and ends the code in 00005, and the first call of a day, with
     * no key yet, ends in 00001. synchronized makes concurrent calls on this bean take turns
     * through the read, increment and write.
     */
    @Override
    public synchronized String getStorageCode() {
        LocalDate now = LocalDate.now();
        int year = now.getYear();
        int month = now.getMonthValue();
        int day = now.getDayOfMonth();

        // One Redis key per calendar day; month and day are not zero-padded in the key, while the
        // code pads them.
        String key = "stock:warehousing:" + year + "-" + month + "-" + day;
        // A blank or missing value starts the count at 0; a non-numeric value makes parseLong
        // throw.
        String s = JedisUtils.get(key);
        Long sequence = 0L;
        if (StrUtil.isNotBlank(s)) {
            sequence = Long.parseLong(s);
        }
        if (sequence == null) {
            sequence = 0L;
        }
        Long l = sequence;
        sequence = sequence + 1;
        // The incremented count is written back before the code is built, so each call uses up a
        // number even if the caller later fails.
        JedisUtils.set(key, String.valueOf(sequence));

        // %05d sets a minimum width, so a count past 99999 simply prints with more digits and the
        // code gets longer.
        String code = "RK" + String.format("%04d", year) + String.format("%02d", month) + String
                .format("%02d", day) + String.format("%05d", sequence);

        return "" + code;
    }
}
