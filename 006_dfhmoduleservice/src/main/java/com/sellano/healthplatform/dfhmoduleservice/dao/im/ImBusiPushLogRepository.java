/*
 * Exposes the business push log table through the generic CRUD methods inherited from MyBatis-Plus
 * ServiceImpl and adds none of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMBusiPushLogEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImBusiPushLogMapper;

import org.springframework.stereotype.Repository;

@Repository
public class ImBusiPushLogRepository extends ServiceImpl<ImBusiPushLogMapper, IMBusiPushLogEntity> {
}
