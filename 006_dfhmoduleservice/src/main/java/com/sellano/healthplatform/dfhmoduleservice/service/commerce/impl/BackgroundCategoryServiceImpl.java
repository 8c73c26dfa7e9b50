/*
 * Manages a tree of back-office product categories stored as flat rows, where parentId links a row
 * to its parent, parentId 0 marks a top-level row and topId names the top-level ancestor. Saving
 * gives a new top-level row a topId equal to its own generated id, and both listing and status
 * changes depend on that link. Listing pages over top-level rows, then loads all their descendants
 * in one query by topId and builds the trees in memory. Disabling a top-level row cascades through
 * the same topId set. Deletion is refused while goods or health services still reference the
 * category.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.commerce.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.BackgroundCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateBackgroundCategoryDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BackgroundCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BackgroundCategoryService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.GoodsService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.HealthServiceService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * @Description 商品后台分类ServiceImpl
 */

@Service
public class BackgroundCategoryServiceImpl implements BackgroundCategoryService {

    private static final Logger log = LogManager.getLogger(BackgroundCategoryServiceImpl.class);

    @Resource
    private BackgroundCategoryRepository backgroundCategoryRepository;
    @Resource
    private GoodsService goodsService;
    @Resource
    private HealthServiceService healthServiceService;

    @Override
    public void save(SaveOrUpdateBackgroundCategoryDTO saveOrUpdateBackgroundCategoryDTO) {
        // Rejects a request that carries an id but no parentId; every other combination, including
        // a missing id, goes on to insert.
        if (saveOrUpdateBackgroundCategoryDTO.getId() != null && saveOrUpdateBackgroundCategoryDTO.getParentId() == null) {
            throw new CustomException("参数错误！");
        }
        BackgroundCategoryEntity backgroundCategoryEntity = BeanUtil.copyProperties(saveOrUpdateBackgroundCategoryDTO, BackgroundCategoryEntity.class);
        backgroundCategoryRepository.save(backgroundCategoryEntity);
        // A topId of 0 marks a new top-level category; once save has filled in the generated id, a
        // second write sets topId to that id, which is how updateStatus later recognises top-level
        // rows.
        if(backgroundCategoryEntity.getTopId() == 0){
            backgroundCategoryEntity.setTopId(backgroundCategoryEntity.getId());
            backgroundCategoryRepository.updateById(backgroundCategoryEntity);
        }
    }

    @Override
    public void update(SaveOrUpdateBackgroundCategoryDTO saveOrUpdateBackgroundCategoryDTO) {
        // Rejects only a request that has a parentId but no id; the DTO's fields are then written
        // over the stored row with that id.
        if (saveOrUpdateBackgroundCategoryDTO.getId() == null && saveOrUpdateBackgroundCategoryDTO.getParentId() != null) {
            throw new CustomException("参数错误！");
        }
        BackgroundCategoryEntity backgroundCategoryEntity = BeanUtil.copyProperties(saveOrUpdateBackgroundCategoryDTO, BackgroundCategoryEntity.class);
        backgroundCategoryRepository.updateById(backgroundCategoryEntity);
    }

    @Override
    public Page<BackgroundCategoryEntity> page(String name, Integer index, Integer size, Integer status) {
        Page<BackgroundCategoryEntity> page = new Page<>(index, size);
        LambdaQueryWrapper<BackgroundCategoryEntity> query = Wrappers.lambdaQuery(BackgroundCategoryEntity.class);

        query.like(StrUtil.isNotEmpty(name), BackgroundCategoryEntity::getName, name);
        // Only non-deleted rows with parentId 0, the top-level categories, are paged; the name
        // filter is a substring match and is skipped when name is null or empty.
        query.eq(BackgroundCategoryEntity::getIsDel, 0);
        query.eq(BackgroundCategoryEntity::getParentId, 0);
        query.eq(null != status, BackgroundCategoryEntity::getStatus, status);
        query.orderByAsc(BackgroundCategoryEntity::getSort);
        Page<BackgroundCategoryEntity> resultPage = backgroundCategoryRepository.page(page, query);

        if (resultPage.getTotal() == 0L) {
            return resultPage;
        }

        List<Long> topIdList = resultPage.getRecords().stream().map(x -> x.getId()).collect(Collectors.toList());
        // One query loads every non-deleted row whose topId is one of this page's top-level ids,
        // with the same status filter, so each tree is assembled in memory; a child filtered out
        // by status also hides its whole subtree.
        List<BackgroundCategoryEntity> nonTopList = backgroundCategoryRepository.lambdaQuery()
                .in(BackgroundCategoryEntity::getTopId, topIdList)
                .eq(BackgroundCategoryEntity::getIsDel, 0)
                .eq(null != status, BackgroundCategoryEntity::getStatus, status)
                .orderByAsc(BackgroundCategoryEntity::getSort)
                .list();

        resultPage.getRecords().forEach(backgroundCategoryEntity -> {
            backgroundCategoryEntity.setChildren(getChildren(backgroundCategoryEntity, nonTopList));
        });
        return resultPage;
    }

