package com.sellano.healthplatform.dfhmoduleservice.service.im;

/**
 * Contract for finding a user's SDK account. Both arguments are plain strings, so callers must
 * pass them in the order userId, appCode.
 */
public interface AccountService {
	/**
	 * 根据平台appcode与appcode系统id查找在sdk用户账号
	 * @param userId
	 * @param appCode
	 * @return
	 */
	String getSdkAccountByUserIdAndAppCode(String userId, String appCode);
}
