package com.sellano.healthplatform.dfhmoduleservice.service.bioelectric;

import com.alibaba.fastjson.JSONObject;

/**
 * Both methods return raw fastjson objects rather than a typed result model.
 */
public interface IBioelectricService {
    /**
     * 获取检测客户信息
     * @param customerId 客户id
     */
    JSONObject findCustomerInfo(Long customerId);

    /**
     * 开始检测
     * @param jsonObject 检测请求参数
     */
    JSONObject startDetection(JSONObject jsonObject);
}
