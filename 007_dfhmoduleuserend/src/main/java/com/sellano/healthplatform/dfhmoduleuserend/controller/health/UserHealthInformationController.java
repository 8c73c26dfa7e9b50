/*
 * Serves the client-side health endpoints under /user/healthInformation: uploaded health
 * materials, health indicator records with their history and chart data, and per-customer scores,
 * nutrition advice, recipes, illness risk and program status. Every handler passes its query
 * parameters or request body straight to the injected IHealthMaterialsService and wraps the
 * returned value with Response.success, so no validation, conversion or error handling happens at
 * this layer. The only shared state is that one service reference, and the endpoints impose no
 * order of calls on each other.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.health;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.HealthMaterialsDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.HistoryHealthNormDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.InsertHealthNormRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.LatestHealthNormDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.NormEchartsDataDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthMaterialsService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthMaterialsVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HistoryHealthNormVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.NormEchartsDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.NormListVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 健康资料控制器
 *
 */
@RestController
@Api(tags = "【客户端】健康信息")
@RequestMapping("/user/healthInformation")
public class UserHealthInformationController {

    private static final Logger log = LoggerFactory.getLogger(UserHealthInformationController.class);

    /**
     * Spring fills this field by type after construction; every handler delegates here, and the
     * controller is a singleton, so concurrent requests all go through this same instance.
     */
    @Autowired
    private IHealthMaterialsService healthMaterialsService;

    /**
     * 上传资料
     *
     * @param dto
     * @return
     */
    @ApiOperation(value = "上传资料", notes = "上传资料")
    @PostMapping("uploadMaterials")
    public Response<Boolean> uploadMaterials(@RequestBody HealthMaterialsDTO dto) {
        // The service's boolean is handed to Response.success unchanged; this method adds no check
        // of its value, so a false result still goes out through the same call.
        return Response.success(healthMaterialsService.uploadMaterials(dto));
    }

    /**
     * 修改健康资料
     *
     * @param dto
     * @return
     */
    @ApiOperation(value = "修改健康资料", notes = "修改健康资料")
    @PostMapping("updateHealthInfo")
    public Response<Boolean> updateHealthInfo(@RequestBody HealthMaterialsDTO dto) {
        // Uses the same DTO type as upload; which stored record is changed is decided by the
        // service from the DTO's contents, not by anything in the path.
        return Response.success(healthMaterialsService.updateHealthInfo(dto));
    }

    /**
     * 获取健康资料分页
     *
     * @param type      类型
     * @param userId    用户id
     * @param pageIndex 分页
     * @param pageSize  每页大小
     * @return
     */
    @ApiOperation(value = "获取健康资料分页", notes = "获取健康资料分页")
    @GetMapping("getHealthInfoPage")
    public Response<List<HealthMaterialsVO>> getHealthInfoPage(@RequestParam(value = "fileType", required = false) Long type,
                                                               @RequestParam(value = "customerId", required = true) Long userId,
                                                               @RequestParam(value = "pageIndex", required = true) Long pageIndex,
                                                               @RequestParam(value = "pageSize", required = true) Long pageSize) {
        // Only fileType is optional, so type may be null here; a request missing customerId,
        // pageIndex or pageSize is rejected by Spring before this method runs. The query name
        // customerId binds to userId, and zero or negative paging values are passed on unchecked,
        // e.g. pageIndex=0 reaches the service as 0.
        return Response.success(healthMaterialsService.getHealthInfoPage(type, userId, pageIndex, pageSize));
    }

    /**
     * 获取健康资料详情
     *
     * @param id 详情id
     * @return
     */
    @ApiOperation(value = "获取健康资料详情", notes = "获取健康资料详情")
    @GetMapping("getHealthInfoDetails")
    public Response<HealthMaterialsVO> getHealthInfoDetails(@RequestParam(value = "id", required = true) Long id) {
        // The id is required; what comes back for an id with no stored record is left entirely to
        // the service.
        return Response.success(healthMaterialsService.getHealthInfoDetails(id));
    }

