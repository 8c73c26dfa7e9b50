/*
 * Declares the contract for managing back-office categories: save and update both take the same
 * save-or-update DTO, page filters by name and status along with page number and size, status
 * changes and deletes go by id, and validSort reports whether a sort value is allowed.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateBackgroundCategoryDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BackgroundCategoryEntity;

/**
 * 后台分类service
 *
 */
public interface BackgroundCategoryService {


    void save(SaveOrUpdateBackgroundCategoryDTO dto);

    void update(SaveOrUpdateBackgroundCategoryDTO dto);

    Page<BackgroundCategoryEntity> page(String name, Integer pageNum, Integer pageSize, Integer status);

    void updateStatus(Long id, Integer status);

    void delete(Long id);

    /**
     * 验证是否可以排序
     *
     * @param id
     * @param sort
     * @param origin
     */
    Boolean validSort(Long id, Long sort, Integer origin);
}
