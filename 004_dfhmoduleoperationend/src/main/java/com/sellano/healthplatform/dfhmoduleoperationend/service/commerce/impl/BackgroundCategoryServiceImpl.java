/*
 * Keeps a tree of back-office categories in the table behind BackgroundCategoryRepository. Each
 * row has a parentId, and a topId that names the root of its tree; roots are the rows with
 * parentId 0. save inserts a row, and when topId comes in as 0 it sets topId to the row's own id.
 * page fetches one page of roots, loads every non-deleted row under those roots with one query by
 * topId, and builds the children lists in memory through getChildren. updateStatus passes a status
 * other than 1 down a subtree: by topId when the loaded row's topId is 0, otherwise through
 * findChildList.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.SaveOrUpdateBackgroundCategoryDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.BackgroundCategoryService;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.BackgroundCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BackgroundCategoryEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * @Description 后台分类实现类
 */
@Service
public class BackgroundCategoryServiceImpl implements BackgroundCategoryService {

    private static final Logger log = LogManager.getLogger(BackgroundCategoryServiceImpl.class);


    @Resource
    private BackgroundCategoryRepository backgroundCategoryRepository;


    /**
     * 保存
     *
     * @param saveOrUpdateBackgroundCategoryDTO 保存后台类别 dto
     */
    @Override
    public void save(SaveOrUpdateBackgroundCategoryDTO saveOrUpdateBackgroundCategoryDTO) {
        // 如果放传入子类id,没有传父类id,说明数据不完整
        if (saveOrUpdateBackgroundCategoryDTO.getId() != null && saveOrUpdateBackgroundCategoryDTO.getParentId() == null) {
            // Only an id without a parentId is rejected here; a DTO with neither, or with both,
            // goes on to the insert.
            throw new CustomException("参数错误！");
        }
        // BeanUtil.copyProperties builds a new entity from the DTO's properties with matching
        // names.
        BackgroundCategoryEntity backgroundCategoryEntity = BeanUtil.copyProperties(saveOrUpdateBackgroundCategoryDTO, BackgroundCategoryEntity.class);

        // The insert must run before the topId step, so that the entity already carries its id
        // when that id is copied into topId.
        backgroundCategoryRepository.save(backgroundCategoryEntity);

        // A topId of 0 marks a new root. It is replaced by the row's own id and written in a
        // second update, so later queries by topId also match the root. Example: a row saved with
        // topId 0 and given id 15 ends with topId 15.
        if (backgroundCategoryEntity.getTopId() == 0) {
            backgroundCategoryEntity.setTopId(backgroundCategoryEntity.getId());
            backgroundCategoryRepository.updateById(backgroundCategoryEntity);
        }

    }

    /**
     * 更新
     *
     * @param saveOrUpdateBackgroundCategoryDTO 更新后台类别 dto
     */
    @Override
    public void update(SaveOrUpdateBackgroundCategoryDTO saveOrUpdateBackgroundCategoryDTO) {

        // 如果id == null 但是传递了parentId时候,说明数据格式传递错了
        if (saveOrUpdateBackgroundCategoryDTO.getId() == null && saveOrUpdateBackgroundCategoryDTO.getParentId() != null) {
            // Only a missing id combined with a present parentId is rejected; every other
            // combination reaches updateById.
            throw new CustomException("参数错误！");
        }

        BackgroundCategoryEntity backgroundCategoryEntity = BeanUtil.copyProperties(saveOrUpdateBackgroundCategoryDTO, BackgroundCategoryEntity.class);

        backgroundCategoryRepository.updateById(backgroundCategoryEntity);
    }

