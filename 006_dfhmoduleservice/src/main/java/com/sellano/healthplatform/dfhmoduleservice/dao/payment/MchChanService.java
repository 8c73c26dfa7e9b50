package com.sellano.healthplatform.dfhmoduleservice.dao.payment;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.MchChanEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayParam;

/**
 *  商户渠道管理 服务类
 */
public interface MchChanService extends IService<MchChanEntity> {


    /**
     * 根据适用应用编码、渠道编码、渠道类型获取 对应信息
     * @param applyCode
     * @param chanCode
     * @param type
     * @return
     */
    MchChanEntity getMchChanByApplyAndChanCodeAndType(String applyCode, String chanCode, String type);

    /**
     * 根据商户编码与支付渠道编码获取配置参数
     * @param mchCode
     * @param chanCode
     * @param type
     * @return
     */
    WxPayParam getMchChanByMchIdAndChanId(String mchCode, String chanCode, String type);

    /**
     * Looks up a merchant-channel row by its merchants mark. Returns null when none matches and
     * the first row when several do.
     */
    MchChanEntity getByMerchantsId(String merchantsId);
}
