/*
 * Exposes operations-side endpoints under /operation/customerPage for customer questionnaire
 * records and follow-up plans. It offers a paged questionnaire list, a questionnaire detail, a
 * paged follow-up plan list, and a follow-up plan update. Each method wraps the service's plain
 * return value in Response.success. Only the two list endpoints can return an error themselves,
 * and only when paging fields are missing, which they check before calling the service.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.page.OperationendCustomerPageService;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.FollowUpPlanDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.FollowUpPlanVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/operation/customerPage")
@Api(tags = "【运营端】客户测评问卷")
public class OperationCustomerPageController {


    @Autowired
    private OperationendCustomerPageService operationendCustomerPageService;

    @RequestMapping(value = "/queryCustomerPageList", method = RequestMethod.POST)
    @ApiOperation(value = "分页查询客户问卷列表",notes = "<span style='color:red;'>分页查询客户问卷列表</span>&nbsp;")
    public Response<Page<CustomerPageVO>> queryCustomerPageList(@RequestBody CustomerPageDTO dto) {
        // Both pageIndex and pageSize must be non-null. If either is null, for example a body of
        // {pageIndex:1}, the method returns Response.error with a fixed message and never calls
        // the service. Zero or negative values pass this check.
        if(Objects.isNull(dto.getPageIndex()) || Objects.isNull(dto.getPageSize())) {
            return Response.error("分页参数不能为空");
        }
        return Response.success(operationendCustomerPageService.queryCustomerPageList(dto));
    }

    @RequestMapping(value = "/queryCustomerPageDetail", method = RequestMethod.GET)
    @ApiOperation(value = "查询客户问卷详情",notes = "<span style='color:red;'>查询客户问卷详情</span>&nbsp;")
    public Response<CustomerPageDetailVO> queryCustomerPageDetail(@RequestParam(value = "id", required = true) Long id) {
        // id is required, so Spring rejects a request without it. Whatever the service returns,
        // including null, is wrapped as success.
        return Response.success(operationendCustomerPageService.queryCustomerPageDetail(id));
    }

    @RequestMapping(value = "/followUpPlanList", method = RequestMethod.POST)
    @ApiOperation(value = "随访计划列表",notes = "<span style='color:red;'>随访计划列表</span>&nbsp;")
    public Response<Page<FollowUpPlanVO>> queryPageList(@RequestBody FollowUpPlanDTO dto) {
        // Same paging guard as the questionnaire list, applied to the follow-up plan DTO before
        // the service is called.
        if(Objects.isNull(dto.getPageIndex()) || Objects.isNull(dto.getPageSize())) {
            return Response.error("分页参数不能为空");
        }
        return Response.success(operationendCustomerPageService.queryPageList(dto));
    }

    @RequestMapping(value = "/updateFollowUpPlan", method = RequestMethod.POST)
    @ApiOperation(value = "修改随访计划",notes = "<span style='color:red;'>修改随访计划</span>&nbsp;")
    public Response<Boolean> updateFollowUpPlan(@RequestBody FollowUpPlanDTO dto) {
        // The service's Boolean, even false, goes out inside a success response, so the client
        // must read the data to know whether the update took effect.
        return Response.success(operationendCustomerPageService.updateFollowUpPlan(dto));
    }


}
