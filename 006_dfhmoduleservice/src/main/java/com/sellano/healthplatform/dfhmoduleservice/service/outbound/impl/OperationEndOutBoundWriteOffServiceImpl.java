/*
 * Records a write-off outbound order and reads it back. The insert checks the goods list and gives
 * the header and every goods line one shared view id and a day-sequenced order number. It turns
 * the customer JSON into name, phone, sex and age, and prices each line. It then saves the lines
 * and the header and deducts stock for each line, all in one transaction. Reads group the goods
 * lines by package and add creator names from staff records and totals from a separate count
 * query. The per-day counter lives in Redis and is reached through JedisUtils.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.outbound.impl;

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
import com.sellano.healthplatform.dfhmoduleservice.dto.outbound.OutBoundGoodsDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.outbound.OutBoundWriteOffDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundWriteOffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.inventory.OperationEndInventoryService;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OperationEndOutBoundWriteOffService;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OutBoundGoodsService;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OutBoundWriteOffService;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.outbound.OutBoundGoodsVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.outbound.OutBoundWriteOffVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.outbound.OutBoundWriteOffVoList;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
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
 * Spring singleton that coordinates the header, goods-line, inventory and staff collaborators; it
 * holds no mutable state of its own, and the order counter lives in Redis.
 */
@Service
public class OperationEndOutBoundWriteOffServiceImpl implements OperationEndOutBoundWriteOffService {
    private static final Logger log = LoggerFactory.getLogger(OperationEndOutBoundWriteOffServiceImpl.class);

    @Autowired
    private OutBoundWriteOffService outBoundWriteOffService;

    @Autowired
    private OutBoundGoodsService outBoundGoodsService;

    @Autowired
    private OperationEndInventoryService operationEndInventoryService;

