/*
 * Manages sport courses: it writes a course row together with its material rows and its subclass
 * link rows (regType 2), changes status, deletes, and builds course lists for paged admin views
 * and per-customer views. Insert and update write the course first and touch the child rows only
 * after that write reports success, and update replaces the children rather than merging them.
 * Several list methods group CourseVo rows by content class id into CourseClassesVo wrappers
 * sorted by the class sort value. getPageCourseList filters in memory and then pages through
 * getPage, and insertCourse falls back to generateUniqueCode when the DTO has no course code.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.content.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.ContentSubclassesRegRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.RecommendCourseRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.RecommendCourseUnlockRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.SportCourseMateriaRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.content.SportCourseRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentClassesParam;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.CourseDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.CoursePageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.RecommendCourseUnlockDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentSubclassesRegEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.RecommendCourseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.SportCourseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.SportCourseMateriaEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentClassesSublistVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.CourseClassesVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.CourseVo;
import com.sellano.healthplatform.dfhmoduleservice.service.content.SportCourseService;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @Description 课程管理
 **/
@Service
public class SportCourseServiceImpl implements SportCourseService {
    private static final Logger log = LoggerFactory.getLogger(SportCourseServiceImpl.class);

    @Resource
    private SportCourseRepository courseRepository;

    @Resource
    private SportCourseMateriaRepository courseMateriaRepository;

    @Resource
    private ContentSubclassesRegRepository contentSubclassesRegRepository;

    /**
     * Supplies the courses recommended to a customer, whose course ids drive findUserCourseList
     * and userClassifyFindCourseList.
     */
    @Resource
    private RecommendCourseRepository recommendCourseRepository;

    /**
     * Used only by recommendCourseUnlock, which hands the whole DTO to it.
     */
    @Resource
    private RecommendCourseUnlockRecordRepository recommendCourseUnlockRecordRepository;


    /**
     * Copies the DTO onto an entity, inserts it, then keys every material and subclass link row by
     * the returned id; when that id is null or not positive it returns false and writes no child
     * rows.
     */
    @Override
    public Boolean insertCourse(CourseDto dto) {
        SportCourseEntity sportCourseEntity = BeanUtil.copyProperties(dto, SportCourseEntity.class);
        // StringUtils.isEmpty counts both null and "" as missing, so only those get a generated
        // code; a code of spaces is kept as given.
        if(StringUtils.isEmpty(sportCourseEntity.getCourseCode())){
            sportCourseEntity.setCourseCode(generateUniqueCode());
        }

        // The repository's return value is treated as the new course id, not as a row count,
        // because the child rows below use it as their foreign key.
        Integer id = courseRepository.insertCourse(sportCourseEntity);
        if (Objects.isNull(id) || id <= 0) {
            log.info("新增课程失败：{}", dto.toString());
            return false;
        }

        //保存课程素材信息
        if (CollectionUtil.isNotEmpty(dto.getCourseMateriaList())) {
            List<SportCourseMateriaEntity> list = new ArrayList<>();
            dto.getCourseMateriaList().forEach(materia -> {
                SportCourseMateriaEntity sportCourseMateriaEntity = BeanUtil.copyProperties(materia, SportCourseMateriaEntity.class);
                sportCourseMateriaEntity.setSportCourseId(id);
                list.add(sportCourseMateriaEntity);
            });
            courseMateriaRepository.saveBatch(list);
        }

        //保存课程分类关联信息
        if (CollectionUtil.isNotEmpty(dto.getContentClassesSubIds())) {
            List<ContentSubclassesRegEntity> list = new ArrayList<>();
            dto.getContentClassesSubIds().forEach(subId -> {
                ContentSubclassesRegEntity regEntity = new ContentSubclassesRegEntity();
                regEntity.setContentId(id);
                regEntity.setSubclassesId(subId);
                // Type 2 marks these links as course links; updateCourse lists and deletes by the
                // same value, so both places must use the same number.
                regEntity.setRegType(2);
                regEntity.setCreateTime(new Date());
                regEntity.setUpdateTime(new Date());
                regEntity.setIsDel(BaseEntity.STATS_NORMAL);
                regEntity.setCreatorId(dto.getCreatorId());
                regEntity.setUpdateName(dto.getUpdateName());
                list.add(regEntity);
            });
            contentSubclassesRegRepository.saveBatch(list);
        }

        return true;
    }


