package com.sellano.healthplatform.dfhmoduleuserend.serivce.userappsetting;

import com.sellano.healthplatform.dfhmoduleservice.vo.crm.AppSettingVO;

/**
 * Account settings for one customer: real-name verification, message preference, avatar, settings
 * view and deregistration. Every method is keyed by the customer's primary key.
 */
public interface UserAppSettingService {

    /**
     * 实名认证保存
     * @param customerId 客户主键id
     * @param realName 真实姓名
     * @param idCard 身份证
     * @return 实名认证操作结果
     */
    Boolean saveRealNameAuth(Long customerId, String realName, String idCard);

    /**
     * 消息推送配置保存
     * @param customerId 客户主键id
     * @param ifReceiveMessage 接收消息
     * @return 消息推送配置保存结果
     */
    Boolean saveIfReceiveMessage(Long customerId, Integer ifReceiveMessage);

    /**
     * 健康档案共享同意书保存
     * @param customerId 客户主键id
     * @param url 健康档案共享同意书URL
     * @return 健康档案共享同意书保存结果
     */
    Boolean saveHealthRecordConsent(Long customerId, String url);

    /**
     * 客户信息-头像保存
     * @param customerId 客户主键id
     * @param avatar 用户头像
     * @return 客户信息-头像保存结果
     */
    Boolean saveAvatar(Long customerId, String avatar);

    /**
     * App 配置查询
     * @param customerId 客户主键id
     * @return App 配置
     */
    AppSettingVO findAppSetting(Long customerId);

    /**
     * 客户注销
     * @param customerId 客户主键id
     * @return 客户注销结果
     */
    Boolean cancelUser(Long customerId);
}
