package com.sellano.healthplatform.dfhmodulesalesend.service.reservation.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmodulesalesend.service.reservation.SalesToDoRecordService;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.FindPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectCountByTypeDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectToDoDateDayDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.SelectToDoDateDayVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordCountVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordVO;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class SalesToDoRecordServiceImpl implements SalesToDoRecordService {

    /**
     * Shared to-do service that every method here delegates to.
     */
    @Resource
    private ToDoRecordService toDoRecordService;
    @Resource
    private CustomerService customerService;
    @Resource
    private StaffService staffService;
    /**
     * Used only by findPage, to look up the reservations that page records point to.
     */
    @Resource
    private ReservationRepository reservationRepository;

    @Override
    public Boolean insertToDoRecord(ToDoRecordDTO toDoRecordDTO) {
        // Success means the delegate returned a non-null result.
        return toDoRecordService.insertToDoRecord(toDoRecordDTO) != null;
    }

    @Override
    public Boolean updateToDoRecord(ToDoRecordDTO toDoRecordDTO) {
        // Same success rule as insert: a non-null delegate result counts as an update.
        return toDoRecordService.updateToDoRecord(toDoRecordDTO) != null;
    }

    @Override
    public ToDoRecordVO getDetails(Long id) {
        return toDoRecordService.getDetails(id);
    }

    @Override
    public Boolean updateIsFollow(Long id, Integer isFollow) {
        // The delegate's Boolean is returned as it is, so a null from it reaches the caller
        // unchanged.
        return toDoRecordService.updateIsFollow(id, isFollow);
    }

    @Override
    public Page<ToDoRecordVO> findPage(FindPageDTO findPageDTO) {
        Page<ToDoRecordVO> page = toDoRecordService.findPage(findPageDTO);
        // An empty page is returned untouched, so the repository is not queried with an empty id
        // list.
        if (CollectionUtil.isEmpty(page.getRecords())) {
            return page;
        }
        // One dataId is taken from each record. The distinct call runs on the record objects,
        // before their ids are extracted.
        List<Long> dataIdList = page.getRecords().stream().distinct().map(ToDoRecordVO::getDataId).collect(Collectors.toList());
        Map<Long, ReservationVO> reservationVOMap = new HashMap<>();
        if (CollectionUtil.isNotEmpty(dataIdList)) {
            List<ReservationVO> reservationVOByIds = reservationRepository.findReservationVOByIds(dataIdList);
            // Keys the map by reservation id. Collectors.toMap throws IllegalStateException if two
            // returned reservations share an id.
            reservationVOMap = reservationVOByIds.stream().collect(Collectors.toMap(ReservationVO::getId, e -> e));
        }

        // 用关联预约的状态覆盖待办记录状态
        for (ToDoRecordVO record : page.getRecords()) {
            // Example: records with dataId 7 and 9, where only reservation 7 comes back with
            // status 2. Record 7's status becomes 2 and record 9 keeps its own.
            ReservationVO reservationVO = reservationVOMap.get(record.getDataId());
            if (Objects.nonNull(reservationVO)) {
                record.setStatus(reservationVO.getStatus());
            }
        }
        // The same page object comes back, with its records changed in place.
        return page;
    }

    @Override
    public List<ToDoRecordCountVO> selectCountByType(SelectCountByTypeDTO selectCountByTypeDTO) {
        return toDoRecordService.selectCountByType(selectCountByTypeDTO);
    }

    @Override
    public List<SelectToDoDateDayVO> selectToDoDateDay(SelectToDoDateDayDTO selectToDoDateDayDTO) {
        return toDoRecordService.selectToDoDateDay(selectToDoDateDayDTO);
    }
}
