package com.sellano.healthplatform.dfhmoduleservice.service.im;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMStartMixedFlowReqVO;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @Description: 业务相关接口
 */
@RequestMapping("/common")
public interface IMCommonApi {

	/**
     * @Description: 业务相关接口-客户端请求开始混流接口
     */
    @ApiOperation(value = "客户端请求开始混流接口", httpMethod = "POST", notes = "客户端请求开始混流接口")
    @ApiImplicitParam(name = "reqVO", value = "客户端请求开始混流接口", required = true, dataType = "IMStartMixedFlowReqVO")
    @RequestMapping(value = "/txmixedflow",method = RequestMethod.POST)
    Response<Object> tencentCloudMixedFlow (@RequestBody IMStartMixedFlowReqVO reqVO);
}
