/*
 * Gives the send-history entity the generic CRUD and query methods inherited from ServiceImpl, as
 * a Spring repository bean.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.umeng;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.ument.UmSendHistoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.umeng.UmSendHistoryMapper;

import org.springframework.stereotype.Repository;

@Repository
public class UmSendHistoryRepository extends ServiceImpl<UmSendHistoryMapper, UmSendHistoryEntity> {
}
