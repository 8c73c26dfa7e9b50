/*
 * Declares the customer-facing settings operations, each keyed by customer id: real-name
 * verification, message opt-in, avatar, reading the settings view and cancelling the account.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce;

import com.sellano.healthplatform.dfhmoduleservice.vo.crm.AppSettingVO;

public interface UserAppSettingService {

    /**保存实名认证*/
    Boolean saveRealNameAuth(Long customerId, String realName, String idCard);

    /**保存是否接收消息*/
    Boolean saveIfReceiveMessage(Long customerId, Integer ifReceiveMessage);

    /**保存头像*/
    Boolean saveAvatar(Long customerId, String avatar);

    /**app配置中心*/
    AppSettingVO findAppSetting(Long customerId);

    /**取消客户*/
    Boolean cancelUser(Long customerId);
}
