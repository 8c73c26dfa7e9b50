/*
 * Stores and queries to-do message rows. Both insert methods stamp the same defaults before
 * saving: create and update times, status 1 and isDel STATS_NORMAL, so callers need not set them.
 * Reads select live rows by to-do date and application client, optionally also by status. The
 * update methods change only the status column, for one id or for a list of ids.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.reservation;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ToDoMessageEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.reservation.ToDoMessageMapper;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 待办信息 服务类
 * </p>
 *
 */
@Repository
public class ToDoMessageRepository extends ServiceImpl<ToDoMessageMapper, ToDoMessageEntity> {

    /**
     * 保存待办信息
     * @param toDoMessageEntity
     * @return
     */
    public Boolean insertToDoMessage(ToDoMessageEntity toDoMessageEntity) {
        // Overwrites any status or isDel the caller set, and changes the passed entity in place.
        toDoMessageEntity.setCreateTime(new Date());
        toDoMessageEntity.setUpdateTime(new Date());
        toDoMessageEntity.setStatus(1);
        toDoMessageEntity.setIsDel(BaseEntity.STATS_NORMAL);
        return this.save(toDoMessageEntity);
    }

    /**
     * 批量保存待办信息
     * @param toDoMessageList
     * @return
     */
    public Boolean insertBatchToDoMessage(List<ToDoMessageEntity> toDoMessageList){
        // Each entity gets its own Date calls, so timestamps can differ slightly across a long
        // list. The caller's entities are changed before the batch save.
        toDoMessageList.forEach(messageEntity -> {
            messageEntity.setCreateTime(new Date());
            messageEntity.setUpdateTime(new Date());
            messageEntity.setStatus(1);
            messageEntity.setIsDel(BaseEntity.STATS_NORMAL);
        });
        // The whole list is handed to saveBatch in one call.
        return this.saveBatch(toDoMessageList);
    }

    /**
     * 获取指定发送时间的数据
     * @param sendDate
     * @return
     */
    public List<ToDoMessageEntity> getListBySendDate(String sendDate,int clientType ,int status){
        LambdaQueryWrapper<ToDoMessageEntity> messageEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
        // sendDate is compared as a string for equality, so it must match the stored format
        // exactly. All four conditions are ANDed.
        messageEntityLambdaQueryWrapper.eq(ToDoMessageEntity::getToDoDate,sendDate );
        messageEntityLambdaQueryWrapper.eq(ToDoMessageEntity::getStatus, status);
        messageEntityLambdaQueryWrapper.eq(ToDoMessageEntity::getIsDel,BaseEntity.STATS_NORMAL);
        messageEntityLambdaQueryWrapper.eq(ToDoMessageEntity::getApplicationClient, clientType);
        return this.list(messageEntityLambdaQueryWrapper);
    }

    /**
     * 根据时间和客户端查询数据
     * @param sendDate
     * @return
     */
    public List<ToDoMessageEntity> getListByDateAndType(String sendDate,int clientType){
        // Same filter as getListBySendDate without the status condition, so messages of every
        // status for that date and client are returned.
        LambdaQueryWrapper<ToDoMessageEntity> messageEntityLambdaQueryWrapper = new LambdaQueryWrapper<>();
        messageEntityLambdaQueryWrapper.eq(ToDoMessageEntity::getToDoDate, sendDate);
        messageEntityLambdaQueryWrapper.eq(ToDoMessageEntity::getApplicationClient, clientType);
        messageEntityLambdaQueryWrapper.eq(ToDoMessageEntity::getIsDel,BaseEntity.STATS_NORMAL);
        return this.list(messageEntityLambdaQueryWrapper);

    }

    /**
     * 更新数据状态
     * @param ids
     * @param status
     * @return
     */
    public Boolean updateStatusByIds(List<Long> ids, int status){
        LambdaUpdateWrapper<ToDoMessageEntity> updateWrapper = new LambdaUpdateWrapper<>();
        // There is no isDel condition, so soft-deleted rows whose ids are in the list also receive
        // the new status. Returns true if at least one row changed.
        updateWrapper.in(ToDoMessageEntity::getId,ids).set(ToDoMessageEntity::getStatus,status );
        return this.update(updateWrapper);
    }

    /**
     * 根据id更新消息状态
     * @param id
     * @param status
     * @return
     */
    public Boolean updateStatusById(Long id,int status){
        LambdaUpdateWrapper<ToDoMessageEntity> updateWrapper = new LambdaUpdateWrapper<>();
        // Single-row form of updateStatusByIds; returns false when the id does not exist.
        updateWrapper.eq(ToDoMessageEntity::getId,id).set(ToDoMessageEntity::getStatus,status );
        return this.update(updateWrapper);
    }

}
