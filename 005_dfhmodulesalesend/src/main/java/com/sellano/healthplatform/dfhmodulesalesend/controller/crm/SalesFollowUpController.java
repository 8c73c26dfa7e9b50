/*
 * Provides the sales-side follow-up endpoints under /sales/crm/followup: one pages through
 * follow-up records and one adds a record. Both take a FollowUpDTO from the JSON body, hand it
 * unchanged to SalesFollowUpService and wrap the service result in Response.success.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesFollowUpService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FollowUpDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.FollowUpVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@Api(tags = "【销售端】客户跟进")
@RequestMapping("/sales/crm/followup")
public class SalesFollowUpController {

    @Autowired
    private SalesFollowUpService salesFollowUpService;

    /**
     * 查询与销售绑定的客⼾跟进记录
     */
    @PostMapping("/findCustomerList")
    @ApiOperation(value = "查询与销售绑定的客⼾跟进记录", notes = "查询与销售绑定的客⼾跟进记录")
    public Response<Page<FollowUpVO>> findCustomerList(@RequestBody FollowUpDTO followUpDTO){
        // Uses POST with a body instead of query parameters, so the whole FollowUpDTO serves as
        // the query for findListByCustomerId, and the result comes back as a MyBatis-Plus Page.
        return Response.success(salesFollowUpService.findListByCustomerId(followUpDTO));
    }

    /**
     * 新增跟进
     */
    @PostMapping("/insertFollowUp")
    @ApiOperation(value = "新增跟进", notes = "新增跟进")
    public Response<Boolean> insertFollowUp(@RequestBody FollowUpDTO followUpDTO){
        return Response.success(salesFollowUpService.insertFollowUp(followUpDTO));
    }
}
