/*
 * Receives Tencent Cloud IM server callbacks and relays most of them to RabbitMQ. It also exposes
 * doctor-side message query, unread-query and recall endpoints backed by IMMsgService. A
 * callback's query parameters are copied into the body object, logged, then routed by command
 * name. After-send single chat, state change, group message and group creation are serialized to
 * JSON and published on the ehos-im-topic exchange under a routing key per kind. Before-send
 * single chat is handed to IMMsgService within the request. Downstream consumers therefore see the
 * command, app id and platform inside the published payload.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.onlinConsultationOrderController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMCommonService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMMsgService;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMCommonAccessRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMMixtedFlowCallbackReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryNoReadMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMRecallMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSingleMsgResultVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMTencentCallBackReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMTencentCallBackRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.tencentVo.IMC2cMsgBeforeSendCallbackRespVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/doctor/im/msg")
@Api(tags = "【医生端】im消息")
public class DoctorIMMsgController {

    private static final Logger log = LoggerFactory.getLogger(DoctorIMMsgController.class);

    /**
     * Publishes callback payloads as JSON strings to the ehos-im-topic exchange, with a routing
     * key that tells the callback kinds apart.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;

    /**
     * Serves the before-send callback and the query, unread and recall endpoints.
     */
    @Autowired
    private IMMsgService imMsgService;

    @Autowired
    private IMCommonService imCommonService;

    /**
     * 腾讯云 IM 回调入口，按 CallbackCommand 分发，未识别的命令按单聊发送之后处理
     *
     * @param sdkAppid 腾讯云 SDKAppID
     * @param callbackCommand 回调命令
     * @param clientIP 客户端 IP
     * @param optPlatform 客户端平台，可能为空
     * @param reqVO 回调内容
     */
    @PostMapping("/syncTencentMsg")
    @ApiOperation(value = "同步消息", notes = "同步消息")
    public IMTencentCallBackRspVO syncTencentMsg(@RequestParam(name = "SdkAppid", required = false) String sdkAppid,
                                                 @RequestParam(name = "CallbackCommand", required = false) String callbackCommand,
                                                 @RequestParam(name = "ClientIP", required = false) String clientIP,
                                                 @RequestParam(name = "OptPlatform", required = false) String optPlatform,
                                                 @RequestBody IMTencentCallBackReqVO reqVO){
        // Tencent sends the command, app id and platform as URL query parameters rather than in
        // the body. Copying them onto the VO before logging and dispatch puts them into the log
        // line and into every payload built from the VO.
        reqVO.setCallbackCommand(callbackCommand);
        reqVO.setSdkAppId(sdkAppid);
        reqVO.setOptPlatform(optPlatform);

        log.info("腾讯回调消息记录：{}", JSONObject.toJSONString(reqVO));

        // Each comparison puts the literal first, so a null CallbackCommand does not throw. Like
        // any unrecognized command, it falls through to the single-chat after-send branch.
        if("C2C.CallbackAfterSendMsg".equals(callbackCommand)){
            c2cMsgCallback(reqVO);
        }else if("C2C.CallbackBeforeSendMsg".equals(callbackCommand)){
            // Before-send is the only branch that calls IMMsgService instead of publishing to
            // RabbitMQ, so its work runs inside this HTTP request.
            c2cBeforeSendMsgCallback(reqVO);
        }else if("State.StateChange".equals(callbackCommand)){
            statusChangeCallback(reqVO);
        }else if("Group.CallbackAfterSendMsg".equals(callbackCommand)){
            groupMsgCallback(reqVO);
        }else if("Group.CallbackAfterCreateGroup".equals(callbackCommand)) {
            groupCreateCallback(reqVO);
        }else{
            c2cMsgCallback(reqVO);
        }

        // Unless a handler throws, the reply is status OK, an empty error text and code 0,
        // whichever branch ran.
        return new IMTencentCallBackRspVO("OK",  "", 0);
    }

    /**
     * 混流回调，仅记录日志
     */
    @PostMapping("/mixtesFlowCallback")
    @ApiOperation(value = "", notes = "")
    public IMCommonAccessRspVO mixtesFlowCallback(@RequestBody JSONObject reqVO){
        // The body is bound as a raw JSONObject, so any JSON shape is accepted, and nothing is
        // published to RabbitMQ for this callback.
        log.info("=============mixtesFlowCallback：" + reqVO);

        return IMCommonAccessRspVO.SUCCESS();
    }


    /**
     * 单聊消息发送之后回调消息
     */
    private void c2cMsgCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-单聊消息发送之后 回调收到的消息内容: {}", data);
        // Routing key im.msg.c2c.msg. This branch also receives every unrecognized or missing
        // command, so its consumers can see payloads of other callback kinds.
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.c2c.msg", data);
    }

    /**
     * 单聊消息发送之前回调消息
     */
    private IMC2cMsgBeforeSendCallbackRespVO c2cBeforeSendMsgCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-单聊消息发送之前 回调收到的消息内容: {}", data);
        // The VO is logged before delegation, so the callback is recorded even if
        // tencentC2CMsgSendBefore throws; such an exception propagates out of syncTencentMsg.
        return imMsgService.tencentC2CMsgSendBefore(reqVO);
    }

    /**
     * 腾讯云-状态更改消息回调
     */
    private void statusChangeCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-状态更改消息回调收到的消息内容: {}", data);
        // Routing key im.msg.changestate. The payload is the whole VO, including the copied
        // command and app id.
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.changestate", data);
    }

    /**
     * 腾讯云-群消息发送后回调
     */
    private void groupMsgCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-群组消息回调收到的消息内容: {}", data);
        // Routing key im.msg.group.msg, kept apart from the single-chat key so group and
        // one-to-one consumers can bind separately.
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.group.msg", data);
    }

    /**
     * 腾讯云-创建群组之后回调
     */
    private void groupCreateCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-状态更改消息回调收到的消息内容: {}", data);
        // Routing key im.msg.group.create.msg. Tencent gets no data back for group creation beyond
        // the fixed OK reply.
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.group.create.msg", data);
    }

    /**
     * 腾讯云混流完成回调
     */
    private void mixtedFlowVedioEndCallback(IMMixtedFlowCallbackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-视频完成混流回调收到的消息内容: {}", data);
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.mixted.flow.video.end", data);
    }


    /**
     * 查询IM消息记录
     */
    @ApiOperation(value = "查询消息", notes = "查询消息")
    @PostMapping("/queryImMsg")
    public Response<List<IMSingleMsgResultVO>> queryImMsg(@RequestBody IMQueryMsgReqVO reqVO) {
        // The request VO goes to the service without validation here, unlike in recallImMsg.
        return imMsgService.getImMsg(reqVO);
    }

    /**
     * 查询IM未读消息
     */
    @ApiOperation(value = "查询未读消息", notes = "查询未读消息")
    @PostMapping("/queryImNoReadMsg")
    public Response<List<IMSingleMsgResultVO>> queryImNoReadMsg(@RequestBody IMQueryNoReadMsgReqVO reqVO) {
        // The service's list Response is returned unchanged; IMMsgService decides which messages
        // count as unread.
        return imMsgService.queryImNoReadMsg(reqVO);
    }

    /**
     * 消息撤回
     */
    @ApiOperation(value = "消息测回", notes = "消息测回")
    @PostMapping("/recallImMsg")
    public Response<Object> recallImMsg(@RequestBody @Valid IMRecallMsgReqVO reqVO) {
        // @Valid runs bean validation on the body before this line. A failed constraint raises
        // MethodArgumentNotValidException, so the service never receives a request that breaks the
        // VO's constraints.
        return imMsgService.recallImMsg(reqVO);
    }

}
