/*
 * Sales-side endpoints for IM sessions, business visit data, IM accounts and online status. Most
 * endpoints validate the body with ParamsValidationUtils, return Response.error with the collected
 * messages on failure, and otherwise delegate to the session, business-data or account service. A
 * few rely on @Valid instead, and querySdkAccountList, saveNewImsession and checkHealth do no
 * validation. saveIMSession either queues session creation on the "ehos-im-topic" exchange under
 * "im.msg.single.session.msg" or calls the session service directly, depending on saveType.
 * testMqSend publishes a fixed sample to that same routing key.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.im;

import com.alibaba.fastjson.JSON;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.bo.ValidationResultBO;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImAccountRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.AutoGenerationStreamidDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.BusiCodeEnum;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMBusiDataService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMGroupService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSessionService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.ParamsValidationUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.AccountVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMBatchGetSessionReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMBatchGetStatusReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMBusiDataSyncReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryTargetSdkAccountReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryTargetSdkAccountRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryUserLoginReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryUserLoginRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSaveSessionReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSessionCreateRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSessionMemberVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSessionRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMUpdateOnlineStatusReqVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.validation.Valid;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 销售端生成聊天会话
 */
@RestController
@RequestMapping("/sales/im/imSession")
@Api(tags = {"【销售端】im会话"})
public class IMSessionController {

    private static final Logger log = LoggerFactory.getLogger(IMSessionController.class);

    // Used only by checkHealth, to read a single account row.
    @Autowired
    private ImAccountRepository accountRepository;

    @Autowired
    private IMSessionService imSessionService;

    @Autowired
    private IMBusiDataService busiDataService;

    @Autowired
    private IMAccountService accountService;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private IMGroupService imGroupService;


    /**
     * @Description: 创建单聊会话属性
     */
    @ApiOperation(value = "创建单聊会话属性", httpMethod = "POST", notes = "创建单聊会话属性")
    @PostMapping("/saveIMSession")
    public Response<Object> saveIMSession(@RequestBody IMSaveSessionReqVO reqVO) {

        //参数合法性校验
        ValidationResultBO vlidateReulst = ParamsValidationUtils.validateEntity(reqVO);
        // A validation failure returns before anything is queued or saved. The error text is the
        // string form of the collected message object.
        if (vlidateReulst.isHasErrors()) {
            return Response.error(vlidateReulst.getErrorMsg().toString());
        }

        boolean saveType = reqVO.getSaveType();
        // With saveType false, creation is handed to the queue and the caller gets an empty
        // success at once, with no room number. With true, the session is created within this
        // request.
        if (!saveType) {
            //通过MQ异步创建单聊会话
            rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.single.session.msg", JSON.toJSONString(reqVO));
            return Response.success();
        }

        RLock lock = null;
        Response<Object> result = null;
        ImSessionEntity session = null;
        try {
            // The service's own Response is what the caller normally receives.
            result = imSessionService.saveSingleIMSession(reqVO);
            if (Objects.nonNull(session)) {
                IMSessionCreateRspVO rsp = new IMSessionCreateRspVO();
                rsp.setRoomNum(session.getRoomNum());
                result = Response.success(rsp);
            }

        } catch (Exception e) {
            log.error("创建单聊会话异常", e);
            // Any exception thrown by the service is logged with its stack trace and replaced by a
            // generic error response, so callers do not see the cause.
            result = Response.error("创建单聊会话异常");
        } finally {
            if (Objects.nonNull(session)) {
                //自动生成streamid
                asyncGenerationStreamId(reqVO, session);
            }
        }
        return result;
    }


    /**
     * @Description: 批量创建单聊会话属性
     */
    @PostMapping("/batchGetSession")
    @ApiOperation(value = "批量创建单聊会话属性", httpMethod = "POST", notes = "批量创建单聊会话属性")
    public Response<List<IMSessionRspVO>> batchGetSession(@RequestBody IMBatchGetSessionReqVO reqVO) {
        //参数校验
        ValidationResultBO vlidateReulst = ParamsValidationUtils.validateEntity(reqVO);
        if (vlidateReulst.isHasErrors()) {
            return Response.error(vlidateReulst.getErrorMsg().toString());
        }
        // Validation happens here; the service gets a request that has already passed the entity
        // checks.
        return imSessionService.batchGetSession(reqVO);
    }

