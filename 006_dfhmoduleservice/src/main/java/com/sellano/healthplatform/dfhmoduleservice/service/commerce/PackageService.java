package com.sellano.healthplatform.dfhmoduleservice.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.PackageScanDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.PointPackagePageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SalesPackagePageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdatePackageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;

import java.util.Map;

/**
 * 商品套餐service
 *
 */
public interface PackageService {


    /**
     * 保存套餐
     *
     * @param dto
     */
    void save(SaveOrUpdatePackageDTO dto);

    /**
     * 修改套餐
     *
     * @param dto
     */
    void update(SaveOrUpdatePackageDTO dto);

    /**
     * 套餐分页
     *
     * @param dto
     * @return
     */
    Page<PackageEntity> page(PackageScanDTO dto, Integer pageNum, Integer pageSize);

    /**
     * 套餐详情
     *
     * @param id
     * @return
     */
    PackageEntity detail(Long id);

    /**
     * 修改前台显示
     *
     * @param id
     * @param frontType
     */
    void updateFrontType(Long id, Integer frontType);

    /**
     * 修改上架状态
     *
     * @param id
     * @param PutawayType
     */
    void updatePutaway(Long id, Integer PutawayType);

    /**
     * 所有套餐个数分类
     *
     * @return
     */
    Map<String, Long> totalNum();


    /**
     * 销售管理套餐
     *
     * @param dto
     * @return
     */
    Page<PackageEntity> packageList(SalesPackagePageDTO dto);


    /**
     * 积分商城 商品分页
     * @param dto
     * @return
     */
    Page<PackageEntity> pointPackagePage(PointPackagePageDTO dto);

}
