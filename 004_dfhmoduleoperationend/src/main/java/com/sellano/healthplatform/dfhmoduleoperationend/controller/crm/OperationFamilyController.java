/*
 * Exposes HTTP endpoints under /operation/crm/family for managing family accounts. They create,
 * edit and delete families and members, change the main-card customer, merge two families,
 * recalculate consume values and list families page by page. Each handler hands its parameters to
 * a service and wraps the result with Response.success, so a false or null result is still
 * delivered as a success response. Every handler except deleteFamilyById calls the operation-end
 * family service; that one calls the shared FamilyService instead.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationendFamilyService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FamilyDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FamilyPageQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.FamilyVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 家庭Controller
 * </p>
 */
@Validated
@RestController
@RequestMapping("/operation/crm/family")
@Api(tags = "【运营端】家庭账户")
public class OperationFamilyController {

	/**
	 * Serves every family operation here except deletion by id.
	 */
	@Autowired
	private OperationendFamilyService operationendFamilyService;

	/**
	 * Used only by deleteFamilyById.
	 */
	@Autowired
	private FamilyService familyService;

	@PostMapping("/insertFamily")
	@ApiOperation(value = "新增家庭", notes = "<span style='color:red;'>新增家庭</span>&nbsp;")
	public Response<Boolean> insertFamily(@RequestBody FamilyDTO familyDTO){
		Boolean flag = operationendFamilyService.insertFamily(familyDTO);
		return Response.success(flag);
	}

