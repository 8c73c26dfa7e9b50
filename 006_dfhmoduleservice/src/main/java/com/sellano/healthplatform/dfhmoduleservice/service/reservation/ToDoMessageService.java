package com.sellano.healthplatform.dfhmoduleservice.service.reservation;

import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ToDoMessageEntity;

import java.util.List;

/**
 * To-do message operations. Status and clientType are primitive ints, so they can never be null.
 * The send date is passed as a string and goes straight to the repository query.
 */
public interface ToDoMessageService {
    /**
    * @Description  添加信息
    * @Method insertToDoMessage
    * @Param [toDoMessageEntity]
    * @return java.lang.Boolean
    */
    Boolean insertToDoMessage(ToDoMessageEntity toDoMessageEntity);

    /**
    * @Description  批量添加信息
    * @Method insertBatchToDoMessage
    * @Param [entityList]
    * @return java.lang.Boolean
    */
    Boolean insertBatchToDoMessage(List<ToDoMessageEntity> entityList);

    /**
    * @Description  更新状态
    * @Method updateStatus
    * @Param [id, status]
    * @return java.lang.Boolean
    */
    Boolean updateStatus(Long id,int status);

    /**
     * @Description  批量更新状态
     * @Method updateByIds
     * @Param [ids, status]
     * @return java.lang.Boolean
     */
    Boolean updateByIds(List<Long> ids,int status);

    /**
     * 获取消息信息列表
     * @param today
     * @return
     */
    List<ToDoMessageEntity> getListBySendDate(String today,int clientType,int status);
}
