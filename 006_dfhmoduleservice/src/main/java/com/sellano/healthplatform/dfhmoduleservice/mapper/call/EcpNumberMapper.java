package com.sellano.healthplatform.dfhmoduleservice.mapper.call;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.call.EcpNumberEntity;

/**
 * <p>
 * 平台内部virtual中间号绑定表 Mapper 接口
 * </p>
 *
 */
public interface EcpNumberMapper extends BaseMapper<EcpNumberEntity> {

}
