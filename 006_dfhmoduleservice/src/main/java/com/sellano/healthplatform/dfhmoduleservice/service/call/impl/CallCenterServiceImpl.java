/*
 * Client for a cloud call-center HTTP API, plus the handler for that API's callbacks. Every
 * outbound call goes through `sendRequest`, which POSTs a JSON body with the app key, a timestamp
 * in seconds, the API version and a SHA-256 checksum as headers. `startCall` picks a random active
 * ECP number from `EcpNumberService` and stores a call record only when the reply reports success.
 * `callCenterNotify` later fills in that record by call id: the status callback sets its status,
 * and the call-detail callback sets duration, times and recording URL, or inserts a new row if
 * none exists. Empty replies are turned into an empty `CallResData` rather than an exception.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.call.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleservice.bo.call.CallBackReqBo;
import com.sellano.healthplatform.dfhmoduleservice.bo.call.CallResData;
import com.sellano.healthplatform.dfhmoduleservice.bo.call.StartCallReqBo;
import com.sellano.healthplatform.dfhmoduleservice.dto.call.SendCallDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.call.CallRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.call.EcpNumberEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.call.CallCenterService;
import com.sellano.healthplatform.dfhmoduleservice.service.call.CallRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.call.EcpNumberService;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 呼叫中心服务实现
 *
 */
@Service
public class CallCenterServiceImpl implements CallCenterService {

    private static final Logger log = LoggerFactory.getLogger(CallCenterServiceImpl.class);

    /**
     * These are the `cmd` values that `callCenterNotify` branches on. 1001 is a status change,
     * 1003 is the call detail and 1005 is the caller detail.
     */
    private static final int call_status_cmd = 1001;
    private static final int call_result_cmd = 1003;
    private static final int caller_record_cmd = 1005;

    @Value("${yx.call.appid}")
    private String appId;

    /**
     * This value only feeds into the checksum. It is never sent as a header itself.
     */
    @Value("${yx.call.appkey}")
    private String appSecret;

    @Value("${yx.call.version}")
    private String version;

    @Value("${yx.call.baseUrl}")
    private String baseUrl;

    /**
     * The same address is used as both the CSDR and the status callback URL in `startCall`, so
     * every callback type arrives at `callCenterNotify`.
     */
    @Value("${yx.call.callbackUrl}")
    private String callbackUrl;

    @Resource
    private CallRecordService callRecordService;

    @Resource
    private EcpNumberService ecpNumberService;

    @Override
    public CallResData startCall(SendCallDto dto) {
        String reqUrl = baseUrl + "api/call/makeCall";
        // Fields of the DTO are copied onto the request object by matching property names. The
        // callback URLs and the ECP number are then set on top.
        StartCallReqBo startCallReqBo = BeanUtil.copyProperties(dto, StartCallReqBo.class);
        startCallReqBo.setCsdrUrl(callbackUrl);
        startCallReqBo.setStatusUrl(callbackUrl);
        // Only rows with business code "ALL" and status 1 are candidates (see
        // `EcpNumberServiceImpl`).
        List<EcpNumberEntity> ecpNumberList = ecpNumberService.getEcpNumberList("ALL");
        if (CollectionUtils.isEmpty(ecpNumberList)) {
            log.error("获取ecp号码失败");
            // With no usable number, no request is sent and no record is written.
            return new CallResData();
        }
        List<String> list = ecpNumberList.stream().map(EcpNumberEntity::getNumber).collect(Collectors.toList());
        // The list cannot be empty here because of the check above, so `getRandomString` does not
        // throw on this path.
        String randomNumber = getRandomString(list);
        startCallReqBo.setEcpNumber(randomNumber);
        // A blank reply means the API gave nothing usable. That case returns an empty result
        // instead of trying to parse it.
        String result = sendRequest(reqUrl, JSON.toJSONString(startCallReqBo));
        if (StringUtils.isBlank(result)) {
            log.error("发起云呼叫请求失败，请求参数：{},响应:{}", JSON.toJSONString(startCallReqBo), result);
            return new CallResData();
        }
        //解析呼叫响应
        CallResData responseData = JSON.parseObject(result, CallResData.class);
        // The record is inserted only on success, keyed by the returned `callSid`. It holds
        // business id and description, ECP number, caller and callee. Status, duration and times
        // arrive later through `callCenterNotify`.
        if (responseData.isSuccess()) {
            //呼叫成功，插入呼叫记录
            String callSid = responseData.getData().getCallSid();
            CallRecordEntity callRecordEntity = new CallRecordEntity();
            callRecordEntity.setCallSid(callSid);
            callRecordEntity.setBusinessDesc(dto.getBusinessDesc());
            callRecordEntity.setBusinessId(dto.getBusinessId());
            callRecordEntity.setEcpNumber(startCallReqBo.getEcpNumber());
            callRecordEntity.setCaller(startCallReqBo.getFrom());
            callRecordEntity.setCallee(startCallReqBo.getTo());
            callRecordEntity.setCreateTime(new Date());
            callRecordEntity.setUpdateTime(new Date());
            callRecordService.insertCallRecord(callRecordEntity);
        }
        return responseData;
    }