    /**
     * Updates the course, then replaces its children in full: every existing material row and
     * every type 2 link for dto.getId() is removed before the DTO's lists are saved, so a null or
     * empty list in the DTO leaves the course with none. If the course update returns false,
     * nothing else is touched.
     */
    @Override
    public Boolean updateCourse(CourseDto dto) {

        // Unlike insertCourse, no course code is generated here; whatever code the DTO carries,
        // including none, is copied onto the entity.
        SportCourseEntity sportCourseEntity = BeanUtil.copyProperties(dto, SportCourseEntity.class);

        boolean updated = courseRepository.updateCourse(sportCourseEntity);
        if (!updated) {
            log.info("修改课程失败：{}", dto.toString());
            return false;
        }

        //替换课程素材信息
        List<SportCourseMateriaEntity> listByCourseId = courseMateriaRepository.getListByCourseId(dto.getId());
        // Old materials are gathered by course id and removed by their own ids, which must happen
        // before the save so the new rows are not deleted with them.
        if (CollectionUtil.isNotEmpty(listByCourseId)) {
            List<Integer> ids = listByCourseId.stream().map(x -> x.getId()).collect(Collectors.toList());
            courseMateriaRepository.removeByIds(ids);
        }
        if (CollectionUtil.isNotEmpty(dto.getCourseMateriaList())) {
            List<SportCourseMateriaEntity> list = new ArrayList<>();
            dto.getCourseMateriaList().forEach(materia -> {
                SportCourseMateriaEntity sportCourseMateriaEntity = BeanUtil.copyProperties(materia, SportCourseMateriaEntity.class);
                // The caller-supplied id is the foreign key here, since no insert produces a new
                // one.
                sportCourseMateriaEntity.setSportCourseId(dto.getId());
                list.add(sportCourseMateriaEntity);
            });
            courseMateriaRepository.saveBatch(list);
        }

        List<ContentSubclassesRegEntity> contentSubclassesRegEntities =
                contentSubclassesRegRepository.listByContentIdAndRegType(dto.getId(), 2);
        if (CollectionUtil.isNotEmpty(contentSubclassesRegEntities)) {
            // Link ids are Long while material ids above are Integer, matching the getters of the
            // two entities.
            List<Long> ids = contentSubclassesRegEntities.stream().map(x -> x.getId()).collect(Collectors.toList());
            contentSubclassesRegRepository.removeByIds(ids);
        }
        if (CollectionUtil.isNotEmpty(dto.getContentClassesSubIds())) {
            List<ContentSubclassesRegEntity> list = new ArrayList<>();
            dto.getContentClassesSubIds().forEach(subId -> {
                ContentSubclassesRegEntity regEntity = new ContentSubclassesRegEntity();
                regEntity.setContentId(dto.getId());
                regEntity.setSubclassesId(subId);
                regEntity.setRegType(2);
                regEntity.setCreateTime(new Date());
                regEntity.setUpdateTime(new Date());
                regEntity.setIsDel(BaseEntity.STATS_NORMAL);
                regEntity.setCreatorId(dto.getCreatorId());
                regEntity.setUpdateName(dto.getUpdateName());
                list.add(regEntity);
            });
            contentSubclassesRegRepository.saveBatch(list);
        }
        return true;
    }

