package com.sellano.healthplatform.dfhmoduleservice.dao.greenway.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.greenway.GwOrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwOrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.greenway.GwOrderMapper;

import org.springframework.stereotype.Service;

/**
 * <p>
 * greenway订单信息表 服务实现类
 * </p>
 *
 */
@Service
public class GwOrderRepositoryImpl extends ServiceImpl<GwOrderMapper, GwOrderEntity> implements GwOrderRepository  {

}
