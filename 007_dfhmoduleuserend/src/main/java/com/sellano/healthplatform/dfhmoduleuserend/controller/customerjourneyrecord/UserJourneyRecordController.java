/*
 * Exposes two POST endpoints for customer journey records, one that saves a record and one that
 * runs a filtered, paged query. Both take JSON bodies and hand all the work to the journey-record
 * service. The controller keeps no state beyond the injected service, so the endpoints can be
 * called in any order.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.customerjourneyrecord;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.CustomerJourneyRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.FindCustomerJourneyRecordListDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customerjourneyrecord.CustomerJourneyRecordVO;
import com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord.CustomerJourneyRecordService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description：客户记录管理
 */
@Validated
@RestController
@Api(tags = "【客户端】客户记录管理")
@RequestMapping("/user/customerJourneyRecord")
public class UserJourneyRecordController {

    @Resource
    private CustomerJourneyRecordService customerJourneyRecordService;

    @ApiOperation("保存")
    @PostMapping("/insertCustomerJourneyRecord")
    public Response insertCustomerJourneyRecord(@RequestBody CustomerJourneyRecordDTO dto){
        // The service's Boolean is passed back unchanged inside a success response, so callers
        // must read the payload to learn whether the save took effect.
        Boolean aBoolean = customerJourneyRecordService.insertCustomerJourneyRecord(dto);
        return Response.success(aBoolean);
    }

    @ApiOperation("条件查询")
    @PostMapping("/findCustomerJourneyRecordList")
    public Response findCustomerJourneyRecordList(@RequestBody FindCustomerJourneyRecordListDTO dto){
        // Filtering and paging depend only on the fields of the query DTO. The MyBatis-Plus Page
        // that comes back, with its records and totals, is serialised as the response data without
        // change.
        Page<CustomerJourneyRecordVO> customerJourneyRecordList = customerJourneyRecordService.findCustomerJourneyRecordList(dto);
        return Response.success(customerJourneyRecordList);
    }
}
