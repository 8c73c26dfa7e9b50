/*
 * Receives instant-messaging callbacks from Tencent Cloud and forwards most of them to the
 * "ehos-im-topic" RabbitMQ exchange, serialized to JSON with fastjson, under a routing key picked
 * by the callback type. It also offers message query, unread-message query and recall endpoints
 * that hand straight off to IMMsgService. syncTencentMsg first copies query-string values into the
 * request body, and the private handlers then serialize that enriched object, so consumers see
 * those values in the payload. The stream-mixing callback logs every event type but publishes only
 * record-file events.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.im;

import com.alibaba.fastjson.JSON;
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

/**
 * @Description: im消息同步接口
 */
@RestController
@RequestMapping("/sales/im/msg")
@Api(tags = {"【销售端】im消息操作"})
public class IMMsgController {

    private static final Logger log = LoggerFactory.getLogger(IMMsgController.class);

    // Shared by every forwarding handler; each one publishes a plain JSON string, not a converted
    // object.
    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private IMMsgService imMsgService;

    @Autowired
    private IMCommonService imCommonService;

    @PostMapping("/syncTencentMsg")
    @ApiOperation(value = "同步消息", notes = "同步消息")
    public IMTencentCallBackRspVO syncTencentMsg(
            @RequestParam(name = "SdkAppid", required = false) String sdkAppid,
            @RequestParam(name = "CallbackCommand", required = false) String callbackCommand,
            @RequestParam(name = "ClientIP", required = false) String clientIP,
            @RequestParam(name = "OptPlatform", required = false) String optPlatform,
            @RequestBody IMTencentCallBackReqVO reqVO) {
        //回调类型：\nC2C.CallbackAfterSendMsg：发单聊消息后的回调\nState.StateChange：即登录和登出的状态回调\nGroup.CallbackAfterSendMsg：发群聊消息后的回调
        reqVO.setCallbackCommand(callbackCommand);
        // These setters must run before dispatch, because the handlers serialize reqVO, and the
        // published JSON would otherwise lack the command, app id and platform sent in the query
        // string.
        reqVO.setSdkAppId(sdkAppid);
        reqVO.setOptPlatform(optPlatform);
        // Calling equals on the literal means a missing CallbackCommand (null) cannot throw here;
        // it falls through to the final else.
        if ("C2C.CallbackAfterSendMsg".equals(callbackCommand)) {
            c2cMsgCallback(reqVO);
        } else if ("C2C.CallbackBeforeSendMsg".equals(callbackCommand)) {
            // This is the only command handled synchronously through IMMsgService instead of being
            // queued.
            c2cBeforeSendMsgCallback(reqVO);
        } else if ("State.StateChange".equals(callbackCommand)) {
            statusChangeCallback(reqVO);
        } else if ("Group.CallbackAfterSendMsg".equals(callbackCommand)) {
            groupMsgCallback(reqVO);
        }else if("Group.CallbackAfterCreateGroup".equals(callbackCommand)){
            groupCreateCallback(reqVO);
        }
        else {
            // Any unrecognized command, including a null one, is forwarded as a single-chat
            // after-send message on "im.msg.c2c.msg".
            c2cMsgCallback(reqVO);
        }
        //回调响应内容
        return new IMTencentCallBackRspVO("OK", "", 0);
    }


    /**
     * @Description: 视频完成混流回调
     */
    @PostMapping("/mixtesFlowCallback")
    @ApiOperation(value = "", notes = "")
    public IMCommonAccessRspVO mixtesFlowCallback(@RequestBody IMMixtedFlowCallbackReqVO reqVO) {
        int event_type = reqVO.getEvent_type();
        // According to the log texts, 0 is a stream break, 1 a push, 100 a new recording file and
        // 200 a new screenshot. Only 100 leads to a publish.
        if (0 == event_type) {
            log.error("发生【断流】事件：{}", event_type);
        } else if (1 == event_type) {
            log.info("发生【推流】事件：{}", event_type);
        } else if (100 == event_type) {
            log.info("新的【录制文件】已生成：{}", event_type);
            mixtedFlowVedioEndCallback(reqVO);
        } else if (200 == event_type) {
            log.info("新的【截图文件】已生成：{}", event_type);
        } else {
            log.error("无法识别的event_type：{}", event_type);
        }
        // The same success response goes back for every event_type, including unrecognized ones.
        return IMCommonAccessRspVO.SUCCESS();
    }


    /**
     * @Description: 单聊消息发送之后回调
     */
    @PostMapping("/c2cMsgCallback")
    @ApiOperation(value = "单聊消息发送之后回调", notes = "单聊消息发送之后回调")
    private void c2cMsgCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-单聊消息发送之后 回调收到的消息内容: {}", data);
        // Consumers bound to "im.msg.c2c.msg" receive the whole serialized reqVO, so renaming
        // fields in IMTencentCallBackReqVO changes the message format they parse.
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.c2c.msg", data);
    }


    /**
     * @Description: 单聊消息发送之前回调
     */
    private IMC2cMsgBeforeSendCallbackRespVO c2cBeforeSendMsgCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-单聊消息发送之前 回调收到的消息内容: {}", data);
        return imMsgService.tencentC2CMsgSendBefore(reqVO);
    }

    /**
     * @Description: 单聊消息-状态改变回调
     */
    private void statusChangeCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-状态更改消息回调收到的消息内容: {}", data);
        // Login and logout state changes go out under their own routing key, "im.msg.changestate".
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.changestate", data);

    }

    /**
     * @Description: 群组消息回调
     */
    private void groupMsgCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-群组消息回调收到的消息内容: {}", data);
        // Group-chat messages use "im.msg.group.msg", which keeps them apart from single-chat
        // traffic on the same exchange.
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.group.msg", data);
    }

    /**
     * @Description: 群组创建回调
     */
    private void groupCreateCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-状态更改消息回调收到的消息内容: {}", data);
        // Group-creation events are published under "im.msg.group.create.msg".
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.group.create.msg", data);
    }


    /**
     * @Description: 视频完成混流回调处理
     */
    private void mixtedFlowVedioEndCallback(IMMixtedFlowCallbackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-视频完成混流回调收到的消息内容: {}", data);
        // The payload is the whole mixing-callback body, including event_type, which is always 100
        // on this path.
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.mixted.flow.video.end", data);
    }


    /**
     * @Description: 查询消息
     */
    @ApiOperation(value = "查询消息", notes = "查询消息")
    @PostMapping("/queryImMsg")
    public Response<List<IMSingleMsgResultVO>> queryImMsg(@RequestBody IMQueryMsgReqVO reqVO) {
        return imMsgService.getImMsg(reqVO);
    }


    /**
     * @Description: 未读消息查询
     */
    @ApiOperation(value = "查询未读消息", notes = "查询未读消息")
    @PostMapping("/queryImNoReadMsg")
    public Response<List<IMSingleMsgResultVO>> queryImNoReadMsg(@RequestBody IMQueryNoReadMsgReqVO reqVO) {
        return imMsgService.queryImNoReadMsg(reqVO);
    }

    /**
     * @Description: 消息撤回
     */
    @ApiOperation(value = "消息测回", notes = "消息测回")
    @PostMapping("/recallImMsg")
    public Response<Object> recallImMsg(@RequestBody @Valid IMRecallMsgReqVO reqVO) {
        // Because of @Valid, bean validation on IMRecallMsgReqVO runs before the method body. A
        // failing request never reaches the service.
        return imMsgService.recallImMsg(reqVO);
    }
}
