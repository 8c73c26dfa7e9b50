/*
 * Forwards health-program requests to a remote service whose base address comes from the
 * dfh.domain property, and hands back the useful part of its JSON reply. Each method builds an
 * endpoint URL and calls HttpUtils. It either sends a GET with query parameters or POSTs the
 * caller's JSON serialized as the body. It logs the URL and raw reply, then parses the reply into
 * a JSONObject. A reply succeeds only when its code field reads "1"; any other reply throws a
 * CustomException. List replies are repackaged into a MyBatis-Plus Page, and the class keeps no
 * state besides the base URL.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHeathProgramService;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 健康方案
 */
@Service
public class HealthProgramServiceImpl implements IHeathProgramService {

    private final static Logger log= LoggerFactory.getLogger(HealthProgramServiceImpl.class);


    /**
     * Base address placed directly before every endpoint path; because each path begins with "/",
     * a configured value ending in a slash would produce a doubled slash in the URL.
     */
    @Value("${dfh.domain}")
    private String dfhUrl;

    /**
     * 获取客户信息
     *
     * @param name
     * @return
     */
    @Override
    public Object findCustomerInfo(String name) {
        // The name is concatenated unchanged into the query string, so any URL encoding it needs
        // must be done before this call.
        String url = dfhUrl + "/program/findCustomerInfo?name=" + name;
        log.info("获取客户信息url：{}", url);
        // Blocking GET whose response body, returned as a string, is the only input to the checks
        // below.
        String response = HttpUtils.unirestGet(url);
        // Passing a String to toJSONString writes it as a quoted, escaped JSON string, so the
        // logged reply appears wrapped in quotes with its inner quotes escaped.
        log.info("获取客户信息出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        // String.valueOf turns the code into text so that both a numeric 1 and the string "1"
        // pass; a missing code becomes "null" and counts as a failure.
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("获取客户信息异常");
        }
        // Only the data field is returned; code, msg and any other fields of the reply are
        // dropped.
        return jsonObject.get("data");
    }

    @Override
    public Object findNormInfoByType(Long type,Long customerId) {
        // Both ids are checked before the request because string concatenation would otherwise
        // write the literal text "null" into the query, e.g. type=null&customerId=5.
        if(Objects.isNull(type)){
            throw new CustomException("类型不能为空");
        }
        if(Objects.isNull(customerId)){
            throw new CustomException("customerId不能为空");
        }
        // Both Long values are written in decimal, e.g. type 3 and customerId 5 give
        // findNormInfoByType?type=3&customerId=5.
        String url = dfhUrl + "/program/findNormInfoByType?type=" + type + "&customerId=" +customerId;
        log.info("根据方案类型查询指标详细信息url：{}", url);
        String response = HttpUtils.unirestGet(url);
        log.info("根据方案类型查询指标详细信息出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("根据方案类型查询指标详细信息异常");
        }
        return jsonObject.get("data");
    }