    /**
     * 删除健康资料详情
     *
     * @param id 详情id
     * @return
     */
    @ApiOperation(value = "删除健康资料详情", notes = "删除健康资料详情")
    @GetMapping("delHealthInfoDetails")
    public Response<HealthMaterialsVO> delHealthInfoDetails(@RequestParam(value = "id", required = true) Long id) {
        // Mapped to GET, so the deletion is triggered by a query string alone, e.g. ?id=5; the
        // response carries whatever HealthMaterialsVO the service returns.
        return Response.success(healthMaterialsService.delHealthInfoDetails(id));
    }

    /**
     * 客户健康档案
     *
     * @param secondNormCode 二级指标编码
     * @param customerId     客户ID
     */
    @ApiOperation(value = "客户健康档案", notes = "客户健康档案")
    @GetMapping("findHealthNormDetail")
    @ApiImplicitParams({
            // This text only feeds the Swagger page, pairing each accepted code with its label,
            // grouped by the JKZB, SHXG and JKS prefixes; it does not restrict input, and any
            // string is still forwarded to the service.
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
            @ApiImplicitParam(name = "customerId", value = "客户ID", dataType = "long"),
    })
    public Response<List<HealthNormDetailVO>> findHealthNormDetail(@RequestParam(value = "secondNormCode", required = true) String secondNormCode,
                                                                   @RequestParam(value = "customerId", required = true) Long customerId) {
        // Both parameters are required, so a request missing either is refused before the service
        // is called.
        return Response.success(healthMaterialsService.findHealthNormDetail(secondNormCode, customerId));
    }


    /**
     * 查询最新的指标记录
     *
     * @param dto
     * @return
     */
    @ApiOperation(value = "查询最新的指标记录", notes = "查询最新的指标记录")
    @PostMapping("findLatestHealthNorm")
    public Response<HealthNormDetailVO> findLatestHealthNorm(@RequestBody LatestHealthNormDTO dto) {
        // Takes a JSON body instead of query parameters and returns one record rather than a list.
        return Response.success(healthMaterialsService.findLatestHealthNorm(dto));
    }


    /**
     * 查询历史指标记录
     *
     * @param dto
     * @return
     */
    @ApiOperation(value = "查询历史指标记录", notes = "查询历史指标记录")
    @PostMapping("findHistoryHealthNorm")
    public Response<List<HistoryHealthNormVO>> findHistoryHealthNorm(@RequestBody HistoryHealthNormDTO dto) {
        // The filter fields live in the HistoryHealthNormDTO body; any paging or time range they
        // carry is applied by the service.
        return Response.success(healthMaterialsService.findHistoryHealthNorm(dto));
    }

    /**
     * 查询指标Echarts数据
     *
     * @param dto
     * @return
     */
    @ApiOperation(value = "查询指标Echarts数据", notes = "查询指标Echarts数据")
    @PostMapping("findNormEchartsData")
    public Response<NormEchartsDataVO> findNormEchartsData(@RequestBody NormEchartsDataDTO dto) {
        // Returns one NormEchartsDataVO built by the service from the body's criteria; this layer
        // does not reshape it.
        return Response.success(healthMaterialsService.findNormEchartsData(dto));
    }

    /**
     * 获取指标配置
     *
     * @param secondNormCode 二级指标编码
     * @return
     */
    @ApiOperation(value = "获取指标配置", notes = "获取指标配置")
    @GetMapping("findNormList")
    @ApiImplicitParams({
            // Repeats the code list documented on findHealthNormDetail; both lists must be edited
            // together when codes change.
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
    })
    public Response<List<NormListVO>> findNormList(@RequestParam(value = "secondNormCode", required = true) String secondNormCode) {
        // Unlike findHealthNormDetail, no customerId is sent, so the call carries only the code.
        return Response.success(healthMaterialsService.findNormList(secondNormCode));
    }

    /**
     * 保存记录
     *
     * @param insertHealthNormRecordDTO
     * @return
     */
    @ApiOperation(value = "保存记录", notes = "保存记录")
    @PostMapping("insertHealthNormRecord")
    public Response<String> insertHealthNormRecord(@RequestBody List<InsertHealthNormRecordDTO> insertHealthNormRecordDTO) {
        // The body is a list, so several records arrive in one request; the constant 1 is fixed
        // for every call from this endpoint, and how it is used is defined by the service.
        return Response.success(healthMaterialsService.insertHealthNormRecord(insertHealthNormRecordDTO, 1));
    }

