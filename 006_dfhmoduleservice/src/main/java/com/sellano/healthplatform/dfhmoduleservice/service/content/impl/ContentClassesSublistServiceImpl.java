/*
 * Answers sub-class registration queries by delegating to ContentSubclassesRegRepository. For
 * checkSubClasses, it turns the list result into a yes or no answer.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.content.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.sellano.healthplatform.dfhmoduleservice.dao.content.ContentSubclassesRegRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentSubclassesRegEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentClassesSublistService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 内容二级分类表 服务实现类
 * </p>
 *
 */
@Service
public class ContentClassesSublistServiceImpl implements ContentClassesSublistService {

    @Resource
    private ContentSubclassesRegRepository contentSubclassesRegRepository;

    /**
     * The sub-class id is handed to getByConentClassesId unchanged.
     */
    @Override
    public ContentSubclassesRegEntity getContentSubclassesRegEntity(int subClassesId) {
        return contentSubclassesRegRepository.getByConentClassesId(subClassesId);
    }

    /**
     * Returns true when at least one registration row exists for any of the given ids, and false
     * when there are none.
     */
    @Override
    public Boolean checkSubClasses(List<Integer> subclassesIds) {
        List<ContentSubclassesRegEntity> subclassesRegEntityList = contentSubclassesRegRepository.listBySubclassesIds(subclassesIds);
        if (CollectionUtil.isNotEmpty(subclassesRegEntityList)) {
            return true;
        }
        return false;
    }
}
