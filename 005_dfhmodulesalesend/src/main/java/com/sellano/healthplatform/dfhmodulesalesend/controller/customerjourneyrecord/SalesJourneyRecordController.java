/*
 * Serves the sales-side customer journey record endpoints. Both POST handlers take the same
 * FindCustomerJourneyRecordListDTO filter as a JSON body, pass it unchanged to
 * CustomerJourneyRecordService and wrap the result in Response.success. One returns a MyBatis-Plus
 * Page of record views and the other returns a flat list of statistics entries for a pie chart, so
 * one filter shape drives both the table and the chart.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.customerjourneyrecord;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.FindCustomerJourneyRecordListDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customerjourneyrecord.CustomerJourneyRecordStatisticsVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customerjourneyrecord.CustomerJourneyRecordVO;
import com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord.CustomerJourneyRecordService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 客户旅程记录管理
 */
@Validated
@RestController
@Api(tags = "【销售端】客户记录管理")
@RequestMapping(value = "/sales/customerJourneyRecord")
public class SalesJourneyRecordController {

    @Resource
    private CustomerJourneyRecordService customerJourneyRecordService;

    @ApiOperation(value = "条件查询")
    @PostMapping(value = "/findCustomerJourneyRecordList")
    public Response findCustomerJourneyRecordList(@RequestBody FindCustomerJourneyRecordListDTO dto) {
        Page<CustomerJourneyRecordVO> voPage = customerJourneyRecordService.findCustomerJourneyRecordList(dto);
        return Response.success(voPage);
    }


    @ApiOperation(value = "饼图统计")
    @PostMapping(value = "/getCustomerJourneyRecordStatistics")
    public Response getCustomerJourneyRecordStatistics(@RequestBody FindCustomerJourneyRecordListDTO dto) {

        // This endpoint reuses the list query's DTO type, so a client can post one filter body to
        // both endpoints.
        List<CustomerJourneyRecordStatisticsVO> voList = customerJourneyRecordService.getCustomerJourneyRecordStatistics(dto);


        return Response.success(voList);
    }


}
