/*
 * Creates and reads instant-messaging chat sessions keyed by a business code and a treatment id,
 * and tracks users' online state. Creating a session either reuses the stored row or draws a new
 * room number from a shared Redis counter seeded from the database maximum. It then replaces the
 * session's member rows, makes sure each member has an account and a signature, and pushes the
 * members' sdk accounts. There are two creation paths: saveSingleIMSession, which may instead
 * publish the request to RabbitMQ, and saveNewImsession, which holds a per-session Redisson lock
 * while saveNewSingleIMSession works and saveMaxRoomNumAndSave stores the row under a second lock.
 * The read methods walk sessions, members, accounts and applications, and updateOnlineStatus keeps
 * offline markers and a timed offline-push key in Redis.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveAccountBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveSessionBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveSigBO;
import com.sellano.healthplatform.dfhmoduleservice.bo.ValidationResultBO;
import com.sellano.healthplatform.dfhmoduleservice.config.im.SnowIdConfig;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImAccountRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImMemberRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImOnlineStatusRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImSessionRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImSigRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.AutoGenerationStreamidDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMemberEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImOnlineStatusEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSigEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.BusiCodeEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.IMOnlineStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.IMOptPlatformEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.PushBusiMsgTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMGroupService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSessionService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSigService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.ParamsValidationUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.RedisUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.SdkAccountUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.TencentSigUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMAccountStatusDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMBatchGetSessionReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMBatchGetStatusDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMBatchGetStatusReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMBatchGetStatusRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMGetSessionMemberVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryTargetSdkAccountReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryTargetSdkAccountRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSaveSessionReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSessionCreateRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSessionMemberVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSessionRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMUpdateOnlineStatusReqVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton bean: its injected repositories and services are shared by every request, and
 * the static monitors below are shared by all threads in this process.
 */
@Service
public class IMSessionServiceImpl implements IMSessionService {

    private static final Logger log = LoggerFactory.getLogger(IMSessionServiceImpl.class);

    @Autowired
    private RedisUtil redisUtil;
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private ImSessionRepository sessionRepository;
    @Autowired
    private ImApplicationRepository appRepository;
    @Autowired
    private ImAccountRepository accountRepository;
    @Autowired
    private IMAccountService accountService;
    @Autowired
    private IMSigService sigService;
    @Autowired
    private ImMemberRepository memberRepository;
    @Autowired
    private IMPushAccountService pushAccountService;
    @Autowired
    private ImOnlineStatusRepository onlineStatusRepository;
    @Autowired
    private ImSigRepository sigRepository;
    @Autowired
    private IMGroupService imGroupService;
    /**
     * Used only by the asynchronous branch of saveSingleIMSession.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;
    /**
     * Supplies the numeric ids that saveNewSingleIMSession turns into sdk account names for
     * members who have no account yet.
     */
    @Autowired
    private SnowIdConfig snowIdConfig;



    /**
     * Monitor around the re-check-and-save of single-chat (type "1") sessions in
     * findMaxRoomNumAndSave; it orders threads of this process only.
     */
    private static final Object lock1 = new Object();
    /**
     * Same role as lock1 for group (type "2") sessions, so the two session types never wait on
     * each other.
     */
    private static final Object lock2 = new Object();
    private static final Object lock3 = new Object();

    /**
     * Second logger bound to the same class; the methods use both interchangeably, so both write
     * to the same category.
     */
    private static final Logger logger = LoggerFactory.getLogger(IMSessionServiceImpl.class);

