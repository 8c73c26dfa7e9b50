/*
 * Patient-side REST endpoints under /user/onlineConsultationOrder for online consultation orders
 * and the chat, audio and video sessions attached to them. Most handlers pass the request body or
 * parameter straight to UserOnlineConsultationOrderService and return its Response unchanged. Two
 * handlers set fields first: the eligibility check fixes the initiator type, and the mixed-flow
 * start fills in product, business and status values and then calls IMCommonService instead of the
 * order service. The controller holds no state of its own beyond the two injected services.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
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
import com.sellano.healthplatform.dfhmoduleservice.vo.im.ImAccountVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderVo;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.onlineConsultation.UserOnlineConsultationOrderService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "【客户端】在线问诊订单")
@RequestMapping("/user/onlineConsultationOrder")
public class UserOnlineConsultationOrderController {

    /**
     * Order service that does the work behind every endpoint here except startMixedFlowNew.
     */
    @Autowired
    private UserOnlineConsultationOrderService userOnlineConsultationOrderService;
    /**
     * IM service, used only by startMixedFlowNew.
     */
    @Autowired
    private IMCommonService imCommonService;

    @ApiOperation(value = "校验新增订单资格", notes = "校验新增订单资格")
    @PostMapping("/checkInsertOnlineConsultationOrder")
    public Response<String> checkInsertOnlineConsultationOrder(@RequestBody OnlineConsultationOrderDto onlineConsultationOrderDto) {
        // Overwrites any initiator type sent by the client, so the check always runs as a
        // user-initiated order; the insert endpoint below does not set this field and keeps
        // whatever the request body carries.
        onlineConsultationOrderDto.setInitiatorType(1);//用户端
        return userOnlineConsultationOrderService.checkInsertOnlineConsultationOrder(onlineConsultationOrderDto);
    }

    @ApiOperation(value = "新增在线问诊订单", notes = "新增在线问诊订单")
    @PostMapping("/insertOnlineConsultationOrder")
    public Response<OnlineConsultationOrderVo> insertOnlineConsultationOrder(@RequestBody OnlineConsultationOrderDto onlineConsultationOrderDto) {
        return userOnlineConsultationOrderService.insertOnlineConsultationOrder(onlineConsultationOrderDto);
    }

    @ApiOperation(value = "查询问诊订单列表", notes = "查询问诊订单列表")
    @PostMapping("/findOnlineConsultationList")
    public Response<Page<OnlineConsultationOrderVo>> findOnlineConsultationList(@RequestBody OnlineConsultationOrderDto onlineConsultationOrderDto) {
        // The result is a MyBatis-Plus Page, so paging values are expected inside the same DTO
        // that carries the filters.
        return userOnlineConsultationOrderService.findOnlineConsultationList(onlineConsultationOrderDto);
    }

    @ApiOperation(value = "查询单笔问诊订单", notes = "查询单笔问诊订单")
    @GetMapping("/queryOnlineConsultationById")
    public Response<OnlineConsultationOrderVo> queryOnlineConsultationById(@RequestParam(value = "id", required = true) Long id) {
        // The id parameter is required, so Spring rejects a request without it with a 400 error
        // before this method runs.
        return userOnlineConsultationOrderService.queryOnlineConsultationById(id);
    }

    @ApiOperation(value = "修改订单信息,提交复诊凭证", notes = "修改订单信息，提交复诊凭证")
    @PostMapping("/updateOnlineConsultationOrder")
    public Response<Long> updateOnlineConsultationOrder(@RequestBody OnlineConsultationOrderDto onlineConsultationOrderDto) {
        // The same endpoint covers both editing the order and uploading the follow-up visit proof;
        // the Long in the reply comes from the service.
        return userOnlineConsultationOrderService.updateOnlineConsultationOrder(onlineConsultationOrderDto);
    }

    @ApiOperation(value = "查询患者端是或否需要登陆IM", notes = "查询患者端是或否需要登陆IM")
    @PostMapping("/querysdklogin")
    public Response<IMQueryUserLoginRspVO> querySdkLogin(@RequestBody IMQueryUserLoginReqVO reqVO) {
        return userOnlineConsultationOrderService.querySdkLogin(reqVO);
    }

    /**
     * 用户端 查询im消息记录
     */
    @ApiOperation(value = "分页获取IM消息记录", httpMethod = "POST", notes = "分页获取IM消息记录")
    @PostMapping("/getimmsg")
    public Response<List<IMSingleMsgResultVO>> queryImMsg(@RequestBody IMQueryMsgReqVO reqVO) {
        return userOnlineConsultationOrderService.queryImMsg(reqVO);
    }

    /**
     * 获取im账号
     */
    @ApiOperation(value = "获取im账号,==聊天界面", notes = "获取医生和病人的im账号")
    @RequestMapping(value = "/queryImAccount", method = RequestMethod.POST)
    public Response<ImAccountVo> queryImAccount(@RequestBody ImAccountDto param) {
        return userOnlineConsultationOrderService.queryImAccount(param);
    }

    /**
     * 发送系统消息
     */
    @ApiOperation(value = "发送系统消息", notes = "发送系统消息")
    @RequestMapping(value = "/sendMsgCard", method = RequestMethod.POST)
    public Response<Boolean> sendMsgCard(@RequestBody SendMsgCardDto sendMsgCardDto) {
        return userOnlineConsultationOrderService.sendMsgCard(sendMsgCardDto);
    }

    /**
     * 客户端开启混流
     */
    @ApiOperation(value = "客户端开启混流", notes = "客户端开启混流")
    @RequestMapping(value = "/startMixedFlowNew", method = RequestMethod.POST)
    public Response<Object> startMixedFlowNew(@RequestBody IMStartMixedFlowReqVO reqVO) {
        // The product code is two codes in one comma-separated string, and it replaces whatever
        // the client sent.
        reqVO.setProductCode("BYH_VIDEO_ZXZX,BYH_AUDIO_ZXZX");
        // The business code is fixed for this endpoint, so the client cannot choose it.
        reqVO.setBusiCode("zxzx");
        // Status 1 is set on every call here, so this endpoint is used only to start mixing and
        // never to stop it.
        reqVO.setStatus(1);
        // Goes to the shared IM service directly, not through the order service like the other
        // handlers.
        return imCommonService.startMixedFlowNew(reqVO);
    }

    /**
     * 查询视频聊天状态
     */
    @ApiOperation(value = "查询视频聊天状态", notes = "查询视频聊天状态")
    @RequestMapping(value = "/queryVideoStatus", method = RequestMethod.POST)
    public Response<Integer> queryVideoStatus(@RequestBody IMStartMixedFlowReqVO reqVO) {
        // Takes the same request type as startMixedFlowNew, but passes it on without filling in
        // any fields.
        return userOnlineConsultationOrderService.queryVideoStatus(reqVO);
    }
}
