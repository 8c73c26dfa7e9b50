/*
 * Serves the operation side's customer health records: uploading materials, reading norm
 * definitions and a customer's norm values, saving new records, and fetching scores, illness risk
 * and reports. Every handler forwards its query parameters or JSON body unchanged to
 * IHealthMaterialsService and wraps the result in Response.success. The controller does no
 * checking or transformation of its own, so all validation and meaning of codes and ids lives in
 * the service.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.health;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.HealthMaterialsDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.InsertHealthNormRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.LatestHealthNormDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.NormEchartsDataDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthMaterialsService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.NormEchartsDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.NormListVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@Api(tags = "【运营端】健康信息")
@RequestMapping("/operation/healthInformation")
public class OperationHealthInformationController {

    @Autowired
    private IHealthMaterialsService healthMaterialsService;

    /**
     * The whole JSON body is bound to HealthMaterialsDTO and handed on; the Boolean result comes
     * straight from the service.
     */
    @ApiOperation(value = "上传资料", notes = "上传资料")
    @PostMapping("uploadMaterials")
    public Response<Boolean> uploadMaterials(@RequestBody HealthMaterialsDTO dto) {
        return Response.success(healthMaterialsService.uploadMaterials(dto));
    }

    @ApiOperation(value = "客户健康档案", notes = "客户健康档案")
    @GetMapping("findHealthNormDetail")
    @ApiImplicitParams({
            // This text only documents the expected second-level codes in Swagger, as
            // tab-separated code and label pairs; nothing here restricts the parameter, so any
            // string is passed to the service.
            @ApiImplicitParam(name = "secondNormCode", value = "JKZB_YBTZ\t一般体征\n" +
                    "JKZB_XZ\t血脂\n" +
                    "JKZB_XY\t血压\n" +
                    "JKZB_XT\t血糖\n" +
                    "JKZB_TZ\t体脂类指标\n" +
                    "JKZB_XL\t心率\n" +
                    "JKZB_NS\t尿酸\n" +
                    "JKZB_XY01\t血氧\n" +
                    "JKZB_JR\t肌肉类指标\n" +
                    "JKZB_GMD\t骨密度\n" +
                    "JKZB_WL\t握力\n" +
                    "SHXG_XYS\t吸烟史\n" +
                    "SHXG_YJS\t饮酒史\n" +
                    "SHXG_SM\t睡眠情况\n" +
                    "SHXG_YS\t饮食习惯\n" +
                    "SHXG_YD\t运动情况\n" +
                    "JKS_XBS\t现病史\n" +
                    "JKS_JWBS\t既往病史\n" +
                    "JKS_GMS\t过敏史\n" +
                    "JKS_JZS\t家族史\n" +
                    "JKS_YYQK\t用药情况", dataType = "string"),
            @ApiImplicitParam(name = "customerId", value = "客户ID", dataType = "long")
    })
    public Response<List<HealthNormDetailVO>> findHealthNormDetail(@RequestParam(value = "secondNormCode", required = true) String secondNormCode,
                                                                   @RequestParam(value = "customerId", required = true) Long customerId) {
        // Both secondNormCode and customerId are required; the code selects which group of norms
        // is returned for that customer.
        return Response.success(healthMaterialsService.findHealthNormDetail(secondNormCode, customerId));
    }

    /**
     * Although it only reads data, this endpoint takes its criteria as a POST body bound to
     * LatestHealthNormDTO rather than as query parameters.
     */
    @ApiOperation(value = "查询最新的指标记录", notes = "查询最新的指标记录")
    @PostMapping("findLatestHealthNorm")
    public Response<HealthNormDetailVO> findLatestHealthNorm(@RequestBody LatestHealthNormDTO dto) {
        return Response.success(healthMaterialsService.findLatestHealthNorm(dto));
    }

    /**
     * Returns data shaped for an Echarts chart; the selection criteria arrive as a JSON body in
     * NormEchartsDataDTO.
     */
    @ApiOperation(value = "查询指标Echarts数据", notes = "查询指标Echarts数据")
    @PostMapping("findNormEchartsData")
    public Response<NormEchartsDataVO> findNormEchartsData(@RequestBody NormEchartsDataDTO dto) {
        return Response.success(healthMaterialsService.findNormEchartsData(dto));
    }

    @ApiOperation(value = "获取指标配置", notes = "获取指标配置")
    @GetMapping("findNormList")
    @ApiImplicitParams({
            // Duplicates the code list on findHealthNormDetail, so a new code has to be added in
            // both places to keep the two endpoints documented alike.
            @ApiImplicitParam(name = "secondNormCode", value = "JKZB_YBTZ\t一般体征\n" +
                    "JKZB_XZ\t血脂\n" +
                    "JKZB_XY\t血压\n" +
                    "JKZB_XT\t血糖\n" +
                    "JKZB_TZ\t体脂类指标\n" +
                    "JKZB_XL\t心率\n" +
                    "JKZB_NS\t尿酸\n" +
                    "JKZB_XY01\t血氧\n" +
                    "JKZB_JR\t肌肉类指标\n" +
                    "JKZB_GMD\t骨密度\n" +
                    "JKZB_WL\t握力\n" +
                    "SHXG_XYS\t吸烟史\n" +
                    "SHXG_YJS\t饮酒史\n" +
                    "SHXG_SM\t睡眠情况\n" +
                    "SHXG_YS\t饮食习惯\n" +
                    "SHXG_YD\t运动情况\n" +
                    "JKS_XBS\t现病史\n" +
                    "JKS_JWBS\t既往病史\n" +
                    "JKS_GMS\t过敏史\n" +
                    "JKS_JZS\t家族史\n" +
                    "JKS_YYQK\t用药情况", dataType = "string")
    })
    public Response<List<NormListVO>> findNormList(@RequestParam(value = "secondNormCode", required = true) String secondNormCode) {
        // Takes no customer id, so the result is the norm configuration for the code alone, not a
        // customer's values.
        return Response.success(healthMaterialsService.findNormList(secondNormCode));
    }

    /**
     * The body must be a JSON array; each element becomes one InsertHealthNormRecordDTO in the
     * list.
     */
    @ApiOperation(value = "保存记录", notes = "保存记录")
    @PostMapping("insertHealthNormRecord")
    public Response<String> insertHealthNormRecord(@RequestBody List<InsertHealthNormRecordDTO> insertHealthNormRecordDTO) {
        // Passes the fixed second argument 3 alongside the list, so callers of this endpoint
        // cannot choose that value.
        return Response.success(healthMaterialsService.insertHealthNormRecord(insertHealthNormRecordDTO, 3));
    }

    /**
     * The service builds and returns a JSONObject, so the keys in the response are defined there,
     * not here.
     */
    @ApiOperation(value = "查询健康综合指数和生活方式指数", notes = "查询健康综合指数和生活方式指数")
    @GetMapping("findHealthAndLifestyleScore")
    public Response<JSONObject> findHealthAndLifestyleScore(@RequestParam(value = "customerId", required = true) Long customerId) {
        return Response.success(healthMaterialsService.findHealthAndLifestyleScore(customerId));
    }

    /**
     * Same pattern as the score endpoint: customerId is required and the JSONObject result is
     * passed through untouched.
     */
    @ApiOperation(value = "获取疾病风险", notes = "获取疾病风险")
    @GetMapping("findIllnessRisk")
    public Response<JSONObject> findIllnessRisk(@RequestParam(value = "customerId", required = true) Long customerId) {
        return Response.success(healthMaterialsService.findIllnessRisk(customerId));
    }

    /**
     * Returns the diet and exercise scores as a JSONObject built by the service for the given
     * customer.
     */
    @ApiOperation(value = "查询膳食分数和运动分数", notes = "查询膳食分数和运动分数")
    @GetMapping("findNutritionAndSportScore")
    public Response<JSONObject> findNutritionAndSportScore(@RequestParam(value = "customerId", required = true) Long customerId) {
        return Response.success(healthMaterialsService.findNutritionAndSportScore(customerId));
    }

    /**
     * 查询报告列表-客户端
     *
     * @param customerId
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     * @Description 查询列表-客户端
     */
    @ApiOperation(value = "查询列表-客户端", notes = "查询列表-客户端")
    @GetMapping("findReportList")
    public Response findReportList(@RequestParam("customerId") Long customerId, @RequestParam("pageIndex") Long pageIndex, @RequestParam("pageSize") Long pageSize) {
        // None of the three parameters sets required, so Spring treats all as required; pageIndex
        // and pageSize are forwarded as is, leaving paging rules to the service. The raw Response
        // type means the result type is not checked at compile time.
        return Response.success(healthMaterialsService.findReportList(customerId, pageIndex, pageSize));
    }

    /**
     * Looks up a single norm by its third-level code rather than a group by second-level code as
     * findHealthNormDetail does.
     */
    @ApiOperation(value = "通过三级编码查询客户健康指标详情", notes = "通过三级编码查询客户健康指标详情")
    @GetMapping("findHealthNormDetailByThirdCode")
    public Response<JSONObject> findHealthNormDetailByThirdCode(@RequestParam(value = "customerId", required = true) Long customerId,
                                                                @RequestParam(value = "thirdNormCode", required = true) String thirdNormCode) {
        // Both parameters are required; the response is the JSONObject built by the service.
        return Response.success(healthMaterialsService.findHealthNormDetailByThirdCode(customerId, thirdNormCode));
    }

}
