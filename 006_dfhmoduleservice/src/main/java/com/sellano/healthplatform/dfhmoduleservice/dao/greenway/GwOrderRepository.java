package com.sellano.healthplatform.dfhmoduleservice.dao.greenway;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwOrderEntity;

/**
 * <p>
 * greenway订单信息表 服务类
 * </p>
 *
 */
public interface GwOrderRepository extends IService<GwOrderEntity>  {

}
