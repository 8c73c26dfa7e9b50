package com.sellano.healthplatform.dfhmoduleservice.service.im;

import java.util.List;

/**
 * Both methods take the same app code and user id list and return nothing, so callers get no
 * per-user result.
 */
public interface IMPushAccountService {

	/**
	 * 根据平台appcode下userids推送sdkaccount列表
	 * @param appCode
	 * @param userIds
	 */
	void pushAccount(String appCode, List<String> userIds);

    /**
     * 新增healthcolud的sdkAccount推送给sdk
     * @param appCode
     * @param userIds
     */
    void pushNewAccount(String appCode, List<String> userIds);

}
