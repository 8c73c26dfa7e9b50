package com.sellano.healthplatform.dfhmoduleservice.dao.payment;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayChanEntity;

/**
 * <p>
 * 支付渠道 服务类
 * </p>
 *
 */
public interface PayChanService extends IService<PayChanEntity> {

}
