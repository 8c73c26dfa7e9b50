package com.sellano.healthplatform.dfhmodulesalesend.service.salestodorecord.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmodulesalesend.service.salestodorecord.SalesToDoRecordService;
import com.sellano.healthplatform.dfhmoduleservice.dao.page.FollowUpPlanRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ToDoRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.FindPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectCountByTypeDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectToDoDateDayDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.FollowUpPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.SelectToDoDateDayVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordCountVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordVO;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SalesToDoRecordServiceImpl implements SalesToDoRecordService {
    private static final Logger log = LoggerFactory.getLogger(SalesToDoRecordServiceImpl.class);

    @Resource
    private ToDoRecordService toDoRecordService;
    
    @Resource
    private ToDoRecordRepository toDoRecordRepository;

    @Resource
    private CustomerService customerService;

    @Resource
    private StaffService staffService;

    /**
     * Batch source for reservation statuses in findPage (source type 1).
     */
    @Resource
    private ReservationRepository reservationRepository;

    /**
     * Batch source for follow-up plans in findPage (source type 4).
     */
    @Resource
    private FollowUpPlanRepository followUpPlanRepository;

    /**
     * 新增待办记录
     *
     * @param toDoRecordDTO 待办记录请求参数
     */
    @Override
    public Long insertToDoRecord(ToDoRecordDTO toDoRecordDTO) {
        return toDoRecordService.insertToDoRecord(toDoRecordDTO);
    }

    /**
     * 编辑待办记录
     *
     * @param toDoRecordDTO 待办记录请求参数
     */
    @Override
    public Long updateToDoRecord(ToDoRecordDTO toDoRecordDTO) {
        return toDoRecordService.updateToDoRecord(toDoRecordDTO);
    }

    /**
     * 根据数据id查询代办记录详情
     *
     * @param id 数据id
     * @return ToDoRecordVO
     */
    @Override
    public ToDoRecordVO getDetails(Long id) {
        return toDoRecordService.getDetails(id);
    }

    /**
     * 更改记录是否跟进状态
     *
     * @param id       待办记录id
     * @param isFollow 是否跟进
     */
    @Override
    public Boolean updateIsFollow(Long id, Integer isFollow) {
        return toDoRecordService.updateIsFollow(id, isFollow);
    }

    /**
     * 待办记录列表(分页)
     *
     * @param findPageDto 待办记录查询条件
     */
    @Override
    public Page<ToDoRecordVO> findPage(FindPageDTO findPageDto) {
        // The records list is the page's own list, so the status changes made below show up in the
        // returned page.
        Page<ToDoRecordVO> page = toDoRecordService.findPage(findPageDto);
        List<ToDoRecordVO> records = page.getRecords();
        if (CollectionUtil.isEmpty(records)) {
            // An empty page is returned untouched, so no reservation or plan lookup is made.
            return page;
        }
        //来源类型1：预约记录
        Map<Integer, List<ToDoRecordVO>> collect = records.stream().collect(Collectors.groupingBy(ToDoRecordVO::getSourceType));
        // Grouping by source type requires every record to have a non-null source type, because
        // groupingBy rejects null keys.
        List<ToDoRecordVO> toDoRecordVOS = collect.get(1);
        Map<Long, ReservationVO> reservationVoMap = new HashMap<>();
        if (CollectionUtil.isNotEmpty(toDoRecordVOS)) {
            List<Long> dataIdList = toDoRecordVOS.stream().distinct().map(ToDoRecordVO::getDataId).collect(Collectors.toList());
            //获取预约记录
            List<ReservationVO> reservationVoS = reservationRepository.findReservationVOByIds(dataIdList);
            // If the repository returns the same reservation id twice, the merge keeps the first
            // entry instead of failing.
            reservationVoMap = reservationVoS.stream().collect(Collectors.toMap(ReservationVO::getId, v -> v, (oldVal, newVal) -> oldVal));
        }
        //来源类型4：跟进计划
        List<ToDoRecordVO> SFToDoRecordVOS = collect.get(4);
        Map<Long, FollowUpPlanEntity> sfVoMap = new HashMap<>();
        if (CollectionUtil.isNotEmpty(SFToDoRecordVOS)) {
            // Records whose data id is null are dropped before the batch lookup, so they never
            // match a plan and keep their status.
            List<Long> dataIdList = SFToDoRecordVOS.stream().filter(item -> Objects.nonNull(item.getDataId())).distinct().map(ToDoRecordVO::getDataId).collect(Collectors.toList());
            List<FollowUpPlanEntity> followUpPlanEntities = followUpPlanRepository.listByIds(dataIdList);
            sfVoMap = followUpPlanEntities.stream().collect(Collectors.toMap(FollowUpPlanEntity::getId, v -> v, (oldVal, newVal) -> oldVal));
        }
        for (ToDoRecordVO record : records) {
            if (1 == record.getSourceType()) {
                //用预约记录的状态覆盖待办状态
                ReservationVO reservationVO = reservationVoMap.get(record.getDataId());
                // A reservation-sourced record with no matching reservation keeps the status it
                // came with.
                if (Objects.nonNull(reservationVO)) {
                    record.setStatus(reservationVO.getStatus());
                }
            }
            if (4 == record.getSourceType()) {
                //判断该跟进计划是否待回访
                FollowUpPlanEntity followUpPlanEntity = sfVoMap.get(record.getDataId());
                if (Objects.isNull(followUpPlanEntity)) {
                    // A missing plan leaves the record's status as loaded and skips the due-date
                    // check.
                    continue;
                }
                // Any record with a found plan starts at status 1. Only the overdue check below
                // can move it to 6.
                record.setStatus(1);
                if (followUpPlanEntity.getSituation() == 0) {
                    // The due point is the expect time shifted forward by cycle days. With a cycle
                    // of 3, the record becomes 6 once now is at least 3 days after expectTime; at
                    // 2 days it stays 1. Plans whose situation is not 0 always stay 1.
                    if (DateUtil.compare(new Date(), DateUtil.offsetDay(followUpPlanEntity.getExpectTime(), followUpPlanEntity.getCycle())) >= 0) {
                        //已到预计时间加周期，状态改为待回访
                        record.setStatus(6);
                    }
                }
            }
        }
        //只保留状态为1的记录
        if (Objects.nonNull(findPageDto.getIsShowAll()) && findPageDto.getIsShowAll() == 2) {
            // Filtering runs after paging on the current page only. The page can therefore hold
            // fewer records than its size, records with status 6 are removed, and the total is not
            // recomputed.
            page.setRecords(page.getRecords().stream().filter(item -> item.getStatus() == 1).collect(Collectors.toList()));
        }
        return page;
    }

    /**
     * 待办分类记录数查询
     *
     * @param selectCountByTypeDTO 参数对象
     */
    @Override
    public List<ToDoRecordCountVO> selectCountByType(SelectCountByTypeDTO selectCountByTypeDTO) {
        return toDoRecordService.selectCountByType(selectCountByTypeDTO);
    }

    /**
     * 根据待办创建时间查询天数
     *
     * @param selectToDoDateDayDTO 参数对象
     */
    @Override
    public List<SelectToDoDateDayVO> selectToDoDateDay(SelectToDoDateDayDTO selectToDoDateDayDTO) {
        return toDoRecordService.selectToDoDateDay(selectToDoDateDayDTO);
    }

    /**
     * 删除待办记录
     *
     * @param id 数据id
     */
    @Override
    public Boolean delData(Long id) {
        // The existence check goes through the service lookup; a null result stops the delete with
        // a CustomException whose message says the data does not exist.
        ToDoRecordVO details = toDoRecordService.getDetails(id);
        if (Objects.isNull(details)) {
            throw new CustomException("对应数据不存在");
        }
        // The repository's Boolean result is returned as is, so a row that vanished between the
        // check and the delete shows up as false rather than an exception.
        return toDoRecordRepository.removeById(id);
    }
}