    /**
     * 查询健康综合指数和生活方式指数
     *
     * @param customerId
     * @return
     */
    @ApiOperation(value = "查询健康综合指数和生活方式指数", notes = "查询健康综合指数和生活方式指数")
    @GetMapping("findHealthAndLifestyleScore")
    public Response<JSONObject> findHealthAndLifestyleScore(@RequestParam(value = "customerId", required = true) Long customerId) {
        // The JSONObject's keys are built by the service; this method forwards it without
        // inspecting it.
        return Response.success(healthMaterialsService.findHealthAndLifestyleScore(customerId));
    }

    /**
     * 查询今日营养建议
     *
     * @param customerId
     * @return
     */
    @ApiOperation(value = "查询今日营养建议", notes = "查询今日营养建议")
    @GetMapping("findToDayNutritionSuggest")
    public Response<JSONObject> findToDayNutritionSuggest(@RequestParam(value = "customerId", required = true) Long customerId) {
        // Only customerId is sent; what counts as today is determined inside the service.
        return Response.success(healthMaterialsService.findToDayNutritionSuggest(customerId));
    }

    /**
     * 更换食谱
     *
     * @param customerId
     * @return
     */
    @ApiOperation(value = "更换食谱", notes = "更换食谱")
    @GetMapping("switchCookbook")
    public Response<JSONObject> switchCookbook(@RequestParam(value = "customerId", required = true) Long customerId) {
        // Mapped to GET with only customerId; the result comes back as a JSONObject, and whatever
        // recipe the service selects is not chosen by the caller.
        return Response.success(healthMaterialsService.switchCookbook(customerId));
    }

    /**
     * 获取疾病风险
     *
     * @param customerId
     * @return
     */
    @ApiOperation(value = "获取疾病风险", notes = "获取疾病风险")
    @GetMapping("findIllnessRisk")
    public Response<JSONObject> findIllnessRisk(@RequestParam(value = "customerId", required = true) Long customerId) {
        // The response shape is whatever JSONObject the service assembles for this customer.
        return Response.success(healthMaterialsService.findIllnessRisk(customerId));
    }

    /**
     * 查询膳食分数和运动分数
     *
     * @param customerId
     * @return
     */
    @ApiOperation(value = "查询膳食分数和运动分数", notes = "查询膳食分数和运动分数")
    @GetMapping("findNutritionAndSportScore")
    public Response<JSONObject> findNutritionAndSportScore(@RequestParam(value = "customerId", required = true) Long customerId) {
        // Both scores come back in one JSONObject built by the service.
        return Response.success(healthMaterialsService.findNutritionAndSportScore(customerId));
    }

    /**
     * 通过三级编码查询客户健康指标详情
     *
     * @param customerId
     * @param thirdNormCode
     * @return
     */
    @ApiOperation(value = "通过三级编码查询客户健康指标详情", notes = "通过三级编码查询客户健康指标详情")
    @GetMapping("findHealthNormDetailByThirdCode")
    public Response<JSONObject> findHealthNormDetailByThirdCode(@RequestParam(value = "customerId", required = true) Long customerId,
                                                                @RequestParam(value = "thirdNormCode", required = true) String thirdNormCode) {
        // Both the customer and the third-level code are required; the lookup combining them is
        // done by the service.
        return Response.success(healthMaterialsService.findHealthNormDetailByThirdCode(customerId, thirdNormCode));
    }

    /**
     * 查询客户方案是否存在
     *
     * @param customerId
     * @return
     */
    @ApiOperation(value = "查询客户方案是否存在", notes = "查询客户方案是否存在")
    @GetMapping("findCustomerIfExistProgram")
    public Response<Integer> findCustomerIfExistProgram(@RequestParam(value = "customerId", required = true) Long customerId) {
        // The Integer is passed through as the service returns it; the meaning of its values is
        // defined there.
        return Response.success(healthMaterialsService.findCustomerIfExistProgram(customerId));
    }
}
