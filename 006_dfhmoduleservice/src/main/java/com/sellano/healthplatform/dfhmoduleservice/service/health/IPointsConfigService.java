package com.sellano.healthplatform.dfhmoduleservice.service.health;

import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.PointsConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HomePagePointsConfigVO;

import java.util.Date;
import java.util.List;

/**
 * 积分配置服务类
 *
 */
public interface IPointsConfigService {
    /**
     * 发放积分
     *
     * @param configItem 积分配置项
     * @param customerId 用户id
     * @param orderId    关联id
     * @param grantTime  发放时间
     * @return 发放的积分
     */
    int grantPoints(String configItem, Long customerId, Long orderId, Date grantTime);


    /**
     * 根据积分配置项查询积分配置
     * @param configItem 积分配置项
     * @return 积分配置
     */
    PointsConfigEntity getPointsConfigByConfigItem(String configItem);

    /**
     * 根据积分配置项查询积分配置
     * @param configItems 积分配置项列表
     * @return 积分配置
     */
    List<PointsConfigEntity> getPointsConfigByConfigItem(List<String> configItems);

    /**
     * Looks up the config by a free-text reason for one customer. The result type is a view
     * object, not the PointsConfigEntity returned by the lookups above.
     */
    HomePagePointsConfigVO getPointsConfig(Long customerId, String pointReason);

    /**
     * Returns an int rather than a boolean. The implementation defines what each value means, so
     * callers should not treat it as a plain yes or no.
     */
    int verifyTodayCanGrantPoint(CustomerPointDTO customerPointDTO);
}