    /**
     * Creates or reuses a single-chat session and rewrites its member list. With saveType false
     * the request is only queued, and success returns at once without a room number. With true the
     * work runs here and the response carries the room number. Any exception yields an error
     * response, but the finally block still runs stream id generation whenever a session was
     * obtained, even after a later step failed.
     */
    @Override
    public Response<Object> saveSingleIMSession(IMSaveSessionReqVO reqVO) {

        //前置操作控制，当true-同步
        boolean saveType = reqVO.getSaveType();
        if(!saveType){
            // Publishes the whole request as JSON to exchange ehos-im-topic with routing key
            // im.msg.single.session.msg; nothing is stored on this path.
            rabbitTemplate.convertAndSend("ehos-im-topic","im.msg.single.session.msg",JSON.toJSONString(reqVO));
            return Response.success();
        }
        RLock lock = null;
        Response<Object> result = null;
        // Declared outside the try so the finally block can see whether a session was reached.
        ImSessionEntity session = null;
        try {
            logger.info("保存session请求数据:{}", JSON.toJSONString(reqVO, true));

            String busiCode = reqVO.getBusiCode();
            String treatmentId = reqVO.getTreatmentId();

            IMSaveSessionBO bo = null;
            // The five-argument form also carries the business node code. In both forms the
            // session type is fixed to "1", which steers findMaxRoomNumAndSave into its
            // single-chat branch.
            if(StringUtils.isNotEmpty(reqVO.getBusiNodeCode())){
                bo = new IMSaveSessionBO(reqVO.getBusiNodeCode(), busiCode, treatmentId, reqVO.getCreateUser(), "1");
            }else{
                bo = new IMSaveSessionBO(busiCode, treatmentId, reqVO.getCreateUser(), "1");
            }

            //检查session是否存在 不存在即保存 存在即获取
            session = this.findMaxRoomNumAndSave(bo);

            Long sessionId = session.getId();

            //删除原成员信息
            List<ImMemberEntity> memberList = memberRepository.findBySessionId(sessionId);
            // Existing members are deleted by id first, so after this call the session holds
            // exactly the members built from this request; re-sending the same request does not
            // duplicate member rows.
            if (CollectionUtils.isNotEmpty(memberList) && !memberList.isEmpty()) {
                List<Long> idList = memberList.stream().map(BaseEntity::getId).collect(Collectors.toList());
                memberRepository.removeByIds(idList);
                // The cleared list is reused to collect the new member rows added in the loop
                // below.
                memberList.clear();
            }

            //批量保存账号
            List<IMSessionMemberVO> reqMemList = reqVO.getMemberList();

            // Cleared at the start of each member, so every pushAccount call carries a single sdk
            // account. Example: three members with known app codes produce three pushes of one
            // account each.
            List<String> sdkAccounts = new ArrayList<>();

            reqMemList.stream().forEach( member -> {
                sdkAccounts.clear();
                //检查应用 获取应用账户
                String appCode = member.getAppCode();
                String userId = member.getUserId();
                ImApplicationEntity app = appRepository.findByAppCode(appCode);
                // A member whose app code is unknown is skipped with a log line: it gets no
                // account, signature, member row or push, and the rest of the request continues.
                if (app == null) {
                    logger.info("根据编码[{}]查询应用时为空!", appCode);
                    return;
                }
                Long appId = app.getId();
                IMSaveAccountBO accountBO = new IMSaveAccountBO(appId, appCode, userId, "");

                //检查账号是否存在 不存在即保存 存在即获取
                ImAccountEntity account = accountService.saveOrQueryAccount(accountBO);

                // The account comes from saveOrQueryAccount, which returns the stored account for
                // this app and user or creates one; its id and sdk account feed the signature and
                // member row below.
                Long accountId = account.getId();
                // saveSig fetches the member's signature, or creates one from the app's sdk id and
                // key.
                IMSaveSigBO sigBo = new IMSaveSigBO(app.getAppSdkId(), app.getAppSdkKey(), account.getSdkAccount(), accountId);
                System.out.println("###创建session时查询sig");
                //检查Sig 不存在保存 存在获取
                ImSigEntity sigEntity = sigService.saveSig(sigBo);
                log.info("创建session时查询sig:{}", sigEntity);

                //session与账号关联成员关系
                ImMemberEntity me = new ImMemberEntity();
                // Links the account to the session and copies the doctor, patient and flow-type
                // fields from the request member.
                me.setAccountId(accountId);
                me.setDoctorId(member.getDoctorId());
                me.setPatIdCard(member.getPatIdCard());
                me.setSessionId(sessionId);
                me.setPatientId(member.getPatientId());
                me.setMixFlowType(member.getFlowType());

                memberList.add(me);
                //sdk账号推送
                sdkAccounts.add(account.getSdkAccount());
                pushAccountService.pushAccount(app.getAppSdkId(), sdkAccounts);
            });

            // saveBatch runs only when at least one member resolved to a known app; with none, the
            // session keeps no members after the delete above.
            if (CollectionUtils.isNotEmpty(memberList) && !memberList.isEmpty()) {
                log.info("保存成员信息到member表，成员数：{}", memberList.size());
                memberRepository.saveBatch(memberList);
            }

            log.info("保存session 响应数据-session会话:{}", session);
            if (Objects.nonNull(session)) {
                IMSessionCreateRspVO rsp = new IMSessionCreateRspVO();
                rsp.setRoomNum(session.getRoomNum());
                result = Response.success(rsp);
            }
        } catch (Exception e) {
            // Any failure, including one thrown mid-loop after the old members were removed, is
            // logged and reported as a generic error.
            log.error("创建单聊会话异常", e);
            return Response.error("创建单聊会话异常");
        } finally {
            // Runs on this thread before the method returns. Its own exceptions are caught inside,
            // so it cannot change the response.
            if (Objects.nonNull(session)) {
                //生成streamID
                asyncGenerationStreamId(reqVO, session);
            }
        }
        return result;
    }

    /**
     * Releases a Redisson lock only when the current thread still holds it. When the lease has
     * expired or tryLock failed, the lock is not held and unlock is skipped, because Redisson
     * throws on unlocking a lock the thread does not own. Example: if saveNewImsession waits 10
     * seconds without getting the lock, this logs the timeout warning and returns.
     */
    private void unRedisLock(RLock lock) {
        if (lock != null) {
            if (!lock.isHeldByCurrentThread()) {
                logger.warn("redis超时自动释放锁!");
            } else {
                logger.info("逻辑执行完成主动释放锁：{}", lock.getName());
                lock.unlock();
            }
        }else{
            logger.info("lock对象为空!");
        }
    }

