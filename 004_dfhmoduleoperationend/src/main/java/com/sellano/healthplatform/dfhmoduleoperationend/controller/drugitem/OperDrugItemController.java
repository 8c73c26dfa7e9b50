/*
 * Drug catalogue endpoints for the operation console under /operation/drugItem. They cover paged
 * search, add, edit, bulk status change, delete, lookup by id, overall counts, and the reference
 * lists of units and usages. Most handlers return the service's Response directly, so success and
 * error bodies are built in the service. Some handlers first check required inputs and return
 * Response.error before any service call: page index and size for the search, status and id list
 * for the status change, and a non-empty id for the single lookup.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.drugitem;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.drugitem.OperDrugItemService;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.MosDrugItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.CountDrugDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.QueryDrugItemDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.UpdateDrugStatusDto;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description: 运营中台-药品信息
 **/
@RestController
@Api(tags ="【运营端】药品信息")
@RequestMapping(value = "/operation/drugItem")
public class OperDrugItemController {

    /**
     * Used to log the paging and status-change input failures below at error level. The id check
     * in findDrugItemById does not log.
     */
    private static final Logger log = LoggerFactory.getLogger(OperDrugItemController.class);
    @Resource
    private OperDrugItemService operDrugItemService;

    @RequestMapping(value="/findDrugItemList",method = RequestMethod.POST)
    @ApiOperation(value = "药品列表",notes = "药品列表")
    public Response<Page<MosDrugItemVO>> findDrugItemList(@RequestBody @Validated QueryDrugItemDto dto){

        // Checked by hand after binding. A null pageIndex returns an error at once, before
        // pageSize is looked at, so a body missing both gets only this message.
        if(dto.getPageIndex() == null){
            log.error("pageIndex不能为空...");
            return Response.error("pageIndex不能为空...");
        }
        if(dto.getPageSize() == null){
            log.error("pageSize不能为空...");
            return Response.error("pageSize不能为空...");
        }

        // Reached only with both paging values present. For example, pageIndex 1 and pageSize 20
        // are forwarded inside the DTO unchanged.
        return operDrugItemService.findDrugItemList(dto);
    }

    @RequestMapping(value="/addDrugItem",method = RequestMethod.POST)
    @ApiOperation(value = "新增药品",notes = "新增药品")
    public Response<String> addDrugItem(@RequestBody MosDrugItemDTO dto){

        // No null or field checks are made here; the DTO goes straight to the service, which
        // builds the response.
        return operDrugItemService.addDrugItem(dto);
    }

    @RequestMapping(value="/updateDrugItemStatus",method = RequestMethod.POST)
    @ApiOperation(value = "修改药品状态",notes = "修改药品状态")
    public Response<String> updateDrugItemStatus(@RequestBody UpdateDrugStatusDto dto){

        // Status is tested before the id list, so a request missing both reports only the status
        // error.
        if(dto.getStatus() == null){
            log.error("未选择药品状态");
            return Response.error("未选择药品状态");
        }

        // MyBatis-Plus CollectionUtils.isEmpty treats a null list and an empty list alike. For
        // example, ids [] is rejected just like an absent ids field.
        if(CollectionUtils.isEmpty(dto.getIds())){
            log.error("未选择药品ID");
            return Response.error("未选择药品ID");
        }

        // The ids and status are unpacked from the DTO, so the service receives a non-empty list
        // and a non-null status.
        return operDrugItemService.updateDrugItemStatus(dto.getIds(),dto.getStatus());
    }

    @RequestMapping(value="/deleteDrugItemById",method = RequestMethod.GET)
    @ApiOperation(value = "删除药品",notes = "删除药品")
    public Response<String> deleteDrugItemById(@RequestParam("drugId") String drugId){

        // drugId is a required request parameter enforced by binding, and it is forwarded without
        // further checks.
        return operDrugItemService.deleteDrugItemById(drugId);
    }

    @RequestMapping(value="/findDrugItemById",method = RequestMethod.POST)
    @ApiOperation(value = "根据药品id查询药品信息",notes = "根据药品id查询药品信息")
    public Response<MosDrugItemVO> findDrugItemById(@RequestParam("drugId") String drugId){
        // commons-lang3 isEmpty catches null and "" but not whitespace, so a drugId of "  " still
        // reaches the service. Although the mapping is POST, drugId is read from a query or form
        // parameter.
        if(StringUtils.isEmpty(drugId)){
            return Response.error("参数错误:id不能为空！");
        }

        return operDrugItemService.findDrugItemById(drugId);
    }

    @RequestMapping(value="/updateDrugItem",method = RequestMethod.POST)
    @ApiOperation(value = "修改药品",notes = "修改药品")
    public Response<String> updateDrugItem(@RequestBody MosDrugItemDTO dto){

        // Shares MosDrugItemDTO with addDrugItem. There is no path or query id, so the record to
        // change must be identified inside the DTO.
        return operDrugItemService.updateDrugItem(dto);
    }

    @RequestMapping(value="/findDrugCount",method = RequestMethod.GET)
    @ApiOperation(value = "查询药品数量",notes = "查询药品数量")
    public Response<CountDrugDto> findDrugCount(){

        // Takes no input; the counts object is assembled entirely by the service.
        return operDrugItemService.findDrugCount();
    }

    @RequestMapping(value="/findDrugUnitByType",method = RequestMethod.GET)
    @ApiOperation(value = "根据type查询药品单位",notes = "根据type查询药品单位")
    public Response<List<MosDrugUnitEntity>> findDrugUnitByType(@RequestParam("type")Integer type){

        // type is a required Integer, so a missing or non-numeric value fails binding or
        // conversion before this method runs.
        return operDrugItemService.findDrugUnitByType(type);
    }

    @RequestMapping(value="/findDrugUsage",method = RequestMethod.GET)
    @ApiOperation(value = "查询药品的服用方式",notes = "查询药品的服用方式")
    public Response<List<MosDrugUsageEntity>> findDrugUsage(){

        // Takes no parameters and returns the usage list as the service provides it.
        return operDrugItemService.findDrugUsage();
    }

}
