/*
 * Runs purchase storage orders, each a header row plus goods line rows, saved through the header
 * and line services. Stock is raised through the inventory service whenever an order is saved in
 * status 2 (stocked). Insert and update copy the incoming DTO into entities, price each line as
 * price times purchase quantity, save the lines, then put the summed money on the header and save
 * it, all in one transaction. Reads join the stored rows in memory with goods, staff and supplier
 * data, using maps keyed by id. The goods lookup for new orders attaches a cost price, preferring
 * the one the line service derives from storage records over the goods' base cost.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.purchase.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.GoodsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.supplier.SupplierRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.GoodsSearchDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.inventory.InventoryDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.purchase.PurchaseStorageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.purchase.PurchaseStorageGoodsDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.purchase.PurchaseStorageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.purchase.PurchaseStorageGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.supplier.SupplierEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.GoodsService;
import com.sellano.healthplatform.dfhmoduleservice.service.inventory.OperationEndInventoryService;
import com.sellano.healthplatform.dfhmoduleservice.service.purchase.OperationEndPurchaseStorageService;
import com.sellano.healthplatform.dfhmoduleservice.service.purchase.PurchaseStorageGoodsService;
import com.sellano.healthplatform.dfhmoduleservice.service.purchase.PurchaseStorageService;
import com.sellano.healthplatform.dfhmoduleservice.service.refundstorage.OperationEndRefundStorageService;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.PurchaseStorageGoodsCostPriceVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase.ProcureGoodsVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase.PurchaseStorageGoodsVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase.PurchaseStorageListVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase.PurchaseStorageVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 采购入库单
 */
@Service
public class OperationEndPurchaseStorageServiceImpl implements OperationEndPurchaseStorageService {


    /**
     * Reads and writes order header rows, looked up by viewId and deleted by numeric id.
     */
    @Autowired
    private PurchaseStorageService purchaseStorageService;

    /**
     * Holds each order's goods lines, found by the header viewId; it also supplies the derived
     * cost prices used by goodsPage.
     */
    @Autowired
    private PurchaseStorageGoodsService purchaseStorageGoodsService;

    @Autowired
    private GoodsService goodsService;

    @Autowired
    private StaffRepository staffRepository;

    @Autowired
    private SupplierRepository supplierRepository;

    /**
     * Receives one stock change per goods line when an order is saved in status 2.
     */
    @Autowired
    private OperationEndInventoryService operationEndInventoryService;

    /**
     * Used here only to generate the storage code for new orders.
     */
    @Autowired
    private OperationEndRefundStorageService operationEndRefundStorageService;

    /**
     * Supplies the goods list with category paths that goodsPage filters on.
     */
    @Autowired
    private GoodsRepository goodsRepository;

