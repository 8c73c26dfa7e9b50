/*
 * Supplies generic BaseMapper CRUD for UmSendHistoryEntity records, registered with MyBatis
 * through @Mapper and adding no methods.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.umeng;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.ument.UmSendHistoryEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UmSendHistoryMapper extends BaseMapper<UmSendHistoryEntity> {
}
