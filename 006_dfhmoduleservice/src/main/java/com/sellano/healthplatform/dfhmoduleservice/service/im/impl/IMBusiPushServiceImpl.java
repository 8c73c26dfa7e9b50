/*
 * Forwards IM events to business systems over HTTP. Each push looks up a config row by push type
 * and business or app code, does nothing unless the status is on, and POSTs JSON to the config's
 * domain plus uri. Offline-message pushes resolve a session by business code and room number and
 * walk its member accounts. A Redis hash keeps one reminder record per sender and receiver pair;
 * sessionRecorder writes it, and circularPush moves it through the 3, 10 and 120 minute stages and
 * deletes it after the last. Media pushes reach their session through the file's mixed-flow rows.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMMixtedFlowRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImAccountRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImBusiPushConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImBusiPushLogRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImMemberRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImSessionRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMBusiPushConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMBusiPushLogEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMMixtedFlowEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMediaProcessEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMemberEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.AppCodeEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.BusiPushStatusEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.BusiPushTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.CallBackBusinessEnum;
import com.sellano.healthplatform.dfhmoduleservice.enums.im.PushBusiMsgTypeEnum;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMBusiPushService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.RestTemplateUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.TencentMedia.IMEditMediaRespVo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;

/**
 * 业务推送
 * 推送地址取自im_busi_push_config(推送类型 + 业务编码/应用编码): 域名 + 路径, 状态为推送(0)时才推送
 */
@Service
public class IMBusiPushServiceImpl implements IMBusiPushService {

    private static final Logger log = LoggerFactory.getLogger(IMBusiPushServiceImpl.class);

    @Autowired
    private ImBusiPushConfigRepository pushConfigRepository;

    @Autowired
    private ImBusiPushLogRepository pushLogRepository;

    @Autowired
    private IMMixtedFlowRepository mixtedFlowRepository;

    @Autowired
    private ImSessionRepository sessionRepository;

    @Autowired
    private ImMemberRepository memberRepository;

    @Autowired
    private ImAccountRepository accountRepository;

    @Autowired
    private ImApplicationRepository appRepository;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    /**
     * 会话记录(redis hash), field为 发送方sdk账号|接收方sdk账号
     */
    static final String SESSION_RECORDER_KEY = "im_session_recorder";

    /**
     * 记录未被改动时才更新(新值为空串时删除), 原子执行
     */
    private static final DefaultRedisScript<Long> REPLACE_IF_UNCHANGED = new DefaultRedisScript<>(
            "if redis.call('HGET', KEYS[1], ARGV[1]) == ARGV[2] then "
                    + "if ARGV[3] == '' then return redis.call('HDEL', KEYS[1], ARGV[1]) end "
                    + "redis.call('HSET', KEYS[1], ARGV[1], ARGV[3]) return 1 end return 0", Long.class);

    /**
     * 各推送阶段距最后一条消息的秒数: 3分钟, 10分钟, 120分钟
     */
    static final long WX_OFFLINE_SECONDS = 3 * 60L;
    /**
     * Thresholds are measured from the record's stored time, not from the previous push. The
     * 10-minute stage is due once at least 600 seconds have passed since that time, and the
     * 120-minute stage once 7200 seconds have passed.
     */
    static final long INTERVAL_10_MIN_SECONDS = 10 * 60L;
    static final long INTERVAL_120_MIN_SECONDS = 120 * 60L;

    /**
     * 在线状态: 1在线
     */
    private static final int LINE_STATUS_ONLINE = 1;


    @Override
    public Boolean pushToBusiness(AppCodeEnum appCodeEnum, PushBusiMsgTypeEnum pushBusiMsgTypeEnum, String userId, String content, BusiPushTypeEnum busiPushTypeEnum) {
        // The business code used for lookup is the AppCodeEnum constant's name.
        IMBusiPushConfigEntity config = pushConfigRepository.findByPushTypeAndBusiCode(busiPushTypeEnum.getValue(), appCodeEnum.name());
        // Only the ON value enables pushing. A missing row, a null status or any other status
        // returns false without sending a request.
        if (config == null || !BusiPushStatusEnum.ON.getValue().equals(config.getStatus())) {
            log.info("业务推送未配置或已关闭:pushType={},appCode={}", busiPushTypeEnum.getValue(), appCodeEnum.name());
            return false;
        }
        JSONObject body = new JSONObject();
        body.put("appCode", appCodeEnum.name());
        body.put("msgType", pushBusiMsgTypeEnum.name());
        body.put("pushType", busiPushTypeEnum.getValue());
        body.put("userId", userId);
        body.put("content", content);
        String result = post(config, body);
        // 推送日志
        pushLogRepository.save(new IMBusiPushLogEntity());
        // Success means only that the endpoint returned a non-empty body; what the body says is
        // not inspected.
        return StringUtils.isNotEmpty(result);
    }

