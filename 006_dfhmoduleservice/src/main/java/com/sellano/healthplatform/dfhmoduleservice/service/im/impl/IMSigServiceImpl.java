/*
 * Manages the stored IM signatures of accounts: it creates one on first request, renews those due
 * to close in a batch job, and reads, saves or deletes them. saveSig reuses an account's stored
 * signature, or generates one valid for 175 days and saves it under an in-process lock with a
 * re-check. updateSigJob regenerates selected signatures from each application's SDK id and key
 * and moves their close date 145 days ahead. saveSigInfo instead guards a plain save with a
 * per-account Redis lock that is released in its finally block.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveSigBO;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImAccountRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImSigRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSigEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMSigService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.TencentSigUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.payment.DateUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IMSigServiceImpl implements IMSigService {

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private ImSigRepository sigRepository;
    @Autowired
    private ImAccountRepository accountRepository;
    @Autowired
    private ImApplicationRepository applicationRepository;

    private static final Logger log = LoggerFactory.getLogger(IMSigServiceImpl.class);

    /**
     * Static monitor shared by all instances in this JVM. Only saveSig uses it, to serialize its
     * check-then-save step.
     */
    private static final Object lock1 = new Object();

    @Override
    public ImSigEntity saveSig(IMSaveSigBO sigBo) {
        Long accountId = sigBo.getAccountId();
        String sdkAccount = sigBo.getSdkAccount();
        String sdkAppId = sigBo.getSdkAppId();
        String sdkAppKey = sigBo.getSdkAppKey();
        // 先查询已有的sig
        ImSigEntity sig = sigRepository.findByAccountId(accountId);
        ImSigEntity byAccountId;
        // An existing signature is returned unchanged whatever its close date; renewal is handled
        // by updateSigJob.
        if (sig == null) {
            sig = new ImSigEntity();
            sig.setAccountId(accountId);
            String result = null;
            try {
                // An IOException from generation is logged and rethrown as an unchecked exception,
                // so nothing is saved for that account.
                result = TencentSigUtils.genNewTLSSignatureEx(sdkAppId, sdkAppKey, sdkAccount);
                sig.setAccountSig(result == null ? null : result);
            } catch (IOException e) {
                log.error("sdkAccount={},sdkAppId={},生成SIG异常:{}",
                        sdkAccount, sdkAppId, e);
                throw new RuntimeException("SIG生成异常");
            }
            // The close date is 175 days after today, as a simple date string; for example, a save
            // on day D closes on D+175.
            String closeDate = DateUtils.dateToSimpleString(DateUtils.getAfterCurrentDay(175));
            sig.setCloseDate(closeDate);
            // 加锁后再次查询，避免并发重复保存
            synchronized (lock1) {
                byAccountId = sigRepository.findByAccountId(accountId);
                if (byAccountId == null) {
                    log.info("###开始保存生成的sig:accountId = {} , sdkAccount = {} , sdkAppId = {}", accountId, sdkAccount, sdkAppId);
                    sigRepository.saveOrUpdate(sig);
                } else {
                    log.info("sig已存在，跳过保存，accountId={}", accountId);
                    return byAccountId;
                }
            }
        }
        return sig;
    }

    @Override
    public String updateSigJob() {
        // 当前日期
        String closeDate = DateUtils.getCurrentDateSimpleToString();
        List<ImSigEntity> passSigList;
        // With today as T, the query is passed the string for T+1.
        try {
            // 获取后一天
            String nextDayToString = DateUtils.getNextDayToString(closeDate);
            // 查询过期的sig
            passSigList = sigRepository.findByCloseDateBefore(nextDayToString);
            log.info("ceshiupdatesig更新sig,nextDayToString:{},size:{}",nextDayToString,passSigList.size());
        }catch (Exception e){
            log.info("ceshiupdatesig更新sig error:{}",e);
            // If computing the next day or running that query throws, the job falls back to the
            // query for today's exact date string.
            passSigList = sigRepository.findByCloseDate(closeDate);
            log.info("ceshiupdatesig更新sig,closeDate:{},size:{}",closeDate,passSigList.size());
        }
        if (passSigList == null || passSigList.isEmpty()) {
            return "没有需要更新的SIG:".concat(closeDate);
        }
        int size = passSigList.size();
        log.info("定时更新SIG,closeDate={}, size：{}", closeDate, size);
        // Applications are cached by id for this run only. A null lookup is cached too, so a
        // missing application is queried once, and each later sig of that application is skipped
        // by the null check below. Renewed signatures close 145 days after today; for example, a
        // run on day D sets D+145.
        Map<Long, ImApplicationEntity> mapApp = new HashMap<>(16);
        // 新的过期时间
        String newDate = DateUtils.dateToSimpleString(DateUtils.getAfterCurrentDay(145));
        // 进行循环更新
        passSigList.stream().forEach(sigEntity -> {
            Long accountId = sigEntity.getAccountId();
            // A missing account skips only this sig, which is neither changed nor saved.
            ImAccountEntity imAccountEntity = accountRepository.getById(accountId);
            if (Objects.isNull(imAccountEntity)) {
                System.out.println("账号不存在" + accountId);
                log.info("定时任务更新即将过期的sig 异常  账号不存在,closeDate={}, accountId={}", closeDate, accountId);
                return;
            }
            ImAccountEntity account = accountRepository.getById(accountId);
            Long appId = account.getAppId();
            if (!mapApp.containsKey(appId)) {
                // 通过应用id查询应用
                ImApplicationEntity app = applicationRepository.getById(account.getAppId());
                mapApp.put(appId, app);
            }
            if (Objects.isNull(mapApp.get(appId))) {
                log.info("定时任务更新即将过期的sig 异常  应用不存在,closeDate={}, accountId={}, appId={}", closeDate, accountId, appId);
                return;
            }
            String signatureResult;
            // The signature is regenerated from the application's SDK id and key for the account's
            // sdkAccount. On IOException this sig is left as it was and is not saved.
            try {
                // 生成新的sig
                signatureResult = TencentSigUtils.genNewTLSSignatureEx(mapApp.get(appId).getAppSdkId(), mapApp.get(appId).getAppSdkKey(), account.getSdkAccount());
                sigEntity.setAccountSig(signatureResult);
            } catch (IOException e1) {
                log.error("出现异常:" + e1.getMessage(), e1);
                return;
            }
            // The close date and updater name are set only after a successful regeneration, and
            // then the row is saved.
            sigEntity.setCloseDate(newDate);
            sigEntity.setUpdateName("update-task");
            sigRepository.saveOrUpdate(sigEntity);
        });
        // The returned size counts every selected sig, including any skipped above, not just the
        // number saved.
        return "执行完毕:" + size;
    }

    @Override
    public ImSigEntity findSigByAccountId(Long accountId) {
        if (!Objects.isNull(accountId)) {
            ImSigEntity sigEntity = sigRepository.findByAccountId(accountId);
            if (sigEntity != null) {
                return sigEntity;
            }
        }
        return null;
    }

    @Override
    public void deletTempSignInfo(Long id) {
        sigRepository.removeById(id);
    }

    @Override
    public void deleteInBatch(List<ImSigEntity> imSigEntities) {
        List<Long> idList = imSigEntities.stream().map(BaseEntity::getId).collect(Collectors.toList());
        sigRepository.removeByIds(idList);
    }

    @Override
    public List<ImSigEntity> findAllSignByAccountIds(List<Long> accountIds) {
        return sigRepository.findAllSignByAccountIds(accountIds);
    }

    /**
     * Saves the given signature while holding a Redis lock keyed by account id; for example,
     * account 42 uses 'im_create_sign:accountId:42'. Any exception is logged and not rethrown, so
     * the caller cannot tell whether the save happened.
     */
    @Override
    public void saveSigInfo(ImSigEntity sigEntity) {
        RLock lock = null;
        try {
            String key = "im_create_sign:accountId:" + sigEntity.getAccountId();
            lock = redissonClient.getLock(key);
            // Waits until the lock is acquired, with a 5-second lease after which Redis frees it
            // even if unlock is never called.
            lock.lock(5, TimeUnit.SECONDS);
            // The ownership check guards the save, so the save runs only while this thread holds
            // the lock.
            if (!lock.isHeldByCurrentThread()) {
                log.info("sig已存在，跳过保存，accountId={}", sigEntity.getAccountId());
            } else {
                sigRepository.save(sigEntity);
            }
        } catch (Exception e) {
            log.error("保存签名出现异常:{}", e);
        } finally {
            // The finally block attempts the release on every path, and a failed release is only
            // logged.
            log.info("查询或新增签名信息执行完毕!");
            try {
                unRedisLock(lock);
            } catch (Exception e) {
                log.info("释放锁失败 {}", e);
            }
        }
        log.info("保存签名信息完成:{}", sigEntity);
    }

    /**
     * Unlocks only when the current thread still holds the lock. Once the lease has expired the
     * lock is no longer held, so it only logs a warning. A null lock, left when the try failed
     * before getLock returned, is also just logged.
     */
    private void unRedisLock(RLock lock) {
        if (lock != null) {
            boolean heldByCurrentThread = lock.isHeldByCurrentThread();
            if (heldByCurrentThread) {
                log.info("逻辑执行完成主动释放锁：{}", lock.getName());
                lock.unlock();
            } else {
                log.warn("redis超时自动释放锁!");
            }
        } else {
            log.info("lock对象为空!");
        }
    }
}