    /**
     * Returns the session for the business code and treatment id, creating it when absent. A new
     * room number comes from the Redis key im_create_max_session: if the key exists it is
     * incremented by one, otherwise the database maximum plus one is used and written back.
     * Example: with the key absent and a highest stored room number of 1005, the new session gets
     * 1006 and 1006 is stored; the next new session increments it to 1007. For any sessionType
     * other than "1" or "2", the returned entity is new, unsaved and has no fields set.
     */
    @Override
    public ImSessionEntity findMaxRoomNumAndSave(IMSaveSessionBO bo) {
        String busiCode = bo.getBusiCode();
        String treatmentId = bo.getTreatmentId();

        RLock lock = null;
        String sessionType = bo.getSessionType();
        ImSessionEntity sessionEntity = null;

        // Unlocked first lookup: an existing session returns here without touching Redis or the
        // monitors.
        sessionEntity = sessionRepository.findByBusiCodeAndTreatmentId(busiCode, treatmentId);

        if (sessionEntity == null){
            Long incRoomNum = null;
            //查询redis中是否包含房间号key
            if(redisUtil.hasKey("im_create_max_session")){
                // redis中包含session生成key
                Long maxRoomNum = Long.valueOf(redisUtil.get("im_create_max_session").toString());
                // The value was parsed through toString, so both the Long written by this method
                // and the String written by saveNewSingleIMSession read back as a number.
                logger.info("redis缓存中获取对象的的key的值: {} ",maxRoomNum);
                if(Objects.nonNull(maxRoomNum)){
                    // The incremented value, not the value just read, becomes the room number.
                    incRoomNum =  redisUtil.incr("im_create_max_session",1);
                    logger.info("redis缓存中获取对象的的incRoomNum的值: {} ",incRoomNum);
                }else{
                    //redis值为空时查询数据库
                    Long currentMaxRoomNum = sessionRepository.findByRoomNumMax();
                    incRoomNum = currentMaxRoomNum + 1;
                    redisUtil.set("im_create_max_session", incRoomNum);
                }
            }else{
                //数据库查询获取并且自增  将获取的值自增数量存入redis
                Long currentMaxRoomNum = sessionRepository.findByRoomNumMax();
                logger.info("数据库查询中获取对象的的incRoomNum的值: {} ",currentMaxRoomNum);
                incRoomNum = currentMaxRoomNum + 1;
                redisUtil.set("im_create_max_session", incRoomNum);
            }
            //生成的数值最保存入库
            sessionEntity = new ImSessionEntity();
             if("1".equals(sessionType)){
                 sessionEntity.setBusiCode(busiCode);
                 sessionEntity.setRoomNum(incRoomNum);
                 sessionEntity.setTreatmentId(treatmentId);
                 sessionEntity.setType("1");
                 sessionEntity.setBusiNodeCode(bo.getBusiNodeCode());
                 // Re-checks under the monitor. If another thread of this process saved the same
                 // business code and treatment id since the first lookup, that row is returned
                 // instead of saving a second one.
                 synchronized (lock1) {
                     ImSessionEntity sessionEntity2 = sessionRepository.findByBusiCodeAndTreatmentId(busiCode, treatmentId);
                     if (sessionEntity2 == null) {
                         sessionRepository.saveOrUpdate(sessionEntity);
                     } else {
                         sessionEntity = sessionEntity2;
                     }
                 }
              }else if("2".equals(sessionType)){
                 //群聊
                 sessionEntity.setBusiCode(busiCode);
                 sessionEntity.setRoomNum(incRoomNum);
                 sessionEntity.setTreatmentId(treatmentId);
                 sessionEntity.setType("2");
                 sessionEntity.setBusiNodeCode(bo.getBusiNodeCode());
                 // Group sessions repeat the same re-check under their own monitor.
                 synchronized (lock2) {
                     ImSessionEntity sessionEntity2 = sessionRepository.findByBusiCodeAndTreatmentId(busiCode, treatmentId);
                     if (sessionEntity2 == null) {
                         sessionRepository.saveOrUpdate(sessionEntity);
                     } else {
                         sessionEntity = sessionEntity2;
                     }
                 }
             }
        }
        return  sessionEntity;
    }

