package com.sellano.healthplatform.dfhmoduleservice.mapper.reservation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ToDoMessageEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 待办消息表 数据库访问层
 */
@Mapper
public interface ToDoMessageMapper extends BaseMapper<ToDoMessageEntity> {

}
