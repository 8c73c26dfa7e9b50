/*
 * Proxies the client report list to a remote analysis service and reshapes the reply into a
 * MyBatis-Plus page. The handler builds a GET URL from the configured domain, calls it through
 * HttpUtils and checks the returned code. It then turns the data array into HealthReportVO records
 * and builds the page from the remote counts plus the requested paging values.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.health;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthReportVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "【客户端】报告")
@RequestMapping("/user/report")
public class UserHealthReportController {
    private final static Logger log = LoggerFactory.getLogger(UserHealthReportController.class);

    /**
     * Base URL of the remote service, read from the dfh.domain property. The report path is
     * appended to it.
     */
    @Value("${dfh.domain}")
    private String dfhUrl;

    /**
     * 查询 列表-客户端
     */
    @ApiOperation(value = "查询列表-客户端",notes = "查询列表-客户端")
    @GetMapping("findList")
    public Response findList(@RequestParam("customerId")Long customerId,
                                      @RequestParam(value = "type",required = false)Integer type,
                                      @RequestParam("pageIndex")Long pageIndex,
                                      @RequestParam("pageSize")Long pageSize
    ){

        // With customerId=5, pageIndex=1, pageSize=10 and no type, this gives
        // .../findList?customerId=5&page=1&size=10&type=, so the type key is always sent, with an
        // empty value when absent.
        String url = dfhUrl+"/analyze/healthReportFile/findList?customerId="+customerId+
                "&page="+pageIndex+"&size="+pageSize+"&type="+(Objects.isNull(type) ? "" : type);
        log.info("查询报告url"+url);

        String response= HttpUtils.unirestGet(url);
        JSONObject jsonObject = JSONObject.parseObject(response,JSONObject.class);

        // The code is compared as text, so both a numeric 1 and the string "1" pass. A missing
        // code becomes "null" and throws.
        if(!"1".equals(String.valueOf(jsonObject.get("code")))){
            throw new CustomException("查询列表-客户端失败");
        }
        String data = jsonObject.getString("data");

        // The data field is read back as a JSON string and then parsed into a list of report VOs.
        List<HealthReportVO> reportFindListVOS = JSON.parseArray(data, HealthReportVO.class);
        Page<HealthReportVO> voPage = new Page<>();

        voPage.setRecords(reportFindListVOS);
        // Total and pages come from the top level of the remote reply, next to code and data.
        voPage.setTotal(jsonObject.getLong("total"));
        // Current and size echo the caller's request instead of values from the remote reply.
        voPage.setCurrent(pageIndex);
        voPage.setPages(jsonObject.getLong("pages"));
        voPage.setSize(pageSize);
        return Response.success(voPage);
    }




}
