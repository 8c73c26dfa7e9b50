/*
 * Manages rows that register content material under a sport course, with logical deletion through
 * the isDel flag. Reads skip the rows that a delete has marked.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.content;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.SportCourseMateriaEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.content.SportCourseMateriaMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * (SportCourseMateria)
 * 体育课课次内容注册表 数据访问层
 *
 */
@Repository
public class SportCourseMateriaRepository extends ServiceImpl<SportCourseMateriaMapper, SportCourseMateriaEntity> {

    /**
     * 删除主数据下的所有子数据集 逻辑删除
     * @param sportCourseId 课程ID
     */
    public void deleteSportCourseId(int sportCourseId){
        // Marks every row of the course as deleted in one statement, whatever its current flag.
        // The update result is ignored, so a course with no rows passes silently.
        LambdaUpdateWrapper<SportCourseMateriaEntity> updateWrapper  = new LambdaUpdateWrapper<>();
        updateWrapper.eq(SportCourseMateriaEntity::getSportCourseId,sportCourseId);
        updateWrapper.set(SportCourseMateriaEntity::getIsDel,BaseEntity.STATS_DELETE);
        update(updateWrapper);
    }

    /**
     * 根据课次ID查询 课程注册列表
     * @param courseId 课次ID
     */
    public List<SportCourseMateriaEntity> getListByCourseId(int courseId){
        // Returns the course's live rows in database order. Rows marked by deleteSportCourseId are
        // excluded through the normal-flag filter.
        LambdaQueryWrapper<SportCourseMateriaEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SportCourseMateriaEntity::getSportCourseId,courseId);
        queryWrapper.eq(SportCourseMateriaEntity::getIsDel,BaseEntity.STATS_NORMAL);
        return list(queryWrapper);
    }
}
