/*
 * Declares mixed-stream handling: starting a mix when a client asks and finishing it when the mix
 * callback arrives. Each step has a variant suffixed New.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMMixtedFlowCallbackReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMStartMixedFlowReqVO;

public interface IMCommonService {

	/**
	 * @Description: 业务相关接口-客户端请求开始混流接口
	 */
	Response<Object> startMixedFlow (IMStartMixedFlowReqVO reqVO);

	Response<Object> startMixedFlowNew (IMStartMixedFlowReqVO reqVO);

	/**
	 * Returns nothing, unlike the start methods, so the caller gets no Response to inspect.
	 */
	void endMixedFlowNew(IMStartMixedFlowReqVO reqVO);

	/**
	 * @Description: 处理混流回调接口,存储混流数据,解析混流数据,通知启动混流业务
	 */
	void endMixedFlow2Business (IMMixtedFlowCallbackReqVO callbackReqVO);

	/**
	 * Takes the callback's raw JSON rather than the parsed request.
	 */
	void endMixedFlow2BusinessNew (String callbackJson);

}