    @Autowired
    private StaffRepository staffRepository;
    /**
     * @desc 新增核销出库订单
     * @params [outBoundNotWriteOffDto]
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response<Boolean> insertOutBoundWriteOff(OutBoundWriteOffDto outBoundNotWriteOffDto) {
        // Logs the whole incoming DTO as JSON, customer info included, before any validation runs.
        log.info("打印核销出库接收的参数---->{}", JSON.toJSONString(outBoundNotWriteOffDto));
        List<OutBoundGoodsDto> goodsListDto = outBoundNotWriteOffDto.getGoodsList();
        // A null or empty goods list is rejected before anything is written or any order number is
        // consumed.
        if (CollUtil.isEmpty(goodsListDto)) {
            throw new CustomException("商品数据不能为空");
        }

        OutBoundWriteOffEntity outBoundWriteOffEntity = BeanUtil.copyProperties(outBoundNotWriteOffDto, OutBoundWriteOffEntity.class);
        outBoundWriteOffEntity.setIsDel(BaseEntity.STATS_NORMAL);
        String viewId = IdUtil.genId();
        outBoundWriteOffEntity.setViewId(viewId);
        outBoundWriteOffEntity.setUpdateTime(new Date());
        outBoundWriteOffEntity.setCreateTime(new Date());
        outBoundWriteOffEntity.setIsDel(BaseEntity.STATS_NORMAL);
        outBoundWriteOffEntity.setStatus(outBoundNotWriteOffDto.getStatus());
        // Drawing the number increments the Redis counter at once, so a later failure in this
        // method still uses up that sequence value.
        String outBoundNumber = getOutBoundNumber();
        outBoundWriteOffEntity.setOutBoundNumber(outBoundNumber);
        String customerInfo = outBoundNotWriteOffDto.getCustomerInfo();
        // Only the first goods line's reason is used for the whole order, and a non-numeric reason
        // throws NumberFormatException, which rolls the transaction back.
        String reason = goodsListDto.get(0).getReason();
        outBoundWriteOffEntity.setReason(Integer.parseInt(reason));
        // The stored customer info is replaced by a reduced map, so fields of Customer other than
        // name, telephone, sex, birthday and id are dropped. Blank input leaves the copied value
        // untouched.
        if (StrUtil.isNotBlank(customerInfo)) {
            Customer customer = JSONObject.parseObject(customerInfo, Customer.class);
            if (null != customer) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", customer.getName());
                map.put("telephone", customer.getTelephone());
                if (null != customer.getSex()) {
                    // Sex code 1 maps to the male label and any other non-null code maps to the
                    // female label. A null code leaves the key out of the map.
                    map.put("sex", customer.getSex() == 1 ? "男" : "女");
                }
                if (null != customer.getBirthday()) {
                    // 获取Instant实例
                    Instant instant = customer.getBirthday().toInstant();
                    // 获取系统默认时区
                    ZoneId zoneId = ZoneId.systemDefault();
                    // 转换为LocalDate实例
                    LocalDate localDate = instant.atZone(zoneId).toLocalDate();
                    LocalDate currentDate = LocalDate.now();
                    // 计算年龄
                    Period period = Period.between(localDate, currentDate);
                    // Counts only completed years in the system time zone. For example, a birthday
                    // one day short of 24 years ago gives 23.
                    Long age = (long) period.getYears();
                    map.put("age", age);
                } else {
                    // A missing birthday stores an empty string rather than omitting the key, so
                    // consumers see "age" as either a number or "".
                    map.put("age", "");
                }
                outBoundWriteOffEntity.setCustomerId(customer.getId());
                outBoundWriteOffEntity.setCustomerInfo(JSON.toJSONString(map));
            }
        }
        // The entities are built from the DTOs, and the DTO list is still used below for the
        // inventory deductions.
        List<OutBoundGoodsEntity> goodsList = BeanUtil.copyToList(goodsListDto, OutBoundGoodsEntity.class);
        BigDecimal sumMoney = BigDecimal.ZERO;
        for (OutBoundGoodsEntity item : goodsList) {
            // The line total is price times outbound quantity. For example, 12.50 × 3 = 37.50, and
            // sumMoney adds up these totals across all lines to give the header's money.
            BigDecimal totalMoney = item.getPrice().multiply(new BigDecimal(item.getOutBoundNum()));
            item.setViewId(viewId);
            item.setTotalMoney(totalMoney);
            item.setUpdateTime(new Date());
            item.setType(1);
            // Both viewId and outBoundId are set to the header's view id, and the reads below rely
            // on this to find the lines of an order.
            item.setOutBoundId(viewId);
            item.setCreateTime(new Date());
            item.setIsDel(BaseEntity.STATS_NORMAL);
            sumMoney = sumMoney.add(totalMoney);
        }
        // The goods lines are saved before the header, so a failed header save must roll them back
        // as well.
        outBoundGoodsService.save(goodsList);
        outBoundWriteOffEntity.setMoney(null != sumMoney ? sumMoney : BigDecimal.ZERO);
        Boolean flag = outBoundWriteOffService.save(outBoundWriteOffEntity);
        if (!flag) {
            // Because the method returns rather than throws here, the rollback has to be marked by
            // hand or the saved goods lines would be committed.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return Response.error("新增失败！");
        }
        goodsListDto.forEach(item -> {
            InventoryDto inventoryDto = new InventoryDto();
            inventoryDto.setGoodsId(item.getGoodsId());
            // The negated quantity is passed as a delta. For example, an outbound quantity of 3
            // sends -3 for that goods id in the order's organization. An exception from
            // updateInventory rolls back the whole insert.
            inventoryDto.setInventoryNum(-item.getOutBoundNum());
            inventoryDto.setOrganizationId(outBoundNotWriteOffDto.getOrganizationId());
            operationEndInventoryService.updateInventory(inventoryDto);
        });
        if (flag) {
            return Response.success(true);
        }
        return Response.error("新增失败！");
    }

    /**
     * Loads one order by view id. It throws CustomException when the order is missing and
     * otherwise returns the header with its goods grouped per package.
     */
    @Override
    public OutBoundWriteOffVo getOutBoundNotWriteOffById(String viewId) {
        OutBoundWriteOffEntity outBoundNotWriteOffEntity = outBoundWriteOffService.getOutBoundNotWriteOffById(viewId);
        if (null == outBoundNotWriteOffEntity) {
            throw new CustomException("核销出库订单不存在");
        }
        OutBoundWriteOffVo outBoundWriteOffVo = BeanUtil.copyProperties(outBoundNotWriteOffEntity, OutBoundWriteOffVo.class);
        List<OutBoundGoodsEntity> outBoundGoodsEntityList = outBoundGoodsService.getOutBoundGoodsById(viewId);
        // The creator name becomes an empty string when no staff record matches the creator id.
        StaffEntity staffById = staffRepository.getStaffById(outBoundWriteOffVo.getCreatorId());
        outBoundWriteOffVo.setCreatorName(null != staffById ? staffById.getStaffName() : "");
        // Every goods line needs a non-null packageId, because Collectors.groupingBy rejects null
        // keys. The package order follows HashMap iteration, not the order of the rows.
        Map<String, List<OutBoundGoodsEntity>> listMap = outBoundGoodsEntityList.stream().collect(Collectors.groupingBy(goods -> goods.getPackageId()));
        List<OutBoundGoodsEntity> outBoundWriteNum = outBoundGoodsService.getOutBoundWriteNum(Arrays.asList(viewId));
        // 定义一个用于存放数据的对象，将结果返回给前段
        ArrayList<OutBoundWriteOffVoList> packageGoodsList = new ArrayList<>();
        // Each group is non-empty, so taking the first element always succeeds. Package id, name
        // and order id come from that first line of the group.
        for (String packageId : listMap.keySet()) {
            OutBoundWriteOffVoList vo = new OutBoundWriteOffVoList();
            List<OutBoundGoodsEntity> outBoundGoodsEntities = listMap.get(packageId);
            OutBoundGoodsEntity outBoundGoodsEntity = outBoundGoodsEntities.get(0);
            vo.setPackageId(null != outBoundGoodsEntity ? outBoundGoodsEntity.getPackageId() : "");
            vo.setPackageName(null != outBoundGoodsEntity ? outBoundGoodsEntity.getPackageName() : "");
            vo.setOrderId(null != outBoundGoodsEntity ? outBoundGoodsEntity.getOrderId() : "");
            vo.setGoodsList(BeanUtil.copyToList(outBoundGoodsEntities, OutBoundGoodsVo.class));
            packageGoodsList.add(vo);
        }
        // Only the first row of the count query sets totalNum. When the query returns nothing, the
        // value copied from the header stays as it is.
        if (CollUtil.isNotEmpty(outBoundWriteNum)) {
            OutBoundGoodsEntity outBoundGoodsEntity = outBoundWriteNum.get(0);
            outBoundWriteOffVo.setTotalNum(outBoundGoodsEntity.getOutBoundNum());
        }
        outBoundWriteOffVo.setPackageGoodsList(packageGoodsList);
        return outBoundWriteOffVo;
    }