    @Override
    public void pushOfflineMsg(String businessId, String userId, String roomId) {
        // findSession parses roomId with Long.valueOf, so a non-numeric roomId throws
        // NumberFormatException before any lookup.
        ImSessionEntity session = findSession(businessId, roomId);
        if (session == null) {
            log.error("离线消息推送,会话不存在:businessId={},roomId={}", businessId, roomId);
            return;
        }
        // 只推给不在线的该用户
        for (ImAccountEntity account : sessionAccounts(session)) {
            // Only the member whose userId matches and who is offline gets a push. A null userId
            // argument throws NullPointerException as soon as any member is checked.
            if (!userId.equals(account.getUserId()) || isOnline(account)) {
                continue;
            }
            AppCodeEnum appCode = appCodeOf(account);
            // An account is skipped without logging when its application row is missing or its
            // appCode matches no AppCodeEnum name.
            if (appCode == null) {
                continue;
            }
            // This always uses the WX_OFFLINE_3_MIN config row, whatever the session's state.
            pushToBusiness(appCode, PushBusiMsgTypeEnum.OFFLINE_MSG, userId, sessionContent(session, roomId), BusiPushTypeEnum.WX_OFFLINE_3_MIN);
        }
    }

    @Override
    public void pushOfflineMsgV2(String businessId, String userId, String roomId) {
        ImSessionEntity session = findSession(businessId, roomId);
        if (session == null) {
            log.error("离线消息推送V2,会话不存在:businessId={},roomId={}", businessId, roomId);
            return;
        }
        // userId为发送方, 推给会话中其他成员, 按各自在线状态区分消息类型
        for (ImAccountEntity account : sessionAccounts(session)) {
            // userId is the sender here, so the test is the reverse of pushOfflineMsg: the sender
            // is skipped and every other member is considered.
            if (userId.equals(account.getUserId())) {
                continue;
            }
            AppCodeEnum appCode = appCodeOf(account);
            if (appCode == null) {
                continue;
            }
            // Online members are not skipped; their push is simply tagged ONLINE_MSG.
            PushBusiMsgTypeEnum msgType = isOnline(account) ? PushBusiMsgTypeEnum.ONLINE_MSG : PushBusiMsgTypeEnum.OFFLINE_MSG;
            // Each member gets a request under their own userId, so a three-member session yields
            // at most two pushes.
            pushToBusiness(appCode, msgType, account.getUserId(), sessionContent(session, roomId), BusiPushTypeEnum.WX_OFFLINE_3_MIN);
        }
    }

