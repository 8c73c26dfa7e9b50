/*
 * Declares sub-class registration lookups: fetching the registration for one sub-class id, and
 * checking whether any id in a list is registered.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.content;

import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentSubclassesRegEntity;

import java.util.List;

/**
 * <p>
 * 内容二级分类表 服务类
 * </p>
 *
 */
public interface ContentClassesSublistService {

    ContentSubclassesRegEntity getContentSubclassesRegEntity(int subClassesId);

    Boolean checkSubClasses(List<Integer> subclassesIds);

}
