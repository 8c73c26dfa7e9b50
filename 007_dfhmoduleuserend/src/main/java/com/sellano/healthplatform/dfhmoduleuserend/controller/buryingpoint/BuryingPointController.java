/*
 * Relays tracking events from the user client to an external service and keeps two running
 * counters in one Redis hash. Each call first increments "total", then posts the JSON body to the
 * configured base URL plus /burial/received. It increments "success" only after the reply parses
 * as JSON. If the post or the parse fails, it returns an error Response and leaves "success"
 * unchanged, so total minus success gives the number of failed relays.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.buryingpoint;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@Api(tags = "【用户端】埋点")
@RequestMapping("/user/BuryingPoint")
public class BuryingPointController {

    private static final Logger log = LoggerFactory.getLogger(BuryingPointController.class);

    /**
     * Base URL of the receiving service, read from the dfh.buryingPoint property. RECEIVED is
     * appended directly, so a trailing slash in this value would produce a double slash.
     */
    @Value("${dfh.buryingPoint}")
    private String dfhUrl;

    private static final String RECEIVED = "/burial/received";

    /**
     * Redis hash key; its fields are "total" and "success".
     */
    private static final String BURYING_POINT = "dfh:buryingPoint:received:";

    /**
     * 转发埋点数据，并统计总次数与成功次数
     */
    @RequestMapping(value = "/received", method = RequestMethod.POST)
    @ApiOperation(value = "埋点", notes = "埋点")
    public Response<Objects> received(@RequestBody JSONObject dto) {
        // Counted before anything can fail, so every request that reaches this method is included
        // in the total.
        updateCount(BURYING_POINT, "total");
        log.info("==接口入参：{}", dto);
        String url = dfhUrl + RECEIVED;
        log.info("==开始检测==URL：{}", url);
        String response;
        try {
            response = HttpUtils.unirestPost(url, dto.toJSONString());
        } catch (Exception e) {
            log.error("==检测请求失败==", e);
            return Response.error("请求失败");
        }
        log.info("==开始检测==出参：{}", response);
        JSONObject jsonObject;
        try {
            jsonObject = JSONObject.parseObject(response, JSONObject.class);
        } catch (Exception e) {
            log.error("==解析响应失败==", e);
            return Response.error("响应解析失败");
        }
        // Reached only when the post returned and its body parsed, so success never exceeds total.
        updateCount(BURYING_POINT, "success");
        return Response.success(jsonObject);
    }

    /**
     * Increments a counter by reading it, adding one and writing it back: a stored "41" becomes
     * "42", and a missing or blank field starts at "1". The synchronized lock orders these steps
     * only among callers on this controller instance.
     */
    private synchronized void updateCount(String key, String field) {
        String value = JedisUtils.hget(key, field);
        if (StrUtil.isBlank(value)) {
            JedisUtils.hset(key, field, "1");
        } else {
            Long updatedValue = Long.parseLong(value) + 1;
            JedisUtils.hset(key, field, updatedValue.toString());
        }
    }
}
