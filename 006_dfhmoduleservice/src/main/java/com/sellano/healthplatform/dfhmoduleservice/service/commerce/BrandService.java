package com.sellano.healthplatform.dfhmoduleservice.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateBrandDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BrandEntity;

/**
 * 品牌service
 *
 */
public interface BrandService {


    /**
     * 新增品牌
     *
     * @param dto
     */
    Boolean insertBrand(SaveOrUpdateBrandDTO dto);

    /**
     * 修改品牌
     *
     * @param dto
     */
    Boolean updateBrand(SaveOrUpdateBrandDTO dto);

    /**
     * 修改商品数量
     *
     * @param id
     * @param goodsNum
     */
    Boolean updateBrandGoodsNum(Long id, int goodsNum);

    /**
     * 删除品牌
     *
     * @param id
     */
    Boolean deleteBrandById(Long id);

    /**
     * 品牌分页列表
     *
     * @param name
     * @param pageNum
     * @param pageSize
     * @return
     */
    Page<BrandEntity> findBrandList(String name, int pageNum, int pageSize);



    /**
     * 品牌详情
     *
     * @param id
     * @return
     */
    BrandEntity detail(Long id);
}
