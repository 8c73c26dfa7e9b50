package com.sellano.healthplatform.dfhmoduleservice.service.reservation.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ToDoMessageRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ToDoMessageEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoMessageService;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ToDoMessageServiceImpl implements ToDoMessageService {

    private static final Logger log = LoggerFactory.getLogger(ToDoMessageServiceImpl.class);
    @Resource
    private ToDoMessageRepository toDoMessageRepository;

    @Override
    public Boolean insertToDoMessage(ToDoMessageEntity toDoMessageEntity) {
        return toDoMessageRepository.insertToDoMessage(toDoMessageEntity);
    }

    @Override
    public Boolean insertBatchToDoMessage(List<ToDoMessageEntity> entityList) {
        return toDoMessageRepository.insertBatchToDoMessage(entityList);
    }

    /**
     * Throws CustomException when no message has this id, so a false return can only come from the
     * repository's updateById.
     */
    @Override
    public Boolean updateStatus(Long id, int status) {
        ToDoMessageEntity byId = toDoMessageRepository.getById(id);
        if (Objects.isNull(byId)) {
            throw new CustomException("参数信息不存在");
        }
        byId.setStatus(status);
        return toDoMessageRepository.updateById(byId);
    }

    @Override
    public Boolean updateByIds(List<Long> ids, int status) {
        // Ids with no matching row are simply absent from this list, so the exception fires only
        // when none of the ids exist; for ids [1, 2, 99] with 99 missing, messages 1 and 2 are
        // updated and no error is raised.
        List<ToDoMessageEntity> toDoMessageEntities = toDoMessageRepository.listByIds(ids);
        if (CollectionUtil.isEmpty(toDoMessageEntities)) {
            throw new CustomException("参数信息不存在");
        }
        for (ToDoMessageEntity toDoMessageEntity : toDoMessageEntities) {
            toDoMessageEntity.setStatus(status);
            toDoMessageRepository.updateById(toDoMessageEntity);
        }
        // Returns true once the loop finishes; the result of each updateById is not folded into
        // it.
        return true;
    }

    @Override
    public List<ToDoMessageEntity> getListBySendDate(String sendDate, int clientType, int status) {
        return toDoMessageRepository.getListBySendDate(sendDate, clientType, status);
    }
}