    @Override
    public String circularPush() {
        // The whole hash is read at once. Records that sessionRecorder changes after this read are
        // caught later by the compare-and-set, not here.
        Map<Object, Object> records = stringRedisTemplate.opsForHash().entries(SESSION_RECORDER_KEY);
        // Epoch seconds, the same unit sessionRecorder stores in time.
        long now = System.currentTimeMillis() / 1000;
        int pushed = 0;
        for (Map.Entry<Object, Object> entry : records.entrySet()) {
            // A value that is not JSON object text makes parseObject throw, which ends the whole
            // run.
            JSONObject record = JSON.parseObject(String.valueOf(entry.getValue()));
            // For example, no stage and a time 200 seconds ago gives WX_OFFLINE_3_MIN, while the
            // 3-minute stage with 500 seconds elapsed gives null and leaves the record untouched
            // this run. A missing time reads as 0, which makes every stage due at once.
            BusiPushTypeEnum next = nextPush(record.getString("stage"), now - record.getLongValue("time"));
            if (next == null) {
                continue;
            }
            String targetSdkAccount = record.getString("targetSdkAccount");
            List<ImAccountEntity> accounts = accountRepository.findBySdkAccount(targetSdkAccount);
            // The app code comes from the text of the target sdk account, the part after '*', not
            // from the account's application row as in the offline pushes.
            AppCodeEnum appCode = appCodeOf(targetSdkAccount);
            if (accounts.isEmpty() || appCode == null) {
                log.info("统计推送,接收方[{}]无账号或应用编码,移除记录", targetSdkAccount);
                // A record with no target account or no known app code is removed, but only if it
                // is still unchanged since the read.
                replaceRecordIfUnchanged(entry.getKey(), entry.getValue(), "");
                continue;
            }
            // Only the first account found for the sdk account is used.
            ImAccountEntity target = accounts.get(0);
            boolean online = isOnline(target);
            // 3分钟提醒只发给不在线的接收方
            if (next != BusiPushTypeEnum.WX_OFFLINE_3_MIN || !online) {
                // So the 10 and 120 minute stages reach online receivers too, tagged ONLINE_MSG.
                // An online receiver at the 3-minute stage gets nothing, but its record still
                // advances below.
                PushBusiMsgTypeEnum msgType = online ? PushBusiMsgTypeEnum.ONLINE_MSG : PushBusiMsgTypeEnum.OFFLINE_MSG;
                // The pushed content is the whole record JSON, including stage once it is set. The
                // counter rises only when pushToBusiness returns true.
                if (Boolean.TRUE.equals(pushToBusiness(appCode, msgType, target.getUserId(), record.toJSONString(), next))) {
                    pushed++;
                }
            }
            // The stage advances whether or not the push succeeded, so a failed push is not sent
            // again for that stage. After the 120-minute stage the record is deleted.
            if (next == BusiPushTypeEnum.MSG_INTERVAL_120_MIN) {
                replaceRecordIfUnchanged(entry.getKey(), entry.getValue(), "");
            } else {
                record.put("stage", stageOf(next));
                // Compare-and-set against the raw value read above. If sessionRecorder replaced or
                // deleted the record in the meantime, the script returns 0 and the newer record is
                // kept.
                replaceRecordIfUnchanged(entry.getKey(), entry.getValue(), record.toJSONString());
            }
        }
        log.info("统计推送完成:记录{}条,推送{}条", records.size(), pushed);
        return "统计推送完成,推送" + pushed + "条";
    }

    @Override
    public void sessionRecorder(String appCode, String sdkAccount, String targetSdkAccount, String busiMsgInfo, Long time) {
        JSONObject record = new JSONObject();
        record.put("appCode", appCode);
        record.put("sdkAccount", sdkAccount);
        record.put("targetSdkAccount", targetSdkAccount);
        record.put("busiMsgInfo", busiMsgInfo);
        // time is in epoch seconds, and null means now. A value in milliseconds would make the
        // elapsed time negative, and no stage would ever become due.
        record.put("time", time == null ? System.currentTimeMillis() / 1000 : time);
        // 对方已回复, 反方向的记录不再提醒
        stringRedisTemplate.opsForHash().delete(SESSION_RECORDER_KEY, targetSdkAccount + "|" + sdkAccount);
        // A fresh record has no stage, so the reminders for this pair restart from the 3-minute
        // step. For example, if A messages B and then B replies, the A|B record is deleted and B|A
        // is written.
        stringRedisTemplate.opsForHash().put(SESSION_RECORDER_KEY, sdkAccount + "|" + targetSdkAccount, record.toJSONString());
    }

    @Override
    public void mediaProcessPushToBusiness(ImMediaProcessEntity mediaProcessEntity, BusiPushTypeEnum busiPushTypeEnum) {
        // A null media type means the body carries no mediaType. The result is discarded and no
        // mixed-flow row is marked.
        pushMedia(mediaProcessEntity, busiPushTypeEnum, null);
    }

    @Override
    public void editMediaCompletePushToBusiness(IMEditMediaRespVo respVo, BusiPushTypeEnum busiPushTypeEnum) {
        // The config is looked up by the response's own busiCode rather than through a session.
        IMBusiPushConfigEntity config = pushConfigRepository.findByPushTypeAndBusiCode(busiPushTypeEnum.getValue(), respVo.getBusiCode());
        if (config == null || !BusiPushStatusEnum.ON.getValue().equals(config.getStatus())) {
            log.info("视频剪辑推送未配置或已关闭:pushType={},busiCode={}", busiPushTypeEnum.getValue(), respVo.getBusiCode());
            return;
        }
        // fastjson converts the whole response object into the request body. The reply is ignored.
        post(config, (JSONObject) JSON.toJSON(respVo));
    }

    @Override
    public void mediaProcessPushToBusinessNew(ImMediaProcessEntity mediaProcessEntity, BusiPushTypeEnum busiPushTypeEnum, boolean markAsPushed) {
        // The file is marked only when the push got a non-empty reply and marking was requested.
        // The && evaluates pushMedia first, so the push happens even when markAsPushed is false.
        if (pushMedia(mediaProcessEntity, busiPushTypeEnum, "video") && markAsPushed) {
            markPushed(mediaProcessEntity.getFileId());
        }
    }

