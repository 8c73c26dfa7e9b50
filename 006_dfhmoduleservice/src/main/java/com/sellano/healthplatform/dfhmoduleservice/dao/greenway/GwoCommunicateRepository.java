package com.sellano.healthplatform.dfhmoduleservice.dao.greenway;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwoCommunicateEntity;

/**
 * <p>
 * 绿道订单沟通信息表 服务类
 * </p>
 *
 */
public interface GwoCommunicateRepository extends IService<GwoCommunicateEntity>  {

}