    /**
     * Pages headers through the repository and then adds two things to each record: the outbound
     * total from one batched count query and the creator's staff name from one batched staff
     * lookup.
     */
    @Override
    public Page<OutBoundWriteOffVo> findOutBoundWriteOffList(String outBoundNumber, Integer pageIndex, Integer pageSize, String organizationId, Integer reason, String supplierId, String staffId, String startTime, String endTime,String customerInfo,String writeOffNum) {
        Page<OutBoundWriteOffEntity> outBoundWriteOffList = outBoundWriteOffService.findOutBoundWriteOffList(outBoundNumber, pageIndex, pageSize, organizationId, reason, supplierId, staffId, startTime, endTime,customerInfo,writeOffNum);
        List<OutBoundWriteOffEntity> outBoundNotWriteOffEntities = outBoundWriteOffList.getRecords();
        Page<OutBoundWriteOffVo> outBoundWriteOffVoPage = new Page<>();
        List<OutBoundWriteOffVo> outBoundWriteOffVoList = BeanUtil.copyToList(outBoundNotWriteOffEntities, OutBoundWriteOffVo.class);
        if (CollUtil.isNotEmpty(outBoundWriteOffVoList)) {
            // Despite its name, this list holds the creator ids, which are used for the staff
            // lookup below.
            List<Long> customerIdList = outBoundWriteOffVoList.stream().map(OutBoundWriteOffVo::getCreatorId).collect(Collectors.toList());
            List<String> viewId = outBoundWriteOffVoList.stream().map(item -> item.getViewId()).collect(Collectors.toList());
            List<OutBoundGoodsEntity> outBoundGoodsEntityList = outBoundGoodsService.getOutBoundWriteNum(viewId);
            if (CollUtil.isNotEmpty(outBoundGoodsEntityList)) {
                // The rows are keyed by outBoundId, which matches the header view id. When ids
                // repeat, the first row wins.
                Map<String, OutBoundGoodsEntity> goodsEntityMap = outBoundGoodsEntityList.stream().collect(Collectors.toMap(OutBoundGoodsEntity::getOutBoundId, goods -> goods, (k1, k2) -> k1));
                for (OutBoundWriteOffVo item : outBoundWriteOffVoList) {
                    OutBoundGoodsEntity outBoundGoodsEntity = goodsEntityMap.get(item.getViewId());
                    // Orders with no count row get 0. If the whole count result is empty, the loop
                    // is skipped and totalNum keeps its copied value.
                    item.setTotalNum(null != outBoundGoodsEntity ? outBoundGoodsEntity.getOutBoundNum() : 0);
                }
            }
            List<StaffEntity> staffEntityList = staffRepository.getListByIdList(customerIdList);
            if (CollUtil.isNotEmpty(staffEntityList)) {
                // The staff records are keyed by primary id, and the first record wins on
                // duplicates. A creator with no match gets an empty name.
                Map<Long, StaffEntity> staffMap = staffEntityList.stream().collect(Collectors.toMap(BaseEntity::getId, staff -> staff, (k1, k2) -> k1));
                for (OutBoundWriteOffVo item : outBoundWriteOffVoList) {
                    StaffEntity staffEntity = staffMap.get(item.getCreatorId());
                    item.setCreatorName(null != staffEntity ? staffEntity.getStaffName() : "");
                }
            }
        }
        // The paging fields are copied one by one from the entity page, because the VO page is a
        // new object.
        outBoundWriteOffVoPage.setRecords(outBoundWriteOffVoList);
        outBoundWriteOffVoPage.setCountId(outBoundWriteOffList.getCountId());
        outBoundWriteOffVoPage.setTotal(outBoundWriteOffList.getTotal());
        outBoundWriteOffVoPage.setCurrent(outBoundWriteOffList.getCurrent());
        outBoundWriteOffVoPage.setPages(outBoundWriteOffList.getPages());
        outBoundWriteOffVoPage.setSize(outBoundWriteOffList.getSize());
        return outBoundWriteOffVoPage;
    }

