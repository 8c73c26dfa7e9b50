/*
 * Lets the operation side close a user's nutrition analysis history record and query that history
 * for two views. Each handler forwards its id or body to IAnalyzeConfigService and wraps the
 * result in Response.success.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.health;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.AnalyseHistoryDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IAnalyzeConfigService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@Api(tags = "【运营端】用户营养历史分析接口API")
@RequestMapping("/operation/userNutritionAnalyseHistory")
@AllArgsConstructor
public class OperationNutritionAnalyseHistoryController {

    /**
     * Final, so it is fixed once at construction.
     */
    private final IAnalyzeConfigService analyzeConfigService;

    /**
     * 关闭用户营养分析历史
     *
     * @param id
     */
    @ApiOperation(value = "关闭", notes = "关闭")
    @GetMapping("/close")
    public Response<Objects> close(@RequestParam(value = "id", required = true) Long id) {
        // The required id names the history record to close; it is passed straight to
        // userNutritionAnalyseHistoryClose.
        return Response.success(analyzeConfigService.userNutritionAnalyseHistoryClose(id));
    }

    /**
     * 查询分析历史- 我的页面
     *
     * @param analyseHistoryDTO
     */
    @ApiOperation(value = "查询分析历史- 我的页面", notes = "查询分析历史- 我的页面")
    @PostMapping("/findAnalyseHistory")
    public Response<Objects> findAnalyseHistory(@RequestBody AnalyseHistoryDTO analyseHistoryDTO) {
        // Shares AnalyseHistoryDTO with findAnalyseHistoryList, so one body shape serves both
        // views and only the service method differs.
        return Response.success(analyzeConfigService.findAnalyseHistory(analyseHistoryDTO));
    }

    /**
     * 查询分析历史-历史分析
     *
     * @param analyseHistoryDTO
     */
    @ApiOperation(value = "查询分析历史-历史分析", notes = "查询分析历史-历史分析")
    @PostMapping("/findAnalyseHistoryList")
    public Response<Objects> findAnalyseHistoryList(@RequestBody AnalyseHistoryDTO analyseHistoryDTO) {
        // Calls the service's list method with the same DTO, so any field added for one view is
        // also accepted by the other.
        return Response.success(analyzeConfigService.findAnalyseHistoryList(analyseHistoryDTO));
    }

}
