/*
 * Exposes read-only GET endpoints under /sales/food that pass their request parameters unchanged
 * to the injected food service and wrap whatever it returns in Response.success. The service comes
 * in through the constructor and is kept in a final field. The controller adds no validation or
 * transformation of its own, so date formats, the meaning of type and error handling are all
 * decided by the service.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.health;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IFoodService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.NormListVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserNutritionRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "【销售端】食物接口API")
@RequestMapping("/sales/food")
public class SalesFoodController {

    private static final Logger log = LoggerFactory.getLogger(SalesFoodController.class);

    private final IFoodService foodService;

    @ApiOperation(value = "查询当天的热量情况", notes = "查询当天的热量情况")
    @GetMapping("/findHeatSituation")
    public Response<List<NormListVO>> findHeatSituation(@RequestParam(value = "customerId", required = true) Long customerId,
                                                        @RequestParam(value = "date", required = true) String date) {
        // The date stays a raw string here, so the service alone decides which formats it accepts.
        return Response.success(foodService.findHeatSituation(customerId, date));
    }

    @ApiOperation(value = "查询营养分析结果", notes = "查询营养分析结果")
    @GetMapping("/findAnalyzeResult")
    public Response<Object> findAnalyzeResult(@RequestParam(value = "customerId", required = true) Long customerId,
                                              @RequestParam(value = "type", required = true) Integer type,
                                              @RequestParam(value = "startDate", required = true) String startDate,
                                              @RequestParam(value = "endDate", required = true) String endDate) {
        // All four parameters are required, so Spring rejects a request missing any of them before
        // this method runs; the result is typed as Object because the service's return value is
        // passed through without conversion.
        return Response.success(foodService.findAnalyzeResult(customerId, type, startDate, endDate));
    }

    @ApiOperation(value = "查询用户营养打卡记录", notes = "查询用户营养打卡记录")
    @GetMapping("/findCustomerNutritionRecordByCustomerId")
    public Response findCustomerNutritionRecordByCustomerId(@RequestParam(value = "customerId", required = false, defaultValue = "") Integer customerId){
        List<UserNutritionRecordVO> nutritionRecordList = foodService.findCustomerNutritionRecordByCustomerId(customerId);
        return Response.success(nutritionRecordList);
    }

    /**
     * This is the only constructor, so Spring uses it to inject the service.
     */
    public SalesFoodController(final IFoodService foodService) {
        this.foodService = foodService;
    }
}
