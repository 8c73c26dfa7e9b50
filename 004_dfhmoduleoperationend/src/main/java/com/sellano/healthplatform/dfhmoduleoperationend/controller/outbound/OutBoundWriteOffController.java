/*
 * Exposes operations-side endpoints under /operation/outBoundWriteOff to create a write-off
 * outbound record, view one by viewId, and list them in pages. The delegation pattern matches the
 * non-write-off controller. Create passes the service's Response through unchanged, while detail
 * and list wrap plain service results with Response.success. The list endpoint reuses the
 * non-write-off search DTO and passes two more filters.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.outbound;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.outbound.OutBoundNotWriteOffListSearchDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.outbound.OutBoundWriteOffDto;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OperationEndOutBoundWriteOffService;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.outbound.OutBoundWriteOffVo;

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
@Api(tags = "【运营端】核销出库")
@RequestMapping("/operation/outBoundWriteOff")
public class OutBoundWriteOffController {
    
    /**
     * Injected service shared by all three endpoints.
     */
    @Autowired
    private OperationEndOutBoundWriteOffService operationEndOutBoundWriteOffService;
    
    @ApiOperation("新增核销出库")
    @PostMapping("/insertOutBoundWriteOff")
    public Response<Boolean> insertOutBoundWriteOff(@RequestBody OutBoundWriteOffDto outBoundNotWriteOffDto) {
        // The body is bound to OutBoundWriteOffDto, whatever the parameter is called, and the
        // service's Response is returned as-is.
        return operationEndOutBoundWriteOffService.insertOutBoundWriteOff(outBoundNotWriteOffDto);
    }


    @ApiOperation("查看核销出库的详情")
    @GetMapping("/getOutBoundWriteOffById")
    public Response<OutBoundWriteOffVo> getOutBoundNotWriteOffById(@RequestParam String viewId) {
        // viewId is required, so Spring rejects a request without it. A null detail is still
        // returned as a success response with no data.
        OutBoundWriteOffVo outBoundWriteOffVo = operationEndOutBoundWriteOffService.getOutBoundNotWriteOffById(viewId);
        return Response.success(outBoundWriteOffVo);
    }

    @ApiOperation("查看核销出库的列表")
    @PostMapping("/findOutBoundWriteOffList")
    public Response<Page<OutBoundWriteOffVo>> findOutBoundWriteOffList(@RequestBody OutBoundNotWriteOffListSearchDto outBoundNotWriteOffListSearchDto) {
        // The first nine arguments follow the same order as the non-write-off list call: number,
        // page index, page size, organization, reason, supplier, staff, start time, end time.
        // Customer info and write-off number are appended last. The service signature must match
        // this order.
        Page<OutBoundWriteOffVo> list = operationEndOutBoundWriteOffService.findOutBoundWriteOffList(
                outBoundNotWriteOffListSearchDto.getOutBoundNumber(),
                outBoundNotWriteOffListSearchDto.getPageIndex(),
                outBoundNotWriteOffListSearchDto.getPageSize(),
                outBoundNotWriteOffListSearchDto.getOrganizationId(),
                outBoundNotWriteOffListSearchDto.getReason(),
                outBoundNotWriteOffListSearchDto.getSupplierId(),
                outBoundNotWriteOffListSearchDto.getStaffId(),
                outBoundNotWriteOffListSearchDto.getStartTime(),
                outBoundNotWriteOffListSearchDto.getEndTime(),
                outBoundNotWriteOffListSearchDto.getCustomerInfo(),
                outBoundNotWriteOffListSearchDto.getWriteOffNum());
        return Response.success(list);
    }
}
