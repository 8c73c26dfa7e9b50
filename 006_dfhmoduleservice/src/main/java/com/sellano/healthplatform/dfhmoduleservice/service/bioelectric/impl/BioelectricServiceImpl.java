/*
 * Wraps two calls to the remote service whose base URL is the `dfh.domain` property.
 * `findCustomerInfo` sends a GET with the customer id as a query parameter, requires `code` to
 * equal 1 and returns only the `data` object. `startDetection` posts the request JSON as the body
 * and returns the whole parsed reply without checking `code`, so its callers must read `code`
 * themselves.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.bioelectric.impl;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.service.bioelectric.IBioelectricService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class BioelectricServiceImpl implements IBioelectricService {

    private static final Logger log = LoggerFactory.getLogger(BioelectricServiceImpl.class);

    @Value("${dfh.domain}")
    private String dfhUrl;

    /**
     * This is compared with `Integer.equals`, so only a numeric `code` of 1 passes. A string "1"
     * fails the check.
     */
    private static final Integer SUCCESS_CODE = 1;

    private static final Integer FAIL_CODE = 0;


    private static final String CODE = "code";

    private static final String DATA = "data";

    private static final String FIND_CUSTOMER_INFO = "/bioelectric/findCustomerInfo";
    private static final String START_DETECTION = "/bioelectric/startDetection";


    @Override
    public JSONObject findCustomerInfo(Long customerId) {
        // A null `customerId` is concatenated as the text "null" and is still sent.
        String url = dfhUrl + FIND_CUSTOMER_INFO + "?customerId=" + customerId;
        log.info("==获取检测客户信息==URL：{},",url);
        String response = HttpUtils.unirestGet(url);
        log.info("==获取检测客户信息==出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        // Any other `code`, or a missing one, stops the call with a `CustomException` before
        // `data` is read.
        if (!SUCCESS_CODE.equals(jsonObject.get(CODE))) {
            throw new CustomException("获取检测客户信息异常");
        }
        log.info("==接口出参：{},", jsonObject.get(DATA));
        // The cast needs `data` to be a JSON object. An array or a scalar there throws
        // `ClassCastException`.
        return (JSONObject) jsonObject.get(DATA);
    }

    @Override
    public JSONObject startDetection(JSONObject req) {
        log.info("==接口入参：{},", req);
        String url = dfhUrl + START_DETECTION;
        log.info("==开始检测==URL：{},", url);
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(req));
        log.info("==开始检测==出参：{}", JSONObject.toJSONString(response));
        return JSONObject.parseObject(response, JSONObject.class);
    }

}
