package com.sellano.healthplatform.dfhmoduledoctorend.service.doctortodorecord.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.doctortodorecord.DoctorToDoRecordService;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.FindPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectCountByTypeDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectToDoDateDayDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.SelectToDoDateDayVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordCountVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordVO;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;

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
public class DoctorToDoRecordServiceImpl implements DoctorToDoRecordService {
    private static final Logger log = LoggerFactory.getLogger(DoctorToDoRecordServiceImpl.class);

    @Resource
    private ToDoRecordService toDoRecordService;

    /**
     * Used only by findPage, to refresh reservation status on the records.
     */
    @Resource
    private ReservationRepository reservationRepository;

    @Override
    public Long insertToDoRecord(ToDoRecordDTO dto) {
        return toDoRecordService.insertToDoRecord(dto);
    }

    @Override
    public Long updateToDoRecord(ToDoRecordDTO dto) {
        return toDoRecordService.updateToDoRecord(dto);
    }

    @Override
    public ToDoRecordVO getDetails(Long id) {
        return toDoRecordService.getDetails(id);
    }

    @Override
    public Page<ToDoRecordVO> findPage(FindPageDTO dto) {
        Page<ToDoRecordVO> page = toDoRecordService.findPage(dto);
        // An empty page is returned as is, skipping the reservation query.
        if (CollectionUtil.isEmpty(page.getRecords())) {
            return page;
        }

        // 远端查询一下预约单的情况，todo端的有些状态没有更新
        List<Long> dataIdList = page.getRecords().stream()
            .filter(x -> 1 == x.getSourceType().intValue())
            .distinct()
            .map(ToDoRecordVO::getDataId)
            .collect(Collectors.toList());

        // The map starts empty, so when no record has source type 1 the loop below finds nothing
        // and leaves every status untouched.
        Map<Long, ReservationVO> reservationVOMap = new HashMap<>();
        if (CollectionUtil.isNotEmpty(dataIdList)) {
            List<ReservationVO> reservationVOByIds = reservationRepository.findReservationVOByIds(dataIdList);
            // Keyed by reservation id. If the repository returns two rows with the same id, the
            // merge function keeps the first instead of throwing IllegalStateException.
            reservationVOMap = reservationVOByIds.stream().collect(Collectors.toMap(ReservationVO::getId, x -> x, (k, v) -> k));
        }

        for (ToDoRecordVO record : page.getRecords()) {
            // Only source-type-1 records take the reservation status, and a record with no
            // matching reservation keeps its own. Example: for records (type 1, dataId 10, status
            // 0) and (type 2, dataId 10, status 0), where reservation 10 has status 2, the first
            // becomes 2 and the second stays 0.
            if (1 == record.getSourceType().intValue()) {
                ReservationVO reservationVO = reservationVOMap.get(record.getDataId());
                if(Objects.nonNull(reservationVO)){
                    record.setStatus(reservationVO.getStatus());
                }
            }
        }
        // This is the same Page object from the delegate, with its records' statuses updated in
        // place.
        return page;
    }

    @Override
    public List<ToDoRecordCountVO> selectCountByType(SelectCountByTypeDTO dto) {
        return toDoRecordService.selectCountByType(dto);
    }

    @Override
    public List<SelectToDoDateDayVO> selectToDoDateDay(SelectToDoDateDayDTO dto) {
        return toDoRecordService.selectToDoDateDay(dto);
    }

    @Override
    public Boolean updateToDoRecordStatus(Long id, Integer status) {
        return toDoRecordService.updateToDoRecordStatus(id, status);
    }
}
