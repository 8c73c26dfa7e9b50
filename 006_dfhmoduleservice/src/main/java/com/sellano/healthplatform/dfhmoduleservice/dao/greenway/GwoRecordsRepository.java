package com.sellano.healthplatform.dfhmoduleservice.dao.greenway;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwoRecordsEntity;

/**
 * <p>
 * greenway订单记录表 服务类
 * </p>
 *
 */
public interface GwoRecordsRepository extends IService<GwoRecordsEntity>  {

}