    /**
     * For each treatment id, in request order, returns the session with every member's app code,
     * sdk account, signature, user id and flow type. Treatment ids with no session are left out.
     * Example: ids [A, B, C] where B has no session give two entries, A then C. Each member costs
     * an account lookup, an app lookup and a signature call.
     */
    @Override
    public Response<List<IMSessionRspVO>> batchGetSession(IMBatchGetSessionReqVO reqVO) {
        String busiCode = reqVO.getBusiCode();
        List<String> treatmentId = reqVO.getTreatmentId();
        List<IMSessionRspVO> rsp = new ArrayList<>();
        treatmentId.stream().forEach(treatId -> {
            //获取会话信息
            ImSessionEntity session = sessionRepository.findByBusiCodeAndTreatmentId(busiCode, treatId);
            if (session == null) {
                return;
            }
            Long sessionId = session.getId();
            IMSessionRspVO rspVO = new IMSessionRspVO();
            rspVO.setBusiCode(busiCode);
            rspVO.setGroupId(session.getGroupId());
            rspVO.setRoomNum(session.getRoomNum());
            rspVO.setTreatmentId(session.getTreatmentId());
            //循环获取member信息
            List<ImMemberEntity> memberList = memberRepository.findBySessionId(sessionId);

            List<IMGetSessionMemberVo> rspMemList = new ArrayList<>();
            memberList.stream().forEach(member -> {
                Long accountId = member.getAccountId();
                ImAccountEntity account = accountRepository.getById(accountId);
                Long appId = account.getAppId();
                ImApplicationEntity appEntity = appRepository.getById(appId);
                IMGetSessionMemberVo accRsp = new IMGetSessionMemberVo();
                accRsp.setAppCode(appEntity.getAppCode());
                accRsp.setSdkAccount(account.getSdkAccount());

                IMSaveSigBO sigBo = new IMSaveSigBO(appEntity.getAppSdkId(), appEntity.getAppSdkKey(), account.getSdkAccount(), accountId);
                // saveSig creates the signature when none exists, so this read can also write
                // signature rows.
                ImSigEntity sig = sigService.saveSig(sigBo);

                accRsp.setSig(sig.getAccountSig());
                accRsp.setUserId(account.getUserId());
                accRsp.setFlowType(member.getMixFlowType());

                rspMemList.add(accRsp);
            });
            rspVO.setMemberList(rspMemList);
            rsp.add(rspVO);
        });
        return Response.success(rsp);
    }

    /**
     * Groups the answer by app code. For each request entry it resolves the app, then lists the
     * line status, sdk account and user id of the matching accounts. Unknown app codes are
     * skipped, and users with no account simply do not appear. The status comes from the account
     * table's lineStatus, not from the Redis markers kept by updateOnlineStatus.
     */
    @Override
    public Response<Object> batchGetStatus(IMBatchGetStatusReqVO reqVO) {
        List<IMBatchGetStatusDataVO> reqData = reqVO.getData();
        List<IMBatchGetStatusRspVO> rsp = new ArrayList<IMBatchGetStatusRspVO>();

        reqData.stream().forEach(data -> {
            List<String> userIds = data.getUserId();
            String appCode = data.getAppCode();
            ImApplicationEntity app = appRepository.findByAppCode(appCode);
            if (app == null) {
                logger.info("根据编码[{}]查询应用时为空!", appCode);
                return;
            }
            Long appId = app.getId();
            List<ImAccountEntity> accountList = accountRepository.queryOnLineStatus(appId, userIds);
            IMBatchGetStatusRspVO rspVO = new IMBatchGetStatusRspVO();
            rspVO.setAppCode(appCode);
            List<IMAccountStatusDataVO> rspDataList = new ArrayList<IMAccountStatusDataVO>();
            accountList.stream().forEach(account -> {
                IMAccountStatusDataVO rspData = new IMAccountStatusDataVO();
                rspData.setLineStatus(account.getLineStatus());
                rspData.setSdkAccount(account.getSdkAccount());
                rspData.setUserId(account.getUserId());
                rspDataList.add(rspData);
            });
            rspVO.setData(rspDataList);
            rsp.add(rspVO);
        });
        return Response.success(rsp);
    }

    /**
     * Finds one member of a session. With a blank userId, a member matches when its account's app
     * has the requested app code; otherwise a member matches by user id. Every match overwrites
     * the response, so the last matching member wins. When none matches, the response is a success
     * with all fields empty. A missing session returns an error.
     */
    @Override
    public Response<IMQueryTargetSdkAccountRspVO> qeuryTagetSdkAccount(IMQueryTargetSdkAccountReqVO reqVO) {
        String appCode = reqVO.getAppCode();
        String busiCode = reqVO.getBusiCode();
        String treatmentId = reqVO.getTreatmentId();
        String userId = reqVO.getUserId();
        logger.info("查询对方IM相关信息:appCode:{} = {} = treatmentId:{} ==userId:{}", appCode, busiCode, treatmentId, userId);
        ImSessionEntity sessionEntity = sessionRepository.findByBusiCodeAndTreatmentId(busiCode, treatmentId);
        if (sessionEntity == null) {
            return Response.error("会话不存在!");
        }
        Long sessId = sessionEntity.getId();
        //查询群成员列表
        List<ImMemberEntity> memerList = memberRepository.findBySessionId(sessId);
        IMQueryTargetSdkAccountRspVO rsp = new IMQueryTargetSdkAccountRspVO();
        memerList.stream().forEach(member -> {
            Long accountId = member.getAccountId();
            ImAccountEntity account = accountRepository.getById(accountId);
            if (StringUtils.isBlank(userId)) {
                Long appId = account.getAppId();
                ImApplicationEntity app = appRepository.getById(appId);
                // equals is called on the stored code, so a null request app code simply never
                // matches.
                if (app.getAppCode().equals(appCode)) {
                    rsp.setAppCode(app.getAppCode());
                    rsp.setSdkAccount(account.getSdkAccount());
                    rsp.setUserId(account.getUserId());
                    rsp.setRoomNum(sessionEntity.getRoomNum());
                    rsp.setGroupId(sessionEntity.getGroupId());
                }
            } else {
                String uId = account.getUserId();
                if (uId.equals(userId)) {
                    // In this branch the app code is copied from the request, not read from the
                    // member's app.
                    rsp.setAppCode(appCode);
                    rsp.setSdkAccount(account.getSdkAccount());
                    rsp.setUserId(account.getUserId());
                    rsp.setRoomNum(sessionEntity.getRoomNum());
                    rsp.setGroupId(sessionEntity.getGroupId());
                }
            }
        });
        return Response.success(rsp);
    }

