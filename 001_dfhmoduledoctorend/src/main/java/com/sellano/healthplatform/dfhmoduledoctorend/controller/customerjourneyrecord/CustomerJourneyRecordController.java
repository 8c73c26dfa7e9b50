/*
 * Serves two doctor-side POST endpoints under /doctor/customerJourneyRecord: one saves a customer
 * journey record, the other runs a paged conditional query. Each reads a JSON body, passes it
 * unchanged to CustomerJourneyRecordService and wraps the service's result in Response.success.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.customerjourneyrecord;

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
 * @Description: 【医生端】客户记录管理
 */
@Validated
@RestController
@Api(tags = "【医生端】客户记录管理")
@RequestMapping("/doctor/customerJourneyRecord")
public class CustomerJourneyRecordController {

    /**
     * Injected by Spring and shared by both endpoints; the controller keeps no other state.
     */
    @Resource
    private CustomerJourneyRecordService customerJourneyRecordService;

    @ApiOperation(value = "保存")
    @PostMapping("/insertCustomerJourneyRecord")
    public Response insertCustomerJourneyRecord(@RequestBody CustomerJourneyRecordDTO dto) {
        // The controller does not branch on this Boolean, so a false result is still wrapped by
        // Response.success.
        Boolean aBoolean = customerJourneyRecordService.insertCustomerJourneyRecord(dto);
        return Response.success(aBoolean);
    }

    /**
     * Filter and paging criteria arrive in the request body, which is why this query uses POST.
     */
    @ApiOperation(value = "条件查询")
    @PostMapping("/findCustomerJourneyRecordList")
    public Response findCustomerJourneyRecordList(@RequestBody FindCustomerJourneyRecordListDTO dto){
        // The MyBatis-Plus Page carries the matching records together with paging totals and is
        // returned as the payload without change.
        Page<CustomerJourneyRecordVO> customerJourneyRecordList = customerJourneyRecordService.findCustomerJourneyRecordList(dto);
        return Response.success(customerJourneyRecordList);
    }
}