	@RequestMapping(value = "/deleteFamilyById", method = RequestMethod.GET)
	@ApiOperation(value = "根据ID删除家庭账号", notes = "<span style='color:red;'>根据ID删除家庭账号</span>&nbsp;")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "id", value = "家庭账号Id", dataType = "int",defaultValue = "1"),
	})
	public Response<Boolean> deleteFamilyById(@RequestParam(required = true) Long id) {
		Boolean flag = familyService.deleteFamilyById(id);
		return Response.success(flag);
	}

	@RequestMapping(value = "/deleteFamilyMember", method = RequestMethod.GET)
	@ApiOperation(value = "根据ID删除家庭成员", notes = "<span style='color:red;'>根据ID删除家庭成员</span>&nbsp;")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "id", value = "家庭账号Id", dataType = "int",defaultValue = "1"),
			@ApiImplicitParam(name = "customerId", value = "客户Id", dataType = "int",defaultValue = "1")
	})
	public Response<Boolean> deleteFamilyMember(@RequestParam(required = false) Long id,
												@RequestParam(required = false) Long customerId) {
		Boolean flag = operationendFamilyService.deleteFamilyMember(id, customerId);
		return Response.success(flag);
	}

	@PostMapping("/updateFamily")
	@ApiOperation(value = "修改家庭信息", notes = "<span style='color:red;'>修改家庭信息</span>&nbsp;")
	public Response<Boolean> updateFamily(@RequestBody FamilyDTO familyDTO){
		Boolean flag = operationendFamilyService.updateFamily(familyDTO);
		return Response.success(flag);
	}

	@RequestMapping(value = "/updateFamilyMainCustomer", method = RequestMethod.GET)
	@ApiOperation(value = "修改家庭主卡客户", notes = "<span style='color:red;'>修改家庭主卡客户</span>&nbsp;")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "customerId", value = "客户Id", dataType = "int",defaultValue = "1")
	})
	public Response<Boolean> updateFamilyMainCustomer(@RequestParam(required = true) Long customerId) {
		Boolean flag = operationendFamilyService.updateFamilyMainCustomer(customerId);
		return Response.success(flag);
	}

	@RequestMapping(value = "/mergeFamily", method = RequestMethod.GET)
	@ApiOperation(value = "合并家庭", notes = "<span style='color:red;'>合并家庭</span>&nbsp;")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "familyId", value = "家庭Id", dataType = "int"),
			@ApiImplicitParam(name = "mergeFamilyId", value = "合并家庭Id", dataType = "int"),
			@ApiImplicitParam(name = "mainCustomerId", value = "主卡客户Id", dataType = "int")
	})
	public Response<Boolean> mergeFamily(@RequestParam(required = true)  Long familyId,
											   @RequestParam(required = true)  Long mergeFamilyId,
											   @RequestParam(required = true)  Long mainCustomerId) {
		Boolean flag = operationendFamilyService.mergeFamily(familyId, mergeFamilyId, mainCustomerId);
		return Response.success(flag);
	}

	@RequestMapping(value = "/calculateFamilyConsumeValue", method = RequestMethod.GET)
	@ApiOperation(value = "计算家庭消费值", notes = "<span style='color:red;'>计算家庭消费值</span>&nbsp;")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "customerId", value = "客户Id", dataType = "int"),
			@ApiImplicitParam(name = "consumeValue", value = "消费值", dataType = "int")
	})
	public Response<Boolean> calculateFamilyConsumeValue(@RequestParam(required = false)  Long customerId,
														 @RequestParam(required = false,defaultValue = "0") Long consumeValue) {
		// The second service argument is always null from this endpoint, and consumeValue falls
		// back to 0 when omitted. For example, ?customerId=5 calls the service with (5, null, 0).
		Boolean flag = operationendFamilyService.calculateFamilyConsumeValue(customerId,null, consumeValue);
		return Response.success(flag);
	}

	@RequestMapping(value = "/getFamilyById", method = RequestMethod.GET)
	@ApiOperation(value = "根据ID获取家庭信息", notes = "<span style='color:red;'>根据ID获取家庭信息</span>&nbsp;")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "id", value = "家庭Id", dataType = "int",defaultValue = "1")
	})
	public Response<FamilyVO> getFamilyById(@RequestParam(required = false, defaultValue ="1") Long id) {
		FamilyVO familyVO = operationendFamilyService.getFamilyById(id);
		return Response.success(familyVO);
	}

	@RequestMapping(value = "/findFamilyMemberList", method = RequestMethod.GET)
	@ApiOperation(value = "根据ID获取家庭成员列表", notes = "<span style='color:red;'>根据ID获取家庭成员列表</span>&nbsp;")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "familyId", value = "家庭Id", dataType = "int"),
			@ApiImplicitParam(name = "page", value = "页码", dataType = "int", defaultValue = "1"),
			@ApiImplicitParam(name = "size", value = "每页数量", dataType = "int", defaultValue = "20")
	})
	public Response<Page<FamilyVO>> findFamilyMemberList(@RequestParam(required = false) Long familyId,
														@RequestParam(required = false, defaultValue = "1") Long page,
														@RequestParam(required = false, defaultValue = "20") Long size) {
		// page and size default to 1 and 20, so a call with only familyId=7 asks the service for
		// (7, 1, 20), and familyId itself may be null.
		Page<FamilyVO> familyVOList = operationendFamilyService.findFamilyMemberList(familyId, page, size);
		return Response.success(familyVOList);
	}

	@RequestMapping(value = "/findFamilyList", method = RequestMethod.POST)
	@ApiOperation(value = "家庭列表", notes = "<span style='color:red;'>家庭列表</span>&nbsp;")
	public Response<Page<FamilyVO>> findFamilyList(@RequestBody FamilyPageQueryDTO familyPageQueryDTO) {
		// Filters and paging come entirely from the request body DTO.
		Page<FamilyVO> familyVOList = operationendFamilyService.findFamilyList(familyPageQueryDTO);
		return Response.success(familyVOList);
	}

	@RequestMapping(value = "/customerLogoutFamilyRemoval", method = RequestMethod.GET)
	@ApiOperation(value = "客户注销家庭移除", notes = "<span style='color:red;'>客户注销家庭移除</span>&nbsp;")
	public Response<Boolean> customerLogoutFamilyRemoval(Long customerId) {
		return Response.success(operationendFamilyService.customerLogoutFamilyRemoval(customerId));
	}
}