    /**
     * Logs every status event, then keeps two Redis keys per sdk account: statusKey marks it
     * offline, and pushMsgKey starts a countdown for an offline push. Example: sdk account X gives
     * statusKey X_OFFLINE and pushMsgKey OFFLINE_MSGX. Status and platform strings are matched to
     * enum names ignoring case.
     */
    @Override
    public Response<Object> updateOnlineStatus(IMUpdateOnlineStatusReqVO reqVO) {
        log.info("用户在线状态变更 IMUpdateOnlineStatusReqVO:{}", JSON.toJSONString(reqVO));

        ImOnlineStatusEntity onlineStatusEntity = new ImOnlineStatusEntity();
        BeanUtils.copyProperties(reqVO,onlineStatusEntity);
        //记录用户在线状态
        if(onlineStatusRepository.insertIMOnlineStatus(onlineStatusEntity) == 0){
            // A zero insert count is only logged; the Redis updates below run either way.
            log.info("用户在线状态无变化");
        }

        String sdkAccount = reqVO.getSdkAccount();
        //小程序在线-下线状态拦截
        boolean wxOpt =  IMOptPlatformEnum.WX_H5.name().equalsIgnoreCase(reqVO.getOptPlatform());
        boolean offline = IMOnlineStatusEnum.OFFLINE.name().equalsIgnoreCase(reqVO.getOnlineStatus());
        boolean online = IMOnlineStatusEnum.ONLINE.name().equalsIgnoreCase(reqVO.getOnlineStatus());

        String statusKey = sdkAccount + "_" + IMOnlineStatusEnum.OFFLINE.name();
        //推送消息key

        String pushMsgKey = PushBusiMsgTypeEnum.OFFLINE_MSG.name().concat(sdkAccount);
        //判断是否是首次推送
        boolean firstMsg = true;
        // firstMsg turns false only when the push key exists and its string value contains
        // NoFirst; otherwise the countdown key may be written again.
        boolean hasKey = redisUtil.hasKey(pushMsgKey);
        if(hasKey){
            String offlineMsg = (String)redisUtil.get(pushMsgKey);
            if(StringUtils.isNotEmpty(offlineMsg) && offlineMsg.contains("NoFirst")){
                //不是第一次
                firstMsg = false;
            }
        }
        log.info("进入判断==缓存用户离/在线状态==是否离线:{},是否是第一条推送:{}",offline,firstMsg);
        // WX_H5 offline: mark the account offline and, on a first message, store the push key with
        // expiry argument 180. This method writes the sdk account itself as the value, so a second
        // offline event while the key still exists rewrites it and restarts the countdown.
        if(wxOpt && offline){
            log.info("小程序主动发起离线==缓存小程序用户离线状态,sdkAccount:{}",sdkAccount);
            redisUtil.set(statusKey,IMOnlineStatusEnum.OFFLINE.name());
            //发送推送离线消息
            if(firstMsg){
                log.info("小程序主动发起离线==》未推送过消息");
                //存入180秒倒计时的消息
                redisUtil.set(pushMsgKey,sdkAccount,180);
            }else{
                log.info("小程序主动发起离线==》在三分钟消息倒计时中，不修改");
            }

        }else if(wxOpt && online){
            // WX_H5 online removes both the offline marker and the pending push key, which cancels
            // the countdown.
            log.info("wx-->小程序上线了==缓存状态信息清空");
            //缓存上线信息，清空离线状态信息
            redisUtil.del(statusKey);
            //取消推送
            redisUtil.del(pushMsgKey);
        }

        //腾讯接口状态更新
        boolean disConn = IMOnlineStatusEnum.DISCONNECT.name().equalsIgnoreCase(reqVO.getOnlineStatus());
        boolean login = IMOnlineStatusEnum.LOGIN.name().equalsIgnoreCase(reqVO.getOnlineStatus());
        boolean logout  = IMOnlineStatusEnum.LOGOUT.name().equalsIgnoreCase(reqVO.getOnlineStatus());
        // Status callbacks reported with platform WEB for accounts ending in EHOS_PATIENT follow
        // the same rules: DISCONNECT or LOGOUT marks the account offline and starts the countdown,
        // and LOGIN clears both keys. A request cannot enter both this branch and the WX_H5 ones,
        // since the platform matches only one name.
        if(IMOptPlatformEnum.WEB.name().equalsIgnoreCase(reqVO.getOptPlatform()) && sdkAccount.endsWith("EHOS_PATIENT")){

            log.info("腾讯状态回调--小程序用户iM状态更新,IMOnlineStatus:{}",JSON.toJSONString(reqVO));
            if(disConn || logout){
                log.info("腾讯回调发起===缓存小程序用户离线状态,sdkAccount:{}",sdkAccount);
                //缓存离线信息
                redisUtil.set(statusKey,IMOnlineStatusEnum.OFFLINE.name());
                //发送推送离线消息
                if(firstMsg){
                    log.info("tx发起离线==》未推送过消息");
                    //存入180秒倒计时的消息
                    redisUtil.set(pushMsgKey,sdkAccount,180);
                }else{
                    log.info("tx主动发起离线==》在三分钟消息倒计时中，不修改");
                }
            }else if(login){
                log.info("tx-->小程序上线了==缓存状态信息清空");
                //缓存上线信息，清空离线状态信息
                redisUtil.del(statusKey);
                //取消推送
                redisUtil.del(pushMsgKey);
            }else {
                log.info("腾讯状态回调--未知的状态[{}]变更",reqVO.getOnlineStatus());
            }
        }

        // Doctor accounts are handled on any platform, but only the offline marker is kept: no
        // push countdown key is written for them, and login passes statusKey to del to remove the
        // marker.
        if(sdkAccount.endsWith("EHOS_DOCTOR")){
            if(disConn || logout){
                log.info("腾讯回调发起===缓存医生离线状态,sdkAccount:{}",sdkAccount);
                redisUtil.set(statusKey,IMOnlineStatusEnum.OFFLINE.name());
            }else if(login){
                log.info("腾讯回调发起-->缓存医生上线了==缓存状态信息清空");
                //缓存上线信息，清空离线状态信息
                redisUtil.del(statusKey,IMOnlineStatusEnum.ONLINE.name());
            }else {
                log.info("腾讯状态回调--未知的状态[{}]变更",reqVO.getOnlineStatus());
            }
        }


        return Response.success();
    }



