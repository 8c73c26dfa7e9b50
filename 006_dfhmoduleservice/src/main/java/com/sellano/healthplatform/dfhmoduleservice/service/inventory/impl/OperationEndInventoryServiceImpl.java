/*
 * Serves the operations-side stock requests on top of InventoryService, GoodsService and
 * GoodsRepository, turning DTOs into InventoryEntity rows and rows into InventoryVo views.
 * Inserts, soft deletes and warning-value changes write straight through. updateInventory adds
 * incoming stock to the row for a goods and organization under a Redis lock, and inside a Spring
 * transaction keeps that lock until the transaction ends. findInventoryList picks goods ids by
 * category and stock flag, pages the goods table over them, then joins each page back to its
 * inventory rows.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.inventory.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.GoodsRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.inventory.InventoryDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.inventory.InventoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.GoodsService;
import com.sellano.healthplatform.dfhmoduleservice.service.inventory.InventoryService;
import com.sellano.healthplatform.dfhmoduleservice.service.inventory.OperationEndInventoryService;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.inventory.InventoryVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * @description 运营段库存接口
 */
@Service
public class OperationEndInventoryServiceImpl implements OperationEndInventoryService {
    @Autowired
    private InventoryService inventoryService;
    @Autowired
    private GoodsService goodsService;
    @Autowired
    private GoodsRepository goodsRepository;
    /**
     * Prefix of the Redis lock key; only the goods id is appended, so updates for the same goods
     * in different organizations wait on the same lock.
     */
    public static final String STOCK_GOODS = "stock:goods:";
    /**
     * Copies matching DTO fields, then overrides the view id with a fresh one and marks the row
     * normal; a null count, max or min becomes 0. A false from save gives an error response rather
     * than an exception.
     */
    @Override
    public Response<Boolean> insertInventory(InventoryDto inventoryDto) {
        InventoryEntity inventoryEntity = BeanUtil.copyProperties(inventoryDto, InventoryEntity.class);
        inventoryEntity.setIsDel(BaseEntity.STATS_NORMAL);
        inventoryEntity.setViewId(IdUtil.genId());
        inventoryEntity.setInventoryNum(null!=inventoryDto.getInventoryNum()?inventoryDto.getInventoryNum():0);
        inventoryEntity.setInventoryMax(null!=inventoryDto.getInventoryMax()?inventoryDto.getInventoryMax():0);
        inventoryEntity.setInventoryMin(null!=inventoryDto.getInventoryMin()?inventoryDto.getInventoryMin():0);
        Boolean flag = inventoryService.save(inventoryEntity);
        if (flag){
            return Response.success(true);
        }
        return Response.error("新增失败！");
    }

    /**
     * Looks the row up with viewId in the goods-id slot and no organization, and a missing row
     * throws. The delete is soft: isDel is set to 1 and the row updated, and a false update result
     * gives an error response.
     */
    @Override
    public Response<Boolean> deleteInventoryById(String viewId) {
        InventoryEntity inventoryEntity = inventoryService.getInventoryByViewGoodsId(viewId,null);
        if (null==inventoryEntity){
            throw new CustomException("请刷新后页面");
        }
        inventoryEntity.setIsDel(1);
        inventoryEntity.setUpdateTime(new Date());
        Boolean flag = inventoryService.updateInventory(inventoryEntity);
        if (flag){
            return Response.success(true);
        }
        return Response.error("删除失败！");
    }

