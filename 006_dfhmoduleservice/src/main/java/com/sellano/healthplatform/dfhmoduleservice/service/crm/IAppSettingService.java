package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import com.sellano.healthplatform.dfhmoduleservice.vo.crm.AppSettingVO;

/**
 * 小程序设置Service接口
 */
public interface IAppSettingService {

    /**
     * 保存实名认证
     *
     * @param userId
     * @param realName
     * @param idCard
     * @return
     */
    Boolean saveRealNameAuth(Long userId, String realName, String idCard);

    /**
     * 保存是否接收消息
     *
     * @param userId
     * @param ifReceiveMessage
     * @return
     */
    Boolean saveIfReceiveMessage(Long userId, Integer ifReceiveMessage);

    /**
     * 保存健康信息同意
     *
     * @param userId
     * @param healthRecordConsent
     * @return
     */
    Boolean saveHealthRecordConsent(Long userId, String healthRecordConsent);

    /**
     * 获取设置
     *
     * @param userId
     * @return
     */
    AppSettingVO findAppSetting(Long userId);
}
