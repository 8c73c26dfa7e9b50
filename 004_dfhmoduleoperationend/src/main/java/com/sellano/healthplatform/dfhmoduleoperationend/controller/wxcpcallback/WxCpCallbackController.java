/*
 * Receives encrypted WeCom third-party callbacks on two POST endpoints, decrypts each body with
 * the configured token and AES key, parses the XML into a WxCpTpXmlMessage and dispatches it by
 * type. The suite endpoint uses the configured corpId as receiver and routes on InfoType, storing
 * suite tickets through WxCpTripartiteService. The data endpoint takes the receiver id from the
 * request and routes on Event, only logging. Both reply with the literal "success" after dispatch,
 * while any decryption or parsing exception propagates out of the handler instead.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.wxcpcallback;

import com.alibaba.fastjson.JSON;
import com.sellano.healthplatform.dfhmoduleframework.utils.aes.WXBizMsgCrypt;
import com.sellano.healthplatform.dfhmoduleservice.service.wx.WxCpService;
import com.sellano.healthplatform.dfhmoduleservice.service.wxcptripartite.WxCpTripartiteService;

import io.swagger.annotations.Api;

import javax.annotation.Resource;

import me.chanjar.weixin.cp.bean.message.WxCpTpXmlMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/operation/WxCpCallback")
@Api("【运营端】企微回调")
public class WxCpCallbackController {

    private static final Logger log = LoggerFactory.getLogger(WxCpCallbackController.class);

    @Resource
    private WxCpService wxCpService;
    @Resource
    private WxCpTripartiteService wxCpTripartiteService;

    /** 企微回调的 Token、EncodingAESKey 与接收方 corpid */
    @Value("${wx.cp.callback.token}")
    private String callbackToken;
    @Value("${wx.cp.callback.encodingAesKey}")
    private String callbackEncodingAesKey;
    @Value("${wx.cp.callback.corpId}")
    private String callbackCorpId;

    @PostMapping("/suite/receive")
    public String receiveTicket(
            @RequestBody(required = false) String requestBody,
            @RequestParam("msg_signature") String msg_signature,
            @RequestParam("timestamp") String timestamp,
            @RequestParam("nonce") String nonce
    ) throws Exception {

        log.info("=========/suite/receive callback===========");
        log.info("receiveTicket接收微信请求：[requestBody=[{}], msg_signature=[{}], timestamp=[{}], nonce=[{}]", requestBody, msg_signature, timestamp, nonce);

        String sToken = callbackToken;
        String sCorpID = callbackCorpId;
        String sEncodingAESKey = callbackEncodingAesKey;

        // The crypt helper is rebuilt on every request from the three configured values, and
        // DecryptMsg checks msg_signature against the token, timestamp, nonce and body before
        // returning the plaintext XML.
        WXBizMsgCrypt wxcpt = new WXBizMsgCrypt(sToken, sEncodingAESKey, sCorpID);

        String decryptMsg = wxcpt.DecryptMsg(msg_signature, timestamp, nonce, requestBody);
        log.info("DecryptMsg消息解密后内容为：{} ", decryptMsg);

        // fromXml maps the decrypted XML fields, such as InfoType, SuiteId and SuiteTicket, onto
        // the bean that businessProcessing reads.
        WxCpTpXmlMessage wxCpTpXmlMessage = WxCpTpXmlMessage.fromXml(decryptMsg);
        log.info("wxCpTpXmlMessage消息解密后内容为：{} ", JSON.toJSONString((wxCpTpXmlMessage)));

        businessProcessing(wxCpTpXmlMessage);

        log.info("退出receiveTicket接收微信请求");
        return "success";
    }


    @PostMapping("/suite/receive/data")
    public String receiveTicketData(
            @RequestBody(required = false) String requestBody,
            @RequestParam(value = "corpid", required = false ) String corpid,
            @RequestParam("msg_signature") String msg_signature,
            @RequestParam("timestamp") String timestamp,
            @RequestParam("nonce") String nonce
    ) throws Exception {

        log.info("=========/suite/receive/data callback===========");
        log.info("receiveTicket接收微信请求：[corpid=[{}],[requestBody=[{}], msg_signature=[{}], timestamp=[{}], nonce=[{}]", corpid, requestBody, msg_signature, timestamp, nonce);

        String sToken = callbackToken;
        // Unlike /suite/receive, the receiver id comes from the optional corpid query parameter
        // rather than configuration, so decryption is bound to whichever corp the request names;
        // the token and AES key are still the configured ones.
        String sCorpID = corpid;
        String sEncodingAESKey = callbackEncodingAesKey;

        WXBizMsgCrypt wxcpt = new WXBizMsgCrypt(sToken, sEncodingAESKey, sCorpID);

        String decryptMsg = wxcpt.DecryptMsg(msg_signature, timestamp, nonce, requestBody);
        log.info("DecryptMsg消息解密后内容为：{} ", decryptMsg);

        WxCpTpXmlMessage wxCpTpXmlMessage = WxCpTpXmlMessage.fromXml(decryptMsg);
        log.info("wxCpTpXmlMessage消息解密后内容为：{} ", JSON.toJSONString((wxCpTpXmlMessage)));
        businessProcessingData(wxCpTpXmlMessage);

        log.info("退出receiveTicket接收微信请求");
        return "success";
    }

    private void businessProcessingData(WxCpTpXmlMessage wxCpTpXmlMessage) {
        if (wxCpTpXmlMessage.getEvent() == null) {
            return;
        }
        // Only change_app_admin and subscribe are recognized, and both are merely logged; every
        // other event reaches default and is ignored.
        switch (wxCpTpXmlMessage.getEvent()) {
            case "change_app_admin":
                log.info("change_app_admin");
                break;
            case "subscribe":
                log.info("subscribe");
                break;
            default:
                break;

        }
    }

    // Only the suite ticket is persisted; the other info types are ignored
    private void businessProcessing(WxCpTpXmlMessage wxCpTpXmlMessage) {
        // A String switch throws NullPointerException when InfoType is null, and that exception
        // then propagates out of receiveTicket.
        switch (wxCpTpXmlMessage.getInfoType()) {
            case "suite_ticket":
                // The ticket is saved against the suite id taken from the same message.
                wxCpTripartiteService.save(wxCpTpXmlMessage.getSuiteId(), wxCpTpXmlMessage.getSuiteTicket());
                break;
            case "create_auth":
            case "change_auth":
            case "cancel_auth":
            case "change_contact":
            default:
                break;

        }
    }


    /**
     * Prints a number picked by the hard-coded type; with "create_auth" the first case matches and
     * 111 is printed.
     */
    public static void main(String[] args) {
        String type = "create_auth";

        switch (type){
            case "create_auth":
                System.out.println(111);
                break;
            case "change_auth":
                System.out.println(22);
                break;
            case "cancel_auth":
                System.out.println(33);

                break;
            case "suite_ticket":
                System.out.println(44);
                break;
            case "change_contact":
                System.out.println(55);
                break;
            default:
                break;
        }

    }
}
