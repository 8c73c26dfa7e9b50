package com.sellano.healthplatform.dfhmoduleservice.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateFrontCategoryDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.FrontCategoryEntity;

/**
 * 前台分类service
 *
 */
public interface FrontCategoryService {


    /**
     * 添加前台分类
     *
     * @param dto
     */
    Boolean save(SaveOrUpdateFrontCategoryDTO dto);

    /**
     * 修改前台分类
     *
     * @param dto
     */
    Boolean update(SaveOrUpdateFrontCategoryDTO dto);

    /**
     * 修改前台分类状态
     *
     * @param id
     * @param status
     */
    Boolean updateStatus(Long id, int status);

    /**
     * 修改前台分类套餐数量
     *
     * @param id
     * @param packageNum
     */
    Boolean updatePackageNum(Long id, int packageNum) ;

    /**
     * 前台分类分页
     *
     * @param name
     * @param pageNum
     * @param pageSize
     * @return
     */
    Page<FrontCategoryEntity> page(String name, Integer pageNum, Integer pageSize);


    /**
     * 前台分类详情
     *
     * @param id
     * @return
     */
    FrontCategoryEntity detail(Long id);

    /**
     * 删除前台分类
     *
     * @param id
     */
    Boolean delete(Long id);

    /**
     * 验证前台分类是否排序
     *
     * @param id
     * @param sort
     * @return
     */
    Boolean validSort(Long id, Integer sort);

}
