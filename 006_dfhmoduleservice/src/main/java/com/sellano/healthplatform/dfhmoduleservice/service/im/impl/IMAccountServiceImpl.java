/*
 * Manages IM accounts per application and user: it finds or creates accounts, looks up SDK
 * accounts and signatures in batches, removes temporary accounts, and pushes a text message
 * through the Tencent IM REST API. Accounts are keyed by the appId and userId pair in the account
 * repository, and signatures are fetched from the sig service by account id. saveOrQueryAccount
 * coordinates creation with monitors local to this JVM, while saveAccount uses a Redisson lock. To
 * push, push first rewrites the DTO's payload and body, then builds a signed URL for a fixed app
 * code and posts JSON through a shared OkHttp client.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.utils.RandomUtil;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveAccountBO;
import com.sellano.healthplatform.dfhmoduleservice.config.im.SnowIdConfig;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImAccountRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.ImPushDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSigEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMAccountService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMApplicationService;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSigService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.SdkAccountUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.TencentSigUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.AccountVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.SdkAccountVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @className: IMAccountServiceImpl
 * @Description: IM 账号生成逻辑接口实现类
 **/
@Service
@SuppressWarnings("all")
public class IMAccountServiceImpl implements IMAccountService {

    /**
     * Base URL of the Tencent IM REST API; pushNewAccount appends the sendmsg path to it.
     */
    @Value("${tencent.imUrl}") protected String txImUrl;
    @Value("${tencent.videoUrl}") protected String txVideoUrl;

    /**
     * Redisson client behind the distributed lock in saveAccount, which serializes saves for the
     * same user and app across service instances.
     */
    @Autowired
    private RedissonClient redissonClient;

    private static final Logger log = LoggerFactory.getLogger(IMAccountServiceImpl.class);

    @Autowired
    private ImAccountRepository accountRepository;

    @Autowired
    private IMApplicationService applicationService;

    @Autowired
    private IMSigService sigService;

    @Autowired
    private SnowIdConfig snowIdConfig;

    @Autowired
    private ImApplicationRepository imApplicationRepository;

    @Autowired
    private IMAccountService accountService;

    /**
     * Shared by every instance in this JVM: lock1 guards account creation and lock2 guards profile
     * updates in saveOrQueryAccount. Neither coordinates with other processes.
     */
    private static final Object lock1 = new Object();
    private static final Object lock2 = new Object();

    /**
     * 推送共用的客户端, 首次推送时才创建
     */
    private static final class HttpClientHolder {
        /**
         * Initialized the first time the holder class is touched, which the JVM makes thread-safe.
         * Every push reuses the one client and its connection pool.
         */
        private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();
    }

