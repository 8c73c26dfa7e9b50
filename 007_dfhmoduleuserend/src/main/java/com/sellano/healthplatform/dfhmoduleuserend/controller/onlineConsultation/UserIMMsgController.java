/*
 * Receives HTTP callbacks from Tencent Cloud IM and its stream-mixing service, and also serves
 * client queries on chat messages. Most IM callbacks are serialized to JSON with fastjson and
 * published to the ehos-im-topic exchange. The routing key is chosen by callback command, so
 * consumers elsewhere do the processing. The before-send callback is the exception: it is handled
 * synchronously by IMMsgService. The query and recall endpoints pass the request body straight to
 * IMMsgService, which builds the Response.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.onlineConsultation;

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
 * <p>
 * 问诊聊天信息 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/user/im/msg")
@Api(tags = "【客户端】im消息")
public class UserIMMsgController {
    private static final Logger log = LoggerFactory.getLogger(UserIMMsgController.class);
    /**
     * Every publish in this class uses the same exchange name; only the routing key differs per
     * callback kind.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;
    @Autowired
    private IMMsgService imMsgService;

    @Autowired
    private IMCommonService imCommonService;




    /**
     * 腾讯云 IM 回调入口，根据 CallbackCommand 分发处理
     * c2c 消息是指两个客户端之间的单聊消息。
     * @param sdkAppid 应用的 appid
     */
    @PostMapping("/syncTencentMsg")
    @ApiOperation(value = "同步消息", notes = "同步消息")
    public IMTencentCallBackRspVO syncTencentMsg(@RequestParam(name = "SdkAppid", required = false) String sdkAppid,
                                                 @RequestParam(name = "CallbackCommand", required = false) String callbackCommand,
                                                 @RequestParam(name = "ClientIP", required = false) String clientIP,
                                                 @RequestParam(name = "OptPlatform", required = false) String optPlatform,
                                                 @RequestBody IMTencentCallBackReqVO reqVO) {
        // The query parameters are copied onto the body before dispatch, so the JSON published
        // downstream carries the command, app id and platform.
        reqVO.setCallbackCommand(callbackCommand);
        reqVO.setSdkAppId(sdkAppid);
        reqVO.setOptPlatform(optPlatform);
        // Comparing with the literal on the left means a missing CallbackCommand matches no branch
        // and falls to the default single-chat handler, without a NullPointerException.
        if ("C2C.CallbackAfterSendMsg".equals(callbackCommand)){
            //C2C 消息发送后回调 第三方 http 服务在收到回调请求后，根据 CallbackCommand 字段判断回调命令
            //C2C 消息发送后回调 可对单聊历史消息进行存储和管理。
            //不处理返回
            c2cMsgCallback(reqVO);
        } else if ("C2C.CallbackBeforeSendMsg".equals(callbackCommand)){
            //C2C 消息发送前回调
            //可对单聊消息进行敏感词过滤和内容审核。
            c2cBeforeSendMsgCallback(reqVO);
        } else if ("State.StateChange".equals(callbackCommand)){
            //单聊信息状态修改 更新信息对象状态，通知对方
            statusChangeCallback(reqVO);
        } else if ("Group.CallbackAfterSendMsg".equals(callbackCommand)){
            //群聊后回调 不处理返回
            groupMsgCallback(reqVO);
        } else if ("Group.CallbackAfterCreateGroup".equals(callbackCommand)){
            //创建群后回调 不处理返回
            groupCreateCallback(reqVO);
        } else {
            //默认。默认处理假定单独消息
            c2cMsgCallback(reqVO);
        }
        // Every branch ends with the same fixed acknowledgement. An exception thrown during
        // dispatch escapes instead, so the caller gets an error response rather than this body.
        return new IMTencentCallBackRspVO("OK","",0);
    }

    /**
     * 腾讯云混流回调地址
     */
    @PostMapping("/mixtesFlowCallback")
    @ApiOperation(value = "", notes = "")
    public IMCommonAccessRspVO mixtesFlowCallback(@RequestBody IMMixtedFlowCallbackReqVO reqVO) {
        // For example, event_type 100 logs the recording line and then publishes the payload,
        // while 200 only logs. Any value other than 0, 1, 100 or 200 logs an error, and the method
        // still replies with success.
        int event_type = reqVO.getEvent_type();
        if (0 == event_type){
            log.error("发生【断流】事件：{}",event_type);
        } else if (1 == event_type){
            log.info("发生【推流】事件：{}",event_type);
        } else if (100 == event_type){
            log.info("新的【录制文件】已生成：{}",event_type);
            mixtedFlowVedioEndCallback(reqVO);
        } else if (200 == event_type){
            log.info("新的【截图文件】已生成：{}",event_type);
        } else {
            log.error("无法识别的event_type：{}",event_type);
        }
        return IMCommonAccessRspVO.SUCCESS();
    }





    /**
     * Uses routing key im.msg.c2c.msg. Callbacks with an unrecognized or absent command also
     * arrive here, so this queue can receive any callback body.
     */
    private void c2cMsgCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-单聊消息发送之后 回调收到的消息内容: {}",data);
        rabbitTemplate.convertAndSend("ehos-im-topic","im.msg.c2c.msg",data);
    }

    /**
     * Unlike the other handlers, this one calls the service on the request thread and returns the
     * service's response object instead of publishing to RabbitMQ.
     */
    private IMC2cMsgBeforeSendCallbackRespVO c2cBeforeSendMsgCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-单聊消息发送之前 回调收到的消息内容: {}",data);
        return imMsgService.tencentC2CMsgSendBefore(reqVO);
    }

    /**
     * State changes are published under routing key im.msg.changestate.
     */
    private void statusChangeCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-状态更改消息回调收到的消息内容: {}",data);
        rabbitTemplate.convertAndSend("ehos-im-topic","im.msg.changestate",data);
    }

    /**
     * Group messages are published under routing key im.msg.group.msg.
     */
    private void groupMsgCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-群组消息回调收到的消息内容: {}",data);
        rabbitTemplate.convertAndSend("ehos-im-topic","im.msg.group.msg",data);
    }

    /**
     * Group creation is published under its own routing key, im.msg.group.create.msg.
     */
    private void groupCreateCallback(IMTencentCallBackReqVO reqVO) {
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-状态更改消息回调收到的消息内容: {}",data);
        rabbitTemplate.convertAndSend("ehos-im-topic","im.msg.group.create.msg",data);
    }

    /**
     * 视频完成混流回调
     */
    private void mixtedFlowVedioEndCallback(IMMixtedFlowCallbackReqVO reqVO) {
        // Reached only for event_type 100. The full callback body is published under routing key
        // im.msg.mixted.flow.video.end.
        String data = JSON.toJSONString(reqVO);
        log.info("腾讯云-视频完成混流回调收到的消息内容: {}",data);
        rabbitTemplate.convertAndSend("ehos-im-topic","im.msg.mixted.flow.video.end",data);
    }


    @ApiOperation(value = "查询消息", notes = "查询消息")
    @PostMapping("/queryImMsg")
    public Response<List<IMSingleMsgResultVO>> queryImMsg(@RequestBody IMQueryMsgReqVO reqVO) {
        // No checks are made here; IMMsgService validates the request and builds the whole
        // Response.
        return imMsgService.getImMsg(reqVO);
    }

    @ApiOperation(value = "查询未读消息", notes = "查询未读消息")
    @PostMapping("/queryImNoReadMsg")
    public Response<List<IMSingleMsgResultVO>> queryImNoReadMsg(@RequestBody IMQueryNoReadMsgReqVO reqVO) {
        return imMsgService.queryImNoReadMsg(reqVO);
    }

    @ApiOperation(value = "消息测回", notes = "消息测回")
    @PostMapping("/recallImMsg")
    public Response<Object>  recallImMsg(@RequestBody @Valid IMRecallMsgReqVO reqVO) {
        // @Valid makes Spring check the constraints on IMRecallMsgReqVO first. A body that fails
        // them is rejected before the service is called.
        return imMsgService.recallImMsg(reqVO);
    }

}
