/*
 * Exposes operations-side endpoints under /operation/notWriteOff to create, update, view, list and
 * delete non-write-off outbound records, each by delegating to one shared service. Create, update
 * and delete return the service's Response unchanged. Detail and list get plain objects back from
 * the service and wrap them with Response.success here, so a failure in those two can only surface
 * as an exception. Records are addressed by a String viewId. The list endpoint unpacks its search
 * DTO into positional service arguments.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.outbound;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.outbound.OutBoundNotWriteOffDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.outbound.OutBoundNotWriteOffListSearchDto;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OperationEndOutBoundNotWriteOffService;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.outbound.OutBoundNotWriteOffVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@Api(tags = "【运营端】非核销出库")
@RequestMapping("/operation/notWriteOff")
public class OutBoundNotWriteOffController {

    /**
     * Single service bean that serves every endpoint in this controller.
     */
    @Autowired
    private OperationEndOutBoundNotWriteOffService operationEndOutBoundNotWriteOffService;

    @ApiOperation("新增非核销出库")
    @PostMapping("/insertOutBoundNotWriteOff")
    public Response<Boolean> insertOutBoundNotWriteOff(@RequestBody OutBoundNotWriteOffDto outBoundNotWriteOffDto) {
        // The service builds the whole Response, including any error, so the controller adds no
        // checks of its own.
        return operationEndOutBoundNotWriteOffService.insertOutBoundNotWriteOff(outBoundNotWriteOffDto);
    }

    @ApiOperation("修改非核销出库")
    @PostMapping("/updateOutBoundNotWriteOff")
    public Response<Boolean> updateOutBoundNotWriteOff(@RequestBody OutBoundNotWriteOffDto outBoundNotWriteOffDto) {
        return operationEndOutBoundNotWriteOffService.updateOutBoundNotWriteOff(outBoundNotWriteOffDto);
    }

    @ApiOperation("查看非核销出库的详情")
    @GetMapping("/getOutBoundNotWriteOffById")
    public Response<OutBoundNotWriteOffVo> getOutBoundNotWriteOffById(@RequestParam String viewId) {
        // viewId is required by default, so Spring rejects a request that omits it. A null result
        // from the service is still wrapped as success, so the client gets a success response with
        // no data.
        OutBoundNotWriteOffVo purchaseStorageVo = operationEndOutBoundNotWriteOffService.getOutBoundNotWriteOffById(viewId);
        return Response.success(purchaseStorageVo);
    }

    @ApiOperation("查看非核销出库的列表")
    @PostMapping("/findOutBoundNotWriteOffList")
    public Response<Page<OutBoundNotWriteOffVo>> findOutBoundNotWriteOffList(@RequestBody OutBoundNotWriteOffListSearchDto outBoundNotWriteOffListSearchDto) {
        // The arguments are passed by position in this order: outbound number, page index, page
        // size, organization, reason, supplier, staff, start time, end time. A change to the
        // service signature must keep this order aligned. Paging values are forwarded without the
        // null check used by the questionnaire controllers.
        Page<OutBoundNotWriteOffVo> list = operationEndOutBoundNotWriteOffService.findOutBoundNotWriteOffList(
                outBoundNotWriteOffListSearchDto.getOutBoundNumber(),
                outBoundNotWriteOffListSearchDto.getPageIndex(),
                outBoundNotWriteOffListSearchDto.getPageSize(),
                outBoundNotWriteOffListSearchDto.getOrganizationId(),
                outBoundNotWriteOffListSearchDto.getReason(),
                outBoundNotWriteOffListSearchDto.getSupplierId(),
                outBoundNotWriteOffListSearchDto.getStaffId(),
                outBoundNotWriteOffListSearchDto.getStartTime(),
                outBoundNotWriteOffListSearchDto.getEndTime());
        return Response.success(list);
    }

    @ApiOperation("删除非核销出库单子")
    @GetMapping("/deleteOutBoundNotWriteOffById")
    public Response<Boolean> deleteOutBoundNotWriteOffById(@RequestParam String viewId) {
        // Deletion is keyed by the same String viewId as the detail lookup, and the service's
        // Response is returned unchanged.
        return operationEndOutBoundNotWriteOffService.deleteOutBoundNotWriteOffById(viewId);
    }

}
