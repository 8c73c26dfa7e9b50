package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.PackageScanDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.SaveOrUpdatePackageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;

import java.util.Map;

/**
 * Package maintenance. frontType, for online or offline, and putaway, for on or off shelf, are
 * separate Integer states with separate setters. totalNum returns Long counts keyed by String.
 */
public interface PackageService {

    /**
     * 新增套餐
     *
     * @param request 套餐信息
     */
    void save(SaveOrUpdatePackageDTO request);

    /**
     * 修改套餐
     *
     * @param request 套餐信息
     */
    void update(SaveOrUpdatePackageDTO request);

    /**
     * 套餐列表
     *
     * @param packageScanDTO 套餐信息查询参数
     * @param pageIndex         页号
     * @param pageSize          每页多少条
     * @return 套餐信息列表
     */
    Page<PackageEntity> page(PackageScanDTO packageScanDTO, Integer pageIndex, Integer pageSize);

    /**
     * 套餐详情
     *
     * @param id 套餐id
     * @return 套餐详情
     */
    PackageEntity detail(Long id);

    /**
     * 修改上下线
     *
     * @param id        套餐id
     * @param frontType 套餐上下线类型
     */
    void updateFrontType(Long id, Integer frontType);

    /**
     * 上下架
     *
     * @param id      套餐id
     * @param putaway 套餐上下架状态
     */
    void updatePutaway(Long id, Integer putaway);

    /**
     * 商品状态数量
     *
     * @return 商品状态数量
     */
    Map<String, Long> totalNum();
}