    /**
     * Creates or reuses a single-chat session and rebuilds its members; it runs while
     * saveNewImsession holds the lock for the same treatment id and business code. Unlike
     * saveSingleIMSession, it creates accounts and signatures itself and pushes all sdk accounts
     * in one call. It returns the session, refetched from the database when the entity in hand has
     * no room number.
     */
    private ImSessionEntity saveNewSingleIMSession(IMSaveSessionReqVO reqVO) {

        logger.info("保存session请求数据:{}", JSON.toJSONString(reqVO, true));

        String busiCode = reqVO.getBusiCode();
        String treatmentId = reqVO.getTreatmentId();

        IMSaveSessionBO bo = null;
        if(StringUtils.isNotEmpty(reqVO.getBusiNodeCode())){
            bo = new IMSaveSessionBO(reqVO.getBusiNodeCode(), busiCode, treatmentId, reqVO.getCreateUser(), "1");
        }else{
            bo = new IMSaveSessionBO(busiCode, treatmentId, reqVO.getCreateUser(), "1");
        }

        //检查session是否存在 不存在即保存 存在即获取
        ImSessionEntity session = sessionRepository.findByBusiCodeAndTreatmentId(busiCode, treatmentId);
        logger.info("ImSessionEntity session {} ", session);
        if (session == null){
            //创建会话
            session = new ImSessionEntity();

            // The session type is always "1" here, since both constructor calls above pass it. The
            // room number is drawn from the same Redis counter as findMaxRoomNumAndSave, so both
            // creation paths share one sequence.
            if("1".equals(bo.getSessionType())){

                Long incRoomNum = null;
                //查询redis中是否包含房间号key
                if(redisUtil.hasKey("im_create_max_session")){
                    // redis中包含session生成key
                    Long maxRoomNum = Long.valueOf(redisUtil.get("im_create_max_session").toString());
                    logger.info("redis缓存中获取对象的的key的值: {} ",maxRoomNum);
                    if(Objects.nonNull(maxRoomNum)){
                        incRoomNum =  redisUtil.incr("im_create_max_session",1);
                        logger.info("redis缓存中获取对象的的incRoomNum的值: {} ",incRoomNum);
                    }else{
                        //redis值为空时查询数据库
                        Long currentMaxRoomNum = sessionRepository.findByRoomNumMax();
                        incRoomNum = currentMaxRoomNum + 1;
                        redisUtil.set("im_create_max_session", incRoomNum);
                    }
                }else{
                    //数据库查询获取并且自增  将获取的值自增数量存入redis
                    Long currentMaxRoomNum = sessionRepository.findByRoomNumMax();
                    logger.info("数据库查询中获取对象的的incRoomNum的值: {} ",currentMaxRoomNum);
                    incRoomNum = currentMaxRoomNum + 1;
                    redisUtil.set("im_create_max_session", String.valueOf(incRoomNum));
                }

                session.setBusiCode(busiCode);
                session.setRoomNum(incRoomNum);
                session.setTreatmentId(treatmentId);
                session.setType("1");
                session.setBusiNodeCode(bo.getBusiNodeCode());
                logger.info("SaveImSessionEntity sessionEntity {} ", session);
                // Stores the row under a second Redisson lock; sessionId below is read from this
                // entity once the save has filled in its id.
                this.saveMaxRoomNumAndSave(session);

            }
        }

        Long sessionId = session.getId();

        logger.info("SaveImSessionEntity sessionId {} ", sessionId);

        //删除原成员信息
        List<ImMemberEntity> memberList = memberRepository.findBySessionId(sessionId);
        // Same replacement rule as saveSingleIMSession: old member rows are deleted, and the
        // cleared list then collects the new ones.
        if (CollectionUtils.isNotEmpty(memberList) && !memberList.isEmpty()) {
            List<Long> idList = memberList.stream().map(BaseEntity::getId).collect(Collectors.toList());
            memberRepository.removeByIds(idList);
            memberList.clear();
        }

        //批量保存账号
        List<IMSessionMemberVO> reqMemList = reqVO.getMemberList();

        // Accumulates every resolved member's sdk account for the single push after the loop.
        List<String> sdkAccounts = new ArrayList<>();

        //接收参数，批量保存开始
        String appSdkId = "";
        for (IMSessionMemberVO member : reqMemList) {
            //检查应用 获取应用账户
            String appCode = member.getAppCode();
            String userId = member.getUserId();
            ImApplicationEntity app = appRepository.findByAppCode(appCode);
            // An unknown app code skips the member and continues with the next one.
            if (app == null){
                logger.info("根据编码[{}]查询应用时为空!", appCode);
                continue;
            }
            Long appId = app.getId();
            //查询账号是否存在
            ImAccountEntity account = accountRepository.findByAppIdAndUserId(appId, userId);
            log.info("ImAccountEntity account ="+ account);

            // A new account gets its sdk account built from a fresh numeric id and the app code,
            // or the user id itself when the app code is blank, and starts with lineStatus 0.
            if(account == null ){
                account = new ImAccountEntity();
                account.setAppId(appId);
                long nextId = snowIdConfig.nextId();

                if (StringUtils.isNotBlank(appCode)){
                    String sdkAccount = SdkAccountUtils.convertSdkAccount(String.valueOf(nextId),appCode);
                    account.setSdkAccount(sdkAccount);
                } else {
                    account.setSdkAccount(userId);
                }
                account.setLineStatus(0);
                account.setUserId(userId);
                log.info("SaveImAccountEntity account ="+ account);
                accountService.saveAccount(account);
            }


            // Read after saveAccount, so a newly created account already carries its id.
            Long accountId = account.getId();

            log.info("SaveImAccountEntity account ="+ accountId);

            IMSaveSigBO sigBo = new IMSaveSigBO(app.getAppSdkId(), app.getAppSdkKey(), account.getSdkAccount(), accountId);
            logger.info("###创建session时查询sig");
            //检查Sig 不存在保存 存在获取

            String sdkAccount = sigBo.getSdkAccount();// 用户的名称
            String sdkAppId =  sigBo.getSdkAppId();// appid

            String sdkAppKey =  sigBo.getSdkAppKey();// appKey

            // An existing signature is reused as stored; one is created only when the account has
            // none.
            ImSigEntity sigEntity = sigRepository.findByAccountId(accountId);

            log.info("ImSigEntity sigEntity =" + sigEntity);

            if (sigEntity == null) {
                sigEntity = new ImSigEntity();
                sigEntity.setAccountId(accountId);
                //生成sig  --> 保存入库
                String result = null;
                try {
                    // An IOException becomes a RuntimeException, which ends the loop;
                    // saveNewImsession turns it into an error response.
                    result = TencentSigUtils.genNewTLSSignatureEx(sdkAppId, sdkAppKey, sdkAccount);
                } catch (IOException e) {
                    log.error("sdkAccount={},sdkAppId={},生成SIG异常:{}", sdkAccount, sdkAppId, e);
                    throw new RuntimeException("SIG生成异常");
                }
                sigEntity.setAccountSig(result);

                // The close date is the day 175 days after today, formatted by DateUtils.
                String closeDate = DateUtils.dateToSimpleString(DateUtils.getAfterCurrentDay(175));
                sigEntity.setCloseDate(closeDate);

                log.info("SaveImSigEntity sigEntity =" + sigEntity);
                sigService.saveSigInfo(sigEntity);
            }

            logger.info("创建session时查询sig:{}", sigEntity);

            //session与账号关联成员关系
            ImMemberEntity me = new ImMemberEntity();
            me.setAccountId(accountId);
            me.setDoctorId(member.getDoctorId());
            me.setPatIdCard(member.getPatIdCard());
            me.setSessionId(sessionId);
            me.setPatientId(member.getPatientId());
            me.setMixFlowType(member.getFlowType());

            memberList.add(me);
            //sdk账号  批量推送
            sdkAccounts.add(account.getSdkAccount());
            // Overwritten on each resolved member, so the push below uses the sdk id of the last
            // member's app. With no resolved member it stays empty, and an empty account list is
            // pushed.
            appSdkId = app.getAppSdkId();
        }
        //appid 、sdkAccount 批量推送
        pushAccountService.pushNewAccount(appSdkId, sdkAccounts);
        if (CollectionUtils.isNotEmpty(memberList) && !memberList.isEmpty()) {
            log.info("保存成员信息到member表，成员数：{},{}", memberList.size(), JSONObject.toJSONString(memberList));

            memberRepository.saveBatch(memberList);
        }
        log.info("保存session 响应数据-session会话:{}", session);

        logger.info("SaveImSessionEntity sessionEntity {} ", session);

        // Refetches by id when the entity has no room number, so the caller reports the stored
        // value.
        if (Objects.isNull(session.getRoomNum())){
            session = sessionRepository.getById(sessionId);
            logger.info("SaveImSessionEntity session信息 {} ", session);

        }
        return session;
    }

