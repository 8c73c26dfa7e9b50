/*
 * Relays evaluation requests to the remote service at dfh.domain and maps its replies. The two
 * analysis lookups may first resolve a telephone number from the local CustomerRepository by
 * customer id. They then send a GET with query parameters, while saving norm records posts the DTO
 * list as JSON. Every call requires the reply's code field to read 1 and otherwise throws
 * CustomException. The lookups then parse the data field into EvaluationAnalyzeResVO.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.DfhHealthNormCodeDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IEvaluationAnalyzeService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.EvaluationAnalyzeResVO;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 *   测评服务类
 */
@Service
public class EvaluationAnalyzeServiceImpl implements IEvaluationAnalyzeService {

    private static final Logger log = LoggerFactory.getLogger(EvaluationAnalyzeServiceImpl.class);

    @Value("${dfh.domain}")
    private String dfhUrl;

    @Autowired
    private CustomerRepository customerRepository;

    @Override
    public EvaluationAnalyzeResVO evaluationAnalyze(Long customerId, Long telephone, Integer pageType, Long customerPageId) {
        // The repository is consulted only when no telephone was passed and a customer id is
        // present. A telephone supplied by the caller always wins, and a customer not found leaves
        // the telephone as passed.
        if(Objects.isNull(telephone) && !Objects.isNull(customerId)){
            Customer customer = customerRepository.getById(customerId);
            if(!Objects.isNull(customer)){
                telephone = customer.getTelephone();
            }
        }

        // All three values are concatenated unencoded into the query string. For example,
        // telephone 100, pageType 1 and customerPageId 7 give
        // ?telephone=100&pageType=1&customerPageId=7.
        String url = dfhUrl+"/evaluation/evaluationAnalyze?telephone="+telephone+"&pageType="+pageType+"&customerPageId="+customerPageId;
        log.info("测评分析url：{}", url);
        String response = HttpUtils.unirestGet(url);
        log.info("测评分析出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        // Any code other than 1, numeric or text, aborts with CustomException carrying a fixed
        // message. The remote reply's own message is not passed on.
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询测评分析");
        }
        String data = jsonObject.getString("data");
        // The data field is re-read as text and bound to EvaluationAnalyzeResVO by matching
        // property names.
        return JSON.parseObject(data,EvaluationAnalyzeResVO.class);
    }

    @Override
    public Boolean saveNormRecord(List<DfhHealthNormCodeDTO> dtoList) {
        log.info("保存测评指标{}：", JSONObject.toJSONString(dtoList));
        String url = dfhUrl+"/evaluation/saveNormRecord";
        // The whole list is posted in one request as a JSON array, so the remote service either
        // accepts the batch or the code check below fails for all of it.
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(dtoList));
        log.info("保存测评指标{}：", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("dfh保存测评指标失败");
        }
        // Returns true only after the remote service reports code 1. In every other case the
        // exception above is the outcome.
        return true;
    }

    @Override
    public EvaluationAnalyzeResVO findEvaluationAnalyze(Long customerId, Long customerPageId, String telephone) {
        // The precedence is the reverse of evaluationAnalyze: a customer found by id always
        // overrides the telephone argument. Its number is turned into text with String.valueOf.
        Customer customer = customerRepository.getById(customerId);
        if(!Objects.isNull(customer)){
             telephone = String.valueOf(customer.getTelephone());
        }
       String url = dfhUrl+"/evaluation/findEvaluationAnalyze?customerId="+customerId+"&telephone="+telephone+"&customerPageId="+customerPageId;
        // With no customer id, the customerId parameter is dropped from the query, so only
        // telephone and customerPageId are sent.
        if(Objects.isNull(customerId)){
            url = dfhUrl+"/evaluation/findEvaluationAnalyze?telephone="+telephone+"&customerPageId="+customerPageId;
        }
        log.info("测评分析url：{}", url);
        String response = HttpUtils.unirestGet(url);
        log.info("测评分析出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询测评分析");
        }
        String data = jsonObject.getString("data");
        return JSON.parseObject(data,EvaluationAnalyzeResVO.class);
    }
}
