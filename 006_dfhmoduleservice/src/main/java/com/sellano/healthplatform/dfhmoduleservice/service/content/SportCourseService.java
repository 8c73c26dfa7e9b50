/*
 * Declares course operations: creating, updating, enabling or disabling and deleting courses,
 * fetching one by id, paging for management and user views, grouping courses by class,
 * recommending courses and unlocking recommended ones. Callers pass either a page index and size
 * or a page DTO. List variants return plain lists, and page variants return MyBatis-Plus Page
 * objects.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.content;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.CourseDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.CoursePageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.RecommendCourseUnlockDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.CourseClassesVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.CourseVo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 内容-健身课程表 服务类
 * </p>
 *
 */
public interface SportCourseService {

    /**
     * Declared to roll back on any Exception, checked ones included, instead of only on unchecked
     * exceptions as the default does; updateCourse carries the same setting.
     */
    @Transactional(rollbackFor = Exception.class)
    Boolean insertCourse(CourseDto dto);

    @Transactional(rollbackFor = Exception.class)
    Boolean updateCourse(CourseDto dto);

    Boolean updateCourseStatus(int id, int status);

    public Boolean deleteCourseById(int id);

    public CourseVo getCourseyId(int id);

    Page<CourseVo> findPageCourseList(CoursePageDto dto);

    Page<CourseVo> getPageCourseList(CoursePageDto dto);

    List<CourseVo> findCourseList(Integer pageIndex, Integer pageSize);

    List<CourseClassesVo> classifyFindCourseList(Integer classesId);

    List<CourseVo> findUserCourseList(Integer pageIndex, Integer pageSize);

    List<CourseClassesVo> userClassifyFindCourseList(Integer pageIndex, Integer pageSize);

    List<CourseVo> userRecommendCourseList(Integer limit);

    List<CourseClassesVo> userRecommendSportCourseList(Integer pageIndex, Integer pageSize);

    Boolean recommendCourseUnlock(RecommendCourseUnlockDto dto);

}
