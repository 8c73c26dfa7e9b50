/*
 * Forwards customer report operations to a remote report service whose base address comes from the
 * dfh.domain property. Each public method builds a URL from that base plus a fixed path and calls
 * HttpUtils, using a GET with query parameters or a POST with a JSON body. It then parses the
 * reply as a JSON envelope and throws CustomException unless the envelope's code matches
 * SUCCESS_CODE. On success, each method returns the envelope's data field in the shape the
 * interface declares, except saveOrUpdateBaseInfo, which returns the code. saveOrUpdateBaseInfo is
 * the only method that reshapes its input, normalising date fields before posting.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.ICustomerReportService;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 客户报告 服务实现类，转发调用远端报告接口
 * </p>
 *
 */
@Service
@Slf4j
public class CustomerReportServiceImpl implements ICustomerReportService {
    /**
     * Every path constant below starts with a slash, and this value is joined to them as is, with
     * no separator added.
     */
    @Value("${dfh.domain}")
    private String dfhUrl;
    /**
     * Compared with the reply's code through Integer.equals, so a reply passes only when code
     * parses to an Integer equal to 1; a string "1" or a Long fails the check.
     */
    private final static Integer SUCCESS_CODE = 1;
    private final static Integer FAIL_CODE = 0;
    /**
     * Envelope keys: code holds the status checked by every method, and data holds the payload
     * that is returned.
     */
    private final static String CODE = "code";
    private final static String DATA = "data";
    /**判断距离上一次出报告的时间*/
    private final static String CHECK_LAST_REPORT_TIME ="/report/checkLastReportTime";
    /**检查报告需要的数据填写情况*/
    private final static String CHECK_REPORT_DATA_IF_WRITE ="/report/checkReportDataIfWrite";

    /**客户确认无法做生物电检测*/
    private final static String CONFIRM_BIOELECTRIC_DETECTION ="/report/confirmBioelectricDetection";
    /**查询报告类型字典*/
    private final static String FIND_REPORT_TYPE ="/report/findReportType";
    /**生成报告*/
    private final static String GENERATE_REPORT ="/report/generateReport";
    /**提交报告*/
    private final static String SUBMIT_REPORT ="/report/submitReport";
    /**获取基础信息*/
    private final static String GET_BASE_INFO ="/report/getBaseInfo";
    /**保存或修改基础信息*/
    private final static String SAVE_OR_UPDATE_BASE_INFO ="/report/saveOrUpdateBaseInfo";
    /**查看报告*/
    private final static String VIEW_REPORT ="/report/viewReport";
    /**绑定PDF链接*/
    private final static String BIND_PDF_URL ="/report/bindPdfUrl";