    /**
     * Recursively picks from the flat list the rows whose parentId equals this category's id,
     * attaches their own children first, then sorts each level by sort with null as 0. For
     * example, top row 1 with rows 2 and 3 under it (sorts 5 and 2) and row 4 under 2 gives [3,
     * 2], and row 2 gets [4].
     */
    private List<BackgroundCategoryEntity> getChildren(BackgroundCategoryEntity backgroundCategoryEntity, List<BackgroundCategoryEntity> nonTopList) {
        List<BackgroundCategoryEntity> children = nonTopList.stream()
                .filter(currentCategory -> backgroundCategoryEntity.getId().equals(currentCategory.getParentId()))
                .map(currentCategory -> {
                    currentCategory.setChildren(getChildren(currentCategory, nonTopList));
                    return currentCategory;
                })
                .sorted(Comparator.comparingInt( cat -> cat.getSort() == null ? 0 : cat.getSort()))
                .collect(Collectors.toList());
        return children;
    }

    @Override
    public void updateStatus(Long id, Integer status) {
        //启用，只启用当前分类
        if (status == 1){
            // Enabling writes this row only, so its descendants keep whatever status they already
            // had.
            BackgroundCategoryEntity backgroundCategory = backgroundCategoryRepository.getById(id);
            backgroundCategory.setStatus(status);
            backgroundCategoryRepository.updateById(backgroundCategory);
        }else {
            //禁用
            BackgroundCategoryEntity backgroundCategory = backgroundCategoryRepository.getById(id);
            backgroundCategory.setStatus(status);
            // For a top-level category (topId equals its own id), the rows returned by
            // getListByTopId are given the same status first. The row's own status is written after that.
            if (Objects.equals(backgroundCategory.getTopId(),backgroundCategory.getId())){
                List<BackgroundCategoryEntity> entities = backgroundCategoryRepository.getListByTopId(backgroundCategory.getId());
                if (CollUtil.isNotEmpty(entities)){
                    entities.forEach(x -> x.setStatus(status));
                    backgroundCategoryRepository.updateBatchById(entities);
                }
                backgroundCategoryRepository.updateById(backgroundCategory);
            }else {
                //非一级分类：连同所有下级一起禁用
                List<BackgroundCategoryEntity> allBackgroundCategoryEntityList = new ArrayList<>();
                // Gathers every non-deleted descendant by walking parentId links downward, then
                // adds the row itself and writes all of them in one batch.
                this.findChildList(allBackgroundCategoryEntityList, id);
                allBackgroundCategoryEntityList.add(backgroundCategory);
                allBackgroundCategoryEntityList.forEach(x -> x.setStatus(status));
                backgroundCategoryRepository.updateBatchById(allBackgroundCategoryEntityList);
            }
        }
    }

    /**
     * 递归查找所有子
     * */
    private void findChildList(List<BackgroundCategoryEntity> allBackgroundCategoryEntityList, Long id) {
        // Depth-first, with one query per visited node: each direct child is appended before its
        // own children are searched, so a parent always precedes its descendants, and a node
        // without children ends that branch.
        List<BackgroundCategoryEntity> backgroundCategoryEntityList = backgroundCategoryRepository.lambdaQuery()
                .eq(BackgroundCategoryEntity::getIsDel, 0)
                .eq(BackgroundCategoryEntity::getParentId, id)
                .list();
        if(CollectionUtils.isEmpty(backgroundCategoryEntityList)){
            return;
        }
        allBackgroundCategoryEntityList.addAll(backgroundCategoryEntityList);
        backgroundCategoryEntityList.forEach(backgroundCategoryEntity -> {
            findChildList(allBackgroundCategoryEntityList, backgroundCategoryEntity.getId());
        });
    }

    @Override
    public void delete(Long id) {
        // Only goods and health services referencing this exact id are checked, and removeById
        // acts on this single row; child categories are not checked or removed here.
        List<GoodsEntity> goodsEntityList = goodsService.useBackcateNumById(id);
        List<HealthServiceEntity> healthServiceEntityList = healthServiceService.useBackcateNumById(id);
        if (CollUtil.isNotEmpty(goodsEntityList) || CollUtil.isNotEmpty(healthServiceEntityList)){
            throw new CustomException("有管理的产品或服务，无法删除！");
        }
        backgroundCategoryRepository.removeById(id);
    }

    @Override
    public Boolean validSort(Long id, Long parentId, Integer sort) {
        // Counts non-deleted siblings under parentId already using this sort, excluding the given
        // id when editing. Example: with sibling sorts 1 and 2, sort 2 with the id of the row
        // holding 2 counts 0 and returns true, while sort 2 with a null id counts 1 and returns
        // false.
        Long count = backgroundCategoryRepository.lambdaQuery()
                .eq(BackgroundCategoryEntity::getIsDel, 0)
                .eq(BackgroundCategoryEntity::getParentId, parentId)
                .eq(BackgroundCategoryEntity::getSort, sort)
                .ne(null != id, BackgroundCategoryEntity::getId, id)
                .count();
        return count <= 0;
    }

}