    /**
     * Because rollbackFor is Exception, any exception thrown here, including one from the
     * inventory calls, undoes the line and header rows already saved in this call.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response<Boolean> insertPurchaseStorage(PurchaseStorageDto purchaseStorageDto) {
        List<PurchaseStorageGoodsDto> goodsListDto = purchaseStorageDto.getGoodsList();
        // A null or empty line list is rejected before anything is written.
        if(CollUtil.isEmpty(goodsListDto)){
            throw new CustomException("入库单没有入库产品条目");
        }

        // Matching fields are copied from the DTO, then the server-side fields below overwrite
        // whatever the client sent.
        PurchaseStorageEntity purchaseStorageEntity = BeanUtil.copyProperties(purchaseStorageDto,PurchaseStorageEntity.class);
        purchaseStorageEntity.setIsDel(BaseEntity.STATS_NORMAL);
        // One generated viewId names the header and is also set on every line, as both its viewId
        // and its purchaseStorageId; getPurchaseStorageGoodsById later finds the lines through it.
        String viewId = IdUtil.genId();
        purchaseStorageEntity.setViewId(viewId);
        purchaseStorageEntity.setStorageCode(operationEndRefundStorageService.getStorageCode());
        purchaseStorageEntity.setUpdateTime(new Date());
        purchaseStorageEntity.setCreateTime(new Date());
        purchaseStorageEntity.setIsDel(BaseEntity.STATS_NORMAL);
        purchaseStorageEntity.setStatus(purchaseStorageDto.getStatus());
        List<PurchaseStorageGoodsEntity> goodsList = BeanUtil.copyToList(goodsListDto,PurchaseStorageGoodsEntity.class);

        // Running total for the header. For example, lines of 12.50 × 4 = 50.00 and 3.00 × 10 =
        // 30.00 give a header money of 80.00.
        BigDecimal sumMoney = BigDecimal.ZERO;
        for (PurchaseStorageGoodsEntity item : goodsList) {
            // Each line must carry a price and a purchase number; a null price throws
            // NullPointerException here and rolls back the call.
            BigDecimal totalMoney = item.getPrice().multiply(new BigDecimal(item.getPurchaseNum()));
            item.setViewId(viewId);
            item.setTotalMoney(totalMoney);
            item.setOrganizationId(purchaseStorageDto.getOrganizationId());
            item.setUpdateTime(new Date());
            item.setCreateTime(new Date());
            item.setStatus(purchaseStorageDto.getStatus());
            item.setIsDel(BaseEntity.STATS_NORMAL);
            item.setStatus(purchaseStorageDto.getStatus());
            item.setPurchaseStorageId(viewId);
            sumMoney = sumMoney.add(totalMoney);
        }
        // Lines are saved before the header because the header's money is only known once this
        // loop has summed them.
        purchaseStorageGoodsService.save(goodsList);

        purchaseStorageEntity.setMoney(null != sumMoney ? sumMoney : BigDecimal.ZERO);
        Boolean flag = purchaseStorageService.save(purchaseStorageEntity);
        //新增完成之后，对库存进行判断，如果入库单据为已入库（status=2）,那么就会相应的修改库存
        if(purchaseStorageEntity.getStatus() == 2){
            goodsListDto.forEach(item->{
                InventoryDto inventoryDto = new InventoryDto();
                inventoryDto.setGoodsId(item.getGoodsId());
                inventoryDto.setInventoryNum(item.getPurchaseNum());
                inventoryDto.setOrganizationId(purchaseStorageDto.getOrganizationId());
                operationEndInventoryService.updateInventory(inventoryDto);
            });
        }
        // A false save result gives an error response rather than an exception.
        if(flag){
            return Response.success(true);
        }else{
            return Response.error("新增失败！");
        }
    }

    /**
     * Replaces all lines of an order that is not yet stocked and recomputes its money. If the new
     * status is 2, stock is raised once for the new lines.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response<Boolean> updatePurchaseStorage(PurchaseStorageDto purchaseStorageDto) {
        PurchaseStorageEntity entity = purchaseStorageService.getPurchaseStorageById(purchaseStorageDto.getViewId());
        if(null == entity){
            throw new CustomException("采购订单数据不存在");
        }
        // The stored status is checked, not the incoming one. An order can enter status 2 through
        // this method once, and any later edit is refused, so stock is not added twice.
        if(entity.getStatus() == 2){
            throw new CustomException("入库单状态已经发生改变，请关闭当前界面");
        }
        List<PurchaseStorageGoodsDto> goodsListDto = purchaseStorageDto.getGoodsList();
        if(CollUtil.isEmpty(goodsListDto)){
            throw new CustomException("商品数据不能为空");
        }
        //删除入库单原有的入库商品，再重新保存
        List<PurchaseStorageGoodsEntity> purchaseStorageGoodsEntities = purchaseStorageGoodsService.getPurchaseStorageGoodsById(purchaseStorageDto.getViewId());
        // Old lines are deleted by numeric id before the new ones are saved. An exception later in
        // the transaction brings them back.
        if(CollUtil.isNotEmpty(purchaseStorageGoodsEntities)){
            List<Long> idList = purchaseStorageGoodsEntities.stream().map(item -> item.getId()).collect(Collectors.toList());
            purchaseStorageGoodsService.deleteStorageGoodsById(idList);
        }

        BigDecimal sumMoney = BigDecimal.ZERO;
        List<PurchaseStorageGoodsEntity> goodsList = BeanUtil.copyToList(goodsListDto,PurchaseStorageGoodsEntity.class);

        for (PurchaseStorageGoodsEntity item : goodsList) {
            BigDecimal totalMoney = item.getPrice().multiply(new BigDecimal(item.getPurchaseNum()));
            // Unlike insert, each replacement line gets its own fresh viewId. Its link to the
            // header is only purchaseStorageId.
            item.setViewId(IdUtil.genId());
            item.setPurchaseStorageId(purchaseStorageDto.getViewId());
            item.setOrganizationId(purchaseStorageDto.getOrganizationId());
            item.setStatus(purchaseStorageDto.getStatus());
            item.setTotalMoney(item.getPrice().multiply(new BigDecimal(item.getPurchaseNum())));
            item.setUpdateTime(new Date());
            item.setCreateTime(new Date());
            item.setIsDel(BaseEntity.STATS_NORMAL);
            item.setPurchaseStorageId(purchaseStorageDto.getViewId());
            sumMoney = sumMoney.add(totalMoney);
        }
        purchaseStorageGoodsService.save(goodsList);

        // Only supplier, organization, remarks, money and status come from the DTO; fields such as
        // storage code and creator keep their stored values.
        entity.setSupplierId(purchaseStorageDto.getSupplierId());
        entity.setOrganizationId(purchaseStorageDto.getOrganizationId());
        entity.setRemarks(purchaseStorageDto.getRemarks());
        entity.setMoney(null != sumMoney ? sumMoney : BigDecimal.ZERO);
        entity.setStatus(purchaseStorageDto.getStatus());
        Boolean flag = purchaseStorageService.updatePurchaseStorage(entity);
        // The header now holds the incoming status, so stock is raised only when this update moves
        // the order into status 2.
        if(entity.getStatus() == 2){
            goodsListDto.forEach(item->{
                InventoryDto inventoryDto = new InventoryDto();
                inventoryDto.setGoodsId(item.getGoodsId());
                inventoryDto.setInventoryNum(item.getPurchaseNum());
                inventoryDto.setOrganizationId(purchaseStorageDto.getOrganizationId());
                operationEndInventoryService.updateInventory(inventoryDto);
            });
        }
        if(flag){
            return Response.success(true);
        }else{
            return Response.error("新增失败！");
        }
    }

    /**
     * Builds the detail view: header copied to a VO, lines enriched with goods name and SKU, and
     * the creator's name added. A missing order throws CustomException.
     */
    @Override
    public PurchaseStorageVo getPurchaseStorageById(String viewId) {
        PurchaseStorageEntity purchaseStorageEntity = purchaseStorageService.getPurchaseStorageById(viewId);
        if(null == purchaseStorageEntity){
            throw new CustomException("采购订单数据不存在");
        }
        PurchaseStorageVo purchaseStorageVo = BeanUtil.copyProperties(purchaseStorageEntity,PurchaseStorageVo.class);
        List<PurchaseStorageGoodsEntity> purchaseStorageGoodsEntities = purchaseStorageGoodsService.getPurchaseStorageGoodsById(viewId);
        List<PurchaseStorageGoodsVo> purchaseStorageGoodsVos = BeanUtil.copyToList(purchaseStorageGoodsEntities,PurchaseStorageGoodsVo.class);
        //puchaseStorageGoodsVos取出goodsId-列表
        if(CollUtil.isNotEmpty(purchaseStorageGoodsVos)){
            List<String> goodsId = purchaseStorageGoodsVos.stream().map(item -> item.getGoodsId()).collect(Collectors.toList());
            GoodsSearchDto goodsSearchDto = new GoodsSearchDto();
            goodsSearchDto.setGoodsId(goodsId);
            // One batch goods query covers all lines instead of one query per line.
            List<GoodsEntity> records = goodsService.pageList(goodsSearchDto);
            //将商品ID和商品放进键值映射
            Map<Long,GoodsEntity> goodsMap = records.stream().collect(Collectors.toMap(entity-> entity.getId(),entity->entity,(k1,k2)->k1));
            purchaseStorageGoodsVos.forEach(item->{
                // goodsId is a String on the VO but the map key is a Long, so a non-numeric id
                // throws NumberFormatException. Goods that are not found get an empty name and
                // SKU.
                GoodsEntity goodsEntity = goodsMap.get(Long.parseLong(item.getGoodsId()));
                item.setGoodsName(null != goodsEntity ? goodsEntity.getGoodsName() : "");
                item.setSku(null != goodsEntity ? goodsEntity.getSku() : "");
            });
        }
        // The creator name is empty when no staff row matches the creator id.
        StaffEntity staffById = staffRepository.getStaffById(purchaseStorageEntity.getCreatorId());
        purchaseStorageVo.setCreatorName(null != staffById ? staffById.getStaffName() : "");
        purchaseStorageVo.setGoodsList(purchaseStorageGoodsVos);
        return purchaseStorageVo;
    }

