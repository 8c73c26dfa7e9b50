package com.sellano.healthplatform.dfhmoduleservice.dao.payment.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayChanService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayChanEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.payment.PayChanMapper;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 支付渠道 服务实现类
 * </p>
 *
 */
@Service
public class PayChanServiceImpl extends ServiceImpl<PayChanMapper, PayChanEntity> implements PayChanService {

}