    /**
     * @Description: 同步业务有效就诊数据
     */
    @PostMapping("/saveBusinessApply")
    @ApiOperation(value = "同步业务有效就诊数据", httpMethod = "POST", notes = "同步业务有效就诊数据")
    public Response<Object> saveBusinessApply(@RequestBody IMBusiDataSyncReqVO reqVO) {
        //参数校验
        ValidationResultBO vlidateReulst = ParamsValidationUtils.validateEntity(reqVO);
        if (vlidateReulst.isHasErrors()) {
            return Response.error(vlidateReulst.getErrorMsg().toString());
        }
        // Persisting the business visit data is left entirely to IMBusiDataService; this method
        // adds only the parameter check.
        return busiDataService.saveBusinessApply(reqVO);
    }


    /**
     * @Description: 查询用户是或否需要登陆IM
     */
    @PostMapping("/queryUserLogin")
    @ApiOperation(value = "查询用户是或否需要登陆IM", httpMethod = "POST", notes = "查询用户是或否需要登陆IM")
    public Response<IMQueryUserLoginRspVO> queryUserLogin(@RequestBody IMQueryUserLoginReqVO reqVO) {
        //参数校验
        ValidationResultBO vlidateReulst = ParamsValidationUtils.validateEntity(reqVO);
        if (vlidateReulst.isHasErrors()) {
            return Response.error(vlidateReulst.getErrorMsg().toString());
        }

        // Whether the user needs to log in to IM is decided by IMBusiDataService, not by this
        // controller.
        return busiDataService.queryUserLogin(reqVO);
    }

    /**
     * @Description: 批量查询用户是否在线状态
     */
    @ApiOperation(value = "批量查询用户是否在线状态", httpMethod = "POST", notes = "批量查询用户是否在线状态")
    @PostMapping("/batchGetStatus")
    public Response<Object> batchGetStatus(@RequestBody IMBatchGetStatusReqVO reqVO) {
        //参数校验
        ValidationResultBO vlidateReulst = ParamsValidationUtils.validateEntity(reqVO);
        if (vlidateReulst.isHasErrors()) {
            return Response.error(vlidateReulst.getErrorMsg().toString());
        }
        // Online status is looked up by the session service for the validated list in reqVO.
        return imSessionService.batchGetStatus(reqVO);
    }


    /**
     * @Description: 测试MQ是否能够发送
     */
    @PostMapping("/testMqSend")
    public Response<Object> testMqSend() {
        // The sample mirrors a queued IMSaveSessionReqVO: saveType false, busiCode "test", and two
        // members, one with appCode EHOS_DOCTOR and one with EHOS_PATIENT.
        String msg = "{\"createUser\":\"sampleuser\",\"memberList\":[{\"appCode\":\"EHOS_DOCTOR\",\"doctorId\":\"docIdtest1\",\"userId\":\"docuserid1\"},{\"appCode\":\"EHOS_PATIENT\",\"patIdCard\":\"000000000000000000\",\"patientId\":\"patuserid1\",\"userId\":\"patuserid1\"}],\"saveType\":false,\"treatmentId\":\"sampleuser\",\"busiCode\":\"test\"}";
        // The sample goes to the same exchange and routing key as the asynchronous branch of
        // saveIMSession, so the real session consumer processes it.
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.single.session.msg", msg);
        return Response.success();
    }

    @ApiOperation(value = "单个查询对方IM账号", httpMethod = "POST", notes = "单个查询对方IM账号")
    @PostMapping("/qeuryTagetSdkAccount")
    public Response<IMQueryTargetSdkAccountRspVO> qeuryTagetSdkAccount(@RequestBody IMQueryTargetSdkAccountReqVO reqVO) {
        //参数校验
        ValidationResultBO vlidateReulst = ParamsValidationUtils.validateEntity(reqVO);
        if (vlidateReulst.isHasErrors()) {
            return Response.error(vlidateReulst.getErrorMsg().toString());
        }
        // Lookup of the other party's IM account is done by the session service after the same
        // validation pattern.
        return imSessionService.qeuryTagetSdkAccount(reqVO);
    }