    /**
     * Saves a session while holding a Redisson lock keyed by its treatment id and business code;
     * it does not itself check for an existing row. Example: treatment id T1 and business code B
     * lock im_create_max_session:treatmentId:T1:busiCode:B. lock(10, SECONDS) waits without limit
     * to acquire and lets the lock expire after 10 seconds if it is not released; the finally
     * block hands it to unRedisLock.
     */
    @Override
    public void saveMaxRoomNumAndSave(ImSessionEntity  session) {
        RLock lock = null;
        try {


                String key = "im_create_max_session:" + "treatmentId"+":"+ session.getTreatmentId() + ":"+ "busiCode"+":"+session.getBusiCode();

                lock = redissonClient.getLock(key);

                lock.lock(10, TimeUnit.SECONDS);

                logger.info("获取锁成功: {} ", lock.getName());

                //执行业务
                sessionRepository.save(session);


        }finally {
            //  解锁
            unRedisLock(lock);
        }
        log.info("保存账号完成:{}", session);

    }

    /**
     * 创建单聊IM会话
     * @param reqVO
     * @return
     */
    @Override
    public Response<Object> saveNewImsession(IMSaveSessionReqVO reqVO) {
        // Validates the request, then creates the session while holding a Redisson lock named
        // im_session:treatmentId:<id>:busiCode:<code>, so concurrent requests for the same pair
        // run one at a time. That key differs from the one taken inside saveMaxRoomNumAndSave, so
        // the nested lock never contends with this one.
        log.info("开始创建IM会话" + JSONObject.toJSONString(reqVO));

        //参数校验
        ValidationResultBO vlidateReulst = ParamsValidationUtils.validateEntity(reqVO);
        if (vlidateReulst.isHasErrors()) {
            return Response.error(vlidateReulst.getErrorMsg().toString());
        }

        Response<Object> result = null;
        ImSessionEntity session = null;
        RLock lock = null;
        try {

            String key = "im_session:" + "treatmentId"+":"+ reqVO.getTreatmentId() + ":"+ "busiCode"+":"+reqVO.getBusiCode();

            lock = redissonClient.getLock(key);

            // Waits up to 10 seconds, with a 10-second lease. If the lock is not obtained, the
            // call returns a success with no room number and does nothing else.
            if (!lock.tryLock(10, 10, TimeUnit.SECONDS)) {
                result = Response.success();
            }else {

                //保存会话
                session = saveNewSingleIMSession(reqVO);

                if (Objects.nonNull(session)) {
                    IMSessionCreateRspVO rsp = new IMSessionCreateRspVO();
                    rsp.setRoomNum(session.getRoomNum());
                    result = Response.success(rsp);
                }
            }




        } catch (Exception e) {
            // Errors from saving are reported generically; the finally block still releases the
            // lock.
            log.error("创建单聊会话异常", e);
            return Response.error("创建单聊会话异常");
        } finally {
            //  解锁
            unRedisLock(lock);
        }
        return result;
    }


