package com.sellano.healthplatform.dfhmoduledoctorend.service.doctortodorecord;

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
 *  服务类
 */
public interface DoctorToDoRecordService {


    /**
     * 插入到日程提醒表
     *
     * @param dto 增加参数
     * @return 返回保存的id
     */
    Long insertToDoRecord(ToDoRecordDTO dto);

    /**
     * 更新待提醒事项记录表
     *
     * @param dto 更新参数
     * @return 返回更新后的id
     */
    Long updateToDoRecord(ToDoRecordDTO dto);

    /**
     * 查询详情
     *
     * @param id id
     * @return 返回相应的内容
     */
    ToDoRecordVO getDetails(Long id);

    /**
     * 按条件分页查询
     *
     * @param dto 条件和分页参数
     * @return 返回相应的内容
     */
    Page<ToDoRecordVO> findPage(FindPageDTO dto);

    /**
     * 查询类型统计数据
     *
     * @param dto 按条件查询参数
     * @return 数据统计
     */
    List<ToDoRecordCountVO> selectCountByType(SelectCountByTypeDTO dto);

    /**
     * 查询有提醒事项的日期
     *
     * @param dto 按条件查询参数
     * @return 数据
     */
    List<SelectToDoDateDayVO> selectToDoDateDay(SelectToDoDateDayDTO dto);

    /**
     * 更新待提醒事项状态
     * @param todoId 待提醒事项id
     * @param status 状态
     * @return boolean
     */
    Boolean updateToDoRecordStatus(Long todoId, Integer status);
}
