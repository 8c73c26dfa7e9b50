/*
 * Serves doctor-side endpoints for a user's nutrition analysis history, all delegating to
 * IAnalyzeConfigService and wrapping its result in Response.success. One GET endpoint closes a
 * history entry by its id. Two POST endpoints take the same AnalyseHistoryDTO and return two views
 * of that history, a "my page" summary and a full history list.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.healthinformation;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.AnalyseHistoryDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IAnalyzeConfigService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
@Api(tags = "【医生端】用户营养历史分析接口API")
@RequestMapping("/doctor/userNutritionAnalyseHistory")
public class DoctorNutritionAnalyseHistoryController {

    /**
     * Injected through the Lombok-generated constructor, the only dependency of this controller.
     */
    private final IAnalyzeConfigService analyzeConfigService;

    /**
     * 分析历史关闭
     *
     * @param id 主键id
     */
    @ApiOperation(value = "关闭", notes = "关闭")
    @GetMapping(value = "/close")
    public Response<Objects> close(@RequestParam(value = "id", required = true) Long id) {

        // The id is required and passed unchanged, so the service alone decides what closing means
        // and how an unknown id is handled.
        return Response.success(analyzeConfigService.userNutritionAnalyseHistoryClose(id));
    }


    /**
     * 查询分析历史-我的页面
     *
     * @param analyseHistoryDTO 入参dto
     * @return 我的页面
     */
    @ApiOperation(value = "查询分析历史- 我的页面", notes = "查询分析历史- 我的页面")
    @PostMapping(value = "/findAnalyseHistory")
    public Response<Objects> findAnalyseHistory(@RequestBody AnalyseHistoryDTO analyseHistoryDTO) {

        // The same DTO type also feeds findAnalyseHistoryList, and each service method decides
        // which of its fields it reads.
        return Response.success(analyzeConfigService.findAnalyseHistory(analyseHistoryDTO));
    }

    /**
     * 查询分析历史-历史分析
     *
     * @param analyseHistoryDTO 入参dto
     * @return 历史分析
     */
    @ApiOperation(value = "查询分析历史-历史分析", notes = "查询分析历史-历史分析")
    @PostMapping(value = "/findAnalyseHistoryList")
    public Response<Objects> findAnalyseHistoryList(@RequestBody AnalyseHistoryDTO analyseHistoryDTO) {

        // Same input as the previous endpoint but a different service method, which returns the
        // history-list view instead of the summary.
        return Response.success(analyzeConfigService.findAnalyseHistoryList(analyseHistoryDTO));
    }




}
