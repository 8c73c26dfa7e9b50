/*
 * Serves the doctor-side health information endpoints under /doctor/healthInformation. Two
 * handlers forward the request body as JSON to a remote service found at the configured domain,
 * check that the reply's "code" is "1", and unwrap its payload. The other handlers call
 * IHealthMaterialsService directly and wrap its result in Response.success. The only shared state
 * is the injected service and the base URL, both set once at startup.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.healthinformation;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.FindHealthInfoToDoctorDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.FindListDetailDTO;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 健康信息
 */
@RestController
@Api(tags = "【医生端】健康信息")
@RequestMapping("/doctor/healthInformation")
public class HealthInformationController {

    private static final Logger log = LoggerFactory.getLogger(HealthInformationController.class);

    /**
     * Handles every operation that is not forwarded over HTTP: uploads, record inserts and norm
     * queries.
     */
    @Autowired
    private IHealthMaterialsService healthMaterialsService;

    /**
     * Base address that the forwarding handlers join to paths starting with "/". A trailing slash
     * in the property would give a doubled "//" in the joined URL.
     */
    @Value("${dfh.domain}")
    private String dfhUrl;

    @ApiOperation("建康信息-医生端")
    @PostMapping("findHealthInfoToDoctor")
    public Response findHealthInfoToDoctor(@RequestBody FindHealthInfoToDoctorDTO dto) {

        // The remote path is fixed. Only the body varies per request.
        String url = dfhUrl + "/healthNormCode/findHealthInfoToDoctor";

        // A blocking call: the request thread waits for the remote reply. Fastjson serializes the
        // DTO, so its property names become the JSON keys the remote side sees.
        String response = HttpUtil.post(url, JSONObject.toJSONString(dto));
        JSONObject jsonObject = (JSONObject)JSONObject.parseObject(response, JSONObject.class);
        // The code is compared as text, so a numeric 1 and a string "1" both pass. A missing code
        // becomes "null" and fails like any other value, which raises CustomException.
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询列表失败");
        }
        // Data is passed through untyped, so the client receives whatever shape the remote service
        // returns under "data".
        return Response.success(jsonObject.get("data"));
    }

    @ApiOperation(value = "查询列表-医生端", notes = "查询列表-医生端")
    @PostMapping("findListDetail")
    public Response findListDetail(@RequestBody FindListDetailDTO dto) {

        // The remote endpoint reads paging from page and size, while clients send pageIndex and
        // pageSize. Copying them must happen before serialization below, or the remote side gets
        // the old values.
        dto.setPage(dto.getPageIndex());
        dto.setSize(dto.getPageSize());

        String url = dfhUrl + "/analyze/healthReportFile/findListDetail";

        String response = HttpUtil.post(url, JSONObject.toJSONString(dto));
        // Failure handling matches findHealthInfoToDoctor: any code other than "1" throws before
        // the data is read.
        JSONObject jsonObject = (JSONObject)JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询列表失败");
        }
        String data = jsonObject.getString("data");
        // Re-reads "data" as text and binds it to HealthReportVO. Unlike the handler above, the
        // records are typed here.
        List<HealthReportVO> reportFindListVOS = JSON.parseArray(data, HealthReportVO.class);

        // The page is assembled by hand. Total and pages come from top-level keys of the remote
        // reply, while current and size echo the request. Example: pageIndex 2 and pageSize 10,
        // with a reply holding total 35 and pages 4, give a Page with current 2, size 10, total 35
        // and pages 4.
        Page<HealthReportVO> voPage = new Page<>();
        voPage.setRecords(reportFindListVOS);
        voPage.setTotal(jsonObject.getLong("total"));
        voPage.setCurrent(dto.getPageIndex());
        voPage.setPages(jsonObject.getLong("pages"));
        voPage.setSize(dto.getPageSize());

        return Response.success(voPage);
    }

    @ApiOperation(value = "上传资料", notes = "上传资料")
    @PostMapping("uploadMaterials")
    public Response<Boolean> uploadMaterials(@RequestBody HealthMaterialsDTO dto) {
        // The result is whatever Boolean the service returns. This endpoint adds no checks.
        return Response.success(healthMaterialsService.uploadMaterials(dto));
    }

    @ApiOperation(value = "客户健康档案",notes = "客户健康档案")
    @GetMapping("findHealthNormDetail")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "secondNormCode",value = "" +
                    "JKZB_YBTZ\t一般体征\n" +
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
                    "JKS_YYQK\t用药情况",dataType = "string"),
            @ApiImplicitParam(name = "customerId",value = "客户ID",dataType = "long")
    })
    public Response<List<HealthNormDetailVO>> findHealthNormDetail(@RequestParam(value = "secondNormCode",required = true) String secondNormCode,
                                                                @RequestParam(value = "customerId",required = true) Long customerId) {
        // Both parameters are required, so Spring rejects a request missing either one before this
        // runs. The code string is not checked here against the codes listed in the Swagger
        // annotation.
        return Response.success(healthMaterialsService.findHealthNormDetail(secondNormCode,customerId));
    }

    @ApiOperation(value = "查询最新的指标记录", notes = "查询最新的指标记录")
    @PostMapping("findLatestHealthNorm")
    public Response<List<HealthNormDetailVO>> findLatestHealthNorm(@RequestBody LatestHealthNormDTO dto) {
        // The DTO is passed through unchanged, and the service decides which records count as
        // latest.
        return Response.success(healthMaterialsService.findLatestHealthNorm(dto));
    }

    @ApiOperation(value = "查询指标Echarts数据", notes = "查询指标Echarts数据")
    @PostMapping("findNormEchartsData")
    public Response<NormEchartsDataVO> findNormEchartsData(@RequestBody NormEchartsDataDTO dto) {
        // The chart data object is built entirely by the service.
        return Response.success(healthMaterialsService.findNormEchartsData(dto));
    }

    @ApiOperation(value = "获取指标配置",notes = "获取指标配置")
    @GetMapping("findNormList")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "secondNormCode",value = "" +
                    "JKZB_YBTZ\t一般体征\n" +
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
                    "JKS_YYQK\t用药情况",dataType = "string")
    })
    public Response<List<NormListVO>> findNormList(@RequestParam(value = "secondNormCode",required = true) String secondNormCode) {
        // Returns the norm configuration for one second-level code, with no further filtering
        // here.
        return Response.success(healthMaterialsService.findNormList(secondNormCode));
    }

    @ApiOperation(value = "查询指标Echarts数据", notes = "查询指标Echarts数据")
    @PostMapping("insertHealthNormRecord")
    public Response<String> insertHealthNormRecord(@RequestBody List<InsertHealthNormRecordDTO> insertHealthNormRecordDTO) {
        // The whole list is handed over in one call, with the literal 2 fixed as the second
        // argument for every request to this endpoint.
        return Response.success(healthMaterialsService.insertHealthNormRecord(insertHealthNormRecordDTO, 2));
    }

}