    @Override
    public CallResData endCall(String callSid) {
        String reqUrl = baseUrl + "api/call/endCall";
        // The call id is sent as a JSON object field, not as a bare JSON string literal.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("callSid", callSid);
        String result = sendRequest(reqUrl, JSON.toJSONString(jsonObject));
        if (StringUtils.isBlank(result)) {
            log.error("结束云呼叫请求失败，请求参数：{},响应:{}", JSON.toJSONString(jsonObject), result);
            return new CallResData();
        }
        // The parsed reply is returned as is. No call record is touched when a call ends.
        CallResData responseData = JSON.parseObject(result, CallResData.class);
        return responseData;
    }

    @Override
    public CallResData checkEcpStatus(String ecpNumber) {
        // This is a read-only query. The result is not saved anywhere.
        String reqUrl = baseUrl +"api/ecpnumber/queryEcpNumberStatus";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ecpNumber", ecpNumber);
        String result = sendRequest(reqUrl, JSON.toJSONString(jsonObject));
        if (StringUtils.isBlank(result)) {
            log.error("查询ecp状态请求失败，请求参数：{},响应:{}", JSON.toJSONString(jsonObject), result);
            return new CallResData();
        }

        //解析查询响应
        CallResData responseData = JSON.parseObject(result, CallResData.class);
        return responseData;
    }

    @Override
    public CallResData sendActivateEcpCaptcha(String ecpNumber) {
        // This posts to the same endpoint as `activateEcp`. The only difference is the absence of
        // the `code` field, which asks for a captcha rather than activating.
        String reqUrl = baseUrl + "api/ecpnumber/activateEcpNumber";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ecpNumber", ecpNumber);
        String result = sendRequest(reqUrl, JSON.toJSONString(jsonObject));
        if (StringUtils.isBlank(result)) {
            log.error("激活ecp发送验证码请求失败，请求参数：{},响应:{}", JSON.toJSONString(jsonObject), result);
            return new CallResData();
        }
        CallResData responseData = JSON.parseObject(result, CallResData.class);
        return responseData;
    }

    @Override
    public CallResData activateEcp(String ecpNumber, String captcha) {
        String reqUrl = baseUrl + "api/ecpnumber/activateEcpNumber";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ecpNumber", ecpNumber);
        // Adding the captcha under `code` is what makes the shared activation endpoint complete
        // the activation.
        jsonObject.put("code", captcha);
        String result = sendRequest(reqUrl, JSON.toJSONString(jsonObject));
        if (StringUtils.isBlank(result)) {
            log.error("激活ecp请求失败，请求参数：{},响应:{}", JSON.toJSONString(jsonObject), result);
            return new CallResData();
        }
        CallResData responseData = JSON.parseObject(result, CallResData.class);
        return responseData;
    }

    /**
     * The three `cmd` checks are separate `if` statements, not an else-if chain. Because the
     * constants are distinct, at most one branch runs for a given callback.
     */
    @Override
    public void callCenterNotify(JSONObject jsonObject) {
        log.info("===>翼信云呼叫回调原始数据:{}", jsonObject.toJSONString());
        CallBackReqBo callBackReqBo = JSON.toJavaObject(jsonObject, CallBackReqBo.class);
        // An empty payload converts to null. Nothing is logged beyond the raw data and nothing is
        // stored.
        if (Objects.isNull(callBackReqBo)) {
            return;
        }
        log.info("===>翼信云呼叫回调对象:{}", JSONArray.toJSONString(callBackReqBo));
        //状态回调
        if (call_status_cmd == callBackReqBo.getCmd()) {
            log.info("翼信云呼叫中心回调请求===>判断为状态回调");
            //更新呼叫记录状态
            callRecordService.updateCallRecordStatus(callBackReqBo.getCallSid(), callBackReqBo.getEntry().getStatus());
        }
        //话单回调
        if (call_result_cmd == callBackReqBo.getCmd() && Objects.nonNull(callBackReqBo.getEntry())) {
            CallBackReqBo.Data entry = callBackReqBo.getEntry();
            String ossUrl = null;
            try {
                log.info("===>语音文件转存oss");
                Map<String, Object> stringObjectMap=new HashMap<String, Object>();
                ossUrl = (String) stringObjectMap.get("urlpath");
            } catch (Exception e) {
                log.info("===>语音文件转存oss错误" + e);
            }
            log.info("翼信云呼叫中心回调请求===>判断为话单回调");
            //话单回调
            CallRecordEntity callRecordEntity = callRecordService.getCallRecordByCallSid(callBackReqBo.getCallSid());
            // An existing record from `startCall` is updated in place by id. Otherwise a new row
            // is built from the callback alone, so it has no business id or description.
            if (Objects.nonNull(callRecordEntity)) {
                //更新数据
                callRecordEntity.setDuration(entry.getDuration());
                // `new Date(long)` reads these values as milliseconds since the epoch.
                callRecordEntity.setStartTime(new Date(entry.getStartTime()));
                callRecordEntity.setEndedTime(new Date(entry.getEndTime()));
                callRecordEntity.setRecordUrl(entry.getRecordUrl());
                callRecordEntity.setOssUrl(ossUrl);
                callRecordEntity.setUpdateTime(new Date());
                callRecordService.updateCallRecord(callRecordEntity);
            } else {
                //入库操作数据
                CallRecordEntity newCallRecordEntity = new CallRecordEntity();
                newCallRecordEntity.setCallSid(callBackReqBo.getCallSid());
                newCallRecordEntity.setDuration(entry.getDuration());
                newCallRecordEntity.setStartTime(new Date(entry.getStartTime()));
                newCallRecordEntity.setEndedTime(new Date(entry.getEndTime()));
                newCallRecordEntity.setRecordUrl(entry.getRecordUrl());
                newCallRecordEntity.setOssUrl(ossUrl);
                newCallRecordEntity.setEcpNumber(entry.getEcpNumber());
                newCallRecordEntity.setCaller(entry.getFrom());
                newCallRecordEntity.setCallee(entry.getTo());
                newCallRecordEntity.setCreateTime(new Date());
                newCallRecordEntity.setUpdateTime(new Date());
                callRecordService.insertCallRecord(newCallRecordEntity);
            }
        }
        //主叫话单回调
        if(caller_record_cmd==callBackReqBo.getCmd()){
            // Caller-detail callbacks are only logged. No data is stored for them.
            log.info("翼信云呼叫中心回调请求===>判断为主叫话单回调");
        }
    }

