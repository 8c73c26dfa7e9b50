/*
 * Reads the time-slot rows of one class setting, either as plain entities through the inherited
 * service list query or as view objects built by a join through the injected mapper. Both methods
 * take the setting id and match it against the slot's classesSettingId. Only the entity query also
 * restricts rows to isDel equal to STATS_NORMAL.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.reservation;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ClassesSettingEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ClassesTimeSplitConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.reservation.ClassesTimeSplitConfigMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ClassesTimeSplitVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 分班设置-时间段配置表 应用服务类
 * </p>
 *
 */
@Repository
public class ClassesTimeSplitConfigRepository extends ServiceImpl<ClassesTimeSplitConfigMapper, ClassesTimeSplitConfigEntity> {


    /**
     * Mapper used for the join query; the plain entity query goes through the ServiceImpl base
     * instead.
     */
    @Resource
    private ClassesTimeSplitConfigMapper classesTimeSplitConfigMapper;

    /**
     * Both conditions are ANDed, and an empty list comes back when no live slot belongs to the
     * setting.
     */
    public List<ClassesTimeSplitConfigEntity> findClassesSettingList(int classesSettingId) {
        LambdaQueryWrapper<ClassesTimeSplitConfigEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ClassesTimeSplitConfigEntity::getClassesSettingId, classesSettingId);
        queryWrapper.eq(ClassesTimeSplitConfigEntity::getIsDel, BaseEntity.STATS_NORMAL);
        return this.list(queryWrapper);
    }

    public List<ClassesTimeSplitVO> findTimeSplitList(int classesSettingId) {
        // The left join copies the parent setting's astrictNum onto each slot row, into the VO
        // field of the same name. Because it is a left join, a slot whose setting row is missing
        // still appears, with astrictNum null.
        List<ClassesTimeSplitVO> list = classesTimeSplitConfigMapper.selectJoinList(ClassesTimeSplitVO.class, new MPJLambdaWrapper<ClassesTimeSplitConfigEntity>()
                .select(ClassesTimeSplitConfigEntity::getId, ClassesTimeSplitConfigEntity::getStartTime, ClassesTimeSplitConfigEntity::getEndTime, ClassesTimeSplitConfigEntity::getClassesSettingId)
                .selectAs(ClassesSettingEntity::getAstrictNum, ClassesTimeSplitVO::getAstrictNum)
                .leftJoin(ClassesSettingEntity.class, ClassesSettingEntity::getId, ClassesTimeSplitConfigEntity::getClassesSettingId)
                .eq(ClassesTimeSplitConfigEntity::getClassesSettingId, classesSettingId)
        );
        return list;
    }
}
