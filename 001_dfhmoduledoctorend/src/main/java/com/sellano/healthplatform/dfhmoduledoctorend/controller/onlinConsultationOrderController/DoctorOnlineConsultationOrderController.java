/*
 * Serves the doctor-side HTTP endpoints under /doctor/onlineConsultationOrder for consultation
 * orders and their IM chat. Most endpoints pass the request body or parameters straight to
 * DoctorOnlineConsultationOrderService and return its Response unchanged. Two endpoints set fixed
 * fields before delegating: order creation sets the initiator type and benefits name, and starting
 * mixed flow sets the product code, business code and status. The IM callback endpoints hand the
 * callback to the service and answer with a fixed OK reply, while the mixed-flow callback goes to
 * IMCommonService instead. Nothing is kept between requests beyond the two injected services.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.onlinConsultationOrderController;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.onlineConsultation.DoctorOnlineConsultationOrderService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.ImAccountDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.SendMsgCardDto;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMCommonService;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryUserLoginReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryUserLoginRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSingleMsgResultVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMStartMixedFlowReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMTencentCallBackReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMTencentCallBackRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.ImAccountVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderDetailVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = {"【医生端】在线问诊订单"})
@RequestMapping("/doctor/onlineConsultationOrder")
public class DoctorOnlineConsultationOrderController {

    // Used only by syncDevMix, to record each raw forwarded body before it is handed on.
    private static final Logger log = LoggerFactory.getLogger(DoctorOnlineConsultationOrderController.class);
    // Handles orders, IM login checks, message history, callbacks and video status; every endpoint
    // except syncDevMix and startMixedFlowNew calls it.
    @Autowired
    private DoctorOnlineConsultationOrderService doctorOnlineConsultationOrderService;

    // Shared IM service, called directly only for starting mixed flow and for the forwarded
    // mixed-flow callback.
    @Autowired
    private IMCommonService imCommonService;

    @ApiOperation(value = "医生创建新增在线问诊订单", notes = "新增在线问诊订单")
    @PostMapping("/insertOnlineConsultationOrder")
    public Response<OnlineConsultationOrderVo> insertOnlineConsultationOrder(@RequestBody OnlineConsultationOrderDto onlineConsultationOrderDto){
        // Creation is refused before any service call when doctorId or doctorInfo is null. Only
        // null is checked, so an empty doctorInfo string still passes.
        if (Objects.isNull(onlineConsultationOrderDto.getDoctorId())
            || Objects.isNull(onlineConsultationOrderDto.getDoctorInfo())){
            return Response.error("医生创建订单必须传入医生信息！");
        }
        // The initiator type and the benefits name overwrite whatever the client sent, so every
        // order created through this endpoint carries these two values.
        onlineConsultationOrderDto.setInitiatorType(2);
        onlineConsultationOrderDto.setBenefitsName("在线咨询");
        return doctorOnlineConsultationOrderService.insertOnlineConsultationOrder(onlineConsultationOrderDto);
    }

    @ApiOperation(value = "校验新增订单资格", notes = "校验新增订单资格")
    @PostMapping("/checkInsertOnlineConsultationOrder")
    public Response<String> checkInsertOnlineConsultationOrder(@RequestBody OnlineConsultationOrderDto onlineConsultationOrderDto){
        // Unlike insertOnlineConsultationOrder, nothing is checked or overwritten here, so the
        // service sees the body exactly as the client sent it.
        return doctorOnlineConsultationOrderService.checkInsertOnlineConsultationOrder(onlineConsultationOrderDto);
    }

    @ApiOperation(value = "查询问诊订单列表", notes = "查询问诊订单列表")
    @PostMapping("/findOnlineConsultationList")
    public Response<Page<OnlineConsultationOrderVo>> findOnlineConsultationList(@RequestBody OnlineConsultationOrderDto onlineConsultationOrderDto){
        return doctorOnlineConsultationOrderService.findOnlineConsultationList(onlineConsultationOrderDto);
    }

    // All three parameters are required, so Spring rejects a request that lacks any of them before
    // this method runs; the order id, the doctor id and the doctor info go to the service in that
    // order.
    @ApiOperation(value = "确认接诊", notes = "确认接诊")
    @GetMapping("/confirmReceiving")
    public Response<Long> confirmReceiving(@RequestParam(value = "id", required = true) Long id,
            @RequestParam(value = "doctorId", required = true) Long doctorId,
            @RequestParam(value = "doctorInfo", required = true) String doctorInfo){
        return doctorOnlineConsultationOrderService.confirmReceiving(id,doctorId, doctorInfo);
    }

    @ApiOperation(value = "查询单笔问诊订单", notes = "查询单笔问诊订单")
    @GetMapping("/queryOnlineConsultationById")
    public Response<OnlineConsultationOrderVo> queryOnlineConsultationById(@RequestParam(value = "id", required = true)Long id) {
        return doctorOnlineConsultationOrderService.queryOnlineConsultationById(id);
    }

    @ApiOperation(value = "查询单笔问诊订单详情含聊天记录", notes = "查询单笔问诊订单详情含聊天记录")
    @GetMapping("/queryOnlineConsultationDetailById")
    public Response<OnlineConsultationOrderDetailVo> queryOnlineConsultationDetailById(@RequestParam(value = "id", required = true)Long id) {
        return doctorOnlineConsultationOrderService.queryOnlineConsultationDetailById(id);
    }

    // Only the order id is passed on; no doctor id reaches the service from this endpoint.
    @ApiOperation(value = "医生完成问诊订单", notes = "医生完成问诊订单")
    @GetMapping("/doctorFinishOrder")
    public Response<Boolean> doctorFinishOrder(@RequestParam(value = "id", required = true)Long id) {
        return doctorOnlineConsultationOrderService.doctorFinishOrder(id);
    }

    /**
     * @desc 医生端是或否需要登录IM
     */
    @ApiOperation(value = "查询医生端是或否需要登陆IM", notes = "查询医生端是或否需要登陆IM")
    @PostMapping("/querysdklogin")
    public Response<IMQueryUserLoginRspVO> querySdkLogin(@RequestBody IMQueryUserLoginReqVO reqVO){
        return doctorOnlineConsultationOrderService.querySdkLogin(reqVO);
    }
    /**
     * @desc 分页获取IM消息记录
     */
    @ApiOperation(value = "分页获取IM消息记录", httpMethod = "POST", notes = "分页获取IM消息记录")
    @PostMapping("/getimmsg")
    public Response<List<IMSingleMsgResultVO>> queryImMsg(@RequestBody IMQueryMsgReqVO reqVO){
        return doctorOnlineConsultationOrderService.queryImMsg(reqVO);
    }

    /**
     * IM回调函数
     */
    @PostMapping("/syncTencentMsg")
    @ApiOperation(value = "同步消息", notes = "同步消息")
    public IMTencentCallBackRspVO syncTencentMsg(@RequestParam(name = "SdkAppid", required = false) String sdkAppid,
                               @RequestParam(name = "CallbackCommand", required = false) String callbackCommand,
                               @RequestParam(name = "ClientIP", required = false)String  clientIP,
                               @RequestParam(name = "OptPlatform", required = false)String  optPlatform,
                               @RequestBody IMTencentCallBackReqVO reqVO){
        // The callback's command, app id and platform arrive as query parameters rather than in
        // the body, so they are copied onto the body object before the service reads it. ClientIP
        // is accepted but not copied.
        reqVO.setCallbackCommand(callbackCommand);
        reqVO.setSdkAppId(sdkAppid);
        reqVO.setOptPlatform(optPlatform);

        doctorOnlineConsultationOrderService.syncTencentMsg(reqVO);
        // The reply is fixed at OK with code 0, whatever syncTencentMsg did. If the service
        // throws, this line is not reached and the framework's error handling produces the
        // response.
        return new IMTencentCallBackRspVO("OK", "", 0);
    }


    /**
     * IM回调函数
     * @param reqVO
     */
    @PostMapping("/syncDevTencentMsg")
    @ApiOperation(value = "同步环境消息", notes = "同步环境消息")
    public IMTencentCallBackRspVO syncDevTencentMsg(@RequestBody String reqVO){

        // The whole callback is parsed from the raw body with fastjson, and no query parameters
        // are merged in. It then goes through the same service method as syncTencentMsg, so both
        // endpoints share one processing path.
        doctorOnlineConsultationOrderService.syncTencentMsg(JSONObject.parseObject(reqVO,IMTencentCallBackReqVO.class));

        return new IMTencentCallBackRspVO("OK", "", 0);
    }


    /**
     * IM回调函数
     * @param reqVO
     */
    @PostMapping("/syncDevMix")
    @ApiOperation(value = "同步环境消息", notes = "同步环境消息")
    public void syncDevMix(@RequestBody String reqVO){
        // The full body is logged at info level by string concatenation before any processing.
        log.info("转发的系统消息"+reqVO);
        // The raw string goes to IMCommonService unparsed. The method returns void, so the caller
        // gets an empty response body.
        imCommonService.endMixedFlow2BusinessNew(reqVO);
    }


    /**
     * 在线问诊获取会话im信息
     * @param param
     */
    @ApiOperation(value = "获取im账号,==聊天界面", notes = "获取医生和病人的im账号")
    @RequestMapping(value = "/queryImAccount", method = RequestMethod.POST)
    public Response<ImAccountVo> queryImAccount(@RequestBody ImAccountDto param) {
        // Delegates unchanged; the service builds the doctor and patient IM accounts from the
        // given parameters.
        return doctorOnlineConsultationOrderService.queryImAccount(param);
    }



    /**
     * 医生发送系统消息
     * @param sendMsgCardDto
     */
    @ApiOperation(value = "发送系统消息", notes = "发送系统消息")
    @RequestMapping(value = "/sendMsgCard", method = RequestMethod.POST)
    public  Response<Boolean> sendMsgCard(@RequestBody SendMsgCardDto sendMsgCardDto){
        // Delegates unchanged, with no checks on the card content here.
        return doctorOnlineConsultationOrderService.sendMsgCard(sendMsgCardDto);
    }

    /**
     * 医生开启混流
     */
    @ApiOperation(value = "医生端开启混流", notes = "医生端开启混流")
    @RequestMapping(value = "/startMixedFlowNew", method = RequestMethod.POST)
    public Response<Object> startMixedFlowNew(@RequestBody IMStartMixedFlowReqVO reqVO){
        // The product code, business code and status overwrite the client's values. The product
        // code is a single string that holds two comma-separated codes.
        reqVO.setProductCode("BYH_VIDEO_ZXZX,BYH_AUDIO_ZXZX");
        reqVO.setBusiCode("zxzx");
        reqVO.setStatus(1);
        // Goes to IMCommonService rather than the order service, and its Response is returned as
        // is.
        return  imCommonService.startMixedFlowNew(reqVO);

    }

    /**
     * @Description 查询视频聊天状态
     * @Param reqVO
     * @return Response<Integer>
     */
    @ApiOperation(value = "查询视频聊天状态", notes = "查询视频聊天状态")
    @RequestMapping(value = "/queryVideoStatus", method = RequestMethod.POST)
    public Response<Integer> queryVideoStatus(@RequestBody IMStartMixedFlowReqVO reqVO){
        // Uses the same request type as startMixedFlowNew but sets no fixed fields, so the service
        // sees only what the client sent.
        return doctorOnlineConsultationOrderService.queryVideoStatus(reqVO);

    }




}
