/*
 * Serves questionnaire evaluation analysis to the sales side through two GET endpoints that both
 * delegate to IEvaluationAnalyzeService. One analyses a questionnaire of a given type and the
 * other returns a historical analysis. A customer can be identified by customerId, telephone or
 * customerPageId, all optional here, so the service decides which identifier wins and what happens
 * when none is given.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.evaluation;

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
 * @Description 测评接口
 */
@RestController
@Api(tags = "【销售端】测评接口")
@RequestMapping(value = "/sales/evaluation")
public class SalesEvaluationController {

    private static final Logger log = LoggerFactory.getLogger(SalesEvaluationController.class);

    @Autowired
    private IEvaluationAnalyzeService evaluationAnalyze;


    @ApiOperation(value = "测评分析",notes = "测评分析")
    @GetMapping("evaluationAnalyze")
    @ApiImplicitParams({
            // pageType is the only required parameter. Its values 1 to 4 select the
            // cardiovascular, musculoskeletal health, lifestyle or comprehensive questionnaire.
            @ApiImplicitParam(name = "pageType",value = "问卷类型 1 心血管问卷" +
                    " 2骨肌健康测评、3 生活方式测评、4 综合测评",dataType = "string")})
    public Response<EvaluationAnalyzeResVO> evaluationAnalyze(
            @RequestParam(value = "customerId" ,  required = false) Long customerId,
            @RequestParam(value = "telephone", required = false) Long telephone,
            @RequestParam(value = "customerPageId", required = false) Long customerPageId,
            @RequestParam(value = "pageType",required = true) Integer pageType) {
        // The service takes (customerId, telephone, pageType, customerPageId), not the request
        // order. customerId, telephone and customerPageId are all Long, so swapping them would
        // still compile but would pass the wrong values.
        return Response.success(evaluationAnalyze.evaluationAnalyze(customerId,telephone, pageType, customerPageId));
    }

    @ApiOperation(value = "历史测评分析",notes = "历史测评分析")
    @GetMapping("findEvaluationAnalyze")
    public Response<EvaluationAnalyzeResVO> evaluationAnalyze(
            @RequestParam(value = "customerId" ,  required = false) Long customerId,
            @RequestParam(value = "telephone", required = false) String telephone,
            @RequestParam(value = "customerPageId", required = false) Long customerPageId){
        // This overload takes telephone as a String. It passes customerPageId before telephone to
        // the service, the reverse of the request order.
        return Response.success(evaluationAnalyze.findEvaluationAnalyze(customerId,customerPageId, telephone));
    }


}
