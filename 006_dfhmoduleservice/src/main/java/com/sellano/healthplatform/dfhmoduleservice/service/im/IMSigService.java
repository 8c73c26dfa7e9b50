package com.sellano.healthplatform.dfhmoduleservice.service.im;

import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveSigBO;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSigEntity;

import java.util.List;

/**
 * Signature creation, lookup and deletion for IM accounts.
 */
public interface IMSigService {

    /**
     * 生成腾讯云用户签名
     * @param imSaveSigBO [传输参数]
     * @return ImSigEntity
    */
    ImSigEntity saveSig(IMSaveSigBO imSaveSigBO);

    /**
     * 定时更新签名信息
     * @return
     */
    String updateSigJob();

    /**
     * 根据账户id查找信息
     * @param id
     * @return
     */
    ImSigEntity findSigByAccountId(Long id);

    /**
     * 删除临时签名
     * @param sigId 签名id
    */
    void deletTempSignInfo(Long sigId);

    /**
     * 批量删除签名信息
     * @param needDelSigEntities
     */
    void deleteInBatch(List<ImSigEntity> needDelSigEntities);

    /**
     * Batch form of findSigByAccountId, taking a list of account ids.
     */
    List<ImSigEntity> findAllSignByAccountIds(List<Long> accountIds);

    /**
     * Returns nothing, unlike saveSig, which takes a BO and returns the entity.
     */
    void saveSigInfo(ImSigEntity imSigEntity);
}
