/*
 * Records a write-off outbound order with its goods lines, and reads such orders back one at a
 * time or as a page. Creation copies the incoming DTO into an order entity and goods entities that
 * share one generated id. It totals each line and the order, saves the goods and then the order,
 * and finally lowers stock for the organization by each line's quantity. All of this runs in one
 * transaction that rolls back on any exception or on a failed order save. Reads group an order's
 * goods by package and fill in creator names from staff records.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.outbound.impl;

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
import com.sellano.healthplatform.dfhmoduleoperationend.dto.outbound.OutBoundGoodsDto;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.outbound.OutBoundWriteOffDto;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.GoodsService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.inventory.OperationEndInventoryService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.outbound.OperationEndOutBoundWriteOffService;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.outbound.OutBoundGoodsVo;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.outbound.OutBoundWriteOffVo;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.outbound.OutBoundWriteOffVoList;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundWriteOffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OutBoundGoodsService;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OutBoundWriteOffService;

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
public class OperationEndOutBoundWriteOffServiceImpl implements OperationEndOutBoundWriteOffService {

    private static final Logger log = LoggerFactory.getLogger(OperationEndOutBoundWriteOffServiceImpl.class);

    @Autowired
    private OutBoundWriteOffService outBoundWriteOffService;
    @Autowired
    private OutBoundGoodsService outBoundGoodsService;
    @Autowired
    private GoodsService goodsService;
    /**
     * Called once per goods line after the order row is saved; a negative quantity in the DTO
     * lowers stock.
     */
    @Autowired
    private OperationEndInventoryService operationEndInventoryService;
    @Autowired
    private StaffRepository staffRepository;

    //新增出库商品
    @Override
    @Transactional(rollbackFor = Exception.class) //事务回滚
    public Response<Boolean> insertOutBoundWriteOff(OutBoundWriteOffDto outBoundNotWriteOffDto) {
        // The whole incoming DTO is logged as JSON before validation, so rejected requests are
        // recorded too.
        log.info("打印核销出库接收的参数---->{}" , JSON.toJSONString(outBoundNotWriteOffDto));
        List<OutBoundGoodsDto> goodsListDto = outBoundNotWriteOffDto.getGoodsList();
        // An order without goods is refused by throwing before anything is written; rollbackFor =
        // Exception.class makes any later exception undo the whole method.
        if (CollUtil.isEmpty(goodsListDto)) {
            throw new CustomException("商品数据不能为空");
        }

        OutBoundWriteOffEntity outBoundWriteOffEntity = BeanUtil.copyProperties(outBoundNotWriteOffDto, OutBoundWriteOffEntity.class);
        outBoundWriteOffEntity.setIsDel(BaseEntity.STATS_NORMAL); //删除状态
        // One generated id is used as the order's viewId and outbound number and as the viewId and
        // outBoundId of every goods line, which ties the lines to the order.
        String viewId = IdUtil.genId();
        outBoundWriteOffEntity.setViewId(viewId); //唯一id
        outBoundWriteOffEntity.setOutBoundNumber(viewId); //出库编号
        outBoundWriteOffEntity.setUpdateTime(new Date());
        outBoundWriteOffEntity.setCreateTime(new Date());
        outBoundWriteOffEntity.setIsDel(BaseEntity.STATS_NORMAL);//删除状态
        outBoundWriteOffEntity.setStatus(outBoundNotWriteOffDto.getStatus());
        //客户信息（json 对象：姓名，电话号码，性别，年龄）
        String customerInfo = outBoundNotWriteOffDto.getCustomerInfo(); //customerId加上客户json信息
        // When customerInfo parses to a Customer, its id becomes customerId and a reduced JSON map
        // (name, telephone, sex label, age) replaces the stored customerInfo; when it parses to
        // null, the entity keeps the values BeanUtil copied from the DTO.
        Customer customer = JSONObject.parseObject(customerInfo, Customer.class);
        if (null!=customer) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name",customer.getName());
            map.put("telephone",customer.getTelephone());
            // Sex code 1 maps to the male label and every other code maps to the female label.
            map.put("sex",customer.getSex()==1?"男":"女");
            if (null!=customer.getBirthday()) {
                // Age is whole years from the birthday, read as a date in the server's default
                // time zone, up to today; a birthday 30 years and 11 months back gives 30, because
                // Period.getYears drops the months.
                Instant instant = customer.getBirthday().toInstant();
                ZoneId zoneId = ZoneId.systemDefault();
                LocalDate localDate = instant.atZone(zoneId).toLocalDate();
                LocalDate currentDate = LocalDate.now();
                Period period = Period.between(localDate, currentDate);
                Long age = (long) period.getYears();
                map.put("age",age);
            }else {
                // Without a birthday the age key is still present but holds an empty string
                // instead of a number.
                map.put("age","");
            }
            outBoundWriteOffEntity.setCustomerId(customer.getId());
            outBoundWriteOffEntity.setCustomerInfo(JSON.toJSONString(map));
        }
        List<OutBoundGoodsEntity> goodsList = BeanUtil.copyToList(goodsListDto, OutBoundGoodsEntity.class);
        BigDecimal sumMoney = BigDecimal.ZERO;
        for (OutBoundGoodsEntity item : goodsList) {
            // Line total is unit price times outbound quantity, for example 12.50 × 3 = 37.50;
            // every line total is also added to sumMoney, which becomes the order's money.
            BigDecimal totalMoney = item.getPrice().multiply(new BigDecimal(item.getOutBoundNum()));
            item.setViewId(viewId); //出库订单id
            item.setTotalMoney(totalMoney); //商品总金额
            item.setUpdateTime(new Date());
            item.setType(1); //默认1
            item.setOutBoundId(viewId); //出库id
            item.setCreateTime(new Date());
            item.setIsDel(BaseEntity.STATS_NORMAL);//删除状态
            sumMoney = sumMoney.add(totalMoney);
        }
        //保存出库商品
        outBoundGoodsService.save(goodsList);
        outBoundWriteOffEntity.setMoney(null != sumMoney ? sumMoney : BigDecimal.ZERO); //出库订单总金额
        //保存
        Boolean flag = outBoundWriteOffService.save(outBoundWriteOffEntity);
        // The goods lines are already saved at this point, and returning an error response does
        // not throw, so the transaction is marked rollback-only by hand; without this the goods
        // rows would commit without their order.
        if (!flag) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return Response.error("新增失败！");
        }
        //处理库存
        goodsListDto.forEach(item -> {
            // Stock changes are built from the DTO lines under the order's organization id, one
            // call per line; an exception from updateInventory also rolls back the saved order and
            // goods.
            InventoryDto inventoryDto = new InventoryDto();
            inventoryDto.setGoodsId(item.getGoodsId());
            // The quantity is negated so an outbound of 3 units is sent as -3.
            inventoryDto.setInventoryNum(-item.getOutBoundNum()); //出库，默认减少
            inventoryDto.setOrganizationId(outBoundNotWriteOffDto.getOrganizationId());
            operationEndInventoryService.updateInventory(inventoryDto); //更新库存表
        });
        if (flag) {
            return Response.success(true);
        }
        return Response.error("新增失败！");
    }

    //根据出库核销订单viewId查询详情
    @Override
    public OutBoundWriteOffVo getOutBoundNotWriteOffById(String viewId) {
        // A missing order is reported by throwing rather than by returning null.
        OutBoundWriteOffEntity outBoundNotWriteOffEntity = outBoundWriteOffService.getOutBoundNotWriteOffById(viewId);
        if (null==outBoundNotWriteOffEntity) {
            throw new CustomException("核销出库订单不存在");
        }
        OutBoundWriteOffVo outBoundWriteOffVo = BeanUtil.copyProperties(outBoundNotWriteOffEntity, OutBoundWriteOffVo.class);
        List<OutBoundGoodsEntity> outBoundGoodsEntityList = outBoundGoodsService.getOutBoundGoodsById(viewId);
        //出库订单创建人
        StaffEntity staffById = staffRepository.getStaffById(outBoundWriteOffVo.getCreatorId());
        outBoundWriteOffVo.setCreatorName(null!=staffById?staffById.getStaffName():"");
        //按套餐分组
        Map<String, List<OutBoundGoodsEntity>> listMap = outBoundGoodsEntityList.stream().collect(Collectors.groupingBy(goods -> goods.getPackageId()));

        // One entry is built per package key; groupingBy collects into a HashMap, so the order of
        // packages in the result is not fixed.
        ArrayList<OutBoundWriteOffVoList> packageGoodsList = new ArrayList<>();
        for (String packageId : listMap.keySet()) {
            OutBoundWriteOffVoList vo = new OutBoundWriteOffVoList();
            List<OutBoundGoodsEntity> outBoundGoodsEntities = listMap.get(packageId);
            // Package id and name are read from the first line of each group; groupingBy never
            // produces an empty group, so get(0) always has an element.
            OutBoundGoodsEntity outBoundGoodsEntity = outBoundGoodsEntities.get(0);
            vo.setPackageId(null!=outBoundGoodsEntity?outBoundGoodsEntity.getPackageId():"");
            vo.setPackageName(null!=outBoundGoodsEntity?outBoundGoodsEntity.getPackageName():"");
            // Within a package, lines keep the order in which getOutBoundGoodsById returned them.
            vo.setGoodsList(BeanUtil.copyToList(outBoundGoodsEntities,OutBoundGoodsVo.class));
            packageGoodsList.add(vo);
        }
        outBoundWriteOffVo.setPackageGoodsList(packageGoodsList);
        return outBoundWriteOffVo;
    }

    //出库核销列表查询
    @Override
    public Page<OutBoundWriteOffVo> findOutBoundWriteOffList(String outBoundNumber, Integer pageIndex,
                                                             Integer pageSize, String organizationId,
                                                             Integer reason, String supplierId,
                                                             String staffId, String startTime) {
        // Filtering and paging are done by the underlying service; this method only converts
        // records and adds creator names.
        Page<OutBoundWriteOffEntity> outBoundWriteOffList = outBoundWriteOffService.
                findOutBoundWriteOffList(outBoundNumber, pageIndex, pageSize, organizationId, reason, supplierId, staffId, startTime);
        List<OutBoundWriteOffEntity> outBoundNotWriteOffEntities = outBoundWriteOffList.getRecords();

        Page<OutBoundWriteOffVo> outBoundWriteOffVoPage = new Page<>();
        List<OutBoundWriteOffVo> outBoundWriteOffVoList = BeanUtil.copyToList(outBoundNotWriteOffEntities, OutBoundWriteOffVo.class);
        if (CollUtil.isNotEmpty(outBoundWriteOffVoList)) {
            // The creator ids of all records on the page, duplicates included, go to a single
            // batch staff lookup rather than one query per row.
            List<Long> customerIdList = outBoundWriteOffVoList.stream().map(OutBoundWriteOffVo::getCreatorId).collect(Collectors.toList());
            List<StaffEntity> staffEntityList = staffRepository.getListByIdList(customerIdList);
            // When the batch lookup returns nothing, no creator name is assigned, so each view
            // keeps whatever BeanUtil copied from its entity.
            if(CollUtil.isNotEmpty(staffEntityList)){
                // The merge function keeps the first staff record when ids repeat, so a duplicate
                // id does not make Collectors.toMap throw.
                Map<Long, StaffEntity> staffMap = staffEntityList.stream().collect(Collectors.toMap(BaseEntity::getId, (staff) -> staff, (k1, k2) -> k1));
                for (OutBoundWriteOffVo outBoundWriteOffVo : outBoundWriteOffVoList) {
                    StaffEntity staffEntity = staffMap.get(outBoundWriteOffVo.getCreatorId());
                    outBoundWriteOffVo.setCreatorName(null!=staffEntity?staffEntity.getStaffName():"");
                }
            }
        }
        // A new Page is filled with the converted records plus the source page's count id, total,
        // current page, page count and size, so paging metadata matches the query result.
        outBoundWriteOffVoPage.setRecords(outBoundWriteOffVoList);
        outBoundWriteOffVoPage.setCountId(outBoundWriteOffList.getCountId());
        outBoundWriteOffVoPage.setTotal(outBoundWriteOffList.getTotal());
        outBoundWriteOffVoPage.setCurrent(outBoundWriteOffList.getCurrent());
        outBoundWriteOffVoPage.setPages(outBoundWriteOffList.getPages());
        outBoundWriteOffVoPage.setSize(outBoundWriteOffList.getSize());
        return outBoundWriteOffVoPage;
    }
}