    /**
     * 获取中医理疗项目
     */
    @Override
    public Object findPhysiotherapyList() {
        String url = dfhUrl + "/program/findPhysiotherapyList";
        log.info("查询中医理疗项目url：{}", url);
        String response = HttpUtils.unirestGet(url);
        log.info("查询中医理疗项目出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询中医理疗项目异常");
        }
        return jsonObject.get("data");
    }


    /**
     * Takes no input and returns the data field of the findProgramType endpoint as parsed, with a
     * fixed message when the code check fails.
     */
    @Override
    public Object findProgramType() {
        String url =dfhUrl + "/program/findProgramType";
        log.info("查询方案类型字典url：{}", url);
        String response = HttpUtils.unirestGet(url);
        log.info("查询方案类型字典出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询方案类型字典异常");
        }
        return jsonObject.get("data");

    }

    /**
     * 智能生成方案
     *
     * @param jsonObject
     * @return
     */
    @Override
    public Object generateProgram(JSONObject jsonObject) {
        // POSTs the caller's JSONObject as the request body; on failure the reply's own msg, not a
        // fixed text, becomes the exception message.
        String url =dfhUrl + "/program/generateProgram";
        log.info("查询方案类型字典url：{},data:{}", url,JSONObject.toJSONString(jsonObject));
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(jsonObject));
        log.info("查询方案类型字典出参：{}", JSONObject.toJSONString(response));
        JSONObject respJson = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(respJson.get("code")))) {
            // If the reply has no msg field, String.valueOf makes the exception message the text
            // "null".
            throw new CustomException(String.valueOf(respJson.get("msg")));
        }
        return respJson.get("data");
    }

    /**
     * 预览方案
     *
     * @param evaluationCode
     * @return
     */
    @Override
    public Object previewProgram(String evaluationCode) {
        // evaluationCode is appended as given; a null argument yields the query text
        // evaluationCode=null rather than an error here.
        String url =dfhUrl + "/program/previewProgram?evaluationCode=" +evaluationCode;
        log.info("预览方案url：{}", url);
        String response = HttpUtils.unirestGet(url);
        log.info("预览方案出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException(String.valueOf(jsonObject.get("msg")));
        }
        return jsonObject.get("data");
    }

    /**
     * Same POST-and-unwrap steps as generateProgram, surfacing the remote msg on failure and
     * returning data as received.
     */
    @Override
    public Object saveOrUpdateNorm(JSONObject jsonObject) {
        String url =dfhUrl + "/program/saveOrUpdateNorm";
        log.info("保存或者修改指标-返回状态url：{},data:{}", url,JSONObject.toJSONString(jsonObject));
        String response = HttpUtils.unirestPost(url,JSONObject.toJSONString(jsonObject));
        log.info("保存或者修改指标-返回状态出参：{}", JSONObject.toJSONString(response));
        JSONObject respJson = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(respJson.get("code")))) {
            throw new CustomException(String.valueOf(respJson.get("msg")));
        }
        return respJson.get("data");
    }

    /**
     * Posts the program JSON to saveProgram and returns data; failures carry the remote msg.
     */
    @Override
    public Object saveProgram(JSONObject jsonObject) {
        String url =dfhUrl + "/program/saveProgram";
        log.info("暂存方案url：{},data:{}", url,JSONObject.toJSONString(jsonObject));
        String response = HttpUtils.unirestPost(url,JSONObject.toJSONString(jsonObject));
        log.info("暂存方案出参：{}", JSONObject.toJSONString(response));
        JSONObject respJson = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(respJson.get("code")))) {
            throw new CustomException(String.valueOf(respJson.get("msg")));
        }
        return respJson.get("data");
    }

    /**
     * Posts the program JSON to submitProgram; this class does not call vaildSubmit first, so any
     * checking before submission is up to the caller.
     */
    @Override
    public Object submitProgram(JSONObject jsonObject) {
        String url =dfhUrl + "/program/submitProgram";
        log.info("提交方案url：{},data:{}", url,JSONObject.toJSONString(jsonObject));
        String response = HttpUtils.unirestPost(url,JSONObject.toJSONString(jsonObject));
        log.info("提交方案出参：{}", JSONObject.toJSONString(response));
        JSONObject respJson = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(respJson.get("code")))) {
            throw new CustomException(String.valueOf(respJson.get("msg")));
        }
        return respJson.get("data");
    }

    /**
     * Paged variant: the same request JSON is both sent as the body and read afterwards for
     * pageIndex and pageSize, so the caller must put those two keys in it.
     */
    @Override
    public Object findProgramList(JSONObject jsonObject) {
        String url =dfhUrl + "/program/findProgramList";
        log.info("查询方案列表url：{},data:{}", url, JSONObject.toJSONString(jsonObject));
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(jsonObject));
        log.info("查询方案列表出参：{}", JSONObject.toJSONString(response));
        JSONObject respJson = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(respJson.get("code")))) {
            throw new CustomException(String.valueOf(respJson.get("msg")));
        }
        // data is taken back as JSON text and re-parsed as an array of Object, so the records are
        // untyped fastjson values rather than domain classes.
        String data = respJson.getString("data");
        List<Object> reportFindListVOS = JSON.parseArray(data, Object.class);
        //返回值
        Page<Object> voPage = new Page<>();
        voPage.setRecords(reportFindListVOS);
        // An absent total or pages becomes 0 instead of null; e.g. a reply with total 42 and pages
        // 5 and a request with pageIndex 2 and pageSize 10 yield a page reporting 42 rows over 5
        // pages, page 2 of size 10.
        voPage.setTotal(Objects.isNull(respJson.get("total")) ? 0L : respJson.getLong("total"));
        // Current page and size echo the request rather than the reply, so they show what was
        // asked for even if the remote side paged differently.
        voPage.setCurrent(jsonObject.getLong("pageIndex"));
        voPage.setPages(Objects.isNull(respJson.get("pages")) ? 0L : respJson.getLong("pages"));
        voPage.setSize(jsonObject.getLong("pageSize"));

        return voPage;
    }

    @Override
    public Object findHealthProgramSales(JSONObject jsonObject) {
        // This endpoint sits under /analyze/healthReportFile rather than /program, and a failed
        // reply gives a fixed message instead of the remote msg.
        String url =dfhUrl + "/analyze/healthReportFile/findHealthProgramSales";
        log.info("查询健康方案-销售端url：{},data:{}", url, JSONObject.toJSONString(jsonObject));
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(jsonObject));
        log.info("查询健康方案-销售端出参：{}", JSONObject.toJSONString(response));
        JSONObject respJson = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(respJson.get("code")))) {
            throw new CustomException("查询健康方案-销售端失败");
        }
        String data = respJson.getString("data");
        List<Object> reportFindListVOS = JSON.parseArray(data, Object.class);
        //返回值
        Page<Object> voPage = new Page<>();
        voPage.setRecords(reportFindListVOS);
        voPage.setTotal(Objects.isNull(respJson.get("total")) ? 0L : respJson.getLong("total"));
        voPage.setCurrent(jsonObject.getLong("pageIndex"));
        voPage.setPages(Objects.isNull(respJson.get("pages")) ? 0L : respJson.getLong("pages"));
        voPage.setSize(jsonObject.getLong("pageSize"));
        return voPage;
    }

    /**
     * Same paging conversion as findHealthProgramSales, applied to the findHealthReportSales
     * endpoint.
     */
    @Override
    public Object findHealthReportSales(JSONObject jsonObject) {
        String url =dfhUrl + "/analyze/healthReportFile/findHealthReportSales";
        log.info("查询测评报告-销售端url：{},data:{}", url, JSONObject.toJSONString(jsonObject));
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(jsonObject));
        log.info("查询测评报告-销售端出参：{}", JSONObject.toJSONString(response));
        JSONObject respJson = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(respJson.get("code")))) {
            throw new CustomException("查询测评报告-销售端失败");
        }
        String data = respJson.getString("data");
        List<Object> reportFindListVOS = JSON.parseArray(data, Object.class);
        //返回值
        Page<Object> voPage = new Page<>();
        voPage.setRecords(reportFindListVOS);
        voPage.setTotal(Objects.isNull(respJson.get("total")) ? 0L : respJson.getLong("total"));
        voPage.setCurrent(jsonObject.getLong("pageIndex"));
        voPage.setPages(Objects.isNull(respJson.get("pages")) ? 0L : respJson.getLong("pages"));
        voPage.setSize(jsonObject.getLong("pageSize"));
        return voPage;
    }

    /**
     * Posts the request JSON to bindPdfUrl and returns data; the remote msg is not surfaced, only
     * a fixed failure message.
     */
    @Override
    public Object bindPdfUrl(JSONObject jsonObject) {
        String url =dfhUrl + "/program/bindPdfUrl";
        log.info("绑定PDF链接url：{},data:{}", url,JSONObject.toJSONString(jsonObject));
        String response = HttpUtils.unirestPost(url,JSONObject.toJSONString(jsonObject));
        log.info("绑定PDF链接出参：{}", JSONObject.toJSONString(response));
        JSONObject respJson = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(respJson.get("code")))) {
            throw new CustomException("绑定PDF链接失败");
        }
        return respJson.get("data");
    }

    /**
     * Returns data as parsed with no Page wrapping, so paging fields in the reply do not reach the
     * caller.
     */
    @Override
    public Object findHistoryProgramList(JSONObject reqJson) {
        String url =dfhUrl + "/program/findHistoryProgramList";
        log.info("查询历史方案列表url：{},data:{}", url, JSONObject.toJSONString(reqJson));
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(reqJson));
        log.info("查询历史方案列表出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询历史方案列表失败");
        }
        return jsonObject.get("data");
    }

    /**
     * Builds a Page like findProgramList, but the order of steps differs: data is parsed and the
     * page filled before the code check.
     */
    @Override
    public Object findProgramByCustomerId(JSONObject reqJson) {
        String url =dfhUrl + "/program/findProgramByCustomerId";
        log.info("通过客户id查询方案列表url：{},data:{}", url, JSONObject.toJSONString(reqJson));
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(reqJson));
        log.info("通过客户id查询方案列表出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        String data = jsonObject.getString("data");
        List<Object> reportFindListVOS = JSON.parseArray(data, Object.class);
        //返回值
        Page<Object> voPage = new Page<>();
        voPage.setRecords(reportFindListVOS);
        voPage.setTotal(Objects.isNull(jsonObject.get("total")) ? 0L : jsonObject.getLong("total"));
        voPage.setCurrent(reqJson.getLong("pageIndex"));
        voPage.setPages(Objects.isNull(jsonObject.get("pages")) ? 0L : jsonObject.getLong("pages"));
        voPage.setSize(reqJson.getLong("pageSize"));
        // The check runs only after the page is built, so on a failed reply the page is discarded
        // and the caller receives a fixed message instead.
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("通过客户id查询方案列表");
        }
        return voPage;
    }

    /**
     * Posts the request and returns the data field as parsed; a failed reply gives a fixed
     * message.
     */
    @Override
    public Object findCustomerProgramInfo(JSONObject reqJson) {
        String url = dfhUrl + "/program/findCustomerProgramInfo";
        log.info("首页-管理目标url：{},data:{}", url, JSONObject.toJSONString(reqJson));
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(reqJson));
        log.info("首页-管理目标出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("首页-管理目标失败");
        }
        return jsonObject.get("data");
    }

    /**
     * Posts the program JSON to vaildSubmit; on failure the remote msg is thrown, so the caller
     * sees the service's own explanation instead of a fixed text.
     */
    @Override
    public Object vaildSubmit(JSONObject reqJson) {
        String url = dfhUrl + "/program/vaildSubmit";
        log.info("验证方案必填项url：{},data:{}", url, JSONObject.toJSONString(reqJson));
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(reqJson));
        log.info("验证方案必填项出参：{}", JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException(String.valueOf(jsonObject.get("msg")));
        }
        return jsonObject.get("data");
    }
}
