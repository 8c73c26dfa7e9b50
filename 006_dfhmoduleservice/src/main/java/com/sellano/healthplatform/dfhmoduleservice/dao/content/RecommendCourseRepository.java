/*
 * Looks up the recommended course rows of one customer through the list query inherited from
 * ServiceImpl.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.content;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.RecommendCourseEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.content.RecommendCourseMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * (RecommendCourse)
 * 推荐课程 数据访问层
 *
 */
@Repository
public class RecommendCourseRepository extends ServiceImpl<RecommendCourseMapper, RecommendCourseEntity> {

    /**
     * Matches the customer id and isDel 0, the latter written as a literal rather than the
     * BaseEntity constant. Results come back in database order, since no sort is applied.
     */
    public List<RecommendCourseEntity> getCourseListByCustomerId(int customerId){
        LambdaQueryWrapper<RecommendCourseEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(RecommendCourseEntity::getCustomerId,customerId);
        queryWrapper.eq(RecommendCourseEntity::getIsDel,0);
        return list(queryWrapper);
    }
}