    @Override
    public Response<Boolean> deletePurchaseStorageById(String viewId) {
        // Lines are removed before the header row; inventory is not touched here.
        PurchaseStorageEntity purchaseStorageEntity = purchaseStorageService.getPurchaseStorageById(viewId);
        if(null == purchaseStorageEntity){
            throw new CustomException("采购订单数据不存在");
        }
        List<PurchaseStorageGoodsEntity> purchaseStorageGoodsEntities = purchaseStorageGoodsService.getPurchaseStorageGoodsById(viewId);
        if(CollUtil.isNotEmpty(purchaseStorageGoodsEntities)){
            List<Long> idsList = purchaseStorageGoodsEntities.stream().map(item -> item.getId()).collect(Collectors.toList());
            purchaseStorageGoodsService.deleteStorageGoodsById(idsList);
        }
        Boolean flag = purchaseStorageService.deletePurchaseStorage(purchaseStorageEntity.getId());
        if(flag){
            return Response.success(true);
        }else{
            return Response.error("删除失败！");
        }
    }

    /**
     * Turns a page of header entities into list VOs and fills creator and supplier names from two
     * batch lookups.
     */
    @Override
    public Page<PurchaseStorageListVo> findPurchaseStorageList(String organizationIds, String date, String supplierId, String staffId, Integer page, Integer size, String endTime, String storageCode) {
        Page<PurchaseStorageEntity> eventList = purchaseStorageService.findPurchaseStorageList(organizationIds, date, supplierId, staffId, page, size, endTime, storageCode);
        List<PurchaseStorageEntity> pageList = eventList.getRecords();

        Page<PurchaseStorageListVo> eventVoPage = new Page<>();
        List<PurchaseStorageListVo> purchaseStorageListVos = BeanUtil.copyToList(pageList,PurchaseStorageListVo.class);
        if(CollUtil.isNotEmpty(purchaseStorageListVos)){
            //获取创建员工ID，然后获取员工类
            List<Long> creatorId = purchaseStorageListVos.stream().map(PurchaseStorageListVo::getCreatorId).collect(Collectors.toList());
            List<StaffEntity> listByIdList = staffRepository.getListByIdList(creatorId);
            Map<Long,StaffEntity> staffMap = listByIdList.stream().collect(Collectors.toMap(entity-> entity.getId(),entity->entity,(k1,k2)->k1));
            //获取供应商信息
            List<SupplierEntity> supplierEntities = supplierRepository.findSupplier(organizationIds);
            Map<String,SupplierEntity> supplierMap = supplierEntities.stream().collect(Collectors.toMap(BaseEntity::getViewId,entity->entity,(k1,k2)->k1));
            for (PurchaseStorageListVo purchaseStorageListVo : purchaseStorageListVos) {
                StaffEntity staffEntity = staffMap.get(purchaseStorageListVo.getCreatorId());
                //设置员工名称
                purchaseStorageListVo.setCreatorName(null != staffEntity ? staffEntity.getStaffName() : "");
                SupplierEntity supplierEntity = supplierMap.get(purchaseStorageListVo.getSupplierId());
                //设置供应商名称
                purchaseStorageListVo.setSupplierName(null != supplierEntity ? supplierEntity.getName() : "");
            }
        }
        // Pagination figures are copied from the entity page, so totals and page counts describe
        // the query, not just this page's records.
        eventVoPage.setRecords(purchaseStorageListVos);
        eventVoPage.setCountId(eventList.getCountId());
        eventVoPage.setTotal(eventList.getTotal());
        eventVoPage.setCurrent(eventList.getCurrent());
        eventVoPage.setPages(eventList.getPages());
        eventVoPage.setSize(eventList.getSize());
        return eventVoPage;
    }