    @Override
    public void audioProcessPushToBusinessNew(ImMediaProcessEntity mediaProcessEntity, BusiPushTypeEnum busiPushTypeEnum, boolean markAsPushed) {
        // Same flow as the video variant, but the body's mediaType is audio.
        if (pushMedia(mediaProcessEntity, busiPushTypeEnum, "audio") && markAsPushed) {
            markPushed(mediaProcessEntity.getFileId());
        }
    }

    /**
     * 按点播文件找到会话, 把处理结果推给会话所属业务
     *
     * @param mediaType 媒体类型, 为空时不带
     * @return 是否推送成功
     */
    private boolean pushMedia(ImMediaProcessEntity mediaProcessEntity, BusiPushTypeEnum busiPushTypeEnum, String mediaType) {
        // These checks come first, so a null entity, a null push type or an empty file id returns
        // false instead of throwing.
        if (mediaProcessEntity == null || busiPushTypeEnum == null || StringUtils.isEmpty(mediaProcessEntity.getFileId())) {
            log.info("视频处理推送,处理记录或推送类型为空:{}", JSON.toJSONString(mediaProcessEntity));
            return false;
        }
        String fileId = mediaProcessEntity.getFileId();
        // When several mixed-flow rows share the file id, only the first row's session is used.
        List<IMMixtedFlowEntity> flows = mixtedFlowRepository.selectByFileId(fileId);
        if (flows.isEmpty()) {
            log.error("视频处理推送,文件[{}]没有混流记录", fileId);
            return false;
        }
        ImSessionEntity session = sessionRepository.getById(flows.get(0).getSessionId());
        if (session == null) {
            log.error("视频处理推送,会话[{}]不存在", flows.get(0).getSessionId());
            return false;
        }
        // The config is keyed by the session's busiCode, so different businesses can point to
        // different endpoints.
        IMBusiPushConfigEntity config = pushConfigRepository.findByPushTypeAndBusiCode(busiPushTypeEnum.getValue(), session.getBusiCode());
        if (config == null || !BusiPushStatusEnum.ON.getValue().equals(config.getStatus())) {
            log.info("视频处理推送未配置或已关闭:pushType={},busiCode={}", busiPushTypeEnum.getValue(), session.getBusiCode());
            return false;
        }
        JSONObject body = new JSONObject();
        body.put("busiCode", session.getBusiCode());
        body.put("treatmentId", session.getTreatmentId());
        body.put("fileId", fileId);
        body.put("videoUrl", mediaProcessEntity.getVideoUrl());
        body.put("size", mediaProcessEntity.getSize());
        body.put("duration", mediaProcessEntity.getDuration());
        body.put("startTime", mediaProcessEntity.getStartTime());
        body.put("endTime", mediaProcessEntity.getEndTime());
        if (mediaType != null) {
            body.put("mediaType", mediaType);
        }
        // True only when post returned a non-empty reply.
        return StringUtils.isNotEmpty(post(config, body));
    }

    /**
     * 会话记录仍为读取时的值才写入新值, 新值为空串时删除
     */
    private void replaceRecordIfUnchanged(Object field, Object expected, String value) {
        // The field and the expected value reach the script as strings. Because Redis runs the
        // script atomically, no write from sessionRecorder can fall between the comparison and the
        // update.
        stringRedisTemplate.execute(REPLACE_IF_UNCHANGED, Collections.singletonList(SESSION_RECORDER_KEY),
                String.valueOf(field), String.valueOf(expected), value);
    }

    /**
     * 文件对应的混流记录标记为已回调业务
     */
    private void markPushed(String fileId) {
        // Re-queries the rows by file id and updates each one, so every row for the file gets
        // STATUS_PUSH, not only the first row pushMedia used.
        mixtedFlowRepository.selectByFileId(fileId).forEach(flow -> {
            flow.setCallBackBusiness(CallBackBusinessEnum.STATUS_PUSH.getValue());
            mixtedFlowRepository.update(flow);
        });
    }

    /**
     * 向配置的 域名+路径 POST json, 失败时返回null
     */
    private String post(IMBusiPushConfigEntity config, JSONObject body) {
        String url = config.getDomain() + config.getUri();
        try {
            log.info("业务推送 url={},params={}", url, body.toJSONString());
            String result = RestTemplateUtils.post(url, body, MediaType.APPLICATION_JSON_UTF8);
            log.info("业务推送 响应={}", result);
            return result;
        } catch (Exception e) {
            // Any exception is logged and turned into null, so callers see a failure only as an
            // empty result.
            log.error("业务推送失败 url={}", url, e);
            return null;
        }
    }

