package com.sellano.healthplatform.dfhmoduleservice.dao.telbetro;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.telbetro.GeSendHistoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.telbetro.GeSendHistoryMapper;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * GoEasy推送历史 dao
 * </p>
 *
 */
@Repository
public class GeSendHistoryRepository extends ServiceImpl<GeSendHistoryMapper, GeSendHistoryEntity>  {



}