    /**
     * Asks the group service for a stream id once per request member, but only when the business
     * code equals BusiCodeEnum.ZXZX's value ignoring case; the returned id is only logged. Every
     * call carries the session's group id, room number and id. Any exception is caught here, which
     * also stops the calls for the remaining members.
     */
    private void asyncGenerationStreamId(IMSaveSessionReqVO reqVO, ImSessionEntity session) {
        //查询是否是在线会诊复诊，医生和患者加自动创建房间逻辑使用
        try {
            String busiCode = reqVO.getBusiCode();
            List<IMSessionMemberVO> reqMemList = reqVO.getMemberList();
            reqMemList.stream().forEach(member -> {
                if (BusiCodeEnum.ZXZX.getBusiCodeEnumValue().equalsIgnoreCase(busiCode)) {
                    AutoGenerationStreamidDTO dto = new AutoGenerationStreamidDTO();
                    //生成stream room id
                    dto.setAppCode(member.getAppCode());
                    dto.setUserId(member.getUserId());
                    dto.setBusiCode(busiCode);
                    dto.setGroupId(session.getGroupId());
                    dto.setRoomNum(session.getRoomNum());
                    dto.setSessionId(session.getId());
                    String streamid = imGroupService.autoGenerationStreamid(dto);
                    log.info("在线会诊复诊,生成streamID:{}", streamid);
                }
            });
        } catch (Exception e) {
            log.error("在线会诊复诊，异常 " + e.getMessage());
        }
    }


}