    /**
     * 距最后一条消息的秒数与已推送阶段决定下一次推送, 未到时间为null
     */
    static BusiPushTypeEnum nextPush(String stage, long elapsed) {
        // A record without a stage has not been pushed yet.
        if (stage == null) {
            return elapsed >= WX_OFFLINE_SECONDS ? BusiPushTypeEnum.WX_OFFLINE_3_MIN : null;
        }
        // Stages are matched against the *_VAL values that stageOf writes, not against the push
        // type values themselves.
        if (BusiPushTypeEnum.WX_OFFLINE_3_MIN_VAL.getValue().equals(stage)) {
            return elapsed >= INTERVAL_10_MIN_SECONDS ? BusiPushTypeEnum.MSG_INTERVAL_10_MIN : null;
        }
        if (BusiPushTypeEnum.PUSH_INTERVAL_10_MIN_VAL.getValue().equals(stage)) {
            return elapsed >= INTERVAL_120_MIN_SECONDS ? BusiPushTypeEnum.MSG_INTERVAL_120_MIN : null;
        }
        // Any other stage, including the 120-minute value, yields null.
        return null;
    }

    /**
     * 推送类型对应的阶段编码
     */
    static String stageOf(BusiPushTypeEnum pushType) {
        if (pushType == BusiPushTypeEnum.WX_OFFLINE_3_MIN) {
            return BusiPushTypeEnum.WX_OFFLINE_3_MIN_VAL.getValue();
        }
        if (pushType == BusiPushTypeEnum.MSG_INTERVAL_10_MIN) {
            return BusiPushTypeEnum.PUSH_INTERVAL_10_MIN_VAL.getValue();
        }
        // Any other type, null included, maps to the 120-minute value. circularPush never stores
        // it, because it deletes the record at that stage instead.
        return BusiPushTypeEnum.PUSH_INTERVAL_120_MIN_VAL.getValue();
    }

    private ImSessionEntity findSession(String busiCode, String roomId) {
        LambdaQueryWrapper<ImSessionEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ImSessionEntity::getBusiCode, busiCode);
        queryWrapper.eq(ImSessionEntity::getRoomNum, Long.valueOf(roomId));
        // limit 1 keeps getOne to a single row when several sessions share the business code and
        // room number; which row comes back is then up to the database.
        queryWrapper.last("limit 1");
        return sessionRepository.getOne(queryWrapper);
    }

    private List<ImAccountEntity> sessionAccounts(ImSessionEntity session) {
        List<ImMemberEntity> members = memberRepository.findBySessionId(session.getId());
        List<Long> accountIds = members.stream().map(ImMemberEntity::getAccountId).collect(Collectors.toList());
        // A session with no members returns an empty list without querying accounts.
        return accountIds.isEmpty() ? Collections.emptyList() : accountRepository.listByIds(accountIds);
    }

    private String sessionContent(ImSessionEntity session, String roomId) {
        JSONObject content = new JSONObject();
        content.put("busiCode", session.getBusiCode());
        content.put("treatmentId", session.getTreatmentId());
        content.put("roomId", roomId);
        return content.toJSONString();
    }

    private boolean isOnline(ImAccountEntity account) {
        // A null line status counts as offline.
        return account.getLineStatus() != null && account.getLineStatus() == LINE_STATUS_ONLINE;
    }

    /**
     * 账号所属应用的编码, 不是已知客户端时为null
     */
    private AppCodeEnum appCodeOf(ImAccountEntity account) {
        ImApplicationEntity app = appRepository.getById(account.getAppId());
        return app == null ? null : toAppCodeEnum(app.getAppCode());
    }

    /**
     * sdk账号(用户id*应用编码)中的应用编码
     */
    private AppCodeEnum appCodeOf(String sdkAccount) {
        // The star is escaped because split takes a regex. For example, "u100*APPX" gives ["u100",
        // "APPX"] and the second part is looked up. A value without '*' or a null account gives
        // null.
        String[] split = sdkAccount == null ? new String[0] : sdkAccount.split("\\*");
        return split.length < 2 ? null : toAppCodeEnum(split[1]);
    }

    /**
     * Unlike valueOf, this returns null for an unknown or null code instead of throwing. Matching
     * on the constant name is exact and case-sensitive.
     */
    static AppCodeEnum toAppCodeEnum(String appCode) {
        for (AppCodeEnum value : AppCodeEnum.values()) {
            if (value.name().equals(appCode)) {
                return value;
            }
        }
        return null;
    }
}
