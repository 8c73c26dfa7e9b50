/*
 * Handles sales-end follow-up plans: a paged list, updates, a batch lookup by ids, and an
 * on-demand push of follow-up to-do records. The list and update calls go through this module's
 * SalesFollowUpPlanService, while the push and the batch lookup go to the shared
 * IFollowUpPlanService. Only the list endpoint checks its input in this controller.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmodulesalesend.service.page.SalesFollowUpPlanService;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.FollowUpPlanDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IFollowUpPlanService;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.FollowUpPlanVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 随访计划
 */
@RestController
@Validated
@RequestMapping("/sales/followUpPlan")
@Api(tags = "【销售端】随访计划")
public class SalesFollowUpPlanController {

    /**
     * Module service used by the list and update endpoints.
     */
    @Autowired
    private SalesFollowUpPlanService salessFollowUpPlanService;

    /**
     * Shared service used by the push and batch-lookup endpoints.
     */
    @Autowired
    private IFollowUpPlanService followUpPlanService;

    /**
     * 随访计划列表
     */
    @RequestMapping(value = "/followUpPlanList", method = RequestMethod.POST)
    @ApiOperation(value = "随访计划列表", notes = "<span style='color:red;'>随访计划列表</span>&nbsp;")
    public Response<Page<FollowUpPlanVO>> queryPageList(@RequestBody FollowUpPlanDTO dto) {
        // Both paging fields are required. A missing pageIndex or pageSize returns an error
        // response, not an empty page.
        if (Objects.isNull(dto.getPageIndex()) || Objects.isNull(dto.getPageSize())) {
            return Response.error("分页参数不能为空");
        }
        return Response.success(salessFollowUpPlanService.queryPageList(dto));
    }

    /**
     * 修改随访计划
     */
    @RequestMapping(value = "/updateFollowUpPlan", method = RequestMethod.POST)
    @ApiOperation(value = "修改随访计划", notes = "<span style='color:red;'>修改随访计划</span>&nbsp;")
    public Response<Boolean> updateFollowUpPlan(@RequestBody FollowUpPlanDTO dto) {
        // The body is forwarded without checks, and the service's Boolean becomes the response
        // data.
        return Response.success(salessFollowUpPlanService.updateFollowUpPlan(dto));
    }

    @RequestMapping(value = "/testPush", method = RequestMethod.POST)
    @ApiOperation(value = "推送随访代办", notes = "<span style='color:red;'>推送随访代办</span>&nbsp;")
    public Response<Boolean> testPush(@RequestBody FollowUpPlanDTO dto) {
        // The push runs within this request, so the response is sent only after
        // pushFollowUpPlanToDoRecord returns, and it carries that call's Boolean.
        return Response.success(followUpPlanService.pushFollowUpPlanToDoRecord());
    }

    @RequestMapping(value = "/batchQueryFollowUpList", method = RequestMethod.POST)
    @ApiOperation(value = "批量查询随访", notes = "<span style='color:red;'>批量查询随访</span>&nbsp;")
    public Response<List<FollowUpPlanVO>> batchQueryFollowUpList(@RequestBody List<Long> idList) {
        // The body is a bare JSON array of ids, such as [3, 7]. It goes to the service as is, so
        // handling of an empty list or duplicate ids is left to the service.
        return Response.success(followUpPlanService.batchQueryFollowUpList(idList));
    }
}
