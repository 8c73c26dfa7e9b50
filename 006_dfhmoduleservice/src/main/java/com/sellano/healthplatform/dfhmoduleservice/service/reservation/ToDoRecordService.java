package com.sellano.healthplatform.dfhmoduleservice.service.reservation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.FindPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectCountByTypeDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectToDoDateDayDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.SelectToDoDateDayVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordCountVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordVO;

import java.util.Date;
import java.util.List;

/**
 * To-do record operations. insertToDoRecord returns an existing record's id for a repeated dataId
 * and sourceType, except for source type 3. addToDoRecord returns the generated viewId, not the
 * database id. updateToDoRecord deletes the matching record and inserts a new one, so the returned
 * id is that of the new row. delDataByDataId returns true when there is nothing to delete.
 */
public interface ToDoRecordService {
    /**
     * @return Long @Description 添加代办信息
     * @Method insertToDoRecord
     * @Param [dto]
     */
    Long insertToDoRecord(ToDoRecordDTO dto);

    /**
     * @return String @Description 添加代办信息
     * @Method addToDoRecord
     * @Param [dto]
     */
    String addToDoRecord(ToDoRecordDTO dto);

    /**
     * @return Boolean
     * @Description 修改代办状态
     * @Method updateToDoRecordStatus
     * @Param [id, status]
     */
    Boolean updateToDoRecordStatus(Long id, Integer status);

    /**
     * @return Long
     * @Description 更新代办信息
     * @Method updateToDoRecord
     * @Param dto
     */
    Long updateToDoRecord(ToDoRecordDTO dto);

    /**
     * @return ToDoRecordVO
     * @Description 根据id获取代办详情
     * @Method getDetails
     * @Param id
     */
    ToDoRecordVO getDetails(Long id);

    /**
     * 根据数据id和来源类型获取代办
     * @param dataId
     * @param sourceType
     * @return
     */
    ToDoRecordVO getByDataIdAndSourceType(Long dataId, Integer sourceType);

    /**
     * @return Boolean
     * @Description 更换代办的访问状态
     * @Method updateIsFollow
     * @Param [id, isFollow]
     */
    Boolean updateIsFollow(Long id, Integer isFollow);


    /**
     * @return Boolean
     * @Description 定时器 - 查找失约代办并修改
     * @Method updateBreakThePromise
     * @Param [date]
     */
    Boolean updateBreakThePromise(Date date);

    /**
     * @return Page<ToDoRecordVO>
     * @Description 根据类型 运营人员id 分页查找
     * @Method findPage
     * @Param [dto]
     */
    Page<ToDoRecordVO> findPage(FindPageDTO dto);

    /**
     * @return List<ToDoRecordCountVO>
     * @Description 根据用户 类型 状态统计数量
     * @Method selectCountByType
     * @Param [dto]
     */
    List<ToDoRecordCountVO> selectCountByType(SelectCountByTypeDTO dto);

    /**
     * @return List<SelectToDoDateDayVO>
     * @Description 根据 今天 明天 昨天时间 查找
     * @Method selectToDoDateDay
     * @Param [dto]
     */
    List<SelectToDoDateDayVO> selectToDoDateDay(SelectToDoDateDayDTO dto);

    /**
     * 取消客户备件等事务而生成的待办
     * @param reservationId
     * @param reservation
     * @return
     */
    Boolean delDataByDataId(Long reservationId, Integer reservation);
}
