package com.sellano.healthplatform.dfhmoduleservice.dao.payment;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayApplyEntity;

/**
 * <p>
 * 适用应用信息表 服务类
 * </p>
 *
 */
public interface PayApplyService extends IService<PayApplyEntity> {

    /**
     * 根据应用编码查找应用实体
     * @param applyCode
     * @return
     */
    PayApplyEntity getByApplyCode(String applyCode);
}