    /**
     * Loads the course first so an unknown id raises CustomException instead of returning false,
     * then writes the loaded entity back with only the status changed.
     */
    @Override
    public Boolean updateCourseStatus(int id, int status) {
        SportCourseEntity byId = courseRepository.getById(id);
        if (Objects.isNull(byId)) {
            throw new CustomException("参数信息不存在");
        }
        byId.setStatus(status);
        return courseRepository.updateById(byId);
    }

    /**
     * Applies the same existence check as updateCourseStatus; only the course row is removed here,
     * and no material or link rows are deleted by this method.
     */
    @Override
    public Boolean deleteCourseById(int id) {
        SportCourseEntity byId = courseRepository.getById(id);
        if (Objects.isNull(byId)) {
            throw new CustomException("参数信息不存在");
        }
        return courseRepository.removeById(id);
    }

    @Override
    public CourseVo getCourseyId(int id) {
        return courseRepository.getCourseById(id);
    }

    /**
     * Paging happens inside the repository call, unlike getPageCourseList, which loads the full
     * list and pages it in memory.
     */
    @Override
    public Page<CourseVo> findPageCourseList(CoursePageDto dto) {
        return courseRepository.getPageCourseList(dto);
    }


    /**
     * Loads every matching course and drops each course whose class matches a param's classesId
     * but none of whose subclass ids appear in that param's set. Courses in classes named by no
     * param are kept. The total is counted after filtering, and getPage cuts the page. Example:
     * for a param with class 5 and subs {11,12}, course A (class 5, subs [12,20]) stays, course B
     * (class 5, subs [30]) is dropped, and course C (class 7) stays.
     */
    @Override
    public Page<CourseVo> getPageCourseList(CoursePageDto dto) {
        Page<CourseVo> page = new Page<>();
        List<CourseVo> courseList = courseRepository.findCourseList(dto);
        if (CollectionUtil.isEmpty(courseList)) {
            // An empty result returns a bare Page, so current and size keep their defaults instead
            // of the requested values.
            return page;
        }
        // Without class filters the whole list is paged directly.
        if (CollectionUtil.isEmpty(dto.getClassesIdParams())) {
            List<CourseVo> pageVo = getPage(courseList, dto.getPageIndex(), dto.getPageSize());
            page.setTotal(courseList.size());
            page.setRecords(pageVo);
            page.setCurrent(dto.getPageIndex());
            page.setSize(dto.getPageSize());
            return page;
        }

        List<ContentClassesParam> classesIdParams = dto.getClassesIdParams();
        List<CourseVo> filterList = new ArrayList<>();

        // 剔除所属分类下与所选子分类无交集的课程
        for (ContentClassesParam classesIdParam : classesIdParams) {
            // A param with no subclass ids puts no limit on its class, so its courses all stay.
            if (CollectionUtil.isEmpty(classesIdParam.getSubClassesIds())) {
                continue;
            }

            // A set makes each contains check constant time while scanning subclass ids.
            Set<Integer> subClassesIds = classesIdParam.getSubClassesIds().stream()
                    .collect(Collectors.toSet());

            for (CourseVo courseVo : courseList) {
                if (Objects.equals(courseVo.getContentClassesId(), classesIdParam.getClassesId())) {
                    List<ContentClassesSublistVo> classesSublistVos = courseVo.getClassesSublistVos();
                    boolean hasIntersection = classesSublistVos.stream()
                            .map(ContentClassesSublistVo::getId)
                            .anyMatch(subClassesIds::contains);
                    if (!hasIntersection) {
                        filterList.add(courseVo);
                    }
                }
            }
        }
        // Removal happens after the loops so courseList is not changed while it is being iterated;
        // a course that fails several params is added more than once, and removeAll still drops
        // it.
        courseList.removeAll(filterList);
        List<CourseVo> pageVo = getPage(courseList, dto.getPageIndex(), dto.getPageSize());
        page.setTotal(courseList.size());
        page.setRecords(pageVo);
        page.setCurrent(dto.getPageIndex());
        page.setSize(dto.getPageSize());

        return page;
    }


