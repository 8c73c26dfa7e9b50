/*
 * Reads and writes class settings through MyBatis-Plus. It offers a filtered, sorted page query
 * mapped into view objects, id-keyed UPDATEs that set the delete flag or the status, and a lookup
 * of the highest id. The page query returns only rows whose isDel equals BaseEntity.STATS_NORMAL.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.workplan;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ClassesSettingEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.workplan.ClassesSettingMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ClassesSettingVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ClassesSettingRepository extends ServiceImpl<ClassesSettingMapper, ClassesSettingEntity> {
    @Resource
    private ClassesSettingMapper classesSettingMapper;

    /**
     * A condition whose first argument is false is left out of the SQL. A blank name, a null or
     * empty createIds or a null status therefore adds no filter, while classesType is always
     * matched. Results sort by status ascending, then newest creation time first, so all status 0
     * rows come before status 1 rows.
     */
    public Page<ClassesSettingVO> getPageList(List<Long> createIds, String name, int classesType, int pageIndex, int pageSize, Integer status) {
        IPage<ClassesSettingVO> pageVo = classesSettingMapper.selectJoinPage(new Page<>(pageIndex, pageSize), ClassesSettingVO.class,
                new MPJLambdaWrapper<ClassesSettingEntity>()
                        .selectAll(ClassesSettingEntity.class)
                        .like(StringUtils.isNotBlank(name), ClassesSettingEntity::getClassesName, name)
                        .eq(ClassesSettingEntity::getClassesType, classesType)
                        .in(createIds != null && !createIds.isEmpty(), ClassesSettingEntity::getCreatorId, createIds)
                        .eq(ClassesSettingEntity::getIsDel, BaseEntity.STATS_NORMAL)
                        .eq(status!=null, ClassesSettingEntity::getStatus, status)
                        .orderByAsc(ClassesSettingEntity::getStatus)
                        .orderByDesc(ClassesSettingEntity::getCreateTime)
        );
        // The cast holds only if the returned IPage is a Page instance; otherwise it throws
        // ClassCastException.
        return (Page<ClassesSettingVO>) pageVo;
    }

    public Boolean deleteClassesSettingById(int id) {
        LambdaUpdateWrapper<ClassesSettingEntity> lambdaUpdateWrapper = new LambdaUpdateWrapper<ClassesSettingEntity>();
        lambdaUpdateWrapper
                .eq(ClassesSettingEntity::getId, id)
                .set(ClassesSettingEntity::getIsDel, 1);
        // Returns true when at least one row was updated, so an id that matches nothing gives
        // false.
        return this.update(lambdaUpdateWrapper);
    }

    public Boolean updateStatus(int id, int status) {
        LambdaUpdateWrapper<ClassesSettingEntity> lambdaUpdateWrapper = new LambdaUpdateWrapper<ClassesSettingEntity>();
        lambdaUpdateWrapper
                .eq(ClassesSettingEntity::getId, id)
                .set(ClassesSettingEntity::getStatus, status);
        // No isDel condition is set, so the status of a soft-deleted row can still change.
        return this.update(lambdaUpdateWrapper);
    }

    /**
     * Sorts every row by id descending and appends "limit 1" verbatim, so soft-deleted rows count
     * too. An empty table returns 0.
     */
    public long getMaxId() {
        LambdaQueryWrapper<ClassesSettingEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.orderByDesc(ClassesSettingEntity::getId).last("limit 1");
        ClassesSettingEntity classesSettingEntity = baseMapper.selectOne(lambdaQueryWrapper);
        if(Objects.nonNull(classesSettingEntity)) {
            return classesSettingEntity.getId();
        }

        return 0;
    }

}
