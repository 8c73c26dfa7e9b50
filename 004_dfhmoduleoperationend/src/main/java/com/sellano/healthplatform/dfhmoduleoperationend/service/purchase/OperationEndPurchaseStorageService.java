package com.sellano.healthplatform.dfhmoduleoperationend.service.purchase;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.purchase.PurchaseStorageDto;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.purchase.ProcureGoodsVo;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.purchase.PurchaseStorageListVo;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.purchase.PurchaseStorageVo;

import java.util.List;

/**
 * Purchase storage orders and their goods lines. Insert and update reject an empty goods list with
 * an exception, and the order total is computed from the lines, not taken from the caller. Get,
 * update and delete throw when no order matches the given viewId. goodsPage attaches a cost price
 * per organization to each goods record.
 */
public interface OperationEndPurchaseStorageService {

    /**
     * 新增采购入库单
     *
     * @param purchaseStorageDto :
     * @return Response
     */
    Response<Boolean> insertPurchaseStorage(PurchaseStorageDto purchaseStorageDto);

    /**
     * 修改采购入库单
     *
     * @param purchaseStorageDto :
     * @return Response
     */
    Response<Boolean> updatePurchaseStorage(PurchaseStorageDto purchaseStorageDto);

    /**
     * 通过id获取采购入库单的数据
     *
     * @param viewId :
     * @return PurchaseStorageVo
     */
    PurchaseStorageVo getPurchaseStorageById(String viewId);

    /**
     * 删除采购单
     *
     * @param viewId :
     * @return Response
     */
    Response<Boolean> deletePurchaseStorageById(String viewId);

    /**
     * 列表
     *
     * @param organizationIds :
     * @param date  :
     * @param supplierId:
     * @param staffId:
     * @param page  :
     * @param size  :
     * @return Page
     */
    Page<PurchaseStorageListVo> findPurchaseStorageList(String organizationIds, String date, String supplierId, String staffId, Integer page, Integer size);

    /**
     * 获取商品
     *
     * @param name  :
     * @param brandIdList  :
     * @param organizationId  :
     * @return List
     */
    public List<ProcureGoodsVo> goodsPage(String name, String brandIdList, String organizationId);
}
