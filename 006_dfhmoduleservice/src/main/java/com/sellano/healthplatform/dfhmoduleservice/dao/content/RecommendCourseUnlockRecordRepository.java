/*
 * Changes the unlock flag on a customer's recommended-course unlock records through a single
 * update statement built from a DTO.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.content;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.RecommendCourseUnlockDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.RecommendCourseUnlockRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.content.RecommendCourseUnlockRecordMapper;

import org.springframework.stereotype.Repository;

/**
 * (RecommendCourseUnlockRecord)
 * 推荐课程解锁记录表 数据访问层
 *
 */
@Repository
public class RecommendCourseUnlockRecordRepository extends ServiceImpl<RecommendCourseUnlockRecordMapper, RecommendCourseUnlockRecordEntity> {

    /**
     * A row is matched only when its customer id, course id and sport course material id all equal
     * the DTO's values. Every such row gets isUnlock 2, and no isDel condition applies. The
     * Boolean comes from the inherited update, so no match yields false rather than an error.
     */
    public Boolean unlockCourse(RecommendCourseUnlockDto recommendCourseUnlockDto){
        LambdaUpdateWrapper<RecommendCourseUnlockRecordEntity> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(RecommendCourseUnlockRecordEntity::getCustomerId,recommendCourseUnlockDto.getCustomerId());
        updateWrapper.eq(RecommendCourseUnlockRecordEntity::getCourseId,recommendCourseUnlockDto.getCourseId());
        updateWrapper.eq(RecommendCourseUnlockRecordEntity::getSportCourseMateriaId,recommendCourseUnlockDto.getSportCourseMateriaId());
        updateWrapper.set(RecommendCourseUnlockRecordEntity::getIsUnlock,2);
        return update(updateWrapper);
    }
}
