/*
 * Serves the doctor-side customer questionnaire endpoints under /doctor/customerPage. Each handler
 * passes its input to DoctorCustomerPageService and wraps the result in Response. The list handler
 * checks the paging fields itself before calling the service, and the detail handler forwards the
 * id unchanged.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.page.DoctorCustomerPageService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageVO;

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
@RequestMapping("/doctor/customerPage")
@Api(tags = "【医生端】客户测评问卷")
public class DoctorCustomerPageController {

    /**
     * The only collaborator; the controller keeps no per-request state of its own.
     */
    @Autowired
    private DoctorCustomerPageService doctorCustomerPageService;

    @RequestMapping(value = "/queryCustomerPageList", method = RequestMethod.POST)
    @ApiOperation(value = "分页查询客户问卷列表", notes = "<span style='color:red;'>分页查询客户问卷列表</span>&nbsp;")
    public Response<Page<CustomerPageVO>> queryCustomerPageList(@RequestBody CustomerPageDTO dto) {
        // Both pageIndex and pageSize must be present. If either is null, the call ends here with
        // an error response and the service is never queried. A request with no body at all is
        // rejected by Spring, because @RequestBody is required by default.
        if (Objects.isNull(dto.getPageIndex()) || Objects.isNull(dto.getPageSize())) return Response.error("分页参数不能为空");
        return Response.success(doctorCustomerPageService.queryCustomerPageList(dto));
    }

    @RequestMapping(value = "/queryCustomerPageDetail", method = RequestMethod.GET)
    @ApiOperation(value = "查询客户问卷详情", notes = "<span style='color:red;'>查询客户问卷详情</span>&nbsp;")
    public Response<CustomerPageVO> queryCustomerPageDetail(@RequestParam("id") Long id) {
        // The service result goes straight into Response.success with no null check, unlike the
        // reservation detail handler.
        return Response.success(doctorCustomerPageService.queryCustomerPageDetail(id));
    }
}
