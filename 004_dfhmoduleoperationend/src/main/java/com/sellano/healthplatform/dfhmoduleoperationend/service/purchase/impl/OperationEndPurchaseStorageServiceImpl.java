/*
 * Handles purchase storage orders, each made of a header row and goods line rows that point to the
 * header's viewId. Create and update rebuild the goods lines from the request. Each line is priced
 * as price times purchase number, and the sum becomes the header money. The read methods add
 * display data: goods names for one order, creator and supplier names for a list page, and cost
 * prices for a goods search. Saving and loading are left to the injected services and
 * repositories; this class maps DTOs, entities and VOs and fills in the derived fields.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.purchase.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.GoodsSearchDto;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.purchase.PurchaseStorageDto;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.purchase.PurchaseStorageGoodsDto;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.GoodsService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.purchase.OperationEndPurchaseStorageService;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.purchase.ProcureGoodsVo;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.purchase.PurchaseStorageGoodsVo;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.purchase.PurchaseStorageListVo;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.purchase.PurchaseStorageVo;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.supplier.SupplierRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.purchase.PurchaseStorageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.purchase.PurchaseStorageGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.supplier.SupplierEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.purchase.PurchaseStorageGoodsService;
import com.sellano.healthplatform.dfhmoduleservice.service.purchase.PurchaseStorageService;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.PurchaseStorageGoodsCostPriceVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OperationEndPurchaseStorageServiceImpl implements OperationEndPurchaseStorageService {

    /**
     * Saves and loads order headers. Lookups here go by the header's viewId, while deletion goes
     * by its internal id.
     */
    @Autowired
    private PurchaseStorageService purchaseStorageService;

    /**
     * Saves goods lines. getPurchaseStorageGoodsById is called with a header viewId and returns
     * that order's lines; deleteStorageGoodsById takes line internal ids.
     */
    @Autowired
    private PurchaseStorageGoodsService purchaseStorageGoodsService;

    /**
     * Goods search, used both to fill goods names for an order and to list goods for purchase.
     */
    @Autowired
    private GoodsService goodsService;

    /**
     * This repository and the supplier repository are only used by findPurchaseStorageList to turn
     * creator ids and supplier viewIds into names.
     */
    @Autowired
    private StaffRepository staffRepository;

    @Autowired
    private SupplierRepository supplierRepository;

    /**
     * Rejects an empty goods list and gives the header a new viewId that also serves as its
     * storage code. Each line is then linked to the header through purchaseStorageId. Everything
     * runs in one transaction that rolls back on any exception, so a thrown CustomException or a
     * failing save undoes rows already written.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response<Boolean> insertPurchaseStorage(PurchaseStorageDto purchaseStorageDto) {
        List<PurchaseStorageGoodsDto> goodsListDto = purchaseStorageDto.getGoodsList();
        if (CollUtil.isEmpty(goodsListDto)) {
            // Thrown before anything is saved, so an order with no lines is never created.
            throw new CustomException("商品数据不能为空");
        }
        PurchaseStorageEntity purchaseStorageEntity = BeanUtil.copyProperties(purchaseStorageDto, PurchaseStorageEntity.class);
        purchaseStorageEntity.setIsDel(BaseEntity.STATS_NORMAL);
        // One generated id serves as both viewId and storage code, so the two are equal for orders
        // created here.
        String viewId = IdUtil.genId();
        purchaseStorageEntity.setViewId(viewId);
        purchaseStorageEntity.setStorageCode(viewId);
        purchaseStorageEntity.setUpdateTime(new Date());
        purchaseStorageEntity.setCreateTime(new Date());
        purchaseStorageEntity.setIsDel(BaseEntity.STATS_NORMAL);
        purchaseStorageEntity.setStatus(purchaseStorageDto.getStatus());
        // Line entities are copied from the DTOs; the ids, links and timestamps set below replace
        // whatever the copy brought in.
        List<PurchaseStorageGoodsEntity> goodsList = BeanUtil.copyToList(goodsListDto, PurchaseStorageGoodsEntity.class);
        BigDecimal sumMoney = BigDecimal.ZERO;
        for (PurchaseStorageGoodsEntity item: goodsList) {
            // Line total is price × purchase number, so price 12.50 and number 4 give 50.00. A
            // null price throws a NullPointerException here and rolls back the transaction.
            BigDecimal totalMoney = item.getPrice().multiply(new BigDecimal(item.getPurchaseNum()));
            item.setViewId(IdUtil.genId());
            item.setTotalMoney(totalMoney);
            item.setOrganizationId(purchaseStorageDto.getOrganizationId());
            item.setUpdateTime(new Date());
            item.setCreateTime(new Date());
            item.setStatus(purchaseStorageDto.getStatus());
            item.setIsDel(BaseEntity.STATS_NORMAL);

            item.setStatus(purchaseStorageDto.getStatus());
            item.setPurchaseStorageId(viewId);
            // Running sum for the header: lines of 50.00 and 30.00 give a header money of 80.00.
            sumMoney = sumMoney.add(totalMoney);
        }
        // Lines are saved before the header, inside the same transaction, so an exception thrown
        // by the header save removes them too.
        purchaseStorageGoodsService.save(goodsList);
        purchaseStorageEntity.setMoney(null != sumMoney ? sumMoney: BigDecimal.ZERO);
        Boolean flag = purchaseStorageService.save(purchaseStorageEntity);
        if (flag) {
            return Response.success(true);
        }
        return Response.error("新增失败！");
    }

    /**
     * Replaces an order's goods lines as a whole. The old lines are deleted, the request's lines
     * are inserted with new viewIds, and the header money is worked out again from them. Only
     * supplier, organization, remarks, money and status are copied onto the stored header; its
     * viewId, storage code and create time stay as they were.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response<Boolean> updatePurchaseStorage(PurchaseStorageDto purchaseStorageDto) {
        PurchaseStorageEntity  entity = purchaseStorageService.getPurchaseStorageById(purchaseStorageDto.getViewId());
        if (null == entity) {
            throw new CustomException("采购订单数据不存在");
        }
        // The existence check and the empty-list check run before any deletion, so a rejected
        // request leaves the stored lines in place.
        List<PurchaseStorageGoodsDto> goodsListDto = purchaseStorageDto.getGoodsList();
        if (CollUtil.isEmpty(goodsListDto)) {
            throw new CustomException("商品数据不能为空");
        }
        List<PurchaseStorageGoodsEntity> purchaseStorageGoodsEntities = purchaseStorageGoodsService.getPurchaseStorageGoodsById(purchaseStorageDto.getViewId());
        if (CollUtil.isNotEmpty(purchaseStorageGoodsEntities)) {
            // Lines are deleted by internal Long id, not by viewId, so the ids are first collected
            // from the stored lines.
            List<Long> idList = purchaseStorageGoodsEntities.stream()
                    .map(PurchaseStorageGoodsEntity::getId)
                    .collect(Collectors.toList());
            purchaseStorageGoodsService.deleteStorageGoodsById(idList);
        }
        BigDecimal sumMoney = BigDecimal.ZERO;
        List<PurchaseStorageGoodsEntity> goodsList = BeanUtil.copyToList(goodsListDto, PurchaseStorageGoodsEntity.class);
        for (PurchaseStorageGoodsEntity item: goodsList) {
            // Uses the same pricing as insert: price × purchase number for each line, summed into
            // the header money.
            BigDecimal totalMoney = item.getPrice().multiply(new BigDecimal(item.getPurchaseNum()));
            item.setViewId(IdUtil.genId());
            item.setPurchaseStorageId(purchaseStorageDto.getViewId());
            item.setOrganizationId(purchaseStorageDto.getOrganizationId());
            item.setStatus(purchaseStorageDto.getStatus());
            item.setTotalMoney(item.getPrice().multiply(new BigDecimal(item.getPurchaseNum())));
            item.setUpdateTime(new Date());
            // Each request line becomes a new row, so it gets a fresh create time even if it
            // matches a deleted line.
            item.setCreateTime(new Date());
            item.setIsDel(BaseEntity.STATS_NORMAL);
            item.setPurchaseStorageId(purchaseStorageDto.getViewId());
            sumMoney = sumMoney.add(totalMoney);
        }

        purchaseStorageGoodsService.save(goodsList);
        entity.setSupplierId(purchaseStorageDto.getSupplierId());
        entity.setOrganizationId(purchaseStorageDto.getOrganizationId());
        entity.setRemarks(purchaseStorageDto.getRemarks());
        entity.setMoney(null != sumMoney ? sumMoney: BigDecimal.ZERO);
        entity.setStatus(purchaseStorageDto.getStatus());
        Boolean flag = purchaseStorageService.updatePurchaseStorage(entity);
        if (flag) {
            return Response.success(true);
        } else {
            return Response.error("新增失败！");
        }
    }

    /**
     * Loads one order by viewId together with its lines and gives each line the goods name found
     * by the goods search. A missing order throws CustomException.
     */
    @Override
    public PurchaseStorageVo getPurchaseStorageById(String viewId) {
        PurchaseStorageEntity purchaseStorageEntity = purchaseStorageService.getPurchaseStorageById(viewId);
        if (null == purchaseStorageEntity) {
            throw new CustomException("采购订单数据不存在");
        }
        PurchaseStorageVo purchaseStorageVo = BeanUtil.copyProperties(purchaseStorageEntity, PurchaseStorageVo.class);
        List<PurchaseStorageGoodsEntity> purchaseStorageGoodsEntities = purchaseStorageGoodsService.getPurchaseStorageGoodsById(viewId);
        List<PurchaseStorageGoodsVo> purchaseStorageGoodsVos = BeanUtil.copyToList(purchaseStorageGoodsEntities, PurchaseStorageGoodsVo.class);
        if (CollUtil.isNotEmpty(purchaseStorageGoodsVos)) {
            // Line goods ids are strings, while GoodsEntity ids are Long, so they are parsed when
            // matched below. A non-numeric id throws NumberFormatException.
            List<String> goodsId = purchaseStorageGoodsVos.stream()
                    .map(PurchaseStorageGoodsVo::getGoodsId)
                    .collect(Collectors.toList());
            GoodsSearchDto goodsSearchDto = new GoodsSearchDto();
            goodsSearchDto.setGoodsId(goodsId);
            List<GoodsEntity> records = goodsService.pageList(goodsSearchDto);
            // If goods ids repeat, the first entity is kept instead of the collector failing.
            Map<Long, GoodsEntity> goodsMap = records.stream().collect(Collectors.toMap(a -> a.getId(), a -> a, (k1, k2) -> k1));
            purchaseStorageGoodsVos.forEach(item -> {
                GoodsEntity goodsEntity = goodsMap.get(Long.parseLong(item.getGoodsId()));
                // A line whose goods is not found gets an empty name, never null.
                item.setGoodsName(null != goodsEntity ? goodsEntity.getGoodsName():"");
            });
        }
        purchaseStorageVo.setGoodsList(purchaseStorageGoodsVos);
        return purchaseStorageVo;
    }

    /**
     * Deletes the lines first, found by the header viewId and removed by internal id, then deletes
     * the header by its internal id. A missing order throws CustomException.
     */
    @Override
    public Response<Boolean> deletePurchaseStorageById(String viewId) {
        PurchaseStorageEntity purchaseStorageEntity = purchaseStorageService.getPurchaseStorageById(viewId);
        if (null == purchaseStorageEntity) {
            throw new CustomException("采购订单数据不存在");
        }
        List<PurchaseStorageGoodsEntity> purchaseStorageGoodsEntities = purchaseStorageGoodsService.getPurchaseStorageGoodsById(viewId);
        if (CollUtil.isNotEmpty(purchaseStorageGoodsEntities)) {
            List<Long> idsList = purchaseStorageGoodsEntities.stream()
                    .map(PurchaseStorageGoodsEntity::getId)
                    .collect(Collectors.toList());
            purchaseStorageGoodsService.deleteStorageGoodsById(idsList);
        }
        Boolean flag = purchaseStorageService.deletePurchaseStorage(purchaseStorageEntity.getId());
        if (flag) {
            return Response.success(true);
        }
        return Response.error("删除失败！");
    }

    /**
     * Wraps the header page into a VO page and fills in creator and supplier names. Total,
     * current, pages, size and count id are copied unchanged, so paging matches the source page.
     * An empty page skips both name lookups.
     */
    @Override
    public Page<PurchaseStorageListVo> findPurchaseStorageList(String organizationIds, String date, String supplierId, String staffId, Integer page, Integer size) {
        Page<PurchaseStorageEntity> eventList = purchaseStorageService.findPurchaseStorageList(organizationIds, date, supplierId, staffId, page, size);
        List<PurchaseStorageEntity> pageList = eventList.getRecords();
        Page<PurchaseStorageListVo> eventVoPage = new Page<>();
        List<PurchaseStorageListVo> purchaseStorageListVos = BeanUtil.copyToList(pageList, PurchaseStorageListVo.class);
        if (CollUtil.isNotEmpty(purchaseStorageListVos)) {
            List<Long> creatorId = purchaseStorageListVos.stream()
                    .map(PurchaseStorageListVo::getCreatorId)
                    .collect(Collectors.toList());
            // Staff are fetched in one batch by creator id and keyed by Long id for the per-row
            // lookup.
            List<StaffEntity> listByIdList = staffRepository.getListByIdList(creatorId);
            Map<Long, StaffEntity> staffMap = listByIdList.stream().collect(Collectors.toMap(a -> a.getId(), a -> a, (k1, k2) -> k1));

            // All suppliers are loaded and keyed by viewId, because each row's supplierId is
            // matched against the supplier viewId.
            List<SupplierEntity> supplierEntities = supplierRepository.findSupplier();
            Map<String, SupplierEntity> supplierMap = supplierEntities.stream().collect(Collectors.toMap(BaseEntity::getViewId, a -> a, (k1, k2) -> k1));
            for (PurchaseStorageListVo purchaseStorageListVo: purchaseStorageListVos) {
                StaffEntity staffEntity = staffMap.get(purchaseStorageListVo.getCreatorId());
                // A missing staff member or supplier gives an empty name, never null.
                purchaseStorageListVo.setCreatorName(null != staffEntity ? staffEntity.getStaffName(): "");

                SupplierEntity supplierEntity = supplierMap.get(purchaseStorageListVo.getSupplierId());
                purchaseStorageListVo.setSupplierName(null != supplierEntity ? supplierEntity.getName(): "");
            }
        }
        eventVoPage.setRecords(purchaseStorageListVos);
        eventVoPage.setCountId(eventList.getCountId());
        eventVoPage.setTotal(eventList.getTotal());
        eventVoPage.setCurrent(eventList.getCurrent());
        eventVoPage.setPages(eventList.getPages());
        eventVoPage.setSize(eventList.getSize());
        return eventVoPage;
    }

    /**
     * Searches goods that are not deleted, by name and brand list, and adds each one's cost price
     * for the given organization. Goods with no cost price entry get zero.
     */
    @Override
    public List<ProcureGoodsVo> goodsPage(String name, String brandIdList, String organizationId) {
        GoodsSearchDto goodsSearchDto = new GoodsSearchDto();
        goodsSearchDto.setName(name);
        goodsSearchDto.setBrandIdList(brandIdList);
        goodsSearchDto.setIsDel(BaseEntity.STATS_NORMAL);
        List<GoodsEntity> records = goodsService.pageList(goodsSearchDto);
        List<ProcureGoodsVo> goodList = BeanUtil.copyToList(records, ProcureGoodsVo.class);
        if (CollUtil.isNotEmpty(records)) {
            // A set is used so that each goods id goes to the cost price query only once.
            Set<Long> goodsId = records.stream().map(GoodsEntity::getId).collect(Collectors.toSet());
            List<PurchaseStorageGoodsCostPriceVo> purchaseStorageGoodsCostPriceList = purchaseStorageGoodsService.getGoodsCostPriceByGoodsId(goodsId, organizationId);
            Map<Long, PurchaseStorageGoodsCostPriceVo> goodsCostPriceVoMap = purchaseStorageGoodsCostPriceList.stream()
                    .collect(Collectors.toMap(PurchaseStorageGoodsCostPriceVo::getGoodsId, a -> a, (k1, k2) -> k1));
            for (ProcureGoodsVo procureGoodsVo: goodList) {
                PurchaseStorageGoodsCostPriceVo costPriceVo = goodsCostPriceVoMap.get(procureGoodsVo.getId());
                procureGoodsVo.setCostPrice(null != costPriceVo ? costPriceVo.getCostPrice(): BigDecimal.ZERO);
            }
        }
        return goodList;
    }
}
