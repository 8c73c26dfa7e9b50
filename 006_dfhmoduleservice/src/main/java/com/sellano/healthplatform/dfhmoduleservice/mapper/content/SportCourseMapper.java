/*
 * Sport course queries returning CourseVo views: inherited join-capable CRUD plus paged, listed,
 * id-based and recommended lookups, several of which take a level argument.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.content;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentClassesParam;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.SportCourseEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.CourseVo;
import com.github.yulichang.base.MPJBaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 运动课程表
 * 
 */
@Mapper
public interface SportCourseMapper extends MPJBaseMapper<SportCourseEntity> {

    /**
     * The page argument holds the page number and size and receives the rows.
     */
    Page<CourseVo> pageCourseVoList(IPage<CourseVo> page,
                                    Integer classifyId,
                                    String subclassesId,
                                    String courseName,
                                    Integer level);

    /**
     * Unpaged, taking classification entries as a list and a course id as a string.
     */
    List<CourseVo> findCourseVoList(Integer classifyId,
                                    List<ContentClassesParam> contentClassesList,
                                    String courseId,
                                    Integer level);

    List<CourseVo> getCourseVoList(Integer level, Integer appGroupType);

    /**
     * ids is a list, so several courses are fetched in one call together with the level.
     */
    List<CourseVo> getCourseVoListByIds(Integer level, List<Integer> ids);

    CourseVo getCourseById(Integer id);

    /**
     * 获取推荐课程列表
     *
     * @param level        课程等级限制
     * @param appGroupType 应用组别
     * @return 推荐课程列表
     */
    List<CourseVo> getRecommendCourseVoList(Integer level, Integer appGroupType);
}
