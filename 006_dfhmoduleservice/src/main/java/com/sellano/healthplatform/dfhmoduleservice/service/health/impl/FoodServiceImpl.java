/*
 * Proxies food and calorie queries to the remote service at dfh.domain, except for the
 * nutrition-record lookup, which delegates to the injected IUserFoodRecordService. The remote
 * calls build a URL from the base address and send a GET or a JSON POST through HttpUtils. They
 * throw CustomException unless the reply's code field reads 1. Each then shapes the data field
 * differently: as a FindHeatSituationResVO, a raw JSONObject, or a Response wrapper.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IFoodService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IUserFoodRecordService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.FindHeatSituationResVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserNutritionRecordVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 食物明细表 服务实现类
 */
@Service
public class FoodServiceImpl implements IFoodService {

    private static final Logger log = LoggerFactory.getLogger(FoodServiceImpl.class);

    @Value("${dfh.domain}")
    private String dfhUrl;

    /**
     * Spring injects this through the only constructor. Only
     * findCustomerNutritionRecordByCustomerId uses it.
     */
    private final IUserFoodRecordService userFoodRecordService;

    public FoodServiceImpl(IUserFoodRecordService userFoodRecordService) {
        this.userFoodRecordService = userFoodRecordService;
    }

    @Override
    public FindHeatSituationResVO findHeatSituation(Long customerId, String date) {

        // customerId and date are appended unencoded, and date is passed on exactly as given, so
        // its format is whatever the remote endpoint accepts.
        String url = dfhUrl + "/food/findHeatSituation?customerId=" + customerId + "&date=" + date;
        log.info("查询当天的热量情况url：{}", url);
        String response = HttpUtils.unirestGet(url);
        log.info("查询当天的热量情况出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询当天的热量情况异常");
        }
        String data = jsonObject.getString("data");
        return JSON.parseObject(data,FindHeatSituationResVO.class);
    }

    @Override
    public Object findAnalyzeResult(Long customerId, Integer type, String startDate, String endDate) {
        // type, startDate and endDate go into the query string unchanged, and no range or format
        // check happens on this side.
        String url = dfhUrl+"/food/findAnalyzeResult?customerId="+customerId+"&type="+type+"&startDate="+startDate+"&endDate="+endDate;
        log.info("查询营养分析结果url：{}", url);
        String response = HttpUtils.unirestGet(url);
        log.info("查询营养分析结果出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询营养分析结果异常");
        }
        // Returns the data field as a JSONObject without mapping it to a VO, so callers receive
        // whatever keys the remote service sends.
        return jsonObject.getJSONObject("data");
    }

    @Override
    public List<UserNutritionRecordVO> findCustomerNutritionRecordByCustomerId(Integer customerId) {
        return userFoodRecordService.findCustomerNutritionRecordByCustomerId(customerId);
    }

    @Override
    public Object clearData(JSONObject dto) {
        // Unlike the other remote calls here, this one writes no log lines, and the DTO is posted
        // exactly as received.
        String url = dfhUrl+"/food/clearData";
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(dto));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("清理打卡记录失败");
        }
        // The data is already wrapped in Response.success here, so callers receive a wrapped
        // result instead of the bare data the other methods return.
        return Response.success(jsonObject.get("data"));
    }
}
