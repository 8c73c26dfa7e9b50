/*
 * Exposes three POST endpoints under /operation/customerJourneyRecord for the operation console:
 * saving a journey record, paging through records that match a filter, and producing pie-chart
 * statistics. Each handler takes a JSON body and hands it straight to the injected service. It
 * then wraps the service's return in Response.success without inspecting it. The list and
 * statistics endpoints take the same filter DTO, so one filter body can be sent to either.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.customerjourneyrecord;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.CustomerJourneyRecordDTO;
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
 * 健康旅程记录模块前端控制器
 */
@Validated
@RestController
@Api(tags = "【运营端】客户记录管理")
@RequestMapping(value = "/operation/customerJourneyRecord")
public class CustomerJourneyRecordController {

    @Resource
    private CustomerJourneyRecordService customerJourneyRecordService;

    @ApiOperation(value = "保存")
    @PostMapping("/insertCustomerJourneyRecord")
    public Response insertCustomerJourneyRecord(@RequestBody CustomerJourneyRecordDTO dto) {
        // The Boolean is wrapped as-is, so a false or null result from the service still goes back
        // as a success response rather than an error.
        Boolean aBoolean = customerJourneyRecordService.insertCustomerJourneyRecord(dto);
        return Response.success(aBoolean);
    }

    @ApiOperation(value = "条件查询")
    @PostMapping("/findCustomerJourneyRecordList")
    public Response findCustomerJourneyRecordList(@RequestBody FindCustomerJourneyRecordListDTO dto) {
        // Paging values travel inside the DTO. The MyBatis-Plus Page is returned whole, carrying
        // the records together with the total, size and current-page fields for the client.
        Page<CustomerJourneyRecordVO> voPage = customerJourneyRecordService.findCustomerJourneyRecordList(dto);
        return Response.success(voPage);
    }

    @ApiOperation(value = "饼图统计")
    @PostMapping("/getCustomerJourneyRecordStatistics")
    public Response getCustomerJourneyRecordStatistics(@RequestBody FindCustomerJourneyRecordListDTO dto) {
        // Reuses the list query's filter DTO. The returned list is passed through here without
        // sorting, totals or any other post-processing.
        List<CustomerJourneyRecordStatisticsVO> voList = customerJourneyRecordService.getCustomerJourneyRecordStatistics(dto);
        return Response.success(voList);
    }

}
