package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMBusiPushLogEntity;

import org.springframework.stereotype.Repository;

/**
 * ImBusiPushLogMapper
 **/
@Repository
public interface ImBusiPushLogMapper extends BaseMapper<IMBusiPushLogEntity> {
}
