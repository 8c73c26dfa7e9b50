/*
 * Declares the sales-side operations on to-do records: creating and editing a record, reading one
 * by id, setting its follow-up flag, paging through records, counting them per type and listing
 * the days that have to-dos.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.reservation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.FindPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectCountByTypeDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectToDoDateDayDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.SelectToDoDateDayVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordCountVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordVO;

import java.util.List;

/**
 * Each write operation answers with a Boolean success flag. Each query takes its own DTO, except
 * the detail and follow-flag calls, which take the record id directly.
 */
public interface SalesToDoRecordService {

    /**
     * 新增待办事件
     */
    Boolean insertToDoRecord(ToDoRecordDTO toDoRecordDTO);

    /**
     * 编辑待办事件
     */
    Boolean updateToDoRecord(ToDoRecordDTO toDoRecordDTO);

    /**
     * 待办事件详情
     */
    ToDoRecordVO getDetails(Long id);

    /**
     * 更新是否跟进标识
     */
    Boolean updateIsFollow(Long id, Integer isFollow);

    /**
     * 分页查询待办事件列表
     */
    Page<ToDoRecordVO> findPage(FindPageDTO findPageDTO);

    /**
     * 按类型汇总待办项数量
     */
    List<ToDoRecordCountVO> selectCountByType(SelectCountByTypeDTO selectCountByTypeDTO);

    /**
     * 按天查询待办日期
     */
    List<SelectToDoDateDayVO> selectToDoDateDay(SelectToDoDateDayDTO selectToDoDateDayDTO);

}
