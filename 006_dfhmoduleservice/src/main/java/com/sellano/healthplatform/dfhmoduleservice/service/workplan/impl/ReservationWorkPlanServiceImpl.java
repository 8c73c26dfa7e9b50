/*
 * Manages reservation work plans, meaning schedule rows tied to a staff member or a health service
 * on a work date, and stores them through ReservationWorkPlanRepository. Writes copy DTOs into
 * entities and stamp them; an update deletes the given ids and re-inserts new rows inside one
 * transaction. The paged view first pages staff (through StaffService) or health services (through
 * pageService), then loads all plans in the date range and attaches them grouped by id and work
 * date. Copying a week is a two-step flow: checkCopyWorkPlan validates and returns a prompt, and
 * copyBeforeWeekWorkPlan replaces the target range with the previous week's plans shifted by seven
 * days.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.workplan.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.BackgroundCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.HealthServiceRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.workplan.ReservationWorkPlanRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.FindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.NoPageFindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.ReservationWorkPlanDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.WorkPlanPageDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BackgroundCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ReservationWorkPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservatiomWorkPlanStaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservatiomWorkPlanVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservationWorkPlanPageVO;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.service.workplan.ReservationWorkPlanService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReservationWorkPlanServiceImpl implements ReservationWorkPlanService {


    private static final Logger log = LoggerFactory.getLogger(ReservationWorkPlanServiceImpl.class);

    /**
     * Date-only pattern used to parse the copy ranges and to format the date part of time-window
     * lookups.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * Full timestamp pattern expected by the two time-window lookups; input in any other shape is
     * caught there and yields an empty list.
     */
    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    @Resource
    private ReservationWorkPlanRepository reservationWorkPlanRepository;
    @Resource
    private StaffService staffService;
    @Resource
    private ReservationRepository reservationRepository;
    @Resource
    private HealthServiceRepository healthServiceRepository;
    @Resource
    private BackgroundCategoryRepository backgroundCategoryRepository;

    /**
     * Each DTO is property-copied into a new entity, then saved in one batch; the batch result is
     * returned. An empty list saves nothing. updateReservationWorkPlan reuses this for its insert
     * step.
     */
    @Override
    public Boolean insertReservationWorkPlan(List<ReservationWorkPlanDto> dto) {
        List<ReservationWorkPlanEntity> list = new ArrayList<>();
        dto.stream().forEach(item -> {
            ReservationWorkPlanEntity reservationWorkPlanEntity = BeanUtil.copyProperties(item, ReservationWorkPlanEntity.class);
            // The deletion flag and both timestamps are set after the copy, so whatever the DTO
            // carried for these fields is overwritten.
            reservationWorkPlanEntity.setIsDel(BaseEntity.STATS_NORMAL);
            reservationWorkPlanEntity.setCreateTime(new Date());
            reservationWorkPlanEntity.setUpdateTime(new Date());
            list.add(reservationWorkPlanEntity);
        });

        return reservationWorkPlanRepository.saveBatch(list);
    }

    /**
     * Looks the row up first so a missing id raises CustomException instead of just yielding false
     * from removeById.
     */
    @Override
    public Boolean deleteReservationWorkPlan(int id) {
        ReservationWorkPlanEntity byId = reservationWorkPlanRepository.getById(id);
        if (Objects.isNull(byId)) {
            throw new CustomException("参数信息不存在");
        }
        return reservationWorkPlanRepository.removeById(id);
    }

    @Override
    @Transactional
    public Boolean updateReservationWorkPlan(List<Long> ids, List<ReservationWorkPlanDto> dto) {
        if (CollectionUtil.isNotEmpty(ids)) {
            List<ReservationWorkPlanEntity> reservationWorkPlanEntities = reservationWorkPlanRepository.listByIds(ids);
            // Throws only when none of the ids exist; if some exist, just those are removed and
            // unknown ids are ignored.
            if (CollectionUtil.isEmpty(reservationWorkPlanEntities)) {
                throw new CustomException("参数信息不存在");
            }
            // 批量删除id
            List<Long> idLists = reservationWorkPlanEntities.stream().map(x -> {
                return x.getId();
            }).collect(Collectors.toList());
            reservationWorkPlanRepository.removeByIds(idLists);
        }
        if (CollectionUtil.isNotEmpty(dto)) {
            insertReservationWorkPlan(dto);
        }
        return true;
    }

    /**
     * Returns null, not an exception, when the id has no row.
     */
    @Override
    public ReservatiomWorkPlanVO getReservationPlanById(int id) {
        ReservationWorkPlanEntity entity = reservationWorkPlanRepository.getById(id);
        if (entity != null) {
            ReservatiomWorkPlanVO vo = BeanUtil.copyProperties(entity, ReservatiomWorkPlanVO.class);
            return vo;
        }
        return null;
    }

    /**
     * Null comes back only if the repository returns null; an empty result maps to an empty list.
     */
    @Override
    public List<ReservatiomWorkPlanVO> getReservationByStaffId(int staffId) {
        List<ReservationWorkPlanEntity> entityList = reservationWorkPlanRepository.getByStaffId(staffId);
        if (entityList != null) {
            return BeanUtil.copyToList(entityList, ReservatiomWorkPlanVO.class);
        }
        return null;
    }

    /**
     * The page is driven by the staff or service page, so total, pages and size describe those
     * rows, not the number of plans. Service type 1 or 3 takes the staff branch, 2 takes the
     * service branch, and any other value, including null, returns null rather than an empty page.
     */
    @Override
    public Page<ReservationWorkPlanPageVO> getReservationWorkPlanPage(WorkPlanPageDto dto) {
        Page<ReservationWorkPlanPageVO> page = new Page<>();

        if (Objects.equals(dto.getServiceType(), 1) ||
                Objects.equals(dto.getServiceType(), 3)) {

            FindStaffListDTO staffListDTO = new FindStaffListDTO();
            staffListDTO.setStaffName(dto.getName());
            staffListDTO.setPageIndex(dto.getPageIndex());
            staffListDTO.setPageSize(dto.getPageSize());
            staffListDTO.setShopIdList(dto.getOrganIds());
            staffListDTO.setEnable(1);
            // Staff are filtered by name and by the requested organs (passed as shop ids) and
            // paged with the caller's index and size; an empty staff page returns the blank page
            // at once.
            Page<StaffVO> staffList = staffService.findStaffList(staffListDTO);

            if (CollectionUtil.isEmpty(staffList.getRecords())) {
                return page;
            }

            // Plans are fetched for the whole date range and organs, not only for the staff on
            // this page; the map lookup below keeps just the ones for listed staff.
            List<ReservatiomWorkPlanVO> list = reservationWorkPlanRepository.getListByOrganIds(dto.getStartDate(), dto.getEndDate(), dto.getOrganIds(), dto.getServiceType());
            // Two-level grouping, for example plans of staff 5 on two dates give {5: {date1:
            // [...], date2: [...]}}. The map keys are Integer while staff ids are Long, which is
            // why the lookup below calls intValue(); a Long key would never match.
            Map<Integer, Map<Date, List<ReservatiomWorkPlanVO>>> groupedWorkPlans = list.stream()
                    .collect(Collectors.groupingBy(ReservatiomWorkPlanVO::getStaffId, Collectors.groupingBy(ReservatiomWorkPlanVO::getWorkDate)));

            List<ReservationWorkPlanPageVO> workPlanVOList = staffList.getRecords().stream().map(staffVO -> {
                ReservationWorkPlanPageVO workPlanVO = new ReservationWorkPlanPageVO();
                workPlanVO.setStaffId(staffVO.getId());
                workPlanVO.setStaffName(staffVO.getStaffName());
                if (Objects.nonNull(staffVO.getStaffProfession())) {
                    workPlanVO.setGrade(staffVO.getStaffProfession().getGrade());
                }
                workPlanVO.setStaffPosition(staffVO.getPositionName());
                // 设置具体的工作计划信息
                workPlanVO.setDetail(groupedWorkPlans.get(staffVO.getId().intValue()));
                return workPlanVO;
            }).collect(Collectors.toList());


            // Paging metadata is copied from the staff page so the client pages over staff.
            page.setCurrent(staffList.getCurrent());
            page.setRecords(workPlanVOList);
            page.setTotal(staffList.getTotal());
            page.setPages(staffList.getPages());
            page.setSize(staffList.getSize());
        } else if (Objects.equals(dto.getServiceType(), 2)) {

            // Services are paged with service way fixed at 1 and the name filter from the request.
            Page<HealthServiceEntity> serviceEntityPage = pageService(dto.getServiceName(), dto.getPageIndex(), dto.getPageSize(), 1);

            if (CollectionUtil.isEmpty(serviceEntityPage.getRecords())) {
                return page;
            }

            List<Long> serviceIds = serviceEntityPage.getRecords().stream().map(HealthServiceEntity::getId).collect(Collectors.toList());
            // Plans are limited to the service ids on this page and to the requested organs.
            List<ReservatiomWorkPlanVO> list = reservationWorkPlanRepository.getListByServiceIds(dto.getStartDate(), dto.getEndDate(), serviceIds, dto.getOrganIds());
            Map<Integer, Map<Date, List<ReservatiomWorkPlanVO>>> groupedWorkPlans = list.stream()
                    .collect(Collectors.groupingBy(ReservatiomWorkPlanVO::getServiceId, Collectors.groupingBy(ReservatiomWorkPlanVO::getWorkDate)));

            List<ReservationWorkPlanPageVO> workPlanVOList = serviceEntityPage.getRecords().stream().map(healthServiceEntity -> {
                ReservationWorkPlanPageVO workPlanVO = new ReservationWorkPlanPageVO();
                workPlanVO.setServiceId(healthServiceEntity.getId());
                workPlanVO.setServiceName(healthServiceEntity.getServiceName());
                // intValue() again matches the Integer keys built by groupingBy; services without
                // plans get a null detail.
                workPlanVO.setDetail(groupedWorkPlans.get(healthServiceEntity.getId().intValue()));
                return workPlanVO;
            }).collect(Collectors.toList());

            page.setCurrent(serviceEntityPage.getCurrent());
            page.setRecords(workPlanVOList);
            page.setTotal(serviceEntityPage.getTotal());
            page.setPages(serviceEntityPage.getPages());
            page.setSize(serviceEntityPage.getSize());
        } else {
            return null;
        }
        return page;
    }

    /**
     * Only reads data and returns a response; nothing is changed. Steps run in order: parse both
     * dates (a malformed string throws DateTimeParseException out of the method), reject a start
     * before today, require plans in the previous week, and if the target range already has plans,
     * refuse when reservations exist for their services.
     */
    @Override
    public Response checkCopyWorkPlan(String startDateStr, String endDateStr, int classesType, Integer organId) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        LocalDate startDate = LocalDate.parse(startDateStr, formatter);
        LocalDate endDate = LocalDate.parse(endDateStr, formatter);

        // isBefore is strict, so a range starting today is accepted.
        if (startDate.isBefore(LocalDate.now())) {
            return Response.error("不能对过往日期排班");
        }

        // 计算上一周的日期范围
        LocalDate beforeStartDate = startDate.minusWeeks(1);
        LocalDate beforeEndDate = endDate.minusWeeks(1);

        // 查询上周的排班情况
        List<ReservationWorkPlanEntity> listBeforeWeek = reservationWorkPlanRepository.getListByWorkDate(beforeStartDate, beforeEndDate, classesType, organId);
        if (CollectionUtil.isEmpty(listBeforeWeek)) {
            return Response.error("上周无排班信息!");
        }

        // 查询当前周的排班情况
        List<ReservationWorkPlanEntity> list = reservationWorkPlanRepository.getListByWorkDate(startDate, endDate, classesType, organId);
        // Only services that already have plans in the target range are checked for reservations.
        List<Integer> collectServiceIds = list.stream().map(ReservationWorkPlanEntity::getServiceId).collect(Collectors.toList());

        // Two different success prompts: with existing plans the message warns that copying
        // overwrites them; with none it just asks to copy.
        if (list.size() > 0) {
            // 查询是否已有预约
            List<ReservationEntity> listR = reservationRepository.getListByServiceIds(startDate, endDate, collectServiceIds);
            if (CollectionUtil.isNotEmpty(listR)) {
                return Response.error("当前周期已有预约，不支持修改");
            }
            return Response.success("本周已有排班，复制上周将覆盖本周已有排班，是否确定？");
        }

        return Response.success("是否复制上一周数据？");
    }

    /**
     * Performs none of the date or reservation checks of checkCopyWorkPlan itself; it only
     * requires plans in the previous week. Returns false without touching the target range when
     * there are none.
     */
    @Override
    @Transactional
    public Boolean copyBeforeWeekWorkPlan(String startDateStr, String endDateStr, int classesType, Integer organId) {
        LocalDate startDate = LocalDate.parse(startDateStr, FORMATTER);
        LocalDate endDate = LocalDate.parse(endDateStr, FORMATTER);
        LocalDate beforeStartDate = startDate.minusWeeks(1L);
        LocalDate beforeEndDate = endDate.minusWeeks(1L);
        // One timestamp is shared by every copy, so the whole batch has identical create and
        // update times.
        Date now = new Date();

        List<ReservationWorkPlanEntity> list = reservationWorkPlanRepository.getListByWorkDate(beforeStartDate, beforeEndDate, classesType, organId);
        if (CollectionUtil.isEmpty(list)) {
            log.info("复制排班失败，未查询到排班");
            return false;
        }

        // 检查本周是否有已存在的排班，如果有先删除
        List<ReservationWorkPlanEntity> listByWorkDate = reservationWorkPlanRepository.getListByWorkDate(startDate, endDate, classesType, organId);
        if (CollectionUtil.isNotEmpty(listByWorkDate)) {
            List<Long> ids = listByWorkDate.stream().map(ReservationWorkPlanEntity::getId).collect(Collectors.toList());
            reservationWorkPlanRepository.removeByIds(ids);
        }

        // A fresh entity is filled for each source plan; because id is ignored it stays unset and
        // the save assigns new ids instead of clashing with the originals.
        List<ReservationWorkPlanEntity> lastWeekPlans = list.stream().map(plan -> {
            ReservationWorkPlanEntity newPlan = new ReservationWorkPlanEntity();
            // 忽略id、修改时间、创建时间、工作日期 防止id重复
            CopyOptions options = CopyOptions.create().setIgnoreProperties("id", "updateTime", "createTime", "workDate");
            BeanUtil.copyProperties(plan, newPlan, options);
            newPlan.setCreateTime(now);
            // 工作日期 +7 天
            newPlan.setWorkDate(DateUtil.offsetDay(plan.getWorkDate(), 7));
            newPlan.setUpdateTime(now);
            return newPlan;
        }).collect(Collectors.toList());

        return reservationWorkPlanRepository.saveBatch(lastWeekPlans);
    }

    /**
     * Finds staff who have plans for the given organs, dataId and work date, then returns their
     * basic details from StaffService. Returns null when no plan matches. Staff that StaffService
     * does not return with enable set to 1 are left out, so the result can be shorter than the set
     * of planned staff.
     */
    @Override
    public List<ReservatiomWorkPlanStaffVO> findStaffList(List<Long> organizationIds, int dataId, String workDate) {

        List<ReservationWorkPlanEntity> entityList = reservationWorkPlanRepository.findStaffList(organizationIds, dataId, workDate);
        if (CollectionUtil.isEmpty(entityList)) {
            log.info("未查询到预约人员排班数据");
            return null;
        }
        // The set removes duplicates when one staff member has several plans; ids are then widened
        // to Long because the staff query takes Long ids.
        Set<Integer> staffIds = entityList.stream().map(ReservationWorkPlanEntity::getStaffId).collect(Collectors.toSet());
        List<Long> longStaffIds = new ArrayList<>();
        for (Integer staffId : staffIds) {
            longStaffIds.add(staffId.longValue());
        }

        NoPageFindStaffListDTO dto = new NoPageFindStaffListDTO();
        dto.setIdList(longStaffIds);
        dto.setEnable(1);
        List<StaffVO> staffVOList = staffService.noPageFindStaffList(dto);

        List<ReservatiomWorkPlanStaffVO> list = staffVOList.stream().map(staffVO -> {
            ReservatiomWorkPlanStaffVO workPlanStaffVO = new ReservatiomWorkPlanStaffVO();
            workPlanStaffVO.setStaffId(staffVO.getId());
            workPlanStaffVO.setStaffName(staffVO.getStaffName());
            workPlanStaffVO.setPositionName(staffVO.getPositionName());
            return workPlanStaffVO;
        }).collect(Collectors.toList());

        return list;
    }


    @Override
    public List<ReservationWorkPlanEntity> getListByClassesSettingId(long classesSettingId) {
        return reservationWorkPlanRepository.getByClassesSettingId(classesSettingId);
    }

    /**
     * Pages health services, then fills each record's category path name. backCatPath holds
     * category ids joined by '-'; for example "3-17" queries categories 3 and 17 and joins their
     * names with '-'. This costs one category query per record on the page.
     */
    @Override
    public Page<HealthServiceEntity> pageService(String name, Integer pageIndex, Integer pageSize, Integer serviceWay) {
        // mybatis-plus的分页查询
        Page<HealthServiceEntity> page = new Page<HealthServiceEntity>(pageIndex, pageSize);

        LambdaQueryWrapper<HealthServiceEntity> query = Wrappers.lambdaQuery(HealthServiceEntity.class);

        // 服务名称模糊查询
        query.like(StrUtil.isNotEmpty(name), HealthServiceEntity::getServiceName, name);

        // 只查询正常的数据
        query.eq(HealthServiceEntity::getIsDel, 0);

        // 服务方式项目
        query.eq(null != serviceWay, HealthServiceEntity::getServiceWay, serviceWay);

        // 查询预约服务数据
        query.eq(HealthServiceEntity::getDeviceService, 1);

        query.orderByAsc(HealthServiceEntity::getCreateTime);

        // mybatis-plus fills the records and the paging totals from pageIndex and pageSize.
        Page<HealthServiceEntity> resultPage = healthServiceRepository.page(page, query);
        List<HealthServiceEntity> records = resultPage.getRecords();
        records.forEach(healthServiceEntity -> {
            String backCatPath = healthServiceEntity.getBackCatPath();
            List<BackgroundCategoryEntity> list = backgroundCategoryRepository.lambdaQuery().in(BackgroundCategoryEntity::getId, Arrays.asList(backCatPath.split("-"))).list();
            List<String> collect = list.stream().map(x -> {
                return x.getName();
            }).collect(Collectors.toList());
            healthServiceEntity.setBackCatPathName(StringUtils.join(collect, "-"));
        });

        return resultPage;
    }

    /**
     * Splits full timestamps into date and HH:mm parts for the repository; for example a start of
     * "yyyy-MM-dd 09:30:45" gives the time "09:30" and its date, so seconds are dropped. A parse
     * failure is logged and yields an empty list; other exceptions propagate.
     */
    @Override
    public List<ReservatiomWorkPlanVO> getWorkPlanByWorkDate(String startDate, String endDate, int classesType) {
        // 解析日期字符串 startDate 和 endDate
        try {
            LocalDateTime startDateTime = LocalDateTime.parse(startDate, DATE_TIME_FORMATTER);
            LocalDateTime endDateTime = LocalDateTime.parse(endDate, DATE_TIME_FORMATTER);

            // 提取时间部分
            String startTime = startDateTime.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"));
            String endTime = endDateTime.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"));

            // 提取日期部分
            String startDateStr = startDateTime.toLocalDate().format(FORMATTER);
            String endDateStr = endDateTime.toLocalDate().format(FORMATTER);

            // 调用仓库方法
            return reservationWorkPlanRepository.getListByWorkDate(startDateStr, endDateStr, startTime, endTime, classesType);
        } catch (DateTimeParseException e) {
            log.error("Invalid date or time format.");
            return new ArrayList<>();
        }
    }

    /**
     * Same split of date and minute-precision time as getWorkPlanByWorkDate, with the lookup also
     * limited to one service; bad input likewise returns an empty list.
     */
    @Override
    public List<ReservatiomWorkPlanVO> getWorkPlanByServiceIdAndWorkDate(Integer serviceId, String startDate, String endDate, int classesType) {
        try {
            LocalDateTime startDateTime = LocalDateTime.parse(startDate, DATE_TIME_FORMATTER);
            LocalDateTime endDateTime = LocalDateTime.parse(endDate, DATE_TIME_FORMATTER);

            String startTime = startDateTime.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"));
            String endTime = endDateTime.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"));

            String startDateStr = startDateTime.toLocalDate().format(FORMATTER);
            String endDateStr = endDateTime.toLocalDate().format(FORMATTER);

            return reservationWorkPlanRepository.hlwGetListByServiceIdAndWorkDate(serviceId, startDateStr, endDateStr, startTime, endTime, classesType);
        } catch (DateTimeParseException e) {
            log.error("Invalid date or time format.");
            return new ArrayList<>();
        }
    }

    /**
     * True as soon as the repository returns any plan for the service, false when it returns null.
     */
    @Override
    public Boolean hasWorkPlanByServiceId(int serviceId) {
        ReservationWorkPlanEntity planEntity = reservationWorkPlanRepository.getOneReservationWorkPlanByServiceId(serviceId);
        if (Objects.isNull(planEntity)) {
            return false;
        }
        return true;
    }
}