    /**
     * Returns the stored account for the appId and userId pair, creating it when absent. The SDK
     * account of a new row is derived from a fresh snowflake id plus appCode, or equals userId
     * when appCode is blank. Any exception is logged and swallowed, so the caller gets whatever
     * account held at that moment, which can be null or an instance that was never saved.
     */
    @Override
    public ImAccountEntity saveOrQueryAccount(IMSaveAccountBO accountBO) {
        RLock lock = null;
        ImAccountEntity account = null;
        try {
            // 表单参数
            Long appId = accountBO.getAppId(); // 应用ID
            String userId = accountBO.getUserId(); // 系统唯一标识
            String formNick = accountBO.getFormNick(); // 接入方平台昵称
            String appCode = accountBO.getAppCode(); // 应用code
            String headLogo = accountBO.getHeadLogo(); // 头像地址
            // 数据库查询是否已经存在
            account = accountRepository.findByAppIdAndUserId(appId, userId);
            log.info("saveOrQueryAccount信息={}",account);
            if (account == null) {
                account = new ImAccountEntity();
                account.setAppId(appId);
                account.setFromNick(formNick);
                account.setHeadUrl(headLogo);
                long nextId = snowIdConfig.nextId();
                if (StringUtils.isNotBlank(appCode)) {
                    String sdkAccount = SdkAccountUtils.convertSdkAccount(String.valueOf(nextId), appCode);
                    account.setSdkAccount(sdkAccount);
                } else {
                    // 未传appCode时直接使用userId
                    account.setSdkAccount(userId);
                }
                // New accounts start with lineStatus 0.
                account.setLineStatus(0);
                account.setUserId(userId);
                // The lookup is repeated inside the monitor so two threads in this JVM cannot both
                // save the same pair. The lock object is static, so every account creation here is
                // serialized on it. If another thread saved first, the stored account is returned
                // instead of the locally built instance.
                synchronized (lock1) {
                    ImAccountEntity account2 = accountRepository.findByAppIdAndUserId(appId,userId);
                    if(account2 == null){
                        accountRepository.save(account);
                    } else {
                        account = account2;
                    }
                }
            } else {
                // The existing row is refreshed only when both nickname and avatar are supplied.
                // If either is empty, the stored values are returned unchanged.
                if (StringUtils.isNotEmpty(formNick) && StringUtils.isNotEmpty(headLogo)) {
                    account.setFromNick(formNick);
                    account.setHeadUrl(headLogo);
                    synchronized (lock2) {
                        // The re-read under lock2 skips the update when the row was removed after
                        // the first lookup, for instance by one of the removal methods below.
                        ImAccountEntity account2 = accountRepository.findByAppIdAndUserId(appId,userId);
                        if(account2 != null){
                            // Writes the instance loaded before the lock, now carrying the new
                            // nickname and avatar.
                            accountRepository.updateById(account);
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.error("保存账号出现异常:{}", e);
        } finally {
            log.info("查询或新增账号执行完毕!");
        }
        log.info("保存账号完成:{}",account);
        return account;
    }


    /**
     * Returns null when either argument is null or no account matches; otherwise it returns the
     * repository row.
     */
    @Override
    public ImAccountEntity queryAccountByAppIdAndUserId(Long appId, String userId) {
        if (!Objects.isNull(appId) && !Objects.isNull(userId)) {
            ImAccountEntity imAccountEntity = accountRepository.findByAppIdAndUserId(appId, userId);
            if (imAccountEntity != null) {
                return imAccountEntity;
            }
        }
        return null;
    }


    /**
     * @description: 释放锁
     */
    private void unRedisLock(RLock lock) {
        // Once the lease has expired, the lock no longer belongs to this thread and Redisson's
        // unlock would throw IllegalMonitorStateException, so only a warning is logged.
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
     * Maps each requested appCode to one entry per requested userId. Example: for
     * {"a":["u1","u2"]}, where app a exists, u1 has an account and a signature and u2 has no
     * account, the result is {"a":[(u1,sdk1,sig1),(u2,"","")]}. An unknown appCode maps to null.
     */
    @Override
    public Response<Map<String, List<SdkAccountVo>>> querySdkAccountList(Map<String, List<String>> map) {
        log.info("批量查询用户的IM账号信息 入参:{}", JSONObject.toJSONString(map));

        Map<String, List<SdkAccountVo>> sdkAccountMap = new HashMap<>(16);
        // Empty input returns an empty map without touching any repository.
        if (map.isEmpty()) {
            return Response.success(sdkAccountMap);
        }
        Set<String> appCodeSet = map.keySet();
        for (String appCode : appCodeSet) {
            ImApplicationEntity applicationEntity = applicationService.findAppByAppcode(appCode);
            if (applicationEntity == null) {
                // 校验appCode不存在
                sdkAccountMap.put(appCode, null);
                continue;
            }
            Long appId = applicationEntity.getId();
            List<String> userIdList = map.get(appCode);
            List<SdkAccountVo> list = new ArrayList<>(userIdList.size());
            for (String userId : userIdList) {
                ImAccountEntity imAccount = accountRepository.findByAppIdAndUserId(appId, userId);
                if (imAccount == null) {
                    // With no account, the user id is echoed with an empty SDK account and an
                    // empty signature, so the list keeps one entry per requested id.
                    SdkAccountVo vo = new SdkAccountVo(userId, "", "");
                    list.add(vo);
                    continue;
                }
                // 尝试获取签名实体
                ImSigEntity imSigEntity = sigService.findSigByAccountId(imAccount.getId());
                if (imSigEntity == null) {
                    // 未查询到签名
                    SdkAccountVo vo = new SdkAccountVo(imAccount.getUserId(), imAccount.getSdkAccount(), "");
                    list.add(vo);
                    continue;
                }
                SdkAccountVo vo = new SdkAccountVo(imAccount.getUserId(), imAccount.getSdkAccount(), imSigEntity.getAccountSig());
                list.add(vo);
            }
            // 设置进返回map
            sdkAccountMap.put(appCode, list);
        }
        log.info("批量查询用户的IM账号信息 成功 响应:{}", JSONObject.toJSONString(sdkAccountMap));
        return Response.success(sdkAccountMap);
    }

    /**
     * Only user ids ending in "_temp" qualify. For any other id, an unknown app code or a missing
     * account, nothing is removed, and success is returned in every case.
     */
    @Override
    public Response<Object> clearTempAccountInfo(AccountVO reqVO) {
        log.info("清理临时用户的IM账号信息 入参:{}", reqVO);
        // 根据用户的_temp 标识来进行临时的账号 来进行查询
        if (reqVO.getUserId().endsWith("_temp")) {
            // 根据appCode 和 userId 来进行信息的清理
            ImApplicationEntity applicationEntity = applicationService.findAppByAppcode(reqVO.getAppCode());
            if (Objects.nonNull(applicationEntity)) {
                ImAccountEntity imAccountEntity = accountRepository.findByAppIdAndUserId(applicationEntity.getId(), reqVO.getUserId());
                log.info("查询临时用户的IM账号信息{}", imAccountEntity);
                if (Objects.nonNull(imAccountEntity)) {
                    Long accountId = imAccountEntity.getId();
                    ImSigEntity imSigEntity = sigService.findSigByAccountId(accountId);
                    log.info("查询临时用户的IM签名信息{}", imSigEntity);
                    if (Objects.nonNull(imSigEntity)) {
                        // 根据签名ID来进行删除
                        sigService.deletTempSignInfo(imSigEntity.getId());
                    }
                    // The signature is deleted before the account it references. The account row
                    // is removed whether or not a signature existed.
                    accountRepository.removeById(accountId);
                }
            }
        }
        return Response.success();
    }

    @Override
    public String clearAllTempAccountInfo() {
        // In SQL LIKE the underscore matches any single character, so likeLeft "_temp" (LIKE
        // '%_temp') also matches ids such as "xtemp"; the stream filter re-checks the literal
        // suffix. Only rows whose createTime is earlier than the cutoff from
        // DateUtils.getBeforeCurrentDayString(14) are listed.
        List<ImAccountEntity> imAccountEntities = accountRepository.list(new LambdaQueryWrapper<ImAccountEntity>().likeLeft(ImAccountEntity::getUserId, "_temp").lt(ImAccountEntity::getCreateTime, DateUtils.getBeforeCurrentDayString(14)))
                .stream().filter(e -> e.getUserId() != null && e.getUserId().endsWith("_temp")).collect(Collectors.toList());
        //创建超过14天的临时账号
        log.info("定时查询临时用户的IM账号信息{}", imAccountEntities);
        // The count in the returned message is the number of filtered accounts, taken before
        // anything is deleted.
        int size = imAccountEntities.size();

        //根据账号中的ID来进行查询
        List<Long> accountIds = imAccountEntities.stream().map(e -> e.getId()).distinct().collect(Collectors.toList());
        log.info("定时查询临时用户的IM账号签名信息编号{}", accountIds);
        //查询对应的签名信息
        List<ImSigEntity> imSigEntities = sigService.findAllSignByAccountIds(accountIds);
        log.info("定时查询临时用户的IM账号签名信息{}", imSigEntities);
        // Signatures for all matched account ids are deleted in one batch before their accounts
        // are removed.
        sigService.deleteInBatch(imSigEntities);

        //对应的人员信息
        List<Long> idList = imAccountEntities.stream().map(BaseEntity::getId).collect(Collectors.toList());
        //删除对应的人员信息
        accountRepository.removeByIds(idList);

        log.info("定时删除临时用户的IM账号信息完成");
        return "删除临时账号执行完毕:" + size;
    }

    /**
     * Takes a Redisson lock keyed by userId and appId, e.g. "im_create_account:userId:u1:appId:7",
     * with a 5-second lease after which Redis releases it even if the save is still running.
     * lock() blocks until the lock is acquired, and the save runs only while this thread still
     * holds it. Exceptions are logged, not rethrown, and the finally block always attempts a
     * release.
     */
    @Override
    public void saveAccount(ImAccountEntity accountEntity) {
        RLock lock = null;
        try {
            String key = "im_create_account:userId:"+accountEntity.getUserId()+":appId:"+accountEntity.getAppId();
            lock = redissonClient.getLock(key);
            lock.lock(5L, TimeUnit.SECONDS);
            if (!lock.isHeldByCurrentThread()) {
                log.info("ImAccountEntity已存在，跳过保存，accountId={}",accountEntity.getId());
            }else{
                accountRepository.save(accountEntity);
            }
        } catch (Exception e) {
            log.error("保存账号出现异常:{}", e);
        } finally {
            log.info("查询或新增账号执行完毕!");
            // A failed release is only logged, so it cannot replace the method's normal
            // completion.
            try {
                this.unRedisLock(lock);
            } catch (Exception e) {
                log.info("释放锁失败 {}", e);
            }
        }
        log.info("保存账号完成:{}",accountEntity);
    }

    /**
     * builderPushMessage must run first, because it fills the payload and body that pushNewAccount
     * serializes. It runs outside the try, so a message that parseObj cannot read leaves push with
     * an exception. Failures of the push itself are logged at debug level and not propagated.
     */
    @Override
    public void push(ImPushDTO dto){
        // 消息体拼装
        builderPushMessage(dto);
        // 腾讯IM推送
        try {
            this.pushNewAccount("EHOS_PATIENT", dto);
        } catch (Exception e) {
            e.printStackTrace();
            log.debug("腾讯im推送失败，原因：{}", e.getMessage());
        }
    }

    /**
     * Looks up the application using appSdkId as an app code, signs the request URL with that
     * app's credentials and posts the message JSON. The response is only logged, and
     * try-with-resources closes it so the pooled connection can be reused. An IOException from the
     * call propagates to push.
     */
    public void pushNewAccount(String appSdkId, ImPushDTO dto) throws IOException {
        final String ACCOUNT_PUSH_URL = txImUrl.concat("/v4/openim/sendmsg?");
        // 1.查询应用
        ImApplicationEntity appObj = imApplicationRepository.findByAppCode(appSdkId);
        // 2.生成腾讯IM的url
        String postUrl = createNewTencentPostUrl(ACCOUNT_PUSH_URL, appObj);
        // 3.组装入参
        String pushMessage = builderImPushNewAccountDTO(dto);
        log.info("pushMessage:{}", pushMessage);
        OkHttpClient client = HttpClientHolder.HTTP_CLIENT;
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, pushMessage);
        Request request = new Request.Builder()
                .url(postUrl)
                .post(body)
                .addHeader("content-type", "application/json")
                .build();
        try (okhttp3.Response execute = client.newCall(request).execute()) {
            log.info("腾讯返回：{}", execute);
        }
    }

    /**
     * Builds the sendmsg body for a single text element addressed to dto's sdkAccount. The payload
     * appears three times: as the text, as CloudCustomData and as the offline Ext. dto's body
     * becomes the offline notification Desc. MsgSeq and MsgRandom are drawn from
     * RandomUtil.getCode on each call.
     */
    private String builderImPushNewAccountDTO(ImPushDTO dto) {
        JSONObject imPushNewAccountDTOObj = new JSONObject();
        imPushNewAccountDTOObj.put("SyncOtherMachine", 2);
        imPushNewAccountDTOObj.put("To_Account", dto.getSdkAccount());
        imPushNewAccountDTOObj.put("MsgSeq", RandomUtil.getCode(7));
        imPushNewAccountDTOObj.put("MsgRandom", RandomUtil.getCode(7));
        List<JSONObject> list = new ArrayList<>();
        JSONObject imPushNewAccountMsgBodyDTOObj = new JSONObject();
        imPushNewAccountMsgBodyDTOObj.put("MsgType", "TIMTextElem");
        JSONObject imPushNewAccountMsgBodyMsgContentDTOObj = new JSONObject();
        imPushNewAccountMsgBodyMsgContentDTOObj.put("Text", dto.getPayload());
        imPushNewAccountMsgBodyDTOObj.put("MsgContent", imPushNewAccountMsgBodyMsgContentDTOObj);
        list.add(imPushNewAccountMsgBodyDTOObj);
        System.out.println(JSON.toJSONString(list));
        imPushNewAccountDTOObj.put("MsgBody", list);
        imPushNewAccountDTOObj.put("CloudCustomData", dto.getPayload());
        JSONObject offlinePushInfoDTOObj = new JSONObject();
        offlinePushInfoDTOObj.put("Title", "示例应用");
        offlinePushInfoDTOObj.put("PushFlag", 0);
        offlinePushInfoDTOObj.put("Desc", dto.getBody());
        offlinePushInfoDTOObj.put("Ext", dto.getPayload());
        JSONObject imPushNewAccountOfflinePushInfoAndroidInfoDTOObj = new JSONObject();
        imPushNewAccountOfflinePushInfoAndroidInfoDTOObj.put("Sound", "android.mp3");
        offlinePushInfoDTOObj.put("AndroidInfo", imPushNewAccountOfflinePushInfoAndroidInfoDTOObj);
        JSONObject imPushNewAccountApnsInfoDTOObj = new JSONObject();
        imPushNewAccountApnsInfoDTOObj.put("Sound", "apns.mp3");
        imPushNewAccountApnsInfoDTOObj.put("BadgeMode", 1);
        imPushNewAccountApnsInfoDTOObj.put("Title", "示例应用");
        imPushNewAccountApnsInfoDTOObj.put("Image", "www.image.com");
        offlinePushInfoDTOObj.put("ApnsInfo", imPushNewAccountApnsInfoDTOObj);
        imPushNewAccountDTOObj.put("OfflinePushInfo", offlinePushInfoDTOObj);
        return imPushNewAccountDTOObj.toJSONString();
    }

    /**
     * Appends sdkappid, identifier (the app's admin account), a usersig and a random value, each
     * followed by an ampersand, and then contenttype=json with none. The usersig is signed afresh
     * on every call from the app's SDK id and key.
     */
    private String createNewTencentPostUrl(String ACCOUNT_PUSH_URL, ImApplicationEntity app) throws IOException {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ACCOUNT_PUSH_URL);
        // 1.sdkappid
        urlBuilder.append("sdkappid=");
        urlBuilder.append(app.getAppSdkId());
        urlBuilder.append("&");
        // 2.identifier
        urlBuilder.append("identifier=");
        urlBuilder.append(app.getSysAdmin());
        urlBuilder.append("&");
        // 3.usersig
        String usersig = TencentSigUtils.genNewTLSSignatureEx(app.getAppSdkId(), app.getAppSdkKey(), app.getSysAdmin());
        urlBuilder.append("usersig=");
        urlBuilder.append(usersig);
        urlBuilder.append("&");
        // 4.random
        urlBuilder.append("random=");
        urlBuilder.append(RandomUtil.getCode(8));
        urlBuilder.append("&");
        // 5.contenttype
        urlBuilder.append("contenttype=");
        urlBuilder.append("json");
        // 拼接出来形如：https://console.tim.qq.com/v4/openim/sendmsg?sdkappid=已生效的应用sdkappid&identifier=administrator&usersig=上一步签出来的usersig&random=99999999&contenttype=json
        return urlBuilder.toString();
    }

    /**
     * Rewrites dto in place from the JSON in dto.getMessage(). Selected keys are copied into a
     * content object along with dto's title, the wrapper {"content":{...}} becomes the payload,
     * and the message text becomes the body. Example: {"message":"hi","messageType":2} gives the
     * body "hi" and the payload {"content":{"message":"hi","messageType":2,...}}. Keys missing
     * from the source are put as null, which fastjson's default serialization omits.
     */
    private void builderPushMessage(ImPushDTO dto) {
        cn.hutool.json.JSONObject jsonObject = JSONUtil.parseObj(dto.getMessage());
        JSONObject jsonObjectMessageInfo = new JSONObject();
        JSONObject jsonObjectMessageContent = new JSONObject();
        jsonObjectMessageContent.put("message", jsonObject.getStr("message"));
        jsonObjectMessageContent.put("messageType", jsonObject.getInt("messageType"));
        jsonObjectMessageContent.put("id", jsonObject.get("id"));
        jsonObjectMessageContent.put("shopName", jsonObject.get("shopName"));
        jsonObjectMessageContent.put("serviceWay", jsonObject.get("serviceWay"));
        jsonObjectMessageContent.put("orderId", jsonObject.get("orderId"));
        jsonObjectMessageContent.put("benefitsId", jsonObject.get("benefitsId"));
        jsonObjectMessageContent.put("benefitsName", jsonObject.get("benefitsName"));
        jsonObjectMessageContent.put("doctorId", jsonObject.get("doctorId"));
        jsonObjectMessageContent.put("Title", dto.getTitle());
        jsonObjectMessageContent.put("urlPath", jsonObject.get("urlPath"));
        jsonObjectMessageContent.put("dataId", jsonObject.get("dataId"));
        jsonObjectMessageInfo.put("content", jsonObjectMessageContent);
        dto.setPayload(jsonObjectMessageInfo.toJSONString());
        dto.setBody(jsonObject.getStr("message"));
    }
}
