/*
 * Declares two IM business-data calls: submitting a business data sync request and checking
 * whether a user is logged in, each returning a framework Response.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMBusiDataSyncReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryUserLoginReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryUserLoginRspVO;

public interface IMBusiDataService {

	/**
	 * 进行业务数据同步请求
	 * @param syncReqVO
	 * @return
	 */
	Response<Object> saveBusinessApply(IMBusiDataSyncReqVO syncReqVO);

    /**
     * 云信验证用户是否登录
     * @param loginReqVO
     * @return
     */
	Response<IMQueryUserLoginRspVO> queryUserLogin(IMQueryUserLoginReqVO loginReqVO);
}
