/*
 * Submits text to the Tencent Cloud text-to-speech service as a task, taking the credentials,
 * endpoint, text and callback address from one TtsSendMsgBO. The static requestTts builds a
 * credential, an HTTP profile and a client, sends a CreateTtsTask request, and logs the reply as
 * JSON. If the SDK throws, it logs the error and returns null, so callers must check for null.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.tts;

import com.sellano.healthplatform.dfhmoduleservice.bo.tts.TtsSendMsgBO;
import com.tencentcloudapi.common.AbstractModel;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.tts.v20190823.TtsClient;
import com.tencentcloudapi.tts.v20190823.models.CreateTtsTaskRequest;
import com.tencentcloudapi.tts.v20190823.models.CreateTtsTaskResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class WxTtsUtil {

    private static final Logger log = LoggerFactory.getLogger(WxTtsUtil.class);

    @Value("${dfh.domain}")
    private String dfhUrl;

    /**
     * Builds a new credential and client on every call, so nothing is shared between calls and
     * each call can use different keys or endpoints.
     */
    public static CreateTtsTaskResponse requestTts(TtsSendMsgBO bo) {
        try {
            Credential cred = new Credential(bo.getSecretId(), bo.getSecretKey());
            HttpProfile httpProfile = new HttpProfile();
            httpProfile.setEndpoint(bo.getEndpoint());
            httpProfile.setProtocol(HttpProfile.REQ_HTTP);
            ClientProfile clientProfile = new ClientProfile();
            clientProfile.setHttpProfile(httpProfile);
            TtsClient client = new TtsClient(cred, "", clientProfile);
            CreateTtsTaskRequest req = new CreateTtsTaskRequest();
            req.setText(bo.getText());
            // This call only creates the task and returns its response; the service delivers the
            // later result to the callback URL.
            req.setCallbackUrl(bo.getCallbackUrl());
            // 返回的resp是一个CreateTtsTaskResponse的实例，与请求对象对应
            CreateTtsTaskResponse resp = client.CreateTtsTask(req);
            // 输出json格式的字符串回包
            log.info("response:{}", AbstractModel.toJsonString(resp));
            return resp;
        } catch (TencentCloudSDKException e) {
            log.info("TencentCloudSDKException:{}", e.toString());
            // Null is the only failure signal, because the exception is logged but not rethrown.
            return null;
        }
    }
}
