/*
 * Data-access contract for BackgroundCategoryEntity, combining IService CRUD with a lookup of rows
 * by top id.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BackgroundCategoryEntity;

import java.util.List;

public interface BackgroundCategoryRepository extends IService<BackgroundCategoryEntity> {

    List<BackgroundCategoryEntity> getListByTopId(Long topId);
}