    /**
     * The method is synchronized, which serializes the read-then-write of the Redis counter for
     * callers of this instance.
     */
    @Override
    public synchronized String getOutBoundNumber() {
        // 获取当前日期
        LocalDate now = LocalDate.now();
        int year = now.getYear();
        int month = now.getMonthValue();
        int day = now.getDayOfMonth();

        // 构建Redis键
        String key = "stock:outbound:" + year + "-" + month + "-" + day;

        // The key holds the unpadded year, month and day, so a new counter starts at each new
        // local date, and a missing or blank value counts as 0.
        String s = JedisUtils.get(key);
        Long sequence;
        if(StrUtil.isNotBlank(s)){
            sequence = Long.parseLong(s);
        }else{
            sequence = 0L;
        }
        if (sequence == null) {
            sequence = 0L;
        }
        sequence++;
        // The incremented value is stored back before the number is formatted, so each call uses
        // up one sequence value.
        JedisUtils.set(key, String.valueOf(sequence));
        // 生成出库单号
        String DBCode = "CK" + String.format("%04d", year) + String.format("%02d", month) + String.format("%02d", day) + String.format("%05d", sequence);
        // The number is "CK" followed by a 4-digit year, 2-digit month, 2-digit day and the
        // sequence padded to 5 digits, so sequence 7 becomes 00007. A sequence above 99999 prints
        // with more than 5 digits.
        return DBCode;
    }

}
