/*
 * Manages non-write-off outbound orders: create, edit, view, list and delete. Insert and update
 * copy the request DTO into a header entity plus goods-line entities. They sum the line amounts
 * into the header money and save lines before the header. When the request status is 1 they then
 * subtract each line quantity from inventory, all inside one transaction. The read methods turn
 * entities into view objects and fill in staff and goods names with batch lookups. The outbound
 * number comes from the write-off service's generator.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.outbound.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.GoodsSearchDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.inventory.InventoryDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.outbound.OutBoundGoodsDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.outbound.OutBoundNotWriteOffDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundNotWriteOffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.GoodsService;
import com.sellano.healthplatform.dfhmoduleservice.service.inventory.OperationEndInventoryService;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OperationEndOutBoundNotWriteOffService;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OperationEndOutBoundWriteOffService;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OutBoundGoodsService;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OutBoundNotWriteOffService;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.outbound.OutBoundGoodsVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.outbound.OutBoundNotWriteOffVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
*@ClassName OperationEndOutBoundNotWriteOffServiceImp
*@Description 非核销处理服务
*/
@Slf4j
@Service
public class OperationEndOutBoundNotWriteOffServiceImp implements OperationEndOutBoundNotWriteOffService {


    /**
     * Persists and queries the order header rows.
     */
    @Autowired
    private OutBoundNotWriteOffService outBoundNotWriteOffService;
    /**
     * Stores the goods lines; lines written here carry type 2 and point to their header through
     * outBoundId.
     */
    @Autowired
    private OutBoundGoodsService outBoundGoodsService;
    @Autowired
    private GoodsService goodsService;
    /**
     * Applies signed quantity changes to stock per goods and organization.
     */
    @Autowired
    private OperationEndInventoryService operationEndInventoryService;
    /**
     * Resolves creator and handler ids to staff names for the view objects.
     */
    @Autowired
    private StaffRepository staffRepository;
    /**
     * Used in this class only to draw a new outbound number when an order is created.
     */
    @Autowired
    private OperationEndOutBoundWriteOffService operationEndOutBoundWriteOffService;


