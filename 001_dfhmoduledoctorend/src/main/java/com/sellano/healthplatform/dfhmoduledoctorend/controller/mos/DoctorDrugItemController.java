/*
 * Handles the doctor-side drug catalogue (paged listing, add, status change, delete, lookup,
 * update, counts), the lookup lists for units, usage and frequency, drug quantity calculation and
 * a drug shopping cart identified by order number. Nearly every handler forwards to
 * DoctorDrugItemService and returns that service's Response unchanged. The listing, status-change
 * and single-lookup handlers first check their inputs and return Response.error with a message
 * instead of calling the service. The class has no class-level @Validated, so bean validation runs
 * only where a parameter carries @Validated.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.mos;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.mos.DoctorDrugItemService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.MosDrugItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.CountDrugDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.DrugNumCountDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.DrugOrderCartDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.DrugOrderShoppingDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.FindDrugItemDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.QueryDrugItemDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.UpdateDrugStatusDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugFrequencyEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUnitEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUsageEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugItemVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "【医生端】药品信息")
@RequestMapping("/doctor/drugItem")
public class DoctorDrugItemController {
    /**
     * Records the input-check failures in the listing and status-change handlers before their
     * error Responses are returned.
     */
    private static final Logger log = LoggerFactory.getLogger(DoctorDrugItemController.class);

    @Resource
    private DoctorDrugItemService doctorDrugItemService;

    
    @RequestMapping(value = "/findDrugItemList", method = RequestMethod.POST)
	@ApiOperation(value = "药品列表", notes = "药品列表")
	public Response<Page<MosDrugItemVO>> findDrugItemList(@RequestBody @Validated QueryDrugItemDto dto) {
		// Both paging fields must be present. They are checked in order, so a request missing both
		// gets only the pageIndex error and the service is not called.
		if (dto.getPageIndex() == null) {
            log.error("pageIndex不能为空...");
            return Response.error("pageIndex不能为空...");
        }
        if (dto.getPageSize() == null) {
            log.error("pageSize不能为空...");
            return Response.error("pageSize不能为空...");
        }
		return doctorDrugItemService.findDrugItemList(dto);
	}
    
    @RequestMapping(value = "/addDrugItem", method = RequestMethod.POST)
	@ApiOperation(value = "新增药品", notes = "新增药品")
	public Response<String> addDrugItem(@RequestBody MosDrugItemDTO dto) {
    	// No checks happen here, so any validation of the new drug is left to the service.
    	return doctorDrugItemService.addDrugItem(dto);
    }
    
    @RequestMapping(value = "/updateDrugItemStatus", method = RequestMethod.POST)
	@ApiOperation(value = "修改药品状态", notes = "修改药品状态")
	public Response<String> updateDrugItemStatus(@RequestBody UpdateDrugStatusDto dto) {
        // Status is checked before ids, so a request with neither reports only the missing status.
        if (dto.getStatus() == null){
            log.error("未选择药品状态");
            return Response.error("未选择药品状态");
        }
        // CollectionUtils.isEmpty treats a null list and an empty list alike, so both are rejected
        // before any update.
        if (CollectionUtils.isEmpty(dto.getIds())){
            log.error("未选择药品ID");
            return Response.error("未选择药品ID");
        }
        return doctorDrugItemService.updateDrugItemStatus(dto.getIds(), dto.getStatus());
    }
    
    /**
     * Deletion is exposed as a GET with drugId as a query parameter and is passed through without
     * a check.
     */
    @RequestMapping(value = "/deleteDrugItemById", method = RequestMethod.GET)
	@ApiOperation(value = "删除药品", notes = "删除药品")
	public Response<String> deleteDrugItemById(@RequestParam("drugId") String drugId) {
		return doctorDrugItemService.deleteDrugItemById(drugId);
    }
    
    /**
     * Although mapped to POST, this reads drugId from a request parameter, not from the body.
     */
    @RequestMapping(value = "/findDrugItemById", method = RequestMethod.POST)
	@ApiOperation(value = "根据药品id查询药品信息", notes = "根据药品id查询药品信息")
	public Response<MosDrugItemVO> findDrugItemById(@RequestParam("drugId") String drugId) {
        // StringUtils.isEmpty rejects null and "" only. A value of " " passes and reaches the
        // service.
        if (StringUtils.isEmpty(drugId)) {
            return Response.error("参数错误:id不能为空！");
        }
        return doctorDrugItemService.findDrugItemById(drugId);
    }
    
    @RequestMapping(value = "/updateDrugItem", method = RequestMethod.POST)
	@ApiOperation(value = "修改药品", notes = "修改药品")
	public Response<String> updateDrugItem(@RequestBody MosDrugItemDTO dto) {
		return doctorDrugItemService.updateDrugItem(dto);
    }


    @RequestMapping(value = "/findDrugCount", method = RequestMethod.GET)
	@ApiOperation(value = "查询药品数量", notes = "查询药品数量")
	public Response<CountDrugDto> findDrugCount() {
        // Takes no input; the counts in CountDrugDto come entirely from the service.
        return doctorDrugItemService.findDrugCount();
    }

    
    
    @RequestMapping(value = "/findDrugUnitByType", method = RequestMethod.GET)
	@ApiOperation(value = "根据type查询药品单位", notes = "根据type查询药品单位")
	public Response<List<MosDrugUnitEntity>> findDrugUnitByType(@RequestParam("type") Integer type) {
        // type is a required Integer, so a missing or non-numeric value fails binding before the
        // service is called.
        return doctorDrugItemService.findDrugUnitByType(type);
    }
    
    
    @RequestMapping(value = "/findDrugUsage", method = RequestMethod.GET)
	@ApiOperation(value = "查询药品的服用方式", notes = "查询药品的服用方式")
	public Response<List<MosDrugUsageEntity>> findDrugUsage() {
        // The usage and frequency lookups below take no filter and return whatever lists the
        // service provides.
        return doctorDrugItemService.findDrugUsage();
    }
    
    
    @RequestMapping(value = "/findDrugFrequency", method = RequestMethod.GET)
	@ApiOperation(value = "查询药品服务频次", notes = "查询药品服务频次")
	public Response<List<MosDrugFrequencyEntity>> findDrugFrequency() {
        return doctorDrugItemService.findDrugFrequency();
    }
    
    
    @RequestMapping(value = "/countDrugNums", method = RequestMethod.POST)
	@ApiOperation(value = "计算取药量", notes = "计算取药量")
	public Response<Object> countDrugNums(@RequestBody DrugNumCountDto drugNumCountDTO) {
        // The declared data type is Object, so the response shape is decided by the service's
        // calculation.
        return doctorDrugItemService.countDrugNums(drugNumCountDTO);
    }
    
    
    @RequestMapping(value = "/findDrugItemByDrugName", method = RequestMethod.GET)
	@ApiOperation(value = "根据药品名通用名商品名生产企业查询药品信息", notes = "根据药品名通用名商品名生产企业查询药品信息")
	public Response<List<MosDrugItemVO>> findDrugItemByDrugName(@RequestParam("drugName") @Validated String drugName) {
        // drugName is required and passed unchanged to the service, which returns a plain list
        // rather than a page.
        return doctorDrugItemService.findDrugItemByDrugName(drugName);
    }
    
    
    @RequestMapping(value = "/saveDrugRecord", method = RequestMethod.POST)
	@ApiOperation(value = "保存药品记录", notes = "保存药品记录")
	public Response<String> saveDrugRecord(@RequestBody DrugOrderCartDto drugOrderCartDto) {
        // Adds drugs to the cart described by the DTO. Nothing is checked here before saving.
        return doctorDrugItemService.saveDrugRecord(drugOrderCartDto);
    }
    
    
    @RequestMapping(value = "/findDrugRecord", method = RequestMethod.POST)
	@ApiOperation(value = "查看药品购物车", notes = "查看药品购物车")
	public Response<DrugOrderShoppingDto> findDrugRecord(@RequestBody FindDrugItemDto findDrugItemDto) {
        // Reads the cart back as a DrugOrderShoppingDto using the query fields in the request
        // body.
        return doctorDrugItemService.findDrugRecord(findDrugItemDto);
    }
    
    
    @RequestMapping(value = "/deleteDrugRecord", method = RequestMethod.GET)
	@ApiOperation(value = "清除购物车", notes = "清除购物车")
	public Response<String> updateDrugRecord(@RequestParam("orderNumber") String orderNumber,
                                             @RequestParam("type") String type) {
        return doctorDrugItemService.updateDrugRecord(orderNumber,type);
    }

    @PostMapping("/deleteDrugRecordDetail")
    @ApiOperation(value = "删除药品购物车信息", notes = "删除药品购物车信息")
    public Response<String> deleteDrugRecordDetail(@RequestBody FindDrugItemDto vo) {
        // Unlike the order-number clear above, this removes cart entries described by a
        // FindDrugItemDto body.
        return doctorDrugItemService.deleteDrugRecordDetail(vo);
    }
}