    @Override
    public String checkLastReportTime(Long customerId,Integer type) {
        // Query values are concatenated without URL encoding, so a null customerId or type is sent
        // as the text "null".
        String url = dfhUrl+CHECK_LAST_REPORT_TIME+"?customerId="+customerId+"&type="+type;
        log.info("==判断距离上一次出报告的时间==URL：{},",url);
        String response = HttpUtils.unirestGet(url);
        log.info("==判断距离上一次出报告的时间==出参：{}",JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        // Any code other than Integer 1, including a missing code, becomes a CustomException with
        // a fixed message; the remote reply is only logged above.
        if (!(SUCCESS_CODE).equals(jsonObject.get(CODE))) {
            throw new CustomException("判断距离上一次出报告的时间异常");
        }
        log.info("==接口出参：{},", jsonObject.get(DATA));
        // getString renders a non-string data value as text, so a number or a JSON object still
        // comes back as a String.
        return jsonObject.getString(DATA);
    }

    @Override
    public JSONObject checkReportDataIfWrite(Long customerId, Integer type) {
        String url = dfhUrl+CHECK_REPORT_DATA_IF_WRITE+"?customerId="+customerId+"&type="+type;
        log.info("==检查报告需要的数据填写情况==URL：{},",url);
        String response = HttpUtils.unirestGet(url);
        log.info("==检查报告需要的数据填写情况==出参：{}",JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!(SUCCESS_CODE).equals(jsonObject.get(CODE))) {
            throw new CustomException("检查报告需要的数据填写情况异常");
        }
        log.info("==接口出参：{},", jsonObject.get(DATA));
        // getJSONObject turns a data map into a JSONObject and returns null when data is absent.
        return jsonObject.getJSONObject(DATA);
    }

    @Override
    public JSONObject confirmBioelectricDetection(Long customerId, Integer status) {
        // The status value is passed through unchanged as a query parameter, so any validation of
        // it happens remotely.
        String url = dfhUrl+CONFIRM_BIOELECTRIC_DETECTION+"?customerId="+customerId+"&status="+status;
        log.info("==客户确认无法做生物电检测==URL：{},",url);
        String response = HttpUtils.unirestGet(url);
        log.info("==客户确认无法做生物电检测==出参：{}",JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!(SUCCESS_CODE).equals(jsonObject.get(CODE))) {
            throw new CustomException("客户确认无法做生物电检测异常");
        }
        log.info("==接口出参：{},", jsonObject.get(DATA));
        // Direct cast: absent data gives null, while data that is an array or a scalar throws
        // ClassCastException.
        return (JSONObject) jsonObject.get(DATA);
    }

    @Override
    public JSONArray findReportType() {
        // This endpoint takes no parameters, so the bare base URL plus path is requested.
        String url = dfhUrl+FIND_REPORT_TYPE;
        log.info("==查询报告类型字典==URL：{},",url);
        String response = HttpUtils.unirestGet(url);
        log.info("==查询报告类型字典==出参：{}",JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!(SUCCESS_CODE).equals(jsonObject.get(CODE))) {
            throw new CustomException("查询报告类型字典异常");
        }
        log.info("==接口出参：{},", jsonObject.get(DATA));
        // The cast expects data to be a JSON array; absent data gives null.
        return (JSONArray)jsonObject.get(DATA);
    }

    @Override
    public JSONObject generateReport(JSONObject req) {
        log.info("==接口入参：{},",req);
        String url = dfhUrl+GENERATE_REPORT;
        log.info("==生成报告==URL：{},",url);
        // The request object is serialised to a JSON string and sent unchanged as the POST body.
        String response = HttpUtils.unirestPost(url,JSONObject.toJSONString(req));
        log.info("==生成报告==出参：{}",JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!(SUCCESS_CODE).equals(jsonObject.get(CODE))) {
            throw new CustomException("生成报告异常");
        }
        log.info("==接口出参：{},", jsonObject.get(DATA));
        return (JSONObject)jsonObject.get(DATA);
    }

    @Override
    public JSONObject submitReport(JSONObject req) {
        log.info("==接口入参：{},",req);
        String url = dfhUrl+SUBMIT_REPORT;
        log.info("==提交报告==URL：{},",url);
        // Same POST and envelope handling as generateReport; only the path and the exception
        // message differ.
        String response = HttpUtils.unirestPost(url,JSONObject.toJSONString(req));
        log.info("==提交报告==出参：{}",JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!(SUCCESS_CODE).equals(jsonObject.get(CODE))) {
            throw new CustomException("提交报告异常");
        }
        log.info("==接口出参：{},", jsonObject.get(DATA));
        return (JSONObject)jsonObject.get(DATA);
    }

    @Override
    public JSONArray getBaseInfo(Long customerId) {
        String url = dfhUrl+GET_BASE_INFO+"?customerId="+customerId;
        log.info("==获取基础信息==URL：{},",url);
        String response = HttpUtils.unirestGet(url);
        log.info("==获取基础信息==出参：{}",JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!(SUCCESS_CODE).equals(jsonObject.get(CODE))) {
            throw new CustomException("获取基础信息异常");
        }
        log.info("==接口出参：{},", jsonObject.getJSONArray(DATA));
        // getJSONArray converts a data list into a JSONArray and returns null when data is absent.
        return jsonObject.getJSONArray(DATA);
    }

    @Override
    public String saveOrUpdateBaseInfo(JSONArray req) {
        // Round-trips req through JSON text to get a separate copy, so the date rewrites below do
        // not touch the caller's array.
        JSONArray objects = JSONArray.parseArray(JSONArray.toJSONString(req));
        for (int i = 0; i < objects.size(); i++) {
            JSONObject obj=objects.getJSONObject(i);
            // A recordTime without a hyphen, such as a millisecond timestamp, is parsed by getDate
            // and rewritten as yyyy-MM-dd; a value that already contains a hyphen is sent
            // unchanged, as is an empty one.
            if (StringUtils.isNotEmpty(obj.getString("recordTime")) && !obj.getString("recordTime").contains("-")){
                obj.put("recordTime",DateUtil.format(obj.getDate("recordTime"),"yyyy-MM-dd"));

            }
            // The same conversion is applied to recordValue, but only for entries whose inputType
            // is "4"; other entries keep their recordValue as given.
            if (StringUtils.isNotEmpty(obj.getString("inputType")) && "4".equals(obj.getString("inputType")) && StringUtils.isNotEmpty(obj.getString("recordValue")) && !obj.getString("recordValue").contains("-")){
                String recordValue = DateUtil.format(obj.getDate("recordValue"), "yyyy-MM-dd");
                obj.put("recordValue",recordValue);
            }
        }
        log.info("==接口入参：{},",objects);
        String url = dfhUrl+SAVE_OR_UPDATE_BASE_INFO;
        log.info("==保存或修改基础信息==URL：{},",url);
        // The normalised copy, not the original req, is what gets posted.
        String response = HttpUtils.unirestPost(url,JSONArray.toJSONString(objects));
        log.info("==保存或修改基础信息==出参：{}",JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!(SUCCESS_CODE).equals(jsonObject.get(CODE))) {
            throw new CustomException("保存或修改基础信息异常");
        }
        log.info("==接口出参：{},", jsonObject.get(DATA));
        // Returns the envelope's code rather than data; having passed the check above, this is
        // always the string "1".
        return jsonObject.getString(CODE);
    }

    @Override
    public JSONObject viewReport(Long customerId, Long reportId) {
        // Both identifiers go into the query string; the remote side decides whether the report
        // belongs to the customer.
        String url = dfhUrl+VIEW_REPORT+"?customerId="+customerId+"&reportId="+reportId;
        log.info("==查看报告==URL：{},",url);
        String response = HttpUtils.unirestGet(url);
        log.info("==查看报告==出参：{}",JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!(SUCCESS_CODE).equals(jsonObject.get(CODE))) {
            throw new CustomException("查看报告异常");
        }
        log.info("==接口出参：{},", jsonObject.get(DATA));
        return (JSONObject) jsonObject.get(DATA);
    }


    @Override
    public JSONObject bindPdfUrl(JSONObject req) {
        log.info("==接口入参：{},",req);
        String url = dfhUrl+BIND_PDF_URL;
        log.info("==绑定PDF链接==URL：{},",url);
        // The request is posted as JSON, and the reply's data is returned as an object by the same
        // cast as viewReport.
        String response = HttpUtils.unirestPost(url,JSONObject.toJSONString(req));
        log.info("==绑定PDF链接==出参：{}",JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!(SUCCESS_CODE).equals(jsonObject.get(CODE))) {
            throw new CustomException("绑定PDF链接异常");
        }
        log.info("==接口出参：{},", jsonObject.get(DATA));
        return (JSONObject) jsonObject.get(DATA);
    }
}
