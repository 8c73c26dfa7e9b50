package com.sellano.healthplatform.dfhmoduleservice.service.purchase;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.purchase.PurchaseStorageDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase.ProcureGoodsVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase.PurchaseStorageListVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase.PurchaseStorageVo;

import java.util.List;

/**
 * @Description:  采购入库单
 */
public interface OperationEndPurchaseStorageService {

    /**
     * 新增采购入库单
     * @param purchaseStorageDto
     * @return
     */
    public Response<Boolean> insertPurchaseStorage(PurchaseStorageDto purchaseStorageDto);

    /**
     * 修改采购入库单
     * @param purchaseStorageDto
     * @return
     */
    public Response<Boolean> updatePurchaseStorage(PurchaseStorageDto purchaseStorageDto);

    /**
     * 根据id获取采购入库单详情
     * @param viewId
     * @return
     */
    public PurchaseStorageVo getPurchaseStorageById(String viewId);

    /**
     * 根据id删除采购入库单
     * @param viewId
     * @return
     */
    public Response<Boolean> deletePurchaseStorageById(String viewId);

    /**
     * 根据条件查询采购入库单列表
     * @param organizationIds
     * @param date
     * @param supplierId
     * @param staffId
     * @param page
     * @param size
     * @param endTime
     * @param storageCode
     * @return
     */
    public Page<PurchaseStorageListVo> findPurchaseStorageList(String organizationIds, String date, String supplierId, String staffId, Integer page, Integer size, String endTime, String storageCode);

    /**
     * 获取采购入库单可用的商品数据
     * @param name
     * @param brandIdList
     * @param organizationId
     * @param type
     * @return
     */
    public List<ProcureGoodsVo> goodsPage(String name, String brandIdList, String organizationId, String type);

    /**
     * 通过供应商ID查询采购入库单
     * @param supplierId
     * @return
     */
    public List<PurchaseStorageListVo> findPurchaseStorageListBySupplierId(String supplierId);
}
