/*
 * Reads and writes salesman class settings through MyBatis-Plus. It offers a filtered, sorted page
 * query mapped into view objects, id-keyed UPDATEs for soft delete and status, and a lookup of the
 * highest id. Deletion sets isDel to BaseEntity.STATS_DELETE, and the page query returns only rows
 * still at BaseEntity.STATS_NORMAL.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.workplan;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.SalesmanClassesSettingEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.workplan.SalesmanClassesSettingMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.SalesmanClassesSettingVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class SalesmanClassesSettingRepository extends ServiceImpl<SalesmanClassesSettingMapper, SalesmanClassesSettingEntity> {
    @Resource
    private SalesmanClassesSettingMapper salesmanClassesSettingMapper;

    /**
     * A null or empty createIds, a blank name or a null status adds no condition. The name filter
     * is a LIKE match, so "day" also matches "Sunday". Rows sort by status ascending, then newest
     * creation time first. The IPage comes back as returned, with no cast.
     */
    public IPage<SalesmanClassesSettingVO> getPageList(List<Long> createIds, String name, int pageIndex, int pageSize, Integer status) {
        IPage<SalesmanClassesSettingVO> pageVo = salesmanClassesSettingMapper.selectJoinPage(new Page<>(pageIndex, pageSize), SalesmanClassesSettingVO.class,
                new MPJLambdaWrapper<SalesmanClassesSettingEntity>()
                        .selectAll(SalesmanClassesSettingEntity.class)
                        .eq(SalesmanClassesSettingEntity::getIsDel, BaseEntity.STATS_NORMAL)
                        .in(createIds != null && !createIds.isEmpty(), SalesmanClassesSettingEntity::getCreatorId, createIds)
                        .like(StringUtils.isNotBlank(name), SalesmanClassesSettingEntity::getClassesName, name)
                        .eq(status!=null, SalesmanClassesSettingEntity::getStatus, status)
                        .orderByAsc(SalesmanClassesSettingEntity::getStatus)
                        .orderByDesc(SalesmanClassesSettingEntity::getCreateTime)
        );
        return pageVo;
    }

    public Boolean deleteSalesmanClassesSettingById(int id) {
        LambdaUpdateWrapper<SalesmanClassesSettingEntity> lambdaUpdateWrapper = new LambdaUpdateWrapper<SalesmanClassesSettingEntity>();
        lambdaUpdateWrapper
                .eq(SalesmanClassesSettingEntity::getId, id)
                .set(SalesmanClassesSettingEntity::getIsDel, BaseEntity.STATS_DELETE);
        // Returns true when at least one row was updated; an id that matches nothing gives false.
        return this.update(lambdaUpdateWrapper);
    }

    /**
     * Matches on id alone, so the status of a soft-deleted setting can still change.
     */
    public Boolean updateStatus(int id, int status) {
        LambdaUpdateWrapper<SalesmanClassesSettingEntity> lambdaUpdateWrapper = new LambdaUpdateWrapper<SalesmanClassesSettingEntity>();
        lambdaUpdateWrapper
                .eq(SalesmanClassesSettingEntity::getId, id)
                .set(SalesmanClassesSettingEntity::getStatus, status);
        return this.update(lambdaUpdateWrapper);
    }

    /**
     * Orders every row, deleted ones included, by id descending and appends "limit 1" verbatim; an
     * empty table returns 0.
     */
    public long getMaxId() {
        LambdaQueryWrapper<SalesmanClassesSettingEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.orderByDesc(SalesmanClassesSettingEntity::getId).last("limit 1");
        SalesmanClassesSettingEntity contentClassesEntity = baseMapper.selectOne(lambdaQueryWrapper);
        if(Objects.nonNull(contentClassesEntity)) {
            return contentClassesEntity.getId();
        }

        return 0;
    }

}
