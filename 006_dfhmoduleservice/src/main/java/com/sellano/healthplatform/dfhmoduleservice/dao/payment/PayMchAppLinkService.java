package com.sellano.healthplatform.dfhmoduleservice.dao.payment;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayMchAppLinkEntity;

/**
 * <p>
 * 商户应用关联信息 服务类
 * </p>
 *
 */
public interface PayMchAppLinkService extends IService<PayMchAppLinkEntity> {

}
