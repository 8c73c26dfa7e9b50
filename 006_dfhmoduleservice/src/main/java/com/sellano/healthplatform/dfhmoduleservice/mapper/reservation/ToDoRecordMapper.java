/*
 * Adds to-do record queries to BaseMapper CRUD: counts by type, a paged list and a per-day
 * listing. None of the three methods carries an SQL annotation, so each runs a statement mapped by
 * its method name outside this interface.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.reservation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.FindPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectCountByTypeDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectToDoDateDayDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ToDoRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.SelectToDoDateDayVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordCountVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * to_do_record(ToDoRecord)表 数据库访问层
 */
@Mapper
public interface ToDoRecordMapper extends BaseMapper<ToDoRecordEntity> {
    List<ToDoRecordCountVO> selectCountByType(SelectCountByTypeDTO dto);


    /**
     * 根据查询条件分页查询待办记录列表
     *
     * @param page 分页对象
     * @param dto  查询条件
     * @return 待办记录分页数据
     */
    List<ToDoRecordVO> findPage(Page<ToDoRecordVO> page, @Param("dto") FindPageDTO dto);

    /**
     * Like selectCountByType, it takes its dto unannotated and returns the statement's rows as
     * SelectToDoDateDayVO objects.
     */
    List<SelectToDoDateDayVO> selectToDoDateDay(SelectToDoDateDayDTO dto);

}
