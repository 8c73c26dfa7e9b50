/*
 * Exposes HTTP endpoints under /operation/crm/tag for creating, updating, deleting and listing
 * customer tags, with each handler passing its input straight to the injected tag service. The
 * service comes in through the constructor and is kept in a final field. Four handlers return the
 * service's own Response unchanged, so whatever status it sets reaches the client. The bulk insert
 * and the by-customer lookup instead wrap a plain service result in a success response.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.crm;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationendCustomerTagService;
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
 * <p>
 * 标签Controller
 * </p>
 */
@Validated
@RestController
@RequestMapping("/operation/crm/tag")
@Api(tags = "【运营端】客户标签")
public class OperationCustomerTagController {
	private final OperationendCustomerTagService operationendCustomerTagService;


	@ApiOperation(value ="新增标签信息",notes ="新增标签信息")
	@PostMapping("/insertCustomerTag")
	public Response<Boolean> insertCustomerTag(@RequestBody CustomerTagDTO customerTagDTO) {
		return operationendCustomerTagService.insertCustomerTag(customerTagDTO);
	}

	@ApiOperation(value ="新增标签信息列表",notes ="新增标签信息列表")
	@PostMapping("/insertCustomerTagList")
	public Response<Boolean> insertCustomerTagList(@RequestBody List<CustomerTagDTO> customerTagDTOList) {
		// The reply is built with Response.success whatever the service returns, so a false result
		// still comes back in the success form.
		return Response.success(operationendCustomerTagService.insertCustomerTagList(customerTagDTOList));
	}

	@ApiOperation(value ="更新标签信息",notes ="更新标签信息")
	@PostMapping("/update")
	public Response<Boolean> update(@RequestBody CustomerTagDTO customerTagDTO) {
		return operationendCustomerTagService.update(customerTagDTO);
	}

	@ApiOperation(value ="根据标签id删除标签",notes ="根据标签id删除标签")
	@GetMapping("/deleteCustomerTag")
	public Response<Boolean> deleteCustomerTag(@Param("id") Long id) {
		return operationendCustomerTagService.deleteCustomerTag(id);
	}

	@ApiOperation(value ="根据客户id查询客户标签列表",notes ="根据客户id查询客户标签列表")
	@GetMapping("/findCustomerTagListByStatus")
	public Response<List<CustomerTagVO>> findCustomerTagListByStatus(@Param("customerId") Long customerId) {
		return Response.success(operationendCustomerTagService.findCustomerTagListByStatus(customerId));
	}

	@ApiOperation(value ="根据客户id查询客户标签列表",notes ="根据客户id查询客户标签列表")
	@PostMapping("/findCustomerTagList")
	public Response<List<CustomerTagVO>> findCustomerTagList(@RequestBody FindCustomerTagListDTO findCustomerTagListDTO) {
		return operationendCustomerTagService.findCustomerTagList(findCustomerTagListDTO);
	}

	/**
	 * Because it is the only constructor, Spring uses it to inject the service.
	 */
	public OperationCustomerTagController(final OperationendCustomerTagService operationendCustomerTagService) {
		this.operationendCustomerTagService = operationendCustomerTagService;
	}
}
