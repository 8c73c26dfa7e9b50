/*
 * Returns questionnaire evaluation analysis for a customer. One GET endpoint analyses a
 * questionnaire of a given type, and another returns a historical analysis. Both accept
 * customerId, telephone and customerPageId, all optional, and pass them to the analysis service
 * unchanged, as null when omitted.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.evaluation;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IEvaluationAnalyzeService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.EvaluationAnalyzeResVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户端-测评
 */
@RestController
@Api(tags = {"【客户端】测评接口"})
@RequestMapping("/user/evaluation")
public class UserEvaluationController {
    private static final Logger log = LoggerFactory.getLogger(UserEvaluationController.class);

    @Autowired
    private IEvaluationAnalyzeService evaluationAnalyze;

    @ApiOperation(value = "测评分析", notes = "测评分析")
    @GetMapping("evaluationAnalyze")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageType", value = "问卷类型 1 心血管问卷 2骨肌健康测评、3 生活方式测评、4 综合测评", dataType = "string"),
    })
    public Response<EvaluationAnalyzeResVO> evaluationAnalyze(@RequestParam(value = "customerId", required = false) Long customerId,
                                                              @RequestParam(value = "telephone", required = false) Long telephone,
                                                              @RequestParam(value = "customerPageId", required = false) Long customerPageId,
                                                              @RequestParam(value = "pageType", required = true) Integer pageType) {
        // Only pageType is required, so Spring rejects a request without it, while the three
        // identifiers may each arrive as null. The service takes its arguments in a different
        // order from this method's parameters, with pageType before customerPageId, so keep that
        // order when editing the call.
        return Response.success(evaluationAnalyze.evaluationAnalyze(customerId, telephone, pageType, customerPageId));
    }

    @ApiOperation(value = "历史测评分析", notes = "历史测评分析")
    @GetMapping("findEvaluationAnalyze")
    public Response<EvaluationAnalyzeResVO> evaluationAnalyze(@RequestParam(value = "customerId", required = false) Long customerId,
                                                              @RequestParam(value = "telephone", required = false) String telephone,
                                                              @RequestParam(value = "customerPageId", required = false) Long customerPageId) {
        // This overload shares its Java name with the one above but binds telephone as a String,
        // not a Long, and takes no pageType. The different parameter lists make the overload
        // legal, and the two routes separate the endpoints. The service receives customerPageId
        // before telephone.
        return Response.success(evaluationAnalyze.findEvaluationAnalyze(customerId, customerPageId, telephone));
    }
}
