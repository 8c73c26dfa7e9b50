package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.SaveOrUpdateBrandDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BrandEntity;

/**
 * Brand maintenance. findBrandList and updateBrandGoodsNum take primitive int, unlike the boxed
 * ids, so callers cannot pass null for page number, page size or product count. The Boolean
 * results mean success when true.
 */
public interface BrandService {

    /**
     * 新增品牌
     *
     * @param saveOrUpdateBrandDTO 品牌
     * @return true 成功
     */
    Boolean insertBrand(SaveOrUpdateBrandDTO saveOrUpdateBrandDTO);

    /**
     * 修改品牌
     *
     * @param saveOrUpdateBrandDTO 品牌
     * @return true 成功
     */
    Boolean updateBrand(SaveOrUpdateBrandDTO saveOrUpdateBrandDTO);

    /**
     * 修改品牌商品数量
     *
     * @param id     品牌编号
     * @param investedSkuNum 商品数量
     * @return true 成功
     */
    Boolean updateBrandGoodsNum(Long id, int investedSkuNum);

    /**
     * 根据id删除品牌
     *
     * @param id 品牌编号
     * @return true 成功
     */
    Boolean deleteBrandById(Long id);

    /**
     * @param keyword       关键字
     * @param pageNum       页码
     * @param pageSize      每页条数
     * @return 品牌列表
     */
    Page<BrandEntity> findBrandList(String keyword, int pageNum, int pageSize);

    /**
     * 品牌详情
     *
     * @param id 品牌编号
     * @return 品牌详情
     */
    BrandEntity detail(Long id);
}