    /**
     * 分页查询父级目录及其子级目录
     *
     * @param name  搜索的名字
     * @param index 页码
     * @param size  大小
     */
    @Override
    public Page<BackgroundCategoryEntity> page(String name, Integer index, Integer size) {
        // index is the page number passed to the MyBatis-Plus Page, and size is the number of rows
        // per page.
        Page<BackgroundCategoryEntity> page = new Page<>(index, size);

        LambdaQueryWrapper<BackgroundCategoryEntity> query = Wrappers.lambdaQuery(BackgroundCategoryEntity.class);
        // 类别名字
        query.like(StrUtil.isNotEmpty(name), BackgroundCategoryEntity::getName, name);
        // 未删除
        query.eq(BackgroundCategoryEntity::getIsDel, 0);
        // 只查父级
        query.eq(BackgroundCategoryEntity::getParentId, 0);
        // 排序
        query.orderByAsc(BackgroundCategoryEntity::getSort);

        // Only roots are paged: rows with parentId 0 and isDel 0, whose name contains the search
        // text when one is given, in ascending sort order.
        Page<BackgroundCategoryEntity> resultPage = backgroundCategoryRepository.page(page, query);
        // When nothing matched, there are no root ids for the IN clause below, so the empty page
        // is returned at once.
        if (resultPage.getTotal() == 0) {
            return resultPage;
        }

        // The ids of this page's roots become the topId filter, so only their trees are loaded.
        List<Long> topIdList = resultPage.getRecords().stream().map(x -> x.getId()).collect(Collectors.toList());

        // One query loads every non-deleted row whose topId is one of these roots, at any depth.
        // The tree is then built in memory, with no query per level.
        List<BackgroundCategoryEntity> nonTopList = backgroundCategoryRepository.lambdaQuery()
                // topId in当页id
                .in(BackgroundCategoryEntity::getTopId, topIdList)
                .eq(BackgroundCategoryEntity::getIsDel, 0)
                // 排序
                .orderByAsc(BackgroundCategoryEntity::getSort)
                .list();


        // 当前查询出来的父级目录 ----> for循环 ----->  nonTopList筛选，筛选出来topId、isdel ---> 筛选出来parentId = resultPage.id ---> map，在map中继续递归 类推
        // 给resultPage   分类列表赋值子级目录
        resultPage.getRecords().forEach(backgroundCategoryEntity ->
                // parentId = resultPage.id  两个id比较
                backgroundCategoryEntity.setChildren(getChildren(backgroundCategoryEntity
                        , nonTopList)));

        // The same page object is returned, now with each root's children filled in.
        return resultPage;
    }

    /**
     * 递归获取子级目录
     *
     * @param backgroundCategoryEntity 后台类别实体
     * @param nonTopList               非顶层列表
     */
    private List<BackgroundCategoryEntity> getChildren(BackgroundCategoryEntity backgroundCategoryEntity,
                                                       List<BackgroundCategoryEntity> nonTopList) {
        // Keeps the rows whose parentId equals this node's id, fills each of them through
        // recursion before sorting, and so returns the whole subtree below the node. Example: with
        // root 1, row 2 (parent 1) and row 3 (parent 2), root 1 gets [2] and row 2 gets [3]. The
        // children are set on the shared entities in nonTopList.
        List<BackgroundCategoryEntity> children = nonTopList.stream()
                // 拿着resultPage.id 比较 nonTopList.parentId
                .filter(currentCategory -> backgroundCategoryEntity.getId().equals(currentCategory.getParentId())).map(currentCategory -> {
                    // 对比完成递归查询 currentCategory 的子级
                    currentCategory.setChildren(getChildren(currentCategory, nonTopList));
                    return currentCategory;
                })
                // 按排序升序,null视为0
                .sorted(Comparator.comparingInt(cat -> cat.getSort() == null ? 0 : cat.getSort()))
                .collect(Collectors.toList());
        return children;
    }

