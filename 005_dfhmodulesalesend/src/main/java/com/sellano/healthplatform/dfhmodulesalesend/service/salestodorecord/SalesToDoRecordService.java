/*
 * Contract for the sales-side to-do records: create, edit, read, mark as followed up, delete, and
 * aggregate queries for a paged list, counts per category and per-day figures by creation time.
 * Its implementation forwards most calls to the shared to-do service. It adds two steps of its
 * own: the paged list is enriched with statuses taken from linked records, and deletion first
 * checks that the record exists.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.salestodorecord;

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
 * Create and edit both return a Long, and updateIsFollow takes the new follow-up flag as an
 * Integer next to the record id.
 */
public interface SalesToDoRecordService {

    /**
     * 新增待办记录
     *
     * @param toDoRecordDTO 待办记录请求参数
     */
    Long insertToDoRecord(ToDoRecordDTO toDoRecordDTO);

    /**
     * 编辑待办记录
     *
     * @param toDoRecordDTO 待办记录请求参数
     */
    Long updateToDoRecord(ToDoRecordDTO toDoRecordDTO);

    /**
     * 根据数据id查询代办记录详情
     *
     * @param id 数据id
     */
    ToDoRecordVO getDetails(Long id);

    /**
     * 更改记录是否跟进状态
     *
     * @param id 待办记录id
     */
    Boolean updateIsFollow(Long id, Integer isFollow);

    /**
     * 待办记录列表(分页)
     *
     * @param findPageDto 待办记录查询条件
     */
    Page<ToDoRecordVO> findPage(FindPageDTO findPageDto);

    /**
     * 待办分类记录数查询
     *
     * @param selectCountByTypeDTO 参数对象
     */
    List<ToDoRecordCountVO> selectCountByType(SelectCountByTypeDTO selectCountByTypeDTO);

    /**
     * 根据待办创建时间查询天数
     *
     * @param selectToDoDateDayDTO 参数对象
     */
    List<SelectToDoDateDayVO> selectToDoDateDay(SelectToDoDateDayDTO selectToDoDateDayDTO);

    /**
     * 删除待办记录
     *
     * @param id 数据id
     */
    Boolean delData(Long id);
}
