/*
 * Builds a compact JSON string of up to three named fields, leaving out any argument that is null.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.payment;

import com.alibaba.fastjson.JSONObject;

/**
 * 支付附加参数工具：把业务编码、商户编码、支付类型放入JSON，随下单请求透传给支付渠道
 */
public class MapToJsonUtils {

    private MapToJsonUtils() {
    }

    /**
     * 组装透传参数 {"serviceCode":..,"mchCode":..,"payType":..}，空值不放入
     */
    public static String mapInitAndToJsonString(String serviceCode, String mchCode, String payType) {
        // The true flag keeps insertion order, so present fields appear as serviceCode, mchCode,
        // payType. An empty string is still put, and three nulls give {}.
        JSONObject jsonObject = new JSONObject(true);
        if (serviceCode != null) {
            jsonObject.put("serviceCode", serviceCode);
        }
        if (mchCode != null) {
            jsonObject.put("mchCode", mchCode);
        }
        if (payType != null) {
            jsonObject.put("payType", payType);
        }
        return jsonObject.toJSONString();
    }
}
