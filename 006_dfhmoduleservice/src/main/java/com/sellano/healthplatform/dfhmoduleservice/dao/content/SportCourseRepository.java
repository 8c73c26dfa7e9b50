/*
 * Stores and reads sport courses through MyBatis-Plus. Writes use the inherited ServiceImpl
 * helpers with wrappers that stamp times or set a single column. Reads that return CourseVo views
 * are passed to SportCourseMapper queries, except the material lookup, which builds its own join
 * wrapper. Deletion is logical: it flips isDel and leaves the row in the table. The injected
 * mapper and getBaseMapper() are used side by side, and no state is kept between calls.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.content;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.CoursePageDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.SportCourseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.SportCourseMateriaEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.content.SportCourseMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.CourseVo;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SportCourseRepository extends ServiceImpl<SportCourseMapper, SportCourseEntity>{


    @Autowired
    private SportCourseMapper sportCourseMapper;

    public int getMaxId(){
        LambdaQueryWrapper<SportCourseEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        // Sorting by id descending and capping at one row means selectOne sees at most one result.
        // An empty table gives null, and the method then returns 0.
        lambdaQueryWrapper.orderByDesc(SportCourseEntity::getId).last("limit 1");
        SportCourseEntity contentMaterialEntity = getBaseMapper().selectOne(lambdaQueryWrapper);
        if(Objects.nonNull(contentMaterialEntity)){
            return contentMaterialEntity.getId();
        }
        return 0;
    }

    /**
     * 添加
     */
    public Integer insertCourse(SportCourseEntity courseEntity) {
        courseEntity.setCreateTime(new Date());
        courseEntity.setUpdateTime(new Date());
        // New courses always start as not deleted, whatever isDel the caller set.
        courseEntity.setIsDel(BaseEntity.STATS_NORMAL);

        boolean saved = save(courseEntity);
        if(saved){
            // save writes the generated id back into the entity, which is why it is read from
            // there. A failed save returns null instead of an id.
            return courseEntity.getId();
        }
        return null;
    }

    /**
     * 修改
     */
    public Boolean updateCourse(SportCourseEntity courseEntity) {
        // Only the update time is refreshed here. With MyBatis-Plus's default field strategy,
        // updateById skips null fields, so a partial entity changes only the columns it carries.
        courseEntity.setUpdateTime(new Date());

        return updateById(courseEntity);
    }

    /**
     * 逻辑删除
     */
    public Boolean deleteCourseById(int courseId) {
        LambdaUpdateWrapper<SportCourseEntity> reviewModalUpdateWrapper = new LambdaUpdateWrapper<>();
        // Soft delete: only isDel changes, to STATS_DELETE. The result is true when at least one
        // row with that id was updated.
        reviewModalUpdateWrapper.set(SportCourseEntity::getIsDel,BaseEntity.STATS_DELETE)
                .eq(SportCourseEntity::getId,courseId);

        return update(reviewModalUpdateWrapper);
    }

    /**
     * 上下架
     */
    public Boolean updateCourseStatus(int courseId,int status) {
        LambdaUpdateWrapper<SportCourseEntity> reviewModalUpdateWrapper = new LambdaUpdateWrapper<>();
        // The status is written exactly as given, with no range check.
        reviewModalUpdateWrapper.set(SportCourseEntity::getStatus,status)
                .eq(SportCourseEntity::getId,courseId);

        return update(reviewModalUpdateWrapper);
    }

    /**
     * 获取课程详情
     */
    public CourseVo getCourseById(int courseId) {

        return sportCourseMapper.getCourseById(courseId);
    }

    /**
     * 获取课程的分页列表
     */
    public Page<CourseVo> getPageCourseList(CoursePageDto courseDto) {
        // pageIndex becomes the page's current page number and pageSize its size. The mapper query
        // fills this page object with records and the total.
        Page<CourseVo> pageWrapper = new Page<>(courseDto.getPageIndex(), courseDto.getPageSize());

        return sportCourseMapper.pageCourseVoList(pageWrapper,
                courseDto.getBelongColumn(),
                courseDto.getContentClassesId(),
                courseDto.getCourseName(),
                courseDto.getStatus());
    }

    /**
     * 获取课程的列表
     */
    public List<CourseVo> findCourseList(CoursePageDto courseDto) {

        // Unlike the paged query, this passes getClassesIdParams instead of getContentClassesId,
        // and it returns every match without paging.
        return sportCourseMapper.findCourseVoList(
                courseDto.getBelongColumn(),
                courseDto.getClassesIdParams(),
                courseDto.getCourseName(),
                courseDto.getStatus());
    }

    /**
     * 获取课程列表
     */
    public List<CourseVo> getCourseList(Integer belongColumn,Integer status) {

        return sportCourseMapper.getCourseVoList(belongColumn,status);
    }

    /**
     * 获取课程列表
     */
    public List<CourseVo> getCourseListByIds(Integer belongColumn,List<Integer> courseIds) {

        return sportCourseMapper.getCourseVoListByIds(belongColumn,courseIds);
    }




    /**
     * 指定内容素材相关的课程列表
     */
    public List<CourseVo> getCourseListBycontentMaterialId(Integer contentMaterialId,Integer belongColumn) {


        // selectCollection folds the left-joined material rows into each CourseVo's
        // courseMateriaList, giving one VO per course. The contentMaterialId filter keeps only
        // courses with a linked material row of that id, and only those material rows appear in
        // the list. Status is fixed at 2.
        return sportCourseMapper.selectJoinList(CourseVo.class,
                new MPJLambdaWrapper<SportCourseEntity>()
                        .selectAll(SportCourseEntity.class)
                        .selectCollection(
                                SportCourseMateriaEntity.class, CourseVo::getCourseMateriaList

                        )
                        .leftJoin(SportCourseMateriaEntity.class, SportCourseMateriaEntity::getSportCourseId, SportCourseEntity::getId)
                        .eq(SportCourseEntity::getBelongColumn,belongColumn)
                        .eq(SportCourseEntity::getStatus,2)
                        .eq(SportCourseMateriaEntity::getContentMaterialId,contentMaterialId));
    }

    /**
     * 推荐的课程列表
     */
    public List<CourseVo> getRecommendCourseList(Integer belongColumn,Integer customerId) {

        // The recommendation logic is entirely in the mapper query; the column and customer id are
        // passed through unchanged.
        return sportCourseMapper.getRecommendCourseVoList(belongColumn,customerId);
    }


}
