/*
 * Exposes the client-side instant messaging endpoints under /user/im/imSession as thin Spring REST
 * handlers. Each handler passes its work to IMSessionService, IMBusiDataService or
 * IMAccountService and returns their Response unchanged. Most handlers first run
 * ParamsValidationUtils.validateEntity on the body and return Response.error when it reports
 * errors, so the service is never called with a request that failed that check. Other handlers
 * rely on @Valid or skip checking, one publishes a fixed message to RabbitMQ, and one reads the
 * account repository directly as a health probe.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.onlineConsultation;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.bo.ValidationResultBO;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImAccountRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMBusiDataService;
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

@RestController
@RequestMapping("/user/im/imSession")
@Api(tags = "【客户端】im会话")
public class UserIMSessionController {
    /**
     * Used only by unRedisLock, to report how a lock was released.
     */
    private static final Logger log = LoggerFactory.getLogger(UserIMSessionController.class);

    /**
     * Only checkHealth reads this directly; every other handler here reaches data through the
     * services.
     */
    @Autowired
    private ImAccountRepository accountRepository;
    @Autowired
    private IMSessionService imSessionService;
    @Autowired
    private IMBusiDataService busiDataService;
    @Autowired
    private IMAccountService accountService;
    /**
     * Used by testMqSend to publish to the ehos-im-topic exchange.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;
    @Autowired
    private RedissonClient redissonClient;

    @ApiOperation(value = "创建单聊会话属性", httpMethod = "POST",
            notes = "创建单聊会话属性")
    @PostMapping("/saveIMSession")
    public Response<Object> saveIMSession(@RequestBody IMSaveSessionReqVO reqVO) {
        // Validation runs before any service call. On errors the collected message, turned into a
        // string, becomes the error text and saveSingleIMSession is skipped.
        ValidationResultBO vlidateReulst = ParamsValidationUtils.validateEntity(reqVO);
        if (vlidateReulst.isHasErrors()) {
            return Response.error(vlidateReulst.getErrorMsg().toString());
        }
        return imSessionService.saveSingleIMSession(reqVO);
    }

    @PostMapping("/batchGetSession")
    @ApiOperation(value = "批量创建单聊会话属性", httpMethod = "POST",
            notes = "批量创建单聊会话属性")
    public Response<List<IMSessionRspVO>> batchGetSession(@RequestBody IMBatchGetSessionReqVO reqVO) {
        ValidationResultBO vlidateReulst = ParamsValidationUtils.validateEntity(reqVO);
        if (vlidateReulst.isHasErrors()) {
            return Response.error(vlidateReulst.getErrorMsg().toString());
        }
        // Reached only when validation passed, and the service's typed list Response is returned
        // as is.
        return imSessionService.batchGetSession(reqVO);
    }

    @PostMapping("/saveBusinessApply")
    @ApiOperation(value = "同步业务有效就诊数据", httpMethod = "POST",
            notes = "同步业务有效就诊数据")
    public Response<Object> saveBusinessApply(@RequestBody IMBusiDataSyncReqVO reqVO) {
        ValidationResultBO vlidateReulst = ParamsValidationUtils.validateEntity(reqVO);
        if (vlidateReulst.isHasErrors()) {
            return Response.error(vlidateReulst.getErrorMsg().toString());
        }
        // The same validation guard as saveIMSession has already passed before the business data
        // is handed on.
        return busiDataService.saveBusinessApply(reqVO);
    }

    @PostMapping("/queryUserLogin")
    @ApiOperation(value = "查询用户是或否需要登陆IM", httpMethod = "POST",
            notes = "查询用户是或否需要登陆IM")
    public Response<IMQueryUserLoginRspVO> queryUserLogin(@RequestBody IMQueryUserLoginReqVO reqVO) {
        ValidationResultBO vlidateReulst = ParamsValidationUtils.validateEntity(reqVO);
        if (vlidateReulst.isHasErrors()) {
            return Response.error(vlidateReulst.getErrorMsg().toString());
        }
        return busiDataService.queryUserLogin(reqVO);
    }

    @ApiOperation(value = "批量查询用户是否在线状态", httpMethod = "POST",
            notes = "批量查询用户是否在线状态")
    @PostMapping("/batchGetStatus")
    public Response<Object> batchGetStatus(@RequestBody IMBatchGetStatusReqVO reqVO) {
        // The same guard applies here, so batchGetStatus never receives a request that failed
        // validateEntity.
        ValidationResultBO vlidateReulst = ParamsValidationUtils.validateEntity(reqVO);
        if (vlidateReulst.isHasErrors()) {
            return Response.error(vlidateReulst.getErrorMsg().toString());
        }
        return imSessionService.batchGetStatus(reqVO);
    }

    @PostMapping("/testMqSend")
    public Response<Object> testMqSend() {
        // Fixed JSON payload with one doctor member and one patient member and saveType false. The
        // endpoint takes no input, so every call sends the same message.
        String msg = "{\"createUser\":\"mdhtest\",\"memberList\":[{\"appCode\":\"EHOS_DOCTOR\",\"doctorId\":\"docIdtest1\",\"userId\":\"docuserid1\"},{\"appCode\":\"EHOS_PATIENT\",\"patIdCard\":\"000000000000000000\",\"patientId\":\"patuserid1\",\"userId\":\"patuserid1\"}],\"saveType\":false,\"treatmentId\":\"mdhtest\",\"busiCode\":\"test\"}";
        // Publishes with routing key im.msg.single.session.msg. Success is reported once
        // convertAndSend returns without throwing, not when a consumer has handled the message.
        rabbitTemplate.convertAndSend("ehos-im-topic", "im.msg.single.session.msg", msg);
        return Response.success();
    }

    @ApiOperation(value = "单个查询对方IM账号", httpMethod = "POST", notes = "单个查询对方IM账号")
    @PostMapping("/qeuryTagetSdkAccount")
    public Response<IMQueryTargetSdkAccountRspVO> qeuryTagetSdkAccount(@RequestBody IMQueryTargetSdkAccountReqVO reqVO) {
        ValidationResultBO vlidateReulst = ParamsValidationUtils.validateEntity(reqVO);
        if (vlidateReulst.isHasErrors()) {
            return Response.error(vlidateReulst.getErrorMsg().toString());
        }
        return imSessionService.qeuryTagetSdkAccount(reqVO);
    }

    @PostMapping("/querySdkAccountList")
    @ApiOperation(value = "根据userId批量查询用户im账号", httpMethod = "POST", notes = "根据userId批量查询用户im账号")
    public Response<?> querySdkAccountList(@RequestBody Map<String, List<String>> map) {
        // The raw map is passed through with no validation here, so the meaning of its keys and
        // how empty lists are handled are left to querySdkAccountList.
        return accountService.querySdkAccountList(map);
    }

    /**
     * @desc 更新在线状态
     */
    @PostMapping("/updateOnlineStatus")
    @ApiOperation(value = "更新在线状态", httpMethod = "POST", notes = "更新在线状态")
    public Response<Object> updateOnlineStatus(@Valid @RequestBody IMUpdateOnlineStatusReqVO reqVO) {
        // Because of @Valid, Spring checks the body's constraints before this line. A failure is
        // raised as an exception instead of being returned as Response.error like the
        // validateEntity handlers do.
        return imSessionService.updateOnlineStatus(reqVO);
    }

    @PostMapping("/checkHealth")
    public Response<String> checkHealth() {
        // Looks up the account with the fixed id "1". The probe reports an error unless that row
        // exists, and on success its sdkAccount is the payload.
        ImAccountEntity imAccountEntity = accountRepository.getById("1");
        if (Objects.isNull(imAccountEntity)) {
            return Response.error();
        }

        return Response.success(imAccountEntity.getSdkAccount());
    }

    /**
     * Description 【在线问诊】清除临时账号信息
     */
    @PostMapping("/clearTempAccountInfo")
    @ApiOperation(value = "清除临时账号信息", httpMethod = "POST", notes = "清除临时账号信息")
    public Response<Object> clearTempAccountInfo(@Valid @RequestBody AccountVO reqVO) {
        // As with updateOnlineStatus, @Valid constraint failures stop the request before this
        // call.
        return accountService.clearTempAccountInfo(reqVO);
    }

    @ApiOperation(value = "创建新单聊会话属性", httpMethod = "POST",
            notes = "创建新单聊会话属性")
    @PostMapping("/saveNewImsession")
    public Response<Object> saveNewImsession(@RequestBody IMSaveSessionReqVO reqVO) {
        // The body goes straight to the service, with neither the validateEntity pass used by
        // saveIMSession nor @Valid.
        return imSessionService.saveNewImsession(reqVO);
    }

    /**
     * Releases a Redisson lock only when the current thread holds it. If the lock is no longer
     * held by this thread, for example because its lease ran out, unlock would throw
     * IllegalMonitorStateException, so only a warning is logged. A null lock is logged and
     * otherwise ignored.
     */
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

}
