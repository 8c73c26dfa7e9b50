/*
 * Exposes client endpoints for a user's nutrition analysis history, all delegated to the analysis
 * config service. One endpoint closes a history entry by id. Two endpoints query history using the
 * same AnalyseHistoryDTO body and differ only in which service method they call. Each result is
 * wrapped in a success Response without further processing.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.health;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.AnalyseHistoryDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IAnalyzeConfigService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 用户营养历史分析接口API
 */
@RestController
@Api(tags = "【客户端】用户营养历史分析接口API")
@RequestMapping("/user/userNutritionAnalyseHistory")
@AllArgsConstructor
public class UserNutritionAnalyseHistoryController {

    private final static Logger log = LoggerFactory.getLogger(UserNutritionAnalyseHistoryController.class);
    /**
     * A final field set through the Lombok-generated all-args constructor, which Spring uses for
     * injection because it is the only constructor.
     */
    private final IAnalyzeConfigService analyzeConfigService;

    /**
     * 关闭
     *
     * @param id
     * @return: Response<Objects>
     */
    @ApiOperation(value = "关闭", notes = "关闭")
    @GetMapping("/close")
    public Response<Objects> close(@RequestParam(value = "id", required = true) Long id) {

        // Id is required and must convert to Long. The service's return value from the close is
        // passed back as the response data.
        return Response.success(analyzeConfigService.userNutritionAnalyseHistoryClose(id));
    }

    /**
     * 查询分析历史- 我的页面
     *
     * @param analyseHistoryDTO
     * @return: Response<Objects>
     */
    @ApiOperation(value = "查询分析历史- 我的页面", notes = "查询分析历史- 我的页面")
    @PostMapping("/findAnalyseHistory")
    public Response<Objects> findAnalyseHistory(@RequestBody AnalyseHistoryDTO analyseHistoryDTO) {

        // Serves the history shown on the "my" page from the service's findAnalyseHistory.
        return Response.success(analyzeConfigService.findAnalyseHistory(analyseHistoryDTO));


    }

    /**
     * 查询分析历史-历史分析
     *
     * @param analyseHistoryDTO
     * @return: Response<Objects>
     */
    @ApiOperation(value = "查询分析历史-历史分析", notes = "查询分析历史-历史分析")
    @PostMapping("/findAnalyseHistoryList")
    public Response<Objects> findAnalyseHistoryList(@RequestBody AnalyseHistoryDTO analyseHistoryDTO) {


        // Takes the same DTO as findAnalyseHistory but calls findAnalyseHistoryList, which backs
        // the history analysis view.
        return Response.success(analyzeConfigService.findAnalyseHistoryList(analyseHistoryDTO));

    }


}