    @Override
    public List<CourseVo> findCourseList(Integer belongColumn, Integer status) {
        return courseRepository.getCourseList(belongColumn, status);
    }

    /**
     * Lists courses of status 2 in the column, grouped by content class. It returns null rather
     * than an empty list when nothing is found, unlike the per-customer variants below.
     */
    @Override
    public List<CourseClassesVo> classifyFindCourseList(Integer belongColumn) {
        List<CourseVo> courseList = this.findCourseList(belongColumn, 2);
        if (CollectionUtil.isEmpty(courseList)) {
            log.info("运动课程列表为空");
            return null;
        }
        // groupingBy gives no useful key order, which is why the groups are sorted explicitly
        // before returning.
        Map<Integer, List<CourseVo>> courseMap = courseList.stream().collect(Collectors.groupingBy(CourseVo::getContentClassesId));
        List<CourseClassesVo> courseClassesVoList = new ArrayList<>();
        courseMap.keySet().forEach(key -> {
            CourseClassesVo courseClassesVo = new CourseClassesVo();
            courseClassesVo.setContentClassesId(key);
            // The class name and sort come from the first course in each group, relying on every
            // course of a class carrying the same values.
            courseClassesVo.setContentClassesName(courseMap.get(key).get(0).getContentClassesName());
            courseClassesVo.setContentClassesSort(courseMap.get(key).get(0).getContentClassesSort());
            courseClassesVo.setCourseVoList(courseMap.get(key));
            courseClassesVoList.add(courseClassesVo);
        });
        // Sorts ascending, so a smaller sort value comes first.
        Collections.sort(courseClassesVoList, Comparator.comparing(CourseClassesVo::getContentClassesSort));
        return courseClassesVoList;
    }

    /**
     * Turns the customer's recommendation rows into course ids, then loads only those courses
     * within belongColumn; no recommendations gives an empty list without querying courses.
     */
    @Override
    public List<CourseVo> findUserCourseList(Integer belongColumn, Integer customerId) {
        List<RecommendCourseEntity> recommendCourseEntityList = recommendCourseRepository.getCourseListByCustomerId(customerId);
        if (CollectionUtil.isEmpty(recommendCourseEntityList)) {
            log.info("暂无推荐课程");
            return new ArrayList<>();
        }
        List<Integer> courseIds = recommendCourseEntityList.stream().map(RecommendCourseEntity::getCourseId).collect(Collectors.toList());
        return courseRepository.getCourseListByIds(belongColumn, courseIds);
    }

    /**
     * Same lookup as findUserCourseList, then the same grouping by content class and ascending
     * sort as classifyFindCourseList, with empty lists instead of null at both empty checks.
     */
    @Override
    public List<CourseClassesVo> userClassifyFindCourseList(Integer belongColumn, Integer customerId) {
        List<RecommendCourseEntity> recommendCourseEntityList = recommendCourseRepository.getCourseListByCustomerId(customerId);
        if (CollectionUtil.isEmpty(recommendCourseEntityList)) {
            log.info("暂无推荐课程");
            return new ArrayList<>();
        }
        List<Integer> courseIds = recommendCourseEntityList.stream().map(RecommendCourseEntity::getCourseId).collect(Collectors.toList());
        List<CourseVo> courseVoList = courseRepository.getCourseListByIds(belongColumn, courseIds);
        if (CollectionUtil.isEmpty(courseVoList)) {
            log.info("运动课程列表为空");
            return new ArrayList<>();
        }
        Map<Integer, List<CourseVo>> courseMap = courseVoList.stream().collect(Collectors.groupingBy(CourseVo::getContentClassesId));
        List<CourseClassesVo> courseClassesVoList = new ArrayList<>();
        courseMap.keySet().forEach(key -> {
            CourseClassesVo courseClassesVo = new CourseClassesVo();
            courseClassesVo.setContentClassesId(key);
            courseClassesVo.setContentClassesName(courseMap.get(key).get(0).getContentClassesName());
            courseClassesVo.setContentClassesSort(courseMap.get(key).get(0).getContentClassesSort());
            courseClassesVo.setCourseVoList(courseMap.get(key));
            courseClassesVoList.add(courseClassesVo);
        });
        Collections.sort(courseClassesVoList, Comparator.comparing(CourseClassesVo::getContentClassesSort));
        return courseClassesVoList;
    }

