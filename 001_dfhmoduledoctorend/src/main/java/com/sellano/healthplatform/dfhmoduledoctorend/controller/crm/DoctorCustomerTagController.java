/*
 * Exposes doctor-side HTTP endpoints under /doctor/crm/tag for creating, updating, deleting and
 * listing customer tags, with each handler making one call to DoctorCustomerTagService. The
 * handlers keep no state of their own and share only the service injected through the constructor.
 * Some service methods already return a Response, which the handler passes on unchanged. Others
 * return a bare value, which the handler wraps with Response.success.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.crm;

import com.sellano.healthplatform.dfhmoduledoctorend.service.crm.DoctorCustomerTagService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FindCustomerTagListDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【医生端】客户标签管理模块
 * @Description 客户标签管理模块
 */

@Validated
@RestController
@RequestMapping("/doctor/crm/tag")
@Api(tags ={"【医生端】客户标签"})
public class DoctorCustomerTagController {

    // Set once by the constructor, so Spring supplies it through constructor injection, and every
    // handler uses this same instance.
    private final DoctorCustomerTagService docotorCustomerTagService;

    @ApiOperation(value = "新增标签信息",notes = "新增标签信息")
    @PostMapping("/insertCustomerTag")
    public Response<Boolean> insertCustomerTag(@RequestBody CustomerTagDTO customerTagDTO) {
        // The service builds the whole Response, including any failure result, so the handler adds
        // no wrapping.
        return docotorCustomerTagService.insertCustomerTag(customerTagDTO);
    }

    @ApiOperation(value = "新增标签信息列表",notes = "新增标签信息列表")
    @PostMapping("/insertCustomerTagList")
    public Response<Boolean> insertCustomerTagList(@RequestBody List<CustomerTagDTO> customerTagDTOList) {
        // Here the service returns a bare value, which is wrapped with Response.success whatever
        // it is, so a false outcome still reaches the caller inside a success Response.
        return Response.success(docotorCustomerTagService.insertCustomerTagList(customerTagDTOList));
    }

    @ApiOperation(value = "更新标签信息",notes = "更新标签信息")
    @PostMapping("/update")
    public Response<Boolean> update(@RequestBody CustomerTagDTO customerTagDTO) {
        return docotorCustomerTagService.update(customerTagDTO);
    }

    @ApiOperation(value = "根据标签id删除标签",notes = "根据标签id删除标签")
    @GetMapping("/deleteCustomerTag")
    public Response<Boolean> deleteCustomerTag(@Param("id") Long id) {
        return docotorCustomerTagService.deleteCustomerTag(id);
    }

    @ApiOperation(value = "根据客户id查询客户标签列表",notes = "根据客户id查询客户标签列表")
    @GetMapping("/findCustomerTagListByStatus")
    public Response<List<CustomerTagVO>> findCustomerTagListByStatus(@Param("customerId") Long customerId) {
        // The customerId goes straight to the service and the returned list is wrapped with
        // Response.success; any filtering by status is done inside the service, not here.
        return Response.success(docotorCustomerTagService.findCustomerTagListByStatus(customerId));
    }

    @ApiOperation(value = "根据客户id查询客户标签列表",notes = "根据客户id查询客户标签列表")
    @PostMapping("/findCustomerTagList")
    public Response<List<CustomerTagVO>> findCustomerTagList(@RequestBody FindCustomerTagListDTO dto) {
        return docotorCustomerTagService.findCustomerTagList(dto);
    }

    public DoctorCustomerTagController(final DoctorCustomerTagService docotorCustomerTagService){
        this.docotorCustomerTagService = docotorCustomerTagService;
    }
}