    /**
     * @description 向已有的库存添加库存并设置警戒值，如果库存不存在，则新增库存
     * @param inventoryDto
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response<java.lang.Boolean>
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response<Boolean> updateInventory(InventoryDto inventoryDto){
        // A fresh value per call marks this call as the lock owner; the same value is passed to
        // unLock and, inside a transaction, bound to the key.
        String requestId = UUID.randomUUID().toString();
        String key = STOCK_GOODS +inventoryDto.getGoodsId();
        // A lock this transaction already holds for the goods (an earlier line of the same order)
        // is used again rather than taken a second time.
        boolean held = TransactionSynchronizationManager.hasResource(key);
        boolean lock = false;
        try {
            // When held is true tryLock is not called at all, so a second line for the same goods
            // in one transaction does not wait on its own lock.
            lock = held || JedisUtils.tryLock(key, requestId, 3000);
            // When the lock is not acquired, nothing is written and an exception rolls back the
            // caller's change.
            if(lock){
                InventoryEntity inventoryEntity = inventoryService.getInventoryByViewGoodsId(inventoryDto.getGoodsId(),inventoryDto.getOrganizationId());
                // With no row for this goods and organization, the DTO values are stored as given,
                // without the 0 defaults that insertInventory applies.
                if (inventoryEntity==null){
                    InventoryEntity newInventory=new InventoryEntity();
                    newInventory.setViewId(IdUtil.genId());
                    newInventory.setIsDel(BaseEntity.STATS_NORMAL);
                    newInventory.setInventoryNum(inventoryDto.getInventoryNum());
                    newInventory.setInventoryMax(inventoryDto.getInventoryMax());
                    newInventory.setInventoryMin(inventoryDto.getInventoryMin());
                    newInventory.setGoodsId(inventoryDto.getGoodsId());
                    newInventory.setType(inventoryDto.getType());
                    newInventory.setOrganizationId(inventoryDto.getOrganizationId());
                    newInventory.setCreateTime(new Date());
                    newInventory.setUpdateTime(new Date());
                    inventoryService.save(newInventory);
                }else{
                    // Existing rows accumulate: a stored count of 5 (null is read as 0) plus an
                    // incoming 3 gives 8, while max and min are replaced by the DTO values rather
                    // than added.
                    inventoryEntity.setInventoryNum((inventoryEntity.getInventoryNum()==null?0:inventoryEntity.getInventoryNum())+ inventoryDto.getInventoryNum());
                    inventoryEntity.setInventoryMax(inventoryDto.getInventoryMax());
                    inventoryEntity.setInventoryMin(inventoryDto.getInventoryMin());
                    inventoryService.updateInventory(inventoryEntity);
                }
            }else{
                throw new CustomException("库存正在更新，请稍后重试！");
            }
        }catch (Exception e){
            throw e;
        }finally {
            // Runs whether or not the lock was acquired and whether or not the body threw.
            // Within a transaction the lock is released only after the transaction completes.
            if (held) {
                // Released by the call that took it.
            } else if (lock && TransactionSynchronizationManager.isSynchronizationActive()) {
                // held is false here, so the key is not yet bound, which bindResource requires;
                // binding it is what makes hasResource return true for the next call in this
                // transaction.
                TransactionSynchronizationManager.bindResource(key, requestId);
                TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                    // Called on both commit and rollback, so the key is unbound and the lock
                    // released whichever way the transaction ends.
                    @Override
                    public void afterCompletion(int status) {
                        TransactionSynchronizationManager.unbindResourceIfPossible(key);
                        JedisUtils.unLock(key, requestId);
                    }
                });
            } else {
                // Reached when no transaction synchronization is active, or when the lock was not
                // acquired; in both cases unLock is called with this call's requestId.
                JedisUtils.unLock(key, requestId);
            }
        }
        return Response.success(true);
    }

    /**
     * Uses the same lookup as deleteInventoryById, with viewId in the goods-id slot and no
     * organization, and copies the row's matching fields into the view; a missing row throws.
     */
    @Override
    public InventoryVo getInventoryById(String viewId) {
        InventoryEntity inventoryEntity = inventoryService.getInventoryByViewGoodsId(viewId,null);
        if (null==inventoryEntity){
            throw new CustomException("请刷新后页面");
        }
        return BeanUtil.copyProperties(inventoryEntity, InventoryVo.class);
    }

    @Override
    public void updateForewarnNum(String goodsId, int maxNum, int minNum, String organizationId) {
        // Equal bounds pass; a min of 10 with a max of 5 throws before anything is read.
        if (minNum>maxNum){
            throw new CustomException("库存下限值不能大于库存上限值");
        }
        InventoryEntity inventoryEntity = inventoryService.getInventoryByViewGoodsId(goodsId,organizationId);
        // An existing row gets only its bounds changed through the repository; otherwise a new row
        // is created with type 0 and the given bounds, leaving its count unset.
        if (null!=inventoryEntity){
            inventoryService.updateForewarnNum(goodsId, maxNum, minNum,organizationId);
        }else {
            InventoryEntity newInventory=new InventoryEntity();
            newInventory.setViewId(IdUtil.genId());
            newInventory.setIsDel(BaseEntity.STATS_NORMAL);
            newInventory.setInventoryMin(minNum);
            newInventory.setInventoryMax(maxNum);
            newInventory.setGoodsId(goodsId);
            newInventory.setType(0);
            newInventory.setCreateTime(new Date());
            newInventory.setOrganizationId(organizationId);
            newInventory.setUpdateTime(new Date());
            inventoryService.save(newInventory);
        }
    }