    /**
     * Creates an order from the DTO. Lines are saved before the header, and stock is reduced when
     * status is 1. Any exception rolls back the lines, the header and the inventory changes
     * together.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response<Boolean> insertOutBoundNotWriteOff(OutBoundNotWriteOffDto outBoundNotWriteOffDto) {
        log.info("打印非核销出库接收的参数---->{}", JSON.toJSONString(outBoundNotWriteOffDto));
        // 判断商品数据是否为空
        List<OutBoundGoodsDto> goodsListDto = outBoundNotWriteOffDto.getGoodsList();
        // An empty goods list is refused before anything is written, so no header is created
        // without lines.
        if(CollUtil.isEmpty(goodsListDto)){
            throw new CustomException("商品数据不能为空");
        }
        // 将数据转化为出库非核销数据类
        OutBoundNotWriteOffEntity outBoundNotWriteOffEntity = BeanUtil.copyProperties(outBoundNotWriteOffDto, OutBoundNotWriteOffEntity.class);
        outBoundNotWriteOffEntity.setIsDel(BaseEntity.STATS_NORMAL);
        // 生成viewId
        String viewId = IdUtil.genId();
        // The same viewId later becomes each line's outBoundId, which ties the lines to this
        // header.
        outBoundNotWriteOffEntity.setViewId(viewId);
        outBoundNotWriteOffEntity.setUpdateTime(new Date());
        outBoundNotWriteOffEntity.setCreateTime(new Date());
        outBoundNotWriteOffEntity.setIsDel(BaseEntity.STATS_NORMAL);
        outBoundNotWriteOffEntity.setStatus(outBoundNotWriteOffDto.getStatus());
        // The number is drawn from the generator the write-off service exposes.
        outBoundNotWriteOffEntity.setOutBoundNumber(operationEndOutBoundWriteOffService.getOutBoundNumber());

        // 转化出库表数据格式
        List<OutBoundGoodsEntity> goodsList = BeanUtil.copyToList(goodsListDto, OutBoundGoodsEntity.class);
        BigDecimal sumMoney = BigDecimal.ZERO;
        for (OutBoundGoodsEntity item:goodsList) {
            // Status 1 means the goods leave stock now, so only then must each quantity be present
            // and positive; a draft may leave quantities empty.
            if(outBoundNotWriteOffDto.getStatus()==1){
                Integer outBoundNum = item.getOutBoundNum();
                if(null == outBoundNum || outBoundNum<=0){
                    throw new CustomException("出库数量不能为空");
                }
            }
            // A line with no quantity keeps a total of zero and adds nothing to the order sum.
            BigDecimal totalMoney = BigDecimal.ZERO;
            if(null != item.getOutBoundNum()){
                // For example, price 12.50 times quantity 3 gives a line total of 37.50.
                totalMoney = item.getPrice().multiply(new BigDecimal(item.getOutBoundNum()));
            }
            // Each line gets its own generated viewId, separate from the header's.
            item.setViewId(IdUtil.genId());
            // Tags these lines with type 2 in the shared goods-line store.
            item.setType(2);
            // 金额等于单价*数量
            item.setTotalMoney(totalMoney);
            item.setOutBoundId(viewId);
            item.setUpdateTime(new Date());
            item.setCreateTime(new Date());
            item.setIsDel(BaseEntity.STATS_NORMAL);
            // Running order total: lines of 37.50 and 10.00 give a header money of 47.50.
            sumMoney = sumMoney.add(totalMoney);
        }
        // 更新商品出库表
        outBoundGoodsService.save(goodsList);
        // 更新金额
        outBoundNotWriteOffEntity.setMoney(null != sumMoney?sumMoney:BigDecimal.ZERO);
        // 保存出库主表信息
        Boolean flag = outBoundNotWriteOffService.save(outBoundNotWriteOffEntity);
        // 如果状态为出库，则直接出库操作
        if(outBoundNotWriteOffDto.getStatus()==1){
            // Deduction reads quantities from the original DTO list; a quantity of 3 becomes an
            // inventory change of -3 for that goods in the order's organization.
            goodsListDto.forEach(item->{
                InventoryDto inventoryDto = new InventoryDto();
                inventoryDto.setGoodsId(item.getGoodsId());
                inventoryDto.setInventoryNum(-item.getOutBoundNum());
                inventoryDto.setOrganizationId(outBoundNotWriteOffDto.getOrganizationId());
                operationEndInventoryService.updateInventory(inventoryDto);
            });
        }
        // A false header save becomes an error response rather than an exception, so it does not
        // by itself trigger the transactional rollback.
        if (flag){
            return Response.success(true);
        }
        return Response.error("新增失败！");
    }

    /**
     * Edits an order that has not yet left stock. It replaces all of its lines, rewrites the
     * editable header fields, and reduces stock if the new status is 1.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response<Boolean> updateOutBoundNotWriteOff(OutBoundNotWriteOffDto outBoundNotWriteOffDto) {
        // 判断出库数据是否存在
        OutBoundNotWriteOffEntity entity = outBoundNotWriteOffService.getOutBoundNotWriteOffById(outBoundNotWriteOffDto.getViewId());
        // An unknown viewId is rejected before any line is touched.
        if(null == entity){
            throw new CustomException("非核销出库订单不存在");
        }
        // An order already at status 1 has had its stock deducted. Refusing the edit keeps the
        // same quantities from being subtracted a second time.
        if(entity.getStatus()==1){
            throw new CustomException("出库单状态已经发生改变，请关闭当前界面");
        }
        // 判断商品数据是否为空
        List<OutBoundGoodsDto> goodsListDto = outBoundNotWriteOffDto.getGoodsList();
        if(CollUtil.isEmpty(goodsListDto)){
            throw new CustomException("商品数据不能为空");
        }
        // 删除出库商品旧数据
        List<OutBoundGoodsEntity> outBoundGoodsList = outBoundGoodsService.getOutBoundGoodsById(outBoundNotWriteOffDto.getViewId());
        // Old lines are deleted by their numeric ids and a fresh set is inserted. Lines are
        // replaced wholesale, never matched or merged.
        if(CollUtil.isNotEmpty(outBoundGoodsList)){
            List<Long> idList = outBoundGoodsList.stream().map(item -> item.getId()).collect(Collectors.toList());
            outBoundGoodsService.deleByIdList(idList);
        }
        BigDecimal sumMoney = BigDecimal.ZERO;
        // 转化出库商品数据格式
        List<OutBoundGoodsEntity> goodsList = BeanUtil.copyToList(goodsListDto, OutBoundGoodsEntity.class);
        for (OutBoundGoodsEntity item:goodsList) {
            BigDecimal totalMoney = item.getPrice().multiply(new BigDecimal(item.getOutBoundNum()));
            // Replacement lines get new viewIds, so line viewIds do not survive an edit.
            item.setViewId(IdUtil.genId());
            item.setType(2);
            // The header's existing viewId is reused so the new lines stay attached to the same
            // order.
            item.setOutBoundId(outBoundNotWriteOffDto.getViewId());
            item.setTotalMoney(item.getPrice().multiply(new BigDecimal(item.getOutBoundNum())));
            item.setUpdateTime(new Date());
            item.setCreateTime(new Date());
            item.setIsDel(BaseEntity.STATS_NORMAL);
            sumMoney = sumMoney.add(totalMoney);
        }
        // 更新商品出库表
        outBoundGoodsService.save(goodsList);
        // 更新出库非核销订单
        entity.setSupplierId(outBoundNotWriteOffDto.getSupplierId());
        // Only these header fields are overwritten; the viewId, outBoundNumber and creation data
        // stay as they were.
        entity.setOrganizationId(outBoundNotWriteOffDto.getOrganizationId());
        entity.setReason(outBoundNotWriteOffDto.getReason());
        entity.setEventId(outBoundNotWriteOffDto.getEventId());
        entity.setReceiveId(outBoundNotWriteOffDto.getReceiveId());
        // Moving the status to 1 here is what triggers the stock deduction below.
        entity.setStatus(outBoundNotWriteOffDto.getStatus());
        entity.setMoney(null != sumMoney?sumMoney:BigDecimal.ZERO);
        entity.setRemark(outBoundNotWriteOffDto.getRemark());
        // 更新出库主表信息
        Boolean flag = outBoundNotWriteOffService.updatePurchaseStorage(entity);
        // 如果状态为出库，则直接出库操作
        if(outBoundNotWriteOffDto.getStatus()==1){
            // Same deduction as on insert: each DTO line reduces inventory by its quantity in the
            // request's organization.
            goodsListDto.forEach(item->{
                InventoryDto inventoryDto = new InventoryDto();
                inventoryDto.setGoodsId(item.getGoodsId());
                inventoryDto.setInventoryNum(-item.getOutBoundNum());
                inventoryDto.setOrganizationId(outBoundNotWriteOffDto.getOrganizationId());
                operationEndInventoryService.updateInventory(inventoryDto);
            });
        }
        if (flag){
            return Response.success(true);
        }
        return Response.error("新增失败！");
    }

    /**
     * Builds the detail view: header fields, the creator's name, and the order's lines with goods
     * names.
     */
    @Override
    public OutBoundNotWriteOffVo getOutBoundNotWriteOffById(String viewId) {
        OutBoundNotWriteOffEntity outBoundNotWriteOffEntity = outBoundNotWriteOffService.getOutBoundNotWriteOffById(viewId);
        if(null == outBoundNotWriteOffEntity){
            throw new CustomException("非核销出库订单不存在");
        }
        OutBoundNotWriteOffVo outBoundNotWriteOffVo = BeanUtil.copyProperties(outBoundNotWriteOffEntity, OutBoundNotWriteOffVo.class);
        // A creator id with no matching staff record shows as an empty name instead of failing.
        StaffEntity staffById = staffRepository.getStaffById(outBoundNotWriteOffEntity.getCreatorId());
        outBoundNotWriteOffVo.setCreatorName(null != staffById?staffById.getStaffName():"");
        List<OutBoundGoodsEntity> outBoundGoodsEntityList = outBoundGoodsService.getOutBoundGoodsById(viewId);
        List<OutBoundGoodsVo> outBoundGoodsVoList = BeanUtil.copyToList(outBoundGoodsEntityList, OutBoundGoodsVo.class);
        if(CollUtil.isNotEmpty(outBoundGoodsVoList)){
            List<String> goodsId = outBoundGoodsVoList.stream().map(item -> item.getGoodsId()).collect(Collectors.toList());
            GoodsSearchDto goodsSearchDto = new GoodsSearchDto();
            goodsSearchDto.setGoodsId(goodsId);
            // All goods for the order are fetched in one query using the collected goods ids.
            List<GoodsEntity> records = goodsService.pageList(goodsSearchDto);
            // Keyed by numeric goods id; if the query returns the same id twice, the first record
            // is kept.
            Map<Long, GoodsEntity> goodsMap = records.stream().collect(Collectors.toMap(a -> a.getId(), a -> a,(k1, k2) -> k1));
            outBoundGoodsVoList.forEach(item->{
                // Line goods ids are strings, so they are parsed to Long to match the map keys; an
                // unmatched goods shows an empty name.
                GoodsEntity goodsEntity = goodsMap.get(Long.parseLong(item.getGoodsId()));
                item.setGoodsName(null != goodsEntity?goodsEntity.getGoodsName():"");
            });
        }
        outBoundNotWriteOffVo.setGoodsList(outBoundGoodsVoList);
        return outBoundNotWriteOffVo;
    }

