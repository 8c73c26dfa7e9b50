package com.sellano.healthplatform.dfhmoduleservice.dao.greenway.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.greenway.GwoRecordsRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwoRecordsEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.greenway.GwoRecordsMapper;

import org.springframework.stereotype.Service;

/**
 * <p>
 * greenway订单记录表 服务实现类
 * </p>
 *
 */
@Service
public class GwoRecordsRepositoryImpl extends ServiceImpl<GwoRecordsMapper, GwoRecordsEntity> implements GwoRecordsRepository  {

}
