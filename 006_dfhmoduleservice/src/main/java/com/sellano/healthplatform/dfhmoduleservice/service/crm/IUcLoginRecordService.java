package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import com.sellano.healthplatform.dfhmoduleservice.entity.crm.UcLoginRecordEntity;

/**
 * 会员登录记录Service接口
 *
 */
public interface IUcLoginRecordService {

    /**
     * 新增会员登录记录
     *
     * @param loginRecord 登录记录
     */
    Boolean insertUcLoginRecord(UcLoginRecordEntity loginRecord);

    /**
     * 获取会员登录设备信息（最后一次登录）
     *
     * @param userId 用户ID
     * @param type 操作类型
     * @return LoginRecordEntity
     */
    UcLoginRecordEntity getLastLoginDevice(Long userId, Integer type);

}