    /**
     * Runs the paged header query, converts the records to view objects and adds creator and
     * handler names. It returns a new page carrying the original paging totals.
     */
    @Override
    public Page<OutBoundNotWriteOffVo> findOutBoundNotWriteOffList(String outBoundNumber, Integer pageIndex,
                                                                   Integer pageSize, String organizationId,
                                                                   Integer reason, String supplierId, String staffId,
                                                                   String startTime, String endTime) {
        Page<OutBoundNotWriteOffEntity> outBoundNotWriteOffList = outBoundNotWriteOffService.findOutBoundNotWriteOffList(outBoundNumber, pageIndex,
                pageSize, organizationId, reason, supplierId, staffId, startTime, endTime);
        List<OutBoundNotWriteOffEntity> outBoundNotWriteOffEntities = outBoundNotWriteOffList.getRecords();
        // A separate view-object page is needed because the query page is typed to entities; its
        // metadata is copied over below.
        Page<OutBoundNotWriteOffVo> inventoryVoPage = new Page<OutBoundNotWriteOffVo>();
        List<OutBoundNotWriteOffVo> outBoundNotWriteOffVoList = BeanUtil.copyToList(outBoundNotWriteOffEntities, OutBoundNotWriteOffVo.class);
        if(CollUtil.isNotEmpty(outBoundNotWriteOffVoList)){
            // 用户id数据
            List<Long> creatorId = outBoundNotWriteOffVoList.stream().map(OutBoundNotWriteOffVo::getCreatorId).collect(Collectors.toList());
            // 处理用户id
            if(CollUtil.isNotEmpty(creatorId)){
                // One batch staff lookup covers every creator on the page.
                List<StaffEntity> listByIdList = staffRepository.getListByIdList(creatorId);
                if(CollUtil.isNotEmpty(listByIdList)){
                    // First record wins if the repository returns a staff id more than once.
                    Map<Long, StaffEntity> staffMap = listByIdList.stream()
                            .collect(Collectors.toMap(a->a.getId(), a->a,(k1,k2)->k1));

                    for (OutBoundNotWriteOffVo purchaseStorageListVo : outBoundNotWriteOffVoList) {
                        StaffEntity staffEntity = staffMap.get(purchaseStorageListVo.getCreatorId());
                        // Creators with no staff record get an empty name.
                        purchaseStorageListVo.setCreatorName(null != staffEntity?staffEntity.getStaffName():"");
                    }
                }
            }
            // 经办人id数据
            List<Long> receiveId = outBoundNotWriteOffVoList.stream().map(OutBoundNotWriteOffVo::getReceiveId).collect(Collectors.toList());
            // 处理经办人id
            if(CollUtil.isNotEmpty(receiveId)){
                // Handlers (receiveId) are resolved through a second batch lookup in the same
                // staff repository.
                List<StaffEntity> listByIdList = staffRepository.getListByIdList(receiveId);
                if(CollUtil.isNotEmpty(listByIdList)){
                    Map<Long, StaffEntity> staffMap = listByIdList.stream()
                            .collect(Collectors.toMap(a->a.getId(), a->a,(k1,k2)->k1));

                    for (OutBoundNotWriteOffVo purchaseStorageListVo : outBoundNotWriteOffVoList) {
                        StaffEntity staffEntity = staffMap.get(purchaseStorageListVo.getReceiveId());
                        // Handlers with no staff record get an empty name.
                        purchaseStorageListVo.setReceiveName(null != staffEntity?staffEntity.getStaffName():"");
                    }
                }
            }
        }
        inventoryVoPage.setRecords(outBoundNotWriteOffVoList);
        // Count id, total, current page, page count and size are copied so the client sees the
        // same pagination as the underlying query.
        inventoryVoPage.setCountId(outBoundNotWriteOffList.getCountId());
        inventoryVoPage.setTotal(outBoundNotWriteOffList.getTotal());
        inventoryVoPage.setCurrent(outBoundNotWriteOffList.getCurrent());
        inventoryVoPage.setPages(outBoundNotWriteOffList.getPages());
        inventoryVoPage.setSize(outBoundNotWriteOffList.getSize());
        return inventoryVoPage;
    }

    /**
     * Deletes an order looked up by viewId. The lookup both rejects unknown ids and supplies the
     * numeric id that the delete needs.
     */
    @Override
    public Response<Boolean> deleteOutBoundNotWriteOffById(String viewId) {
        OutBoundNotWriteOffEntity outBoundNotWriteOffEntity = outBoundNotWriteOffService.getOutBoundNotWriteOffById(viewId);
        if(null == outBoundNotWriteOffEntity){
            throw new CustomException("非核销出库订单不存在");
        }
        // Only the header service's delete is called here; this method does not touch lines or
        // inventory.
        Boolean flag = outBoundNotWriteOffService.deleteById(outBoundNotWriteOffEntity.getId());
        if (flag){
            return Response.success(true);
        }
        return Response.error("删除失败！");
    }
}