    /**
     * Passes null for belongColumn, and a null or empty result is normalised to a new empty list.
     */
    @Override
    public List<CourseVo> userRecommendCourseList(Integer customerId) {
        List<CourseVo> recommendCourseList = courseRepository.getRecommendCourseList(null, customerId);
        if (CollectionUtil.isEmpty(recommendCourseList)) {
            log.info("该客户今日推荐课程列表为空");
            return new ArrayList<>();
        }
        return recommendCourseList;
    }

    /**
     * Restricts the customer's recommended courses to belongColumn and groups them by content
     * class, sorted ascending by class sort value.
     */
    @Override
    public List<CourseClassesVo> userRecommendSportCourseList(Integer belongColumn, Integer customerId) {
        List<CourseVo> recommendCourseList = courseRepository.getRecommendCourseList(belongColumn, customerId);
        if (CollectionUtil.isEmpty(recommendCourseList)) {
            log.info("该客户今日推荐运动课程列表为空");
            return new ArrayList<>();
        }
        Map<Integer, List<CourseVo>> courseMap = recommendCourseList.stream().collect(Collectors.groupingBy(CourseVo::getContentClassesId));
        List<CourseClassesVo> courseClassesVoList = new ArrayList<>();
        courseMap.keySet().forEach(key -> {
            CourseClassesVo courseClassesVo = new CourseClassesVo();
            courseClassesVo.setContentClassesId(key);
            courseClassesVo.setContentClassesName(courseMap.get(key).get(0).getContentClassesName());
            courseClassesVo.setContentClassesSort(courseMap.get(key).get(0).getContentClassesSort());
            courseClassesVo.setCourseVoList(courseMap.get(key));
            courseClassesVoList.add(courseClassesVo);
        });
        Collections.sort(courseClassesVoList, Comparator.comparing(CourseClassesVo::getContentClassesSort));
        return courseClassesVoList;
    }

    /**
     * 解锁课程
     */
    @Override
    public Boolean recommendCourseUnlock(RecommendCourseUnlockDto dto) {
        // The result is whatever the unlock record repository reports for this DTO.
        return recommendCourseUnlockRecordRepository.unlockCourse(dto);
    }


    /**
     * Builds the code as YD, then the current date as yyyyMMdd, then the highest course id plus
     * one padded to five digits. A highest id of 41 gives the suffix 00042. The suffix follows the
     * id rather than a per-day counter, so it does not restart each day, and %05d only pads, so an
     * id past 99999 gives a longer code.
     */
    public String generateUniqueCode() {
        long maxCode = courseRepository.getMaxId();
        // An empty table reports 0 here, so the first generated suffix is 00001.
        return "YD" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%05d", maxCode + 1);
    }

    /**
     * Pages a list in memory with a 1-based pageIndex. With pageIndex 3 and pageSize 10 it skips
     * 20 and returns items 21 to 30, and a page past the end returns an empty list.
     */
    public List<CourseVo> getPage(List<CourseVo> data, int pageIndex, int pageSize) {
        // The cast to long before multiplying keeps a large pageIndex times pageSize from
        // overflowing int.
        long skip = (long) (pageIndex - 1) * pageSize;
        List<CourseVo> pagedData = data.stream()
                .skip(skip)
                .limit(pageSize)
                .collect(Collectors.toList());

        return pagedData;
    }
}
