package com.sellano.healthplatform.dfhmoduleservice.dao.payment.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayMchAppLinkService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayMchAppLinkEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.payment.PayMchAppLinkMapper;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 商户应用关联信息 服务实现类
 * </p>
 *
 */
@Service
public class PayMchAppLinkServiceImpl extends ServiceImpl<PayMchAppLinkMapper, PayMchAppLinkEntity> implements PayMchAppLinkService {

}