    /**
     * 计算校验和
     *
     * @param timestamp
     * @param version
     * @param appSecret
     * @param body
     * @return
     */
    private String getCheckSum(String timestamp, String version, String appSecret, String body) {
        // The checksum is the SHA-256 hex of the four values joined without separators. For
        // example, secret "s", timestamp "100", version "1.0" and body "{}" give
        // sha256Hex("s1001.0{}").
        String source = source(timestamp, version, appSecret, body);
        return sign(source);
    }

    /**
     * 数字签名明文拼装,格式为appSecret timestamp version requestBody
     *
     * @param timestamp
     * @param version
     * @param appSecret
     * @param body
     * @return
     */
    private String source(String timestamp, String version, String appSecret, String body) {
        // The order is secret, timestamp, version, body. Reordering these entries changes the
        // digest.
        List<String> params = new ArrayList<String>();
        params.add(appSecret);
        params.add(timestamp);
        params.add(version);
        params.add(body);
        return convertSource(params);
    }

    /**
     * 将集合中字符串参数提取出来并拼装
     *
     * @param params
     * @return
     */
    private String convertSource(List<String> params) {
        // A null or empty list throws. `source` always passes four entries, so that case does not
        // arise from this class.
        if (CollectionUtils.isEmpty(params))
            throw new IllegalArgumentException("params required");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            // `trimToEmpty` turns a null value into "" and drops surrounding whitespace, so a null
            // version or secret still yields a digest.
            sb.append(StringUtils.trimToEmpty(params.get(i)));
        }
        return sb.toString();
    }
    /**
     * 数字签名加密
     *
     * @param source
     * @return
     */
    private String sign(String source) {
        // The result is 64 lowercase hex characters.
        return DigestUtils.sha256Hex(source);
    }

    private String sendRequest(String reqUrl, String body){
        // One timestamp, in whole seconds, is used for both the signature and the header. They
        // must match for the checksum to cover what is sent.
        long currentTimeSeconds = Instant.now().getEpochSecond();
        //数字签名
        String sign = getCheckSum(String.valueOf(currentTimeSeconds),
                version, appSecret, body);
        // The exact body string that was signed is the one sent.
        String result = HttpRequest.post(reqUrl)
                .header("X-YX-AppKey", appId)
                .header("X-YX-Timestamp", String.valueOf(currentTimeSeconds))
                .header("X-YX-APIVersion", version)
                .header("X-YX-CheckSum", sign)
                .header("Content-Type", "application/json")
                .body(body)
                .execute()
                .body();
        // Every call logs the signature, body and reply, including blank replies.
        log.info("云呼叫请求sign：{},请求参数：{},响应:{}",sign, body, result);
        return result;
    }

    /**
     * Picks a uniform index from 0 to size-1. For example, a size of 3 gives 0, 1 or 2. A new
     * `Random` is created on each call, and an empty list throws `IllegalArgumentException`.
     */
    public static String getRandomString(List<String> list) {
        // 检查列表是否为空
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Cannot pick a random string from an empty list.");
        }
        // 创建一个随机对象
        Random random = new Random();
        // 生成一个0到列表长度之间的随机索引
        int randomIndex = random.nextInt(list.size());
        // 返回对应索引的字符串
        return list.get(randomIndex);
    }
}