    /**
     * 更新状态
     *
     * @param id     id
     * @param status 状态
     */
    @Override
    public void updateStatus(Long id, Integer status) {
        // status为1时只修改自身,没有其他的关联
        if (status == 1) {
            BackgroundCategoryEntity backgroundCategory = backgroundCategoryRepository.getById(id);
            // 修改
            backgroundCategory.setStatus(status);

            backgroundCategoryRepository.updateById(backgroundCategory);
        } else {
            // Any status other than 1 is passed down to descendants as well as set on this row.
            BackgroundCategoryEntity backgroundCategory = backgroundCategoryRepository.getById(id);
            backgroundCategory.setStatus(status);
            // 如果是父类目录,
            if (backgroundCategory.getTopId() == 0) {
                // 修改全部
                backgroundCategoryRepository.lambdaUpdate()
                        .set(BackgroundCategoryEntity::getStatus, status)
                        // 根据父类目录的id查子级目录
                        .eq(BackgroundCategoryEntity::getTopId, backgroundCategory.getId())
                        .update();

                // The bulk update above covered every row whose topId equals this row's id; this
                // row is then written by id with its status already changed.
                backgroundCategoryRepository.updateById(backgroundCategory);
            } else {
                // For a row whose topId is not 0, the subtree is collected by following parentId
                // links down from this row.
                List<BackgroundCategoryEntity> allBackgroundCategoryEntityList = new ArrayList<>();
                // findChildList fills the list with non-deleted descendants. The row itself is
                // added afterwards, so it is written in the same batch.
                findChildList(allBackgroundCategoryEntityList, id);
                allBackgroundCategoryEntityList.add(backgroundCategory);
                // for循环修改
                allBackgroundCategoryEntityList.forEach(x -> x.setStatus(status));
                // 批量修改
                backgroundCategoryRepository.updateBatchById(allBackgroundCategoryEntityList);

            }

        }
    }

    /**
     * 递归查找全部子级目录
     *
     * @param allBackgroundCategoryEntityList 分类列表
     * @param id                              id
     */
    private void findChildList(List<BackgroundCategoryEntity> allBackgroundCategoryEntityList, Long id) {
        // Runs one query for each visited node, loading that node's non-deleted direct children.
        List<BackgroundCategoryEntity> backgroundCategoryEntityList = backgroundCategoryRepository.lambdaQuery()
                .eq(BackgroundCategoryEntity::getIsDel, 0)
                .eq(BackgroundCategoryEntity::getParentId, id)
                .list();
        // A node with no children ends this branch of the recursion.
        if (CollectionUtils.isEmpty(backgroundCategoryEntityList)) {
            return;
        }
        // 子级目录
        allBackgroundCategoryEntityList.addAll(backgroundCategoryEntityList);
        // Children are added before their own children are searched. Example: for node 5 with
        // children 6 and 7, and child 8 under 6, the list becomes 6, 7, 8.
        backgroundCategoryEntityList.forEach(backgroundCategoryEntity -> findChildList(allBackgroundCategoryEntityList, backgroundCategoryEntity.getId()));
    }

    /**
     * [管理后台]根据id删除
     *
     * @param id id
     */
    @Override
    public void delete(Long id) {
        // Only this row is removed; its descendants are not touched by this call.
        backgroundCategoryRepository.removeById(id);
    }

    /**
     * 字段排序更新时校验，即更新字段排序时校验当前字段是否已经存在
     *
     * @param id       id
     * @param parentId 父级id
     * @param sort     排序
     */
    @Override
    public Boolean validSort(Long id, Long parentId, Integer sort) {
        // Counts non-deleted siblings under the same parent that hold the same sort value. When an
        // id is given, that row is left out, so an update can keep its own sort value.
        Integer count = backgroundCategoryRepository.lambdaQuery()
                .eq(BackgroundCategoryEntity::getIsDel, 0)
                .eq(BackgroundCategoryEntity::getParentId, parentId)
                .eq(BackgroundCategoryEntity::getSort, sort)
                .ne(null != id, BackgroundCategoryEntity::getId, id)
                .count();

        // The result is true when the sort value is free. Example: one other sibling with sort 3
        // gives a count of 1, so the result is false.
        return count <= 0;
    }


}