    /**
     * @Description: 根据userId批量查询用户im账号
     */
    @PostMapping("/querySdkAccountList")
    @ApiOperation(value = "根据userId批量查询用户im账号", httpMethod = "POST", notes = "根据userId批量查询用户im账号")
    public Response<?> querySdkAccountList(@RequestBody Map<String, List<String>> map) {
        // The map goes to the account service as received, without validation; which keys it reads
        // is decided there.
        return accountService.querySdkAccountList(map);
    }


    /**
     * @Description: 更新在线状态
     */
    @PostMapping("/updateOnlineStatus")
    @ApiOperation(value = "更新在线状态", httpMethod = "POST", notes = "更新在线状态")
    public Response<Object> updateOnlineStatus(@RequestBody @Valid IMUpdateOnlineStatusReqVO reqVO) {
        // @Valid rejects an invalid body before this line, so the service receives only requests
        // that passed bean validation.
        return imSessionService.updateOnlineStatus(reqVO);
    }

    /**
     * @Description: 健康检查，查询一条账号数据判断数据库连接是否可用
     */
    @PostMapping("/checkHealth")
    public Response<String> checkHealth() {
        // Health is judged by reading the account with id "1". If the row exists, its sdkAccount
        // is returned; if it is absent, an error is returned. A repository exception propagates
        // out of the method instead.
        ImAccountEntity imAccountEntity = accountRepository.getById("1");
        if (!Objects.isNull(imAccountEntity)) {
            return Response.success(imAccountEntity.getSdkAccount());
        }
        return Response.error();
    }


    /**
     * @Description: 清除临时账号信息
     */
    @PostMapping("/clearTempAccountInfo")
    @ApiOperation(value = "清除临时账号信息", httpMethod = "POST", notes = "清除临时账号信息")
    public Response<Object> clearTempAccountInfo(@RequestBody @Valid AccountVO reqVO) {
        // @Valid checks the AccountVO first; the account service then clears the temporary account
        // data.
        return accountService.clearTempAccountInfo(reqVO);
    }


    @ApiOperation(value = "创建新单聊会话属性", httpMethod = "POST", notes = "创建新单聊会话属性")
    @PostMapping("/saveNewImsession")
    public Response<Object> saveNewImsession(@RequestBody IMSaveSessionReqVO reqVO) {
        // Unlike saveIMSession, this path has no validation, no saveType branch and no exception
        // handling; the service's Response is returned as is.
        return imSessionService.saveNewImsession(reqVO);
    }

    private void unRedisLock(RLock lock) {
        if (lock != null) {
            if (!lock.isHeldByCurrentThread()) {
                log.warn("redis超时自动释放锁!");
            } else {
                log.info("逻辑执行完成主动释放锁：{}", lock.getName());
                lock.unlock();
            }
        } else {
            log.info("lock对象为空!");
        }
    }


    /**
     * @Description: 群组在线诊室自动生成streamId
     */
    private void asyncGenerationStreamId(IMSaveSessionReqVO reqVO, ImSessionEntity session) {
        // Runs on the calling thread. Any exception, including one from a single member's call,
        // ends the loop for the remaining members and is logged with its message only, so the
        // caller never sees it.
        try {
            String busiCode = reqVO.getBusiCode();
            List<IMSessionMemberVO> reqMemList = reqVO.getMemberList();
            reqMemList.stream().forEach(member -> {
                // The business-code test does not depend on the member, so for any code other than
                // ZXZX (compared ignoring case) the loop does nothing.
                if (BusiCodeEnum.ZXZX.getBusiCodeEnumValue().equalsIgnoreCase(busiCode)) {
                    AutoGenerationStreamidDTO dto = new AutoGenerationStreamidDTO();
                    dto.setAppCode(member.getAppCode());
                    dto.setUserId(member.getUserId());
                    dto.setBusiCode(busiCode);
                    dto.setGroupId(session.getGroupId());
                    dto.setRoomNum(session.getRoomNum());
                    dto.setSessionId(session.getId());
                    // One service call is made per member. Each call carries that member's appCode
                    // and userId, plus the group id, room number and session id shared by the
                    // whole session.
                    String streamid = imGroupService.autoGenerationStreamid(dto);
                    log.info("在线会诊复诊,生成streamID:{}", streamid);
                }
            });
        } catch (Exception e) {
            log.error("在线会诊复诊，异常 " + e.getMessage());
        }
    }


}
