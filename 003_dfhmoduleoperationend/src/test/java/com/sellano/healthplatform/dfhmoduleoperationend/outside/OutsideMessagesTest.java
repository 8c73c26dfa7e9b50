package com.sellano.healthplatform.dfhmoduleoperationend.outside;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.base.UniPushDTO;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.sms.SmsTemplateEntityRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.sms.SmsTemplateEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sms.AliSmsSendAuthCodeReqPhoneVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sms.SmsSendAuthCodeRsp;
import com.sellano.healthplatform.dfhmoduleservice.pojo.telbetro.TelbetroPushMsgWithUserIdReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.android.AndroidUnicastReqVO;
import com.sellano.healthplatform.dfhmoduleservice.service.sms.IAliSmsService;
import com.sellano.healthplatform.dfhmoduleservice.service.telbetro.ITelbetroService;
import com.sellano.healthplatform.dfhmoduleservice.service.umeng.IUmengService;
import com.sellano.healthplatform.dfhmoduleservice.service.unipush.UniPushService;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * The services that send texts and pushes, in the started program, against the stand-ins (stubs'
 * AliSmsHandler, UmengHandler, UniPushHandler, GoEasyHandler): what each sends arrives there with
 * the id the service keeps. Their HTTP jobs (sign-in codes, message sending) go through
 * MessageClientService, which is not in the build yet, so the services are called directly.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OutsideMessagesTest {

    @Autowired
    private TestRestTemplate rest;

    @Value("${stubs}")
    private String stubs;

    @Autowired
    private IAliSmsService aliSmsService;

    @Autowired
    private SmsTemplateEntityRepository smsTemplates;

    @Autowired
    private IUmengService umengService;

    @Autowired
    private UniPushService uniPushService;

    @Autowired
    private ITelbetroService telbetroService;

    private final String unique = String.valueOf(System.nanoTime() % 100000000);

    @Test
    void textedCodeCanBeReadFromTheSmsStandIn() {
        SmsTemplateEntity template = new SmsTemplateEntity();
        template.setTempId("SMS_CODE_" + unique);
        template.setTempName("验证码");
        smsTemplates.save(template);
        try {
            String phone = "137" + unique;
            AliSmsSendAuthCodeReqPhoneVO vo = new AliSmsSendAuthCodeReqPhoneVO();
            vo.setPhone(phone);
            vo.setTemplateId(template.getId());
            Map<String, Object> params = new HashMap<>();
            params.put("code", 4711);
            vo.setParams(params);
            Response<SmsSendAuthCodeRsp> answer = aliSmsService.sendSms(vo);
            assertTrue(answer.getSuccess(), answer.getMsg());

            JSONObject last = JSONObject.parseObject(rest.getForObject(stubs + "/aliyun-sms/last?phone={p}", String.class, phone));
            assertEquals("4711", last.getString("code"));
            assertEquals(template.getTempId(), last.getString("templateCode"));
            assertEquals(last.getString("bizId"), answer.getData().getAuthKey());
        } finally {
            smsTemplates.removeById(template.getId());
        }
    }

    @Test
    void pushesArriveWithTheirIds() {
        AndroidUnicastReqVO umeng = new AndroidUnicastReqVO();
        umeng.setDeviceTokens("device" + unique);
        umeng.setTitle("提醒");
        umeng.setText("您有一条新消息");
        assertTrue(umengService.pushUmAndroidUnicast(umeng).getSuccess());
        JSONArray umengSent = JSONArray.parseArray(rest.getForObject(stubs + "/umeng/sent?device_token={t}", String.class, umeng.getDeviceTokens()));
        assertEquals(1, umengSent.size());
        assertTrue(umengSent.getJSONObject(0).getString("msg_id").startsWith("uu"));

        UniPushDTO uni = new UniPushDTO();
        uni.setCid("cid" + unique);
        uni.setType(1);
        uni.setTitle("提醒");
        uni.setMessage("{\"message\":\"您有一条新消息\",\"messageType\":1,\"id\":7,\"shopName\":\"A\"}");
        uniPushService.push(uni);
        JSONArray uniSent = JSONArray.parseArray(rest.getForObject(stubs + "/unipush/sent?cid={c}", String.class, uni.getCid()));
        assertEquals(1, uniSent.size());
        assertEquals("您有一条新消息", uniSent.getJSONObject(0).getJSONObject("push_message").getJSONObject("notification").getString("body"));

        TelbetroPushMsgWithUserIdReqVO goEasy = new TelbetroPushMsgWithUserIdReqVO();
        goEasy.setUserId("user" + unique);
        goEasy.setBody("您有一条新消息");
        Response<?> answer = telbetroService.pushTelbetroMsgByUserId(goEasy);
        assertTrue(answer.getSuccess(), answer.getMsg());
        JSONArray goEasySent = JSONArray.parseArray(rest.getForObject(stubs + "/goeasy/sent?channel={c}", String.class, goEasy.getUserId()));
        assertEquals(1, goEasySent.size());
        assertEquals("您有一条新消息", goEasySent.getJSONObject(0).getString("content"));
    }
}
