/*
 * Forwards nutrition-analysis history requests to a remote service whose base address comes from
 * the dfh.domain property. Each method builds a URL on that base, sends a GET or a JSON POST
 * through HttpUtils, and logs the URL or request and the reply. It throws CustomException unless
 * the reply's code field reads 1. The two query methods then return the data field parsed as a
 * list of JSON objects.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.AnalyseHistoryDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IAnalyzeConfigService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 营养分析配置表 服务实现类
 * </p>
 */
@Service
public class AnalyzeConfigServiceImpl implements IAnalyzeConfigService {

    private static final Logger log = LoggerFactory.getLogger(AnalyzeConfigServiceImpl.class);


    /**
     * Injected from the dfh.domain property. Each URL in this class is this value with a path
     * appended directly, with no separator added between them.
     */
    @Value("${dfh.domain}")
    private String dfhUrl;

    @Override
    public Boolean userNutritionAnalyseHistoryClose(Long id) {
         // The id goes into the query string, so id 42 gives the base address followed by
         // /userAnalyseHistory/close?id=42.
         String url = dfhUrl+"/userAnalyseHistory/close?id="+id;
        log.info("用户营养历史分析关闭URL：{}", url);
        String response = HttpUtils.unirestGet(url);
        // Serializing the raw reply string with toJSONString logs it as a quoted, escaped JSON
        // string, not as the parsed object.
        log.info("用户营养历史分析关闭出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        // String.valueOf lets both a numeric 1 and a text "1" pass. A missing code becomes "null"
        // and fails, as does 0.
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("用户营养历史分析关闭接口异常");
        }

        // Failure never comes back as false, only as the exception above, so callers see either
        // true or an exception.
        return true;
    }

    @Override
    public Object findAnalyseHistory(AnalyseHistoryDTO analyseHistoryDTO) {
        log.info("查询分析历史- 我的页面入参："+JSONObject.toJSONString(analyseHistoryDTO));
        String url = dfhUrl+"/userAnalyseHistory/findAnalyseHistory";
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(analyseHistoryDTO));
        log.info("查询分析历史- 我的页面出参："+JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询分析历史- 我的页面失败");
        }
        String data = jsonObject.getString("data");
        // The data field is read as text and parsed again, so each element of the returned list is
        // a JSONObject.
        return JSONArray.parseArray(data,JSONObject.class);
    }



    /**
     * Uses the same request, check and parsing steps as findAnalyseHistory. Only the endpoint path
     * and the log and error texts differ.
     */
    @Override
    public Object findAnalyseHistoryList(AnalyseHistoryDTO analyseHistoryDTO) {
        log.info("查询分析历史-历史分析入参："+JSONObject.toJSONString(analyseHistoryDTO));
        String url = dfhUrl+"/userAnalyseHistory/findAnalyseHistoryList";
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(analyseHistoryDTO));
        log.info("查询分析历史-历史分析出参："+JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询分析历史-历史分析失败");
        }
        String data = jsonObject.getString("data");
        return JSONArray.parseArray(data,JSONObject.class);
    }
}
