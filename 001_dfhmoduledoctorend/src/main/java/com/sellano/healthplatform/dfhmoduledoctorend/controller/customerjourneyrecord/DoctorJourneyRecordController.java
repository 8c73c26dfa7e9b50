/*
 * Provides doctor-side POST endpoints for customer journey records: saving one record, querying a
 * page of records and producing statistics for a pie chart. Each handler makes one call to
 * CustomerJourneyRecordService and wraps the result with Response.success. The handlers use raw
 * Response types, so the payload type is not declared. The list query and the statistics query
 * take the same FindCustomerJourneyRecordListDTO, so one set of filter fields serves both views.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.customerjourneyrecord;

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
 * 医生-客户记录管理
 */
@Validated
@RestController
@Api(tags = "【医生端】客户记录管理")
@RequestMapping("/doctor/customerJourneyRecord")
public class DoctorJourneyRecordController {

    /**
     * Injected through javax Resource, which resolves by name first and then by type; the
     * controller holds no other state.
     */
    @Resource
    private CustomerJourneyRecordService customerJourneyRecordService;

    /**
     * 保存
     */
    @ApiOperation("保存")
    @PostMapping("/insertCustomerJourneyRecord")
    public Response insertCustomerJourneyRecord(@RequestBody CustomerJourneyRecordDTO dto){
        Boolean aBoolean = customerJourneyRecordService.insertCustomerJourneyRecord(dto);
        // The Boolean from the service is wrapped as a success whatever its value, so a false save
        // outcome still arrives inside a successful Response.
        return Response.success(aBoolean);
    }

    /**
     * 条件查询
     */
    @ApiOperation("条件查询")
    @PostMapping("/findCustomerJourneyRecordList")
    public Response findCustomerJourneyRecordList(@RequestBody FindCustomerJourneyRecordListDTO dto){
        Page<CustomerJourneyRecordVO> voPage = customerJourneyRecordService.findCustomerJourneyRecordList(dto);
        // The MyBatis-Plus Page is returned as is, so the response carries its records together
        // with paging fields such as total and current.
        return Response.success(voPage);
    }

    /**
     * 饼图统计
     */
    @ApiOperation("饼图统计")
    @PostMapping("/getCustomerJourneyRecordStatistics")
    public Response getCustomerJourneyRecordStatistics(@RequestBody FindCustomerJourneyRecordListDTO dto){
        List<CustomerJourneyRecordStatisticsVO> voList = customerJourneyRecordService.getCustomerJourneyRecordStatistics(dto);
        return Response.success(voList);
    }
}
