/*
 * Serves sales-side report lists in two ways: two endpoints proxy to a remote analyze service at
 * the dfh.domain base URL, and a third delegates to the local materials service. In the proxy
 * path, the remote reply is parsed as a JSON envelope and counted as a success only when its code
 * field reads "1"; otherwise a CustomException is thrown. The data array, together with the
 * envelope's total and pages, is then repacked into a MyBatis-Plus Page, with current and size
 * echoed from the caller's request.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.health;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthMaterialsService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthReportVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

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

@RestController
@Api(tags = "【销售端】报告")
@RequestMapping("/sales/report")
public class SalesHealthReportController {

    private static final Logger log = LoggerFactory.getLogger(SalesHealthReportController.class);

    /**
     * Every remote path appended to this value starts with "/", so it serves as the
     * scheme-and-host prefix.
     */
    @Value("${dfh.domain}")
    private String dfhUrl;

    @Autowired
    private IHealthMaterialsService healthMaterialsService;

    @ApiOperation(value = "查询列表", notes = "查询列表")
    @GetMapping("findList")
    public Response findList(@RequestParam("customerId") Long customerId,
                             @RequestParam(value = "type", required = false) Integer type,
                             @RequestParam("pageIndex") Long pageIndex,
                             @RequestParam("pageSize") Long pageSize) {
        // pageIndex and pageSize are sent as page and size; a missing type becomes an empty value,
        // e.g. customerId 7, page 1, size 10 gives
        // "...findList?customerId=7&page=1&size=10&type=".
        String url = dfhUrl + "/analyze/healthReportFile/findList?customerId=" + customerId + "&page=" + pageIndex +
                "&size=" + pageSize + "&type=" + (Objects.isNull(type) ? "" : type);
        System.out.println(url);
        String response = HttpUtils.unirestGet(url);
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        // String.valueOf makes a numeric 1 and a string "1" compare the same; a missing code
        // becomes "null" and fails.
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询列表失败");
        }
        String data = jsonObject.getString("data");
        // data is read back as a string and then parsed into typed HealthReportVO records.
        List<HealthReportVO> reportFindListVOS = JSON.parseArray(data, HealthReportVO.class);

        // total and pages come from the top level of the envelope, not from inside data, while
        // current and size repeat the request values.
        Page<HealthReportVO> voPage = new Page();
        voPage.setRecords(reportFindListVOS);
        voPage.setTotal(jsonObject.getLong("total"));
        voPage.setCurrent(pageIndex);
        voPage.setPages(jsonObject.getLong("pages"));
        voPage.setSize(pageSize);
        return Response.success(voPage);

    }

    @ApiOperation(value = "查询报告", notes = "查询报告")
    @PostMapping("findListDetailSales")
    public Response findList(@RequestBody JSONObject req) {
        // The remote side reads page and size, so the caller's pageIndex and pageSize are copied
        // under those keys and the originals are kept; an absent pageIndex sets page to null.
        req.put("page", req.get("pageIndex"));
        req.put("size", req.get("pageSize"));
        String url = dfhUrl + "/analyze/healthReportFile/findListDetailSales";
        log.info("销售端查报告" + JSONObject.toJSONString(req));
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(req));
        log.info("response:{}", response);
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询列表失败");
        }
        String data = jsonObject.getString("data");
        // Records stay generic JSONObjects here, so whatever fields the remote service returns
        // pass through unmapped.
        List<JSONObject> reportFindListVOS = JSON.parseArray(data, JSONObject.class);

        Page<JSONObject> voPage = new Page();
        voPage.setRecords(reportFindListVOS);
        // Unlike the GET variant, each paging value falls back to 0 when its key is missing, e.g.
        // a body with pageIndex 2 and no pageSize yields current 2 and size 0.
        voPage.setTotal(jsonObject.containsKey("total") ? jsonObject.getLong("total") : 0);
        voPage.setCurrent(req.containsKey("pageIndex") ? req.getLong("pageIndex") : 0);
        voPage.setPages(jsonObject.containsKey("pages") ? jsonObject.getLong("pages") : 0);
        voPage.setSize(req.containsKey("pageSize") ? req.getLong("pageSize") : 0);
        return Response.success(voPage);

    }

    @ApiOperation(value = "查询列表-销售端", notes = "查询列表-销售端")
    @GetMapping("findReportList")
    public Response findReportList(@RequestParam("customerId") Long customerId,
                                              @RequestParam("pageIndex") Long pageIndex,
                                              @RequestParam("pageSize") Long pageSize) {
        // No remote call is made here; paging is handled entirely by the materials service.
        return Response.success(healthMaterialsService.findReportList(customerId, pageIndex, pageSize));
    }
}
