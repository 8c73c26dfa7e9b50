/*
 * Reads organization rows through MyBatis-Plus. Each method builds its own LambdaQueryWrapper and
 * hands it to the inherited page, list or getOne call, so no query state is shared between calls.
 * Every query keeps only rows whose delete flag equals BaseEntity.STATS_NORMAL. Most queries also
 * require status BaseEntity.YES, so callers see live, enabled organizations unless a method takes
 * a status argument. Tree lookups match the parentIds column by prefix, so rows under a given path
 * come back in one query.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.sysorganization.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.sysorganization.SysOrganizationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysorganization.FindSysOrganizationDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysorganization.SysOrganizationEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.sysorganization.SysOrganizationMapper;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 系统组织机构表(SysOrganization)表服务实现类
 */
@Service
public class SysOrganizationRepositoryImpl extends ServiceImpl<SysOrganizationMapper, SysOrganizationEntity>
        implements SysOrganizationRepository {
    private static final Logger log = LoggerFactory.getLogger(SysOrganizationRepositoryImpl.class);

    /**
     * 按条件分页查询信息
     *
     * @param findSysOrganizationDTO 查询参数
     * @return
     */
    @Override
    public Page<SysOrganizationEntity> findOrganization(FindSysOrganizationDTO findSysOrganizationDTO) {
        // Each optional filter passes its own condition flag, so a blank name, code or notId, or
        // an empty id list, adds nothing to the SQL instead of matching on an empty value.
        LambdaQueryWrapper<SysOrganizationEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysOrganizationEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(SysOrganizationEntity::getStatus, BaseEntity.YES);
        queryWrapper.in(CollectionUtil.isNotEmpty(findSysOrganizationDTO.getOrganizationIds()), SysOrganizationEntity::getId, findSysOrganizationDTO.getOrganizationIds());
        // like wraps the value on both sides, so a name of "abc" matches any name containing
        // "abc".
        queryWrapper.like(StrUtil.isNotBlank(findSysOrganizationDTO.getSysOrganizationName()), SysOrganizationEntity::getName, findSysOrganizationDTO.getSysOrganizationName());
        queryWrapper.like(StrUtil.isNotBlank(findSysOrganizationDTO.getSysOrganizationCode()), SysOrganizationEntity::getOrgCode, findSysOrganizationDTO.getSysOrganizationCode());
        queryWrapper.ne(StrUtil.isNotBlank(findSysOrganizationDTO.getNotId()), SysOrganizationEntity::getId, findSysOrganizationDTO.getNotId());
        // Sorting by id descending gives pages a fixed order, so the same row is not repeated or
        // skipped across pages.
        queryWrapper.orderByDesc(SysOrganizationEntity::getId);

        // MyBatis-Plus treats the first argument as the current page counted from 1. For example,
        // pageIndex 2 with pageSize 10 asks for rows 11 to 20 of the ordered result.
        Page<SysOrganizationEntity> shopVOPage = new Page<>(findSysOrganizationDTO.getPageIndex(), findSysOrganizationDTO.getPageSize());
        return page(shopVOPage, queryWrapper);
    }

    /**
     * 按父id和父id树获取所有的机构信息
     *
     * @param id
     * @param parentIds
     * @return
     */
    @Override
    public List<SysOrganizationEntity> getSubListByIdAndParentIds(Long id, String parentIds) {
        LambdaQueryWrapper<SysOrganizationEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysOrganizationEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(SysOrganizationEntity::getStatus, BaseEntity.YES);
        // likeRight is a prefix match, LIKE 'value%', so every row whose parentIds starts with the
        // given path comes back. A blank parentIds drops this filter, and the call then returns
        // every enabled, non-deleted organization.
        queryWrapper.likeRight(StrUtil.isNotBlank(parentIds), SysOrganizationEntity::getParentIds, parentIds);
        queryWrapper.orderByDesc(SysOrganizationEntity::getId);
        return list(queryWrapper);
    }

    /**
     * 查询所有数据
     *
     * @return
     */
    @Override
    public List<SysOrganizationEntity> getAllList() {
        // Returns the full enabled, non-deleted set in one list, with no paging, newest id first.
        LambdaQueryWrapper<SysOrganizationEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysOrganizationEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(SysOrganizationEntity::getStatus, BaseEntity.YES);
        queryWrapper.orderByDesc(SysOrganizationEntity::getId);
        return list(queryWrapper);
    }

    /**
     * 按父id和父id树获取所有的机构信息
     *
     * @param parentIdsList
     * @return
     */
    @Override
    public List<SysOrganizationEntity> getSubListByParentIdsList(List<String> parentIdsList) {
        // A null or empty list returns a new empty list at once, so no query is sent to the
        // database.
        if (CollectionUtil.isEmpty(parentIdsList)) {
            return Lists.newArrayList();
        }

        LambdaQueryWrapper<SysOrganizationEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysOrganizationEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(SysOrganizationEntity::getStatus, BaseEntity.YES);
        // The prefix tests sit inside one nested and group. They are joined by or when there are
        // several prefixes, so with prefixes p1 and p2 a row matches if parentIds starts with
        // either one. The delete and status filters still apply to every row.
        queryWrapper.and(i -> {
            for (String parentIds : parentIdsList) {
                // With a single prefix, or() is never called, and the group holds just that one
                // prefix test.
                if (parentIdsList.size() > 1) {
                    i.or();
                }
                i.likeRight(SysOrganizationEntity::getParentIds, parentIds);
            }
        });
        queryWrapper.orderByDesc(SysOrganizationEntity::getId);
        return list(queryWrapper);
    }

    /**
     * 查询获取机构信息
     *
     * @param orgCode 机构代码
     * @return 根据机构代码获取对象信息
     */
    @Override
    public SysOrganizationEntity getByOrgCode(String orgCode) {
        LambdaQueryWrapper<SysOrganizationEntity> queryWrapper = new LambdaQueryWrapper<>();
        // getOne in MyBatis-Plus returns null when no row matches. It throws if more than one
        // enabled, non-deleted row shares this code.
        queryWrapper.eq(SysOrganizationEntity::getOrgCode, orgCode);
        queryWrapper.eq(SysOrganizationEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(SysOrganizationEntity::getStatus, BaseEntity.YES);
        return this.getOne(queryWrapper);
    }

    /**
     * 按机构名查询获取机构信息
     *
     * @param orgName 机构名
     * @return 根据机构名获取对象信息
     */
    @Override
    public SysOrganizationEntity getByName(String orgName) {
        LambdaQueryWrapper<SysOrganizationEntity> queryWrapper = new LambdaQueryWrapper<>();
        // The name is an exact match here, unlike the contains match in findOrganization. As with
        // getByOrgCode, two enabled rows with the same name make getOne throw.
        queryWrapper.eq(SysOrganizationEntity::getName, orgName);
        queryWrapper.eq(SysOrganizationEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(SysOrganizationEntity::getStatus, BaseEntity.YES);
        return this.getOne(queryWrapper);
    }

    /**
     * 按viewId获取组织机构信息
     *
     * @param sysOrganizationViewId
     * @return
     */
    @Override
    public SysOrganizationEntity getSysOrganizationByViewId(String sysOrganizationViewId) {
        LambdaQueryWrapper<SysOrganizationEntity> queryWrapper = new LambdaQueryWrapper<>();
        // Looks up one enabled, non-deleted organization by viewId. The result is null when none
        // matches.
        queryWrapper.eq(SysOrganizationEntity::getViewId, sysOrganizationViewId);
        queryWrapper.eq(SysOrganizationEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(SysOrganizationEntity::getStatus, BaseEntity.YES);
        return this.getOne(queryWrapper);
    }

    /**
     * 按IdList查询List数据
     *
     * @param IdList
     * @return
     */
    @Override
    public List<SysOrganizationEntity> getByIdListAndStatus(List<Long> IdList, Integer status) {
        LambdaQueryWrapper<SysOrganizationEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysOrganizationEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(Objects.isNull(status), SysOrganizationEntity::getStatus, BaseEntity.YES);
        // A null status keeps only enabled organizations. A non-null status replaces the enabled
        // status filter above.
        queryWrapper.eq(Objects.nonNull(status), SysOrganizationEntity::getStatus, status);
        // Only rows whose id appears in IdList are returned. No ordering is applied, so the result
        // order is left to the database.
        queryWrapper.in(SysOrganizationEntity::getId, IdList);
        return list(queryWrapper);
    }

    /**
     * 按IdList、ifShopList、status过滤查询List数据
     *
     * @param IdList
     * @param ifShopList
     * @param status
     * @return
     */
    @Override
    public List<SysOrganizationEntity> getByIdListAndIfShopListAndStatus(List<Long> IdList, Set<Integer> ifShopList, Integer status) {
        LambdaQueryWrapper<SysOrganizationEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysOrganizationEntity::getIsDel, BaseEntity.STATS_NORMAL);
        // Unlike getByIdListAndStatus, the status given is used as it stands, with no default to
        // enabled when it is null.
        queryWrapper.eq(SysOrganizationEntity::getStatus, status);
        // A row must match both collections. Its ifShop value has to be in ifShopList and its id
        // in IdList.
        queryWrapper.in(SysOrganizationEntity::getIfShop, ifShopList);
        queryWrapper.in(SysOrganizationEntity::getId, IdList);
        return list(queryWrapper);
    }

    /**
     * 按viewId集合获取机构集合
     *
     * @param viewIdList
     * @return
     */
    @Override
    public List<SysOrganizationEntity> getListByViewIdList(List<String> viewIdList) {
        LambdaQueryWrapper<SysOrganizationEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysOrganizationEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(SysOrganizationEntity::getStatus, BaseEntity.YES);
        // viewId comes from BaseEntity, so the column reference is written against the base type.
        // The result holds each enabled, non-deleted organization whose viewId is in the list.
        queryWrapper.in(BaseEntity::getViewId, viewIdList);
        return list(queryWrapper);
    }
}