    @Override
    public Page<InventoryVo> findInventoryList(Integer pageIndex, Integer pageSize, String organizationId, Integer zeroFlag, String type, String name) {
        //获取所有目录地址列表
        List<Long> goodsIdList=null;
        // A null, blank or "0" type means no category filter and leaves goodsIdList null for the
        // queries below. Any other type keeps only goods whose backCatPath equals it exactly, and
        // finding none gives an empty page.
        if(StrUtil.isNotBlank(type) && !type.equals("0")){
            List<GoodsEntity> goodsPathList = goodsRepository.getGoodsPathList();
            if (CollUtil.isEmpty(goodsPathList)){
                return new Page<>();
            }
            //找到最后一级目录与目录相同的id
            List<Long> list = goodsPathList.stream().filter(item -> item.getBackCatPath().equals(type)).map(kk -> kk.getId()).collect(Collectors.toList());
            if (CollUtil.isEmpty(list)){
                return new Page<>();
            }
            goodsIdList=list;
        }
        // A zeroFlag of 1 narrows the id list to goods that have rows in that query, with each
        // String goodsId parsed to Long.
        if (zeroFlag==1){
            //获取所有有库存的商品，并且和分类的交集
            List<InventoryEntity> inventoryList = inventoryService.findInventoryListByGoodsId(zeroFlag, type, goodsIdList,organizationId);
            if (CollUtil.isEmpty(inventoryList)){
                return new Page<>();
            }
            goodsIdList=inventoryList.stream().map(item -> Long.parseLong(item.getGoodsId())).collect(Collectors.toList());
        }else {
            //获取所有有库存的商品，并且和分类的交集
            List<InventoryEntity> inventoryList = inventoryService.findInventoryListByGoodsId(1, type, goodsIdList,organizationId);
            // Any other flag builds a set from the zeroFlag query plus every goods that has a row
            // in neither query; the flag-1 rows here only mark which goods to leave out.
            List<Long> oneList = inventoryList.stream().map(item -> Long.parseLong(item.getGoodsId())).collect(Collectors.toList());
            //获取所有没有库存的商品，并且和分类的交集
            List<InventoryEntity> inventoryListTwo = inventoryService.findInventoryListByGoodsId(zeroFlag, type, goodsIdList,organizationId);
            List<Long> twoList = inventoryListTwo.stream().map(item -> Long.parseLong(item.getGoodsId())).collect(Collectors.toList());
            //根据和库存的交集加上所有没有库存的表中和商品表没有关联的商品
            List<GoodsEntity> all = goodsService.getAll();
            //提取所有的商品id
            List<Long> allList = all.stream().map(item -> item.getId()).collect(Collectors.toList());
            // Example: with goods 1 to 4, flag-1 rows for {1} and zeroFlag rows for {2}, goods 3
            // and 4 have no row, so twoList becomes {2,3,4}.
            List<Long> temporaryList = new ArrayList<>();
            temporaryList.addAll(oneList);
            temporaryList.addAll(twoList);
            //过滤出没有关联的商品
            List<Long> difference1 = allList.stream().filter(e -> !temporaryList.contains(e)).collect(Collectors.toList());
            twoList.addAll(difference1);
            // retainAll changes the category list in place, so category ids {2,4,5} with twoList
            // {2,3,4} leave {2,4}. Without a category filter the whole twoList is used.
            if (CollUtil.isNotEmpty(goodsIdList)){
                //取交集
                goodsIdList.retainAll(twoList);
                if (CollUtil.isEmpty(goodsIdList)){
                    return new Page<>();
                }
            }else {
                goodsIdList=twoList;
            }
        }
        // The goods table drives paging and the name filter, so totals and page counts are counts
        // of goods, not of inventory rows.
        Page<GoodsEntity> page = goodsService.pageSearch(name, pageIndex, pageSize, goodsIdList);
        List<GoodsEntity> records = page.getRecords();
        if (CollUtil.isEmpty(records)){
            return new Page<>();
        }
        List<Long> goodsId=records.stream().map(GoodsEntity::getId).collect(Collectors.toList());
        // The page's goods are queried again with the caller's zeroFlag and type. Goods with no
        // matching row get no map entry and keep null counts in their view, and duplicate rows for
        // one goods id keep the first.
        List<InventoryEntity> inventoryEntityList = inventoryService.findInventoryListByGoodsId(zeroFlag, type, goodsId,organizationId);
        //将库存表中的goodsId作为key  库存表信息作为value存入map
        Map<String, InventoryEntity> map=inventoryEntityList.stream().collect(Collectors.toMap(InventoryEntity::getGoodsId, a -> a, (k1, k2) -> k1));
        Page<InventoryVo> inventoryVoPage=new Page<>();
        ArrayList<InventoryVo> inventoryVos=new ArrayList<>();
        for (GoodsEntity goodsEntity:records){
            InventoryVo inventoryVo=new InventoryVo();
            inventoryVo.setName(goodsEntity.getGoodsName());
            inventoryVo.setGoodsId(goodsEntity.getId().toString());
            inventoryVo.setSku(goodsEntity.getSku());
            InventoryEntity inventoryEntity = map.get(goodsEntity.getId().toString());
            if (null!=inventoryEntity){
                inventoryVo.setInventoryNum(inventoryEntity.getInventoryNum());
                inventoryVo.setInventoryMax(inventoryEntity.getInventoryMax());
                inventoryVo.setInventoryMin(inventoryEntity.getInventoryMin());
            }
            inventoryVos.add(inventoryVo);
        }
        inventoryVoPage.setRecords(inventoryVos);
        // Paging metadata is copied from the goods page, so the totals match the goods query that
        // produced these records.
        inventoryVoPage.setCountId(page.getCountId());
        inventoryVoPage.setTotal(page.getTotal());
        inventoryVoPage.setCurrent(page.getCurrent());
        inventoryVoPage.setPages(page.getPages());
        inventoryVoPage.setSize(page.getSize());
        return inventoryVoPage;
    }
}
