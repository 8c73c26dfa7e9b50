/*
 * Reads and updates to-do record rows. Counting, paged listing and per-day queries are passed
 * straight to custom mapper methods along with their DTOs. Single-record lookups and the bulk
 * status change are built here with lambda wrappers over live rows, those with isDel equal to
 * STATS_NORMAL. The lookups return one entity through getOne, so each expects at most one matching
 * live row.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.reservation;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.FindPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectCountByTypeDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectToDoDateDayDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ToDoRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.reservation.ToDoRecordMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.SelectToDoDateDayVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordCountVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordVO;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 待办记录表 服务类
 * </p>
 *
 */
@Repository
public class ToDoRecordRepository extends ServiceImpl<ToDoRecordMapper, ToDoRecordEntity> {

    /**
     * Used for the custom SQL methods; the wrapper-based methods use the inherited service
     * instead.
     */
    @Resource
    private ToDoRecordMapper toDoRecordMapper;


    /**
     * Delegates directly to the mapper, with the DTO as its only parameter.
     */
    public List<ToDoRecordCountVO> selectCountByType(SelectCountByTypeDTO selectCountByTypeDTO) {
        return toDoRecordMapper.selectCountByType(selectCountByTypeDTO);
    }


    /**
     * The same Page object goes to the mapper and then receives the returned list as its records,
     * so the caller gets back the instance it passed in.
     */
    public Page<ToDoRecordVO> findPage(Page<ToDoRecordVO> page, FindPageDTO findPageDTO) {
        List<ToDoRecordVO> voList = toDoRecordMapper.findPage(page, findPageDTO);
        return page.setRecords(voList);
    }


    /**
     * Delegates directly to the mapper, with the DTO as its only parameter.
     */
    public List<SelectToDoDateDayVO> selectToDoDateDay(SelectToDoDateDayDTO selectToDoDateDayDTO) {
        return toDoRecordMapper.selectToDoDateDay(selectToDoDateDayDTO);
    }

    /**
     * 根据数据id获取数据
     *
     * @param dataId
     * @return
     */
    public ToDoRecordEntity getByDataId(Long dataId) {
        // getOne returns null when no live row has this dataId and throws when more than one does,
        // whatever their source type.
        LambdaQueryWrapper<ToDoRecordEntity> toDoRecordEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
        toDoRecordEntityLambdaQueryWrapper
                .eq(ToDoRecordEntity::getDataId, dataId)
                .eq(ToDoRecordEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .ge(ToDoRecordEntity::getDataId, dataId);
        return this.getOne(toDoRecordEntityLambdaQueryWrapper);
    }

    /**
     * 根据dataId和待办类型获取待办
     *
     * @param dataId     数据id
     * @param sourceType 待办类型
     * @return
     */
    public ToDoRecordEntity getByDataIdAndSourceType(Long dataId, Integer sourceType) {
        // Narrows getByDataId by sourceType. For example, if dataId 7 has live records of types 1
        // and 3, getByDataId(7) matches two rows, while this call with type 3 matches one.
        LambdaQueryWrapper<ToDoRecordEntity> toDoRecordEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
        toDoRecordEntityLambdaQueryWrapper
                .eq(ToDoRecordEntity::getDataId, dataId)
                .eq(ToDoRecordEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .eq(ToDoRecordEntity::getSourceType, sourceType);
        return this.getOne(toDoRecordEntityLambdaQueryWrapper);
    }


    public Boolean updateBreakThePromise(Date date) {
        LambdaUpdateWrapper<ToDoRecordEntity> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.set(ToDoRecordEntity::getStatus, 5)
                .eq(ToDoRecordEntity::getIsDel, BaseEntity.STATS_NORMAL)
                .eq(ToDoRecordEntity::getStatus, 1)
                .eq(ToDoRecordEntity::getSourceType, 3)
                .le(ToDoRecordEntity::getToDoDateDay, date);
        return this.update(updateWrapper);
    }

    /**
     * Same single-result rule as the other lookups, keyed by viewId; returns null when no live row
     * matches.
     */
    public ToDoRecordEntity getByViewId(String viewId) {
        LambdaQueryWrapper<ToDoRecordEntity> toDoRecordEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
        toDoRecordEntityLambdaQueryWrapper
                .eq(ToDoRecordEntity::getViewId, viewId)
                .eq(ToDoRecordEntity::getIsDel, BaseEntity.STATS_NORMAL);
        return this.getOne(toDoRecordEntityLambdaQueryWrapper);
    }
}
