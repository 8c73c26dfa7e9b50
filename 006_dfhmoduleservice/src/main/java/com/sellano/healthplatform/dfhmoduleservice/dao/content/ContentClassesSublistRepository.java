/*
 * Manages second-level category rows that hang off a top-level category through contentClassesId,
 * with soft deletes and a read of a category's live entries.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.content;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentClassesSublistEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.content.ContentClassesSublistMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 二级科普分类表(DfhContentClassesSublist)表dao
 */
@Repository
public class ContentClassesSublistRepository extends ServiceImpl<ContentClassesSublistMapper, ContentClassesSublistEntity>{

    /**
     * Marks every sublist row of the given category as deleted in one statement; false means no
     * row carried that contentClassesId.
     */
    public Boolean deleteByContentClassesId(int id) {
        LambdaUpdateWrapper<ContentClassesSublistEntity> classesSublistWrapper = new LambdaUpdateWrapper<>();
        classesSublistWrapper.in(ContentClassesSublistEntity::getContentClassesId, id);
        classesSublistWrapper.set(ContentClassesSublistEntity::getIsDel,BaseEntity.STATS_DELETE);
        return this.update(classesSublistWrapper);
    }

    /**
     * Writes the passed isDel, together with the entity's own fields, onto the row with the
     * entity's id, so one call can both edit an entry and restore or delete it.
     */
    public Boolean UpdateContentClassesById(ContentClassesSublistEntity contentClassesSublistEntity) {
        LambdaUpdateWrapper<ContentClassesSublistEntity> wrapper = new LambdaUpdateWrapper<>();
        wrapper.eq(ContentClassesSublistEntity::getId,contentClassesSublistEntity.getId());
        wrapper.set(ContentClassesSublistEntity::getIsDel, contentClassesSublistEntity.getIsDel());
        return this.update(contentClassesSublistEntity, wrapper);

    }


    /**
     * Only STATS_NORMAL rows come back, so entries removed by deleteByContentClassesId are
     * excluded. A null id makes the equality match nothing under SQL null comparison.
     */
    public List<ContentClassesSublistEntity> getListByContentClassesId(Integer contentClassesId) {
        LambdaQueryWrapper<ContentClassesSublistEntity> classesSublistWrapper = new LambdaQueryWrapper<>();
        classesSublistWrapper.eq( ContentClassesSublistEntity::getContentClassesId, contentClassesId);
        classesSublistWrapper.eq(ContentClassesSublistEntity::getIsDel, BaseEntity.STATS_NORMAL);
        return this.list(classesSublistWrapper);
    }
}
