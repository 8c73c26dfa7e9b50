/*
 * Declares IM account operations: saving or fetching account entities, batch lookup of SDK
 * accounts, and removing temporary account data. Results come back either as entities or inside
 * the framework Response type.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveAccountBO;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.ImPushDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImAccountEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.AccountVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.SdkAccountVo;

import java.util.List;
import java.util.Map;

public interface IMAccountService {

    /**
     * 保存以及查询用户账号信息
     * @param imSaveAccountBO [传输参数]
     * @return ImAccountEntity
    */
    ImAccountEntity saveOrQueryAccount(IMSaveAccountBO imSaveAccountBO);

    ImAccountEntity queryAccountByAppIdAndUserId(Long appId, String userId);

    /**
     * Takes string lists keyed by string and returns lists of SDK account views keyed by string,
     * wrapped in a Response.
     */
    Response<Map<String, List<SdkAccountVo>>> querySdkAccountList(Map<String, List<String>> param);

    Response<Object> clearTempAccountInfo(AccountVO accountVO);

    /**
     * Unlike clearTempAccountInfo, it takes no argument and reports as a plain String.
     */
    String clearAllTempAccountInfo();

    void saveAccount(ImAccountEntity bc);

    void push(ImPushDTO params);

}
