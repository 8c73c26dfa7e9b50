/*
 * Keeps salesman work plans, each tied to a staff member, a work date, an organization and a
 * classes setting, and keeps them consistent with reservations. Creation stamps DTO copies and
 * saves them in a batch. Update deletes the listed ids and inserts the new rows within one
 * transaction. Delete refuses when the staff member has reservations on that plan's date. The page
 * query lists enabled staff with position id 5 from StaffService and attaches each person's plans,
 * grouped by date. checkCopyWorkPlan validates a target range and returns a prompt.
 * copyBeforeWeekWorkPlan replaces that range with last week's rows shifted seven days.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.workplan.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.workplan.SalesmanWorkPlanRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.FindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.SalesmanWorkPlanDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.WorkPlanPageDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.SalesmanWorkPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.SalesmanWorkPlanPageVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.SalesmanWorkPlanVO;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.service.workplan.SalesmanWorkPlanService;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SalesmanWorkPlanServiceImpl implements SalesmanWorkPlanService {
    private static final Logger log = LoggerFactory.getLogger(SalesmanWorkPlanServiceImpl.class);
    @Resource
    private StaffService staffService;
    @Resource
    private SalesmanWorkPlanRepository repository;
    @Resource
    private ReservationRepository reservationRepository;

    @Override
    public Boolean insertSalesmanWorkPlan(List<SalesmanWorkPlanDto> dto) {

        List<SalesmanWorkPlanEntity> list = new ArrayList<>();
        // Each DTO is copied field by field; only the timestamps and the not-deleted flag are set
        // here, and no field is checked.
        dto.stream().forEach(item -> {
            SalesmanWorkPlanEntity workPlanEntity = BeanUtil.copyProperties(item, SalesmanWorkPlanEntity.class);
            workPlanEntity.setCreateTime(new Date());
            workPlanEntity.setUpdateTime(new Date());
            workPlanEntity.setIsDel(BaseEntity.STATS_NORMAL);
            list.add(workPlanEntity);
        });
        return repository.saveBatch(list);
    }

    @Override
    public Boolean deleteSalesmanWorkPlan(int id) {
        // A missing plan returns false here rather than throwing.
        SalesmanWorkPlanEntity entity = repository.getById(id);
        if(Objects.isNull(entity)){
            return false;
        }
        // The reservation lookup takes a list of staff ids, so the single staff id is wrapped, and
        // the result is limited to this plan's work date.
        List<Integer> list = new ArrayList<>();
        list.add(entity.getStaffId());
        List<ReservationEntity> listBySalesId = reservationRepository.getListBySalesId(list, entity.getWorkDate());
        if (CollectionUtil.isNotEmpty(listBySalesId)){
            // Any reservation for that staff member on that date blocks the delete.
            throw new RuntimeException("当前周期下主动健康管理师已有预约信息，不支持删除");
        }
        SalesmanWorkPlanEntity byId = repository.getById(id);
        if (null != byId){
            repository.removeById(id);
        }

        return true;
    }

    @Override
    @Transactional
    public Boolean updateSalesmanWorkPlan(List<Long> ids, List<SalesmanWorkPlanDto> dto) {
        // No reservation check is made on this path, unlike deleteSalesmanWorkPlan.
        if(CollectionUtil.isNotEmpty(ids)) {
         List<SalesmanWorkPlanEntity> salesmanWorkPlanEntities = repository.listByIds(ids);

         // If none of the listed ids exist, this throws before anything is inserted.
         if(CollectionUtil.isEmpty(salesmanWorkPlanEntities)) {
             throw new CustomException("参数信息不存在");
         }
         // Ids are taken from the rows actually loaded, so unknown ids are dropped: for [1, 2, 99]
         // with 99 absent, only 1 and 2 are removed.
         List<Long> delIds = salesmanWorkPlanEntities.stream().map(x -> x.getId()).collect(Collectors.toList());
         repository.removeByIds(delIds);
        }
        if (CollectionUtil.isNotEmpty(dto)) {
            // Called on this instance, so it runs inside this method's transaction; its result is
            // ignored and true is returned.
            insertSalesmanWorkPlan(dto);
        }
        return true;
    }

    @Override
    public SalesmanWorkPlanVO getSalesmanWorkPlanById(int id) {
        SalesmanWorkPlanEntity entity = repository.getById(id);
        if(entity != null){
            return BeanUtil.copyProperties(entity, SalesmanWorkPlanVO.class);
        }
        return null;
    }

    @Override
    public List<SalesmanWorkPlanVO> getSalesmanWorkPlanByStaffId(int staffId) {
        List<SalesmanWorkPlanEntity> entityList = repository.getByStaffId(staffId);
        // An empty repository result gives an empty list; null only if the repository itself
        // returns null.
        if(entityList != null){
            return BeanUtil.copyToList(entityList, SalesmanWorkPlanVO.class);
        }
        return null;
    }

    @Override
    public Page<SalesmanWorkPlanPageVO> getSalesmanWorkPlanPage(WorkPlanPageDto dto) {

        // Paging, the name filter and the shop ids apply to the staff query, so page size counts
        // staff, not plans.
        FindStaffListDTO staffListDTO = new FindStaffListDTO();
        staffListDTO.setStaffName(dto.getName());
        staffListDTO.setPageIndex(dto.getPageIndex());
        staffListDTO.setPageSize(dto.getPageSize());
        staffListDTO.setShopIdList(dto.getOrganIds());
        staffListDTO.setEnable(1);
        staffListDTO.setPositionId(5);
        Page<StaffVO> staffList = staffService.findStaffList(staffListDTO);
        List<Long> idsList = staffList.getRecords().stream().map(BaseEntity::getId).collect(Collectors.toList());
        // Plans are loaded for the whole date range and organizations, not only for this page's
        // staff.
        List<SalesmanWorkPlanVO> list = repository.getList(dto.getStartDate(), dto.getEndDate(), dto.getOrganIds());
        // Two-level grouping by staff id, then work date: staff 12 with two plans on one day and
        // one on another gives {12: {d1: [p, p], d2: [p]}}.
        Map<Integer, Map<Date, List<SalesmanWorkPlanVO>>> groupedWorkPlans = list.stream()
                .collect(Collectors.groupingBy(
                        SalesmanWorkPlanVO::getStaffId,
                        Collectors.groupingBy(SalesmanWorkPlanVO::getWorkDate)
                ));

        List<SalesmanWorkPlanPageVO> workPlanVOList = staffList.getRecords().stream().map(staffVO -> {
            SalesmanWorkPlanPageVO workPlanVO = new SalesmanWorkPlanPageVO();
            workPlanVO.setStaffId(staffVO.getId());
            workPlanVO.setStaffName(staffVO.getStaffName());
            workPlanVO.setStaffPosition(staffVO.getPositionId().intValue());
            workPlanVO.setStaffPositionName(staffVO.getPositionName());
            // The Long staff id is cast to int to match the Integer keys; staff without plans get
            // a null detail.
            workPlanVO.setDetail(groupedWorkPlans.get((int)(long)staffVO.getId()));
            return workPlanVO;
        }).collect(Collectors.toList());

        // Page totals and counts are copied from the staff page, so they describe staff rows.
        Page<SalesmanWorkPlanPageVO> page = new Page<>();
        page.setCurrent(staffList.getCurrent());
        page.setRecords(workPlanVOList);
        page.setTotal(staffList.getTotal());
        page.setPages(staffList.getPages());
        page.setSize(staffList.getSize());
        return page;
    }

    @Override
    public List<SalesmanWorkPlanEntity> getListByClassesSettingId(int classesSettingId) {
        return repository.getByClassesSettingId(classesSettingId);
    }

    @Override
    public Response checkCopyWorkPlan(String startDateStr, String endDateStr, Integer organId) {
        // Both strings must be yyyy-MM-dd, or parsing throws.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        LocalDate startDate = LocalDate.parse(startDateStr, formatter);
        LocalDate endDate = LocalDate.parse(endDateStr, formatter);
        // Only the start date is compared; today itself is allowed, and the end date is not
        // checked.
        if (startDate.isBefore(LocalDate.now())){
            return Response.error("不能对过往日期排班");
        }
        // The source range is the same days one week earlier.
        LocalDate beforeStartDate = startDate.minusWeeks(1);
        LocalDate beforeEndDate = endDate.minusWeeks(1);
        List<SalesmanWorkPlanEntity> listBeforeWeek = repository.getListByWorkDate(beforeStartDate, beforeEndDate, organId);
        if (CollectionUtil.isEmpty(listBeforeWeek)){
            return Response.error("上周无排班信息！");
        }
        List<SalesmanWorkPlanEntity> list = repository.getListByWorkDate(startDate, endDate, organId);
        // If the target range already has plans, reservations for those staff in the range block
        // the copy. Otherwise the success message asks the user to confirm the overwrite. With no
        // plans, a different success prompt is returned.
        if (list.size()>0){
            // Staff ids are not de-duplicated, so one person with several plans is listed several
            // times.
            List<Integer> staffIds = list.stream().map(SalesmanWorkPlanEntity::getStaffId).collect(Collectors.toList());
            List<ReservationEntity> listR = reservationRepository.getListByStaffIds(startDate, endDate, staffIds);
            if (CollectionUtil.isNotEmpty(listR)){
                return Response.error("当前周期下主动健康管理师已有预约，不支持修改");
            }
            return Response.success("本周已有排班，复制上周将覆盖本周已有排班，是否确定？");
        }
        return Response.success("是否复制上一周数据？");

    }

    @Override
    @Transactional
    public Boolean copyBeforeWeekWorkPlan(String startDateStr, String endDateStr, Integer organId) {
        // 解析日期字符串
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // Unlike checkCopyWorkPlan, this method does not reject past dates or check reservations.
        LocalDate startDate = LocalDate.parse(startDateStr, formatter);
        LocalDate endDate = LocalDate.parse(endDateStr, formatter);

        // 减去一周得到对应的日期范围
        LocalDate beforeStartDate = startDate.minusWeeks(1);
        LocalDate beforeEndDate = endDate.minusWeeks(1);
        // One timestamp is shared by every copied row.
        Date now = new Date();
        // 对应日期的排班数据
        List<SalesmanWorkPlanEntity> list = repository.getListByWorkDate(beforeStartDate, beforeEndDate, organId);
        // An empty source week returns false before anything is deleted, so the target range stays
        // as it was.
        if (CollectionUtil.isEmpty(list)) {
            log.info("复制排班失败，未查询到排班");
            return false;
        }

        // Existing target rows are removed before the copies are saved; both steps share the
        // transaction.
        List<SalesmanWorkPlanEntity> listByWorkDate = repository.getListByWorkDate(startDate, endDate, organId);
        if (CollectionUtil.isNotEmpty(listByWorkDate)){
            List<Long> ids = listByWorkDate.stream().map(SalesmanWorkPlanEntity::getId).collect(Collectors.toList());
            repository.removeByIds(ids);
        }
        // Each copy keeps staff, organization, classes setting and other fields from its source,
        // and its date is the source date plus seven days rather than a position within the given
        // range.
        List<SalesmanWorkPlanEntity> lastWeekPlans = list.stream().map(plan -> {
            SalesmanWorkPlanEntity newPlan = new SalesmanWorkPlanEntity();
            CopyOptions options = CopyOptions.create()
                    .setIgnoreProperties("id", "updateTime", "createTime", "workDate"); // 忽略主键、时间字段和排班日期
            BeanUtil.copyProperties(plan, newPlan, options);
            newPlan.setCreateTime(now);
            newPlan.setWorkDate(DateUtil.offsetDay(plan.getWorkDate(), 7));
            newPlan.setUpdateTime(now);
            return newPlan;
        }).collect(Collectors.toList());
        //将数据保存为原排班日期 + 7 天
        return repository.saveBatch(lastWeekPlans);
    }

    @Override
    public List<ReservationEntity> getReservationList(String startDate, String endDate, List<Integer> staffIds){
        // Uses the same yyyy-MM-dd format, and parse failures propagate; the repository result is
        // returned unchanged.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        LocalDate localStartDate = LocalDate.parse(startDate, formatter);
        LocalDate localEndDate = LocalDate.parse(endDate, formatter);
        List<ReservationEntity> listByStaffIds = reservationRepository.getListByStaffIds(localStartDate, localEndDate, staffIds);
        return listByStaffIds;
    }




}
