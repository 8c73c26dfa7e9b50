/*
 * Provides the doctor-side health-information endpoints. Two of them, findHealthInfoToDoctor and
 * findListDetail, forward their JSON body by HTTP POST to the service whose base URL is in
 * dfh.domain. They accept the reply only when its code reads "1" and otherwise throw
 * CustomException. The remaining endpoints delegate to IHealthMaterialsService and wrap its result
 * in Response.success. The shared state is that injected service and the configured base URL.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.healthinformation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.FindHealthInfoToDoctorDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.HealthMaterialsDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.InsertHealthNormRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.LatestHealthNormDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.NormEchartsDataDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthMaterialsService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthReportVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.NormEchartsDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.NormListVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@Api(tags = "【医生端】健康信息")
@RequestMapping("/doctor/healthInformation")
public class DoctorHealthInformationController {

    /**
     * Field injection, unlike the constructor injection in the sibling controllers, so this field
     * is set only after Spring constructs the bean.
     */
    @Autowired
    private IHealthMaterialsService healthMaterialsService;

    /**
     * Resolved once at startup from dfh.domain; with no default given, a missing property stops
     * the bean from being created, and each remote path is appended to it with a leading slash.
     */
    @Value("${dfh.domain}")
    private String dfhUrl;

    @ApiOperation("建康信息-医生端")
    @PostMapping("findHealthInfoToDoctor")
    public Response findHealthInfoToDoctor(@RequestBody FindHealthInfoToDoctorDTO dto) {
        // The request body is serialised to JSON as-is, so the DTO's field names must match what
        // the remote endpoint expects.
        String url = dfhUrl + "/healthNormCode/findHealthInfoToDoctor";
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(dto));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        // String.valueOf accepts a code sent as either the number 1 or the string "1"; a missing
        // code becomes "null" and is treated as a failure.
        if (!"1".equals(String.valueOf(jsonObject.get("code")))){
            throw new CustomException("查询列表失败");
        }
        // The remote data is returned as raw JSON without mapping to a VO, so its shape is
        // whatever the remote service sends.
        return Response.success(jsonObject.get("data"));
    }

    @PostMapping("findListDetail")
    @ApiOperation(value = "查询列表-医生端", notes = "查询列表-医生端")
    public Response findListDetail(@RequestBody JSONObject dto) {
        // The remote endpoint reads page and size, so the caller's pageIndex and pageSize are
        // copied under those keys while the originals stay in the body, e.g.
        // {"pageIndex":2,"pageSize":10} is sent as
        // {"pageIndex":2,"pageSize":10,"page":2,"size":10}.
        dto.put("page", dto.get("pageIndex"));
        dto.put("size", dto.get("pageSize"));
        String url = dfhUrl + "/analyze/healthReportFile/findListDetail";
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(dto));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))){
            throw new CustomException("查询列表失败");
        }
        // The data is read back as a JSON string and then re-parsed, which turns it into typed
        // HealthReportVO records.
        String data = jsonObject.getString("data");
        List<HealthReportVO> reportFindListVOS = JSON.parseArray(data, HealthReportVO.class);
        // The page is rebuilt locally: total and pages come from the top level of the remote
        // reply, next to data, while current and size echo the caller's own pageIndex and
        // pageSize.
        Page<HealthReportVO> voPage = new Page<>();
        voPage.setRecords(reportFindListVOS);
        voPage.setTotal(jsonObject.getLong("total"));
        voPage.setCurrent(dto.getLong("pageIndex"));
        voPage.setPages(jsonObject.getLong("pages"));
        voPage.setSize(dto.getLong("pageSize"));
        return Response.success(voPage);
    }

    @ApiOperation(value = "上传资料", notes = "上传资料")
    @PostMapping(value = "uploadMaterials")
    public Response<Boolean> uploadMaterials(@RequestBody HealthMaterialsDTO dto) {
        // Pure delegation; the Boolean reported is the service's own result for storing the
        // materials.
        return Response.success(healthMaterialsService.uploadMaterials(dto));
    }

    @ApiOperation(value = "客户健康档案", notes = "客户健康档案")
    @GetMapping(value = "findHealthNormDetail")
    @ApiImplicitParams({
            // This list only documents the accepted secondNormCode values in Swagger and enforces
            // nothing; the same list is repeated on findNormList, so both need to change together.
            @ApiImplicitParam(name = "secondNormCode", value = "JKZB_YBTZ	一般体征\n" +
                    "JKZB_XZ	血脂\n" +
                    "JKZB_XY	血压\n" +
                    "JKZB_XT	血糖\n" +
                    "JKZB_TZ	体脂类指标\n" +
                    "JKZB_XL	心率\n" +
                    "JKZB_NS	尿酸\n" +
                    "JKZB_XY01	血氧\n" +
                    "JKZB_JR	肌肉类指标\n" +
                    "JKZB_GMD	骨密度\n" +
                    "JKZB_WL	握力\n" +
                    "SHXG_XYS	吸烟史\n" +
                    "SHXG_YJS	饮酒史\n" +
                    "SHXG_SM	睡眠情况\n" +
                    "SHXG_YS	饮食习惯\n" +
                    "SHXG_YD	运动情况\n" +
                    "JKS_XBS	现病史\n" +
                    "JKS_JWBS	既往病史\n" +
                    "JKS_GMS	过敏史\n" +
                    "JKS_JZS	家族史\n" +
                    "JKS_YYQK	用药情况", dataType = "string"),
            @ApiImplicitParam(name = "customerId", value = "客户ID", dataType = "long")
    })
    public Response<List<HealthNormDetailVO>> findHealthNormDetail(
            @RequestParam(value = "secondNormCode", required = true) String secondNormCode,
            @RequestParam(value = "customerId", required = true) Long customerId){
        // Both parameters are required, so Spring rejects a request that lacks either before the
        // service is called.
        return Response.success(healthMaterialsService.findHealthNormDetail(secondNormCode, customerId));
    }

    @ApiOperation(value = "查询最新的指标记录", notes = "查询最新的指标记录")
    @PostMapping(value = "findLatestHealthNorm")
    public Response<List<HealthNormDetailVO>> findLatestHealthNorm(@RequestBody LatestHealthNormDTO dto) {
        // The DTO goes to the service unchanged, and the service decides how "latest" is chosen
        // for each indicator.
        return Response.success(healthMaterialsService.findLatestHealthNorm(dto));
    }

    @ApiOperation(value = "查询指标Echarts数据", notes = "查询指标Echarts数据")
    @PostMapping(value = "findNormEchartsData")
    public Response<NormEchartsDataVO> findNormEchartsData(@RequestBody NormEchartsDataDTO dto) {
        // The returned VO carries chart-ready series built by the service from the DTO's criteria.
        return Response.success(healthMaterialsService.findNormEchartsData(dto));
    }

    @ApiOperation(value = "获取指标配置", notes = "获取指标配置")
    @GetMapping("findNormList")
    @ApiImplicitParams({
            // Same code list as findHealthNormDetail, again for documentation only.
            @ApiImplicitParam(name = "secondNormCode", value = "JKZB_YBTZ	一般体征\n" +
                    "JKZB_XZ	血脂\n" +
                    "JKZB_XY	血压\n" +
                    "JKZB_XT	血糖\n" +
                    "JKZB_TZ	体脂类指标\n" +
                    "JKZB_XL	心率\n" +
                    "JKZB_NS	尿酸\n" +
                    "JKZB_XY01	血氧\n" +
                    "JKZB_JR	肌肉类指标\n" +
                    "JKZB_GMD	骨密度\n" +
                    "JKZB_WL	握力\n" +
                    "SHXG_XYS	吸烟史\n" +
                    "SHXG_YJS	饮酒史\n" +
                    "SHXG_SM	睡眠情况\n" +
                    "SHXG_YS	饮食习惯\n" +
                    "SHXG_YD	运动情况\n" +
                    "JKS_XBS	现病史\n" +
                    "JKS_JWBS	既往病史\n" +
                    "JKS_GMS	过敏史\n" +
                    "JKS_JZS	家族史\n" +
                    "JKS_YYQK	用药情况", dataType = "string")
    })
    public Response<List<NormListVO>> findNormList(@RequestParam(value = "secondNormCode", required = true) String secondNormCode) {
        // Returns the indicator configuration for the given second-level code rather than any
        // customer's values, so no customer id is needed.
        return Response.success(healthMaterialsService.findNormList(secondNormCode));
    }

    @ApiOperation(value = "保存记录", notes = "保存记录")
    @PostMapping("insertHealthNormRecord")
    public Response<String> insertHealthNormRecord(@RequestBody List<InsertHealthNormRecordDTO> insertHealthNormRecordDTO){
        // The whole list is saved in one service call, with a fixed second argument of 2 on every
        // request from this doctor-side endpoint.
        return Response.success(healthMaterialsService.insertHealthNormRecord(insertHealthNormRecordDTO, 2));
    }

    /**
     * 健康综合指数和生活方式指数
     *
     * @param customerId 客户id
     * @return JSONObject
     */
    @ApiOperation(value = "查询健康综合指数和生活方式指数", notes = "查询健康综合指数和生活方式指数")
    @GetMapping("findHealthAndLifestyleScore")
    public Response<JSONObject> findHealthAndLifestyleScore(@RequestParam(value = "customerId", required = true) Long customerId){
        // The JSONObject is assembled by the service, so its keys for the two indices are defined
        // there.
        return Response.success(healthMaterialsService.findHealthAndLifestyleScore(customerId));
    }

    /**
     * 查询疾病风险
     *
     * @param customerId 客户id
     * @return JSONObject
     */
    @ApiOperation(value = "获取疾病风险", notes = "获取疾病风险")
    @GetMapping("findIllnessRisk")
    public Response<JSONObject> findIllnessRisk(@RequestParam(value = "customerId", required = true) Long customerId){
        // As above, the risk entries and their keys come entirely from the service.
        return Response.success(healthMaterialsService.findIllnessRisk(customerId));
    }

    /**
     * 查询膳食分数和运动分数
     *
     * @param customerId 客户id
     * @return JSONObject
     */
    @ApiOperation(value = "查询膳食分数和运动分数", notes = "查询膳食分数和运动分数")
    @GetMapping("findNutritionAndSportScore")
    public Response<JSONObject> findNutritionAndSportScore(@RequestParam(value = "customerId", required = true) Long customerId){
        // The diet and exercise scores are computed and keyed by the service; this method only
        // wraps them.
        return Response.success(healthMaterialsService.findNutritionAndSportScore(customerId));
    }

    @ApiOperation(value = "查询列表-医生端", notes = "查询列表-医生端")
    @GetMapping("findReportList")
    public Response findReportList(@RequestParam("customerId") Long customerId,
                                         @RequestParam("pageIndex") Long pageIndex,
                                         @RequestParam("pageSize") Long pageSize) {
        // Unlike findListDetail, the paging values go to the local service as query parameters,
        // and no remote call or key renaming takes place.
        return Response.success(healthMaterialsService.findReportList(customerId, pageIndex, pageSize));
    }

    @ApiOperation(value = "通过三级编码查询客户健康指标详情", notes = "通过三级编码查询客户健康指标详情")
    @GetMapping("findHealthNormDetailByThirdCode")
    public Response<JSONObject> findHealthNormDetailByThirdCode(@RequestParam(value = "customerId", required = true) Long customerId,
                                              @RequestParam(value = "thirdNormCode", required = true) String thirdNormCode){
        // Looks up a single indicator by its third-level code, one level below the secondNormCode
        // used by findHealthNormDetail.
        return Response.success(healthMaterialsService.findHealthNormDetailByThirdCode(customerId,thirdNormCode));
    }

}
