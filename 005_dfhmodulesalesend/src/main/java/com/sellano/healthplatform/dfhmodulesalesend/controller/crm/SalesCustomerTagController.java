/*
 * Handles sales-side customer tag endpoints under /sales/crm/tag: single and batch insert, update,
 * delete by id, and two customer tag list queries. Insert, update, delete and the POST list query
 * return the service's Response as is. The status list query and the batch insert wrap a plain
 * service result in Response.success.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.crm;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesCustomerTagService;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【销售端】客户标签
 */
@Validated
@RestController
@RequestMapping("/sales/crm/tag")
@Api(tags = "【销售端】客户标签")
public class SalesCustomerTagController {

    /**
     * Constructor-injected and the only dependency of the controller.
     */
    private final SalesCustomerTagService customerTagService;

    @ApiOperation(value = "新增标签信息", notes = "新增标签信息")
    @PostMapping("/insertCustomerTag")
    public Response<Boolean> insertCustomerTag(@RequestBody CustomerTagDTO customerTagDTO){
        // The service builds the Response, including any failure.
        return customerTagService.insertCustomerTag(customerTagDTO);
    }


    /**
     * Update is mapped to POST, not PUT, and takes the same DTO type as insert.
     */
    @ApiOperation(value = "更新标签信息", notes = "更新标签信息")
    @PostMapping("/update")
    public Response<Boolean> update(@RequestBody CustomerTagDTO customerTagDTO){
        return customerTagService.update(customerTagDTO);
    }


    @ApiOperation(value = "根据标签id删除标签", notes = "根据标签id删除标签")
    @GetMapping("/deleteCustomerTag")
    public Response<Boolean> deleteCustomerTag(@Param("id") Long id){
        return customerTagService.deleteCustomerTag(id);
    }

    /**
     * customerId is a required query parameter, and this line wraps the service result in the
     * success envelope.
     */
    @ApiOperation(value = "根据客户id查询客户标签列表", notes = "根据客户id查询客户标签列表")
    @GetMapping("/findCustomerTagListByStatus")
    public Response<List<CustomerTagVO>> findCustomerTagListByStatus(@RequestParam("customerId") Long customerId){
        return Response.success(customerTagService.findCustomerTagListByStatus(customerId));
    }


    /**
     * Filters come from a JSON body, and the service supplies the whole Response.
     */
    @ApiOperation(value = "根据客户id查询客户标签列表", notes = "根据客户id查询客户标签列表")
    @PostMapping("/findCustomerTagList")
    public Response<List<CustomerTagVO>> findCustomerTagList(@RequestBody FindCustomerTagListDTO dto){
        return customerTagService.findCustomerTagList(dto);
    }

    /**
     * Takes a JSON array of tag DTOs; whatever the service returns becomes the data of a success
     * response.
     */
    @ApiOperation(value = "新增标签信息列表", notes = "新增标签信息列表")
    @PostMapping("/insertCustomerTagList")
    public Response<Boolean> insertCustomerTagList(@RequestBody List<CustomerTagDTO> customerTagDTOList){
        return Response.success(customerTagService.insertCustomerTagList(customerTagDTOList));
    }

    /**
     * This is the only constructor, so Spring uses it to inject the tag service.
     */
    public SalesCustomerTagController(final SalesCustomerTagService customerTagService) {
        this.customerTagService = customerTagService;
    }
}
