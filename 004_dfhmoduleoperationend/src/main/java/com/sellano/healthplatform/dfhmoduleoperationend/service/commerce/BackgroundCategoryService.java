package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.SaveOrUpdateBackgroundCategoryDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BackgroundCategoryEntity;

/**
 * Background resource category operations. validSort takes the record's own id together with the
 * sort value and the owning category id, and true means the sort is unique. Its id and sort are
 * Long while categoryId is Integer, so callers must pass those boxed types.
 */
public interface BackgroundCategoryService {

    /**
     * 保存
     *
     * @param saveOrUpdateBackgroundCategoryDTO 请求参数
     */
    void save(SaveOrUpdateBackgroundCategoryDTO saveOrUpdateBackgroundCategoryDTO);

    /**
     * 修改
     *
     * @param saveOrUpdateBackgroundCategoryDTO 请求参数
     */
    void update(SaveOrUpdateBackgroundCategoryDTO saveOrUpdateBackgroundCategoryDTO);

    /**
     * 分页列表
     *
     * @param name      资源分类名称
     * @param pageIndex 页号
     * @param pageSize  每页多少条
     * @return 分页列表
     */
    Page<BackgroundCategoryEntity> page(String name, Integer pageIndex, Integer pageSize);

    /**
     * 修改状态
     *
     * @param id     资源分类id
     * @param status 状态
     */
    void updateStatus(Long id, Integer status);

    /**
     * 删除
     *
     * @param id 资源分类id
     */
    void delete(Long id);

    /**
     * 验证排序唯一
     *
     * @param id         资源分类id
     * @param sort       排序
     * @param categoryId 所属分类id
     * @return true 唯一
     */
    Boolean validSort(Long id, Long sort, Integer categoryId);
}
