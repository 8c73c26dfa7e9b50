/*
 * Sends a template SMS through the Alibaba Cloud SMS SendSms action using a generic CommonRequest.
 * Spring injects the endpoint, region, access key pair and sign name through instance setters into
 * static fields, so the static sendSms depends on the container having created this component.
 * Each call builds a new profile and client, fills the query parameters, and parses the JSON reply
 * into a response object. Any exception is logged and turned into a null result.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.sms;

import com.alibaba.fastjson.JSON;
import com.aliyuncs.CommonRequest;
import com.aliyuncs.CommonResponse;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.http.ProtocolType;
import com.aliyuncs.profile.DefaultProfile;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sms.bo.AliSmsSendResponseBO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.net.URI;
import java.util.Map;

/**
 * 阿里云短信发送(SendSms, 版本2017-05-25), 接入地址与密钥来自aliyun.sms.*配置
 */
@Component
public class AliSmsSendUtils {

    private static final Logger log = LoggerFactory.getLogger(AliSmsSendUtils.class);

    /**
     * These fields are static so the static send method can read values the container writes once;
     * they stay null until then.
     */
    private static String endpoint;
    private static String regionId;
    private static String accessKeyId;
    private static String accessKeySecret;
    private static String signName;

    @Value("${aliyun.sms.endpoint}")
    public void setEndpoint(String endpoint) {
        AliSmsSendUtils.endpoint = endpoint;
    }

    /**
     * Only this property has a default region; the other properties have none, so startup fails if
     * any of them is missing.
     */
    @Value("${aliyun.sms.regionId:cn-hangzhou}")
    public void setRegionId(String regionId) {
        AliSmsSendUtils.regionId = regionId;
    }

    @Value("${aliyun.sms.accessKeyId}")
    public void setAccessKeyId(String accessKeyId) {
        AliSmsSendUtils.accessKeyId = accessKeyId;
    }

    @Value("${aliyun.sms.accessKeySecret}")
    public void setAccessKeySecret(String accessKeySecret) {
        AliSmsSendUtils.accessKeySecret = accessKeySecret;
    }

    @Value("${aliyun.sms.signName}")
    public void setSignName(String signName) {
        AliSmsSendUtils.signName = signName;
    }

    /**
     * 发送模板短信
     *
     * @param params 模板参数
     * @param tempId 模板编码
     * @param phone  手机号
     * @return 阿里云的响应, 请求异常时为null
     */
    public static AliSmsSendResponseBO sendSms(Map<String, Object> params, String tempId, String phone) {
        try {
            DefaultProfile profile = DefaultProfile.getProfile(regionId, accessKeyId, accessKeySecret);
            IAcsClient client = new DefaultAcsClient(profile);
            CommonRequest request = new CommonRequest();
            request.setSysMethod(MethodType.POST);
            // endpoint可带协议, 如 https://dysmsapi.aliyuncs.com
            URI uri = URI.create(endpoint.contains("://") ? endpoint : "https://" + endpoint);
            // Only an explicit http scheme selects plain HTTP; any other scheme, including the
            // added default, selects HTTPS.
            request.setSysProtocol("http".equalsIgnoreCase(uri.getScheme()) ? ProtocolType.HTTP : ProtocolType.HTTPS);
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            // The scheme is dropped and the authority, including any port, is kept together with
            // any path minus one trailing slash.
            request.setSysDomain(uri.getAuthority() + (path.endsWith("/") ? path.substring(0, path.length() - 1) : path));
            request.setSysVersion("2017-05-25");
            request.setSysAction("SendSms");
            request.putQueryParameter("RegionId", regionId);
            request.putQueryParameter("PhoneNumbers", phone);
            request.putQueryParameter("SignName", signName);
            request.putQueryParameter("TemplateCode", tempId);
            // The parameter map is sent as a single JSON object string, such as {"code":"1234"}.
            request.putQueryParameter("TemplateParam", JSON.toJSONString(params));
            CommonResponse response = client.getCommonResponse(request);
            log.info("阿里云短信发送 phone:{}, 响应:{}", phone, response.getData());
            // A reply that is not valid JSON throws here and is caught below, so it also gives
            // null.
            return JSON.parseObject(response.getData(), AliSmsSendResponseBO.class);
        } catch (Exception e) {
            log.error("阿里云短信发送异常 phone:{}", phone, e);
            return null;
        }
    }
}
