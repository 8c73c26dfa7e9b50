package com.sellano.healthplatform.dfhmoduleservice.dao.greenway.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.greenway.GwoCommunicateRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwoCommunicateEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.greenway.GwoCommunicateMapper;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 绿道订单沟通信息表 服务实现类
 * </p>
 *
 */
@Service
public class GwoCommunicateRepositoryImpl extends ServiceImpl<GwoCommunicateMapper, GwoCommunicateEntity> implements GwoCommunicateRepository  {

}