    /**
     * Lists goods that can be added to a purchase order, each with a cost price. An optional
     * category path limits the result.
     */
    @Override
    public List<ProcureGoodsVo> goodsPage(String name,String brandIdList, String organizationId,String type) {
        List<String> goodsIdList = null;
        //如果type不为空。 前端传入的type是分类路径，需要获取当前分类下的所有商品
        if (StrUtil.isNotBlank(type)) {
            List<GoodsEntity> goodsPathList  = goodsRepository.getGoodsPathList();
            // If there are no paths or no match, an empty list is returned without querying goods.
            if(CollUtil.isEmpty(goodsPathList)){
                //返回一个空集合
                return new ArrayList<>();
            }
            List<String> list = goodsPathList.stream().filter(item-> item.getBackCatPath().equals(type)).map(kk -> kk.getId().toString()).collect(Collectors.toList());
            if(CollUtil.isEmpty(list)){
                return new ArrayList<>();
            }
            goodsIdList = list;
        }
        GoodsSearchDto goodsSearchDto = new GoodsSearchDto();
        goodsSearchDto.setName(name);
        goodsSearchDto.setBrandIdList(brandIdList);
        goodsSearchDto.setIsDel(BaseEntity.STATS_NORMAL);
        // goodsIdList stays null when type is blank, so no category-based id list is passed.
        goodsSearchDto.setGoodsId(goodsIdList);
        List<GoodsEntity> records = goodsService.pageList(goodsSearchDto);
        // Kept so the base cost price can be read when the line service has no storage-derived
        // price for a goods.
        Map<Long,GoodsEntity> goodsMap = records.stream().collect(Collectors.toMap(GoodsEntity::getId,entity->entity,(k1,k2)->k1));
        List<ProcureGoodsVo> goodList = BeanUtil.copyToList(records,ProcureGoodsVo.class);
        if(CollUtil.isNotEmpty(records)){
            Set<Long> goodsId = records.stream().map(GoodsEntity::getId).collect(Collectors.toSet());
            // Cost prices for the whole id set come from one call, scoped to the given
            // organization.
            List<PurchaseStorageGoodsCostPriceVo> purchaseStorageGoodsCostPriceList = purchaseStorageGoodsService.getGoodsCostPriceByGoodsId(goodsId,organizationId);
            Map<Long, PurchaseStorageGoodsCostPriceVo> goodsCostPriceVoMap = purchaseStorageGoodsCostPriceList.stream().collect(Collectors.toMap(PurchaseStorageGoodsCostPriceVo::getGoodsId,entity->entity,(k1,k2)->k1));
            for (ProcureGoodsVo procureGoodsVo : goodList) {
                // A storage-derived price wins, then the goods' base cost, then zero. For example,
                // a storage price of 8.20 is used even when the base cost is 9.00, and with no
                // storage price the VO gets 9.00.
                PurchaseStorageGoodsCostPriceVo costPriceVo = goodsCostPriceVoMap.get(procureGoodsVo.getId());
                if(null != costPriceVo){
                    //设置商品的成本价
                    procureGoodsVo.setCostPrice(costPriceVo.getCostPrice());
                    continue;
                }
                GoodsEntity goodsEntity = goodsMap.get(procureGoodsVo.getId());
                procureGoodsVo.setCostPrice(null != goodsEntity ? goodsEntity.getCostPrice() : BigDecimal.ZERO);
            }
        }
        return goodList;
    }

    /**
     * The entities are copied as they are; unlike findPurchaseStorageList, no creator or supplier
     * names are filled in.
     */
    @Override
    public List<PurchaseStorageListVo> findPurchaseStorageListBySupplierId(String supplierId) {
        List<PurchaseStorageEntity> purchaseStorageEntityList = purchaseStorageService.findPurchaseStorageListBySupplierId(supplierId);
        return BeanUtil.copyToList(purchaseStorageEntityList, PurchaseStorageListVo.class);
    }
}
