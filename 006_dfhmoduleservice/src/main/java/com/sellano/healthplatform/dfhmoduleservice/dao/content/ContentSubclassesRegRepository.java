/*
 * Handles registration rows that link a content id to a subclass id under a registration type,
 * with logical deletion through the isDel flag. Deletion marks rows instead of removing them.
 * Every read here filters on the normal flag, so a marked row disappears from all these lookups.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.content;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentSubclassesRegEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.content.ContentSubclassesRegMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * (ContentSubclassesReg)
 * 内容分类分组注册表 数据访问层
 *
 */
@Repository
public class ContentSubclassesRegRepository extends ServiceImpl<ContentSubclassesRegMapper, ContentSubclassesRegEntity> {

    /**
     * 删除注册表
     * @param contentId 内容ID
     * @param regType   注册类型
     */
    public void deleteByContentId(int contentId,int regType){
        // Marks every row for this content id and registration type as deleted in one statement.
        // Rows already marked are matched again. The update result is discarded, so zero matches
        // goes unreported.
        LambdaUpdateWrapper<ContentSubclassesRegEntity> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(ContentSubclassesRegEntity::getContentId,contentId);
        updateWrapper.eq(ContentSubclassesRegEntity::getRegType,regType);
        updateWrapper.set(ContentSubclassesRegEntity::getIsDel,BaseEntity.STATS_DELETE);
        update(updateWrapper);
    }
    /**
     * 查询注册表
     * @param contentId 内容ID
     * @param regType   注册类型
     */
    public List<ContentSubclassesRegEntity> listByContentIdAndRegType(int contentId,int regType){
        LambdaQueryWrapper<ContentSubclassesRegEntity> queryWrapper = new LambdaQueryWrapper<>();
        // An in condition with a single value behaves as an equality test on the content id.
        queryWrapper.in(ContentSubclassesRegEntity::getContentId,contentId);
        queryWrapper.eq(ContentSubclassesRegEntity::getRegType,regType);
        queryWrapper.eq(ContentSubclassesRegEntity::getIsDel,BaseEntity.STATS_NORMAL);
        return list(queryWrapper);
    }

    /**
     * 根据内容分类分组序列ID集合查询注册表
     * @param conentClassesIds 内容分类分组序列ID集合
     */
    public List<ContentSubclassesRegEntity> listByConentClassesId(List<Integer> conentClassesIds){
        LambdaQueryWrapper<ContentSubclassesRegEntity> queryWrapper = new LambdaQueryWrapper<>();
        // Returns live registrations whose subclass id is in the given list. The filter is the
        // same as in listBySubclassesIds.
        queryWrapper.in(ContentSubclassesRegEntity::getSubclassesId,conentClassesIds);
        queryWrapper.eq(ContentSubclassesRegEntity::getIsDel,BaseEntity.STATS_NORMAL);
        return list(queryWrapper);
    }

    /**
     * 根据内容分类分组序列ID查询
     * @param conentClassesId 内容分类分组序列ID
     */
    public ContentSubclassesRegEntity getByConentClassesId(Integer conentClassesId){
        LambdaQueryWrapper<ContentSubclassesRegEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ContentSubclassesRegEntity::getSubclassesId,conentClassesId);
        queryWrapper.eq(ContentSubclassesRegEntity::getIsDel,BaseEntity.STATS_NORMAL);
        // The limit 1 is appended because ServiceImpl's getOne throws when more than one row comes
        // back. With it, one live registration is returned, or null if there is none. Without an
        // ORDER BY, which row comes back is not fixed.
        queryWrapper.last("limit 1");
        return getOne(queryWrapper);
    }

    /**
     * 根据序列ID集合查询注册信息
     * @param subclassesIds 序列ID集合
     */
    public List<ContentSubclassesRegEntity> listBySubclassesIds(List<Integer> subclassesIds){
        LambdaQueryWrapper<ContentSubclassesRegEntity> queryWrapper = new LambdaQueryWrapper<>();
        // Keeps rows whose subclass id is in the list and whose isDel is normal.
        queryWrapper.in(ContentSubclassesRegEntity::getSubclassesId,subclassesIds);
        queryWrapper.eq(ContentSubclassesRegEntity::getIsDel,BaseEntity.STATS_NORMAL);
        return list(queryWrapper);
    }
}
