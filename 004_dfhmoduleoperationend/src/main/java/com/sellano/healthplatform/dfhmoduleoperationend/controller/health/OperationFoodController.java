/*
 * Exposes three read-only GET endpoints for the operation side that return food and nutrition data
 * for a customer. Each handler binds its query parameters and passes them unchanged to the
 * injected IFoodService, then wraps whatever the service returns in Response.success. The only
 * state is the service reference, so the endpoints are independent and can be called in any order.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.health;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IFoodService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.NormListVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserNutritionRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@Api(tags = "【运营端】食物接口API")
@RequestMapping("/operation/food")
@AllArgsConstructor
public class OperationFoodController {

    /**
     * Final, so it is set once at construction and cannot be replaced afterwards.
     */
    private final IFoodService foodService;

    /**
     * Both parameters are required, so Spring rejects a request missing either one before this
     * method runs; the date string is not parsed here, so its format is checked only by the
     * service.
     */
    @ApiOperation(value = "查询当天的热量情况", notes = "查询当天的热量情况")
    @GetMapping("/findHeatSituation")
    public Response<List<NormListVO>> findHeatSituation(@RequestParam(value = "customerId", required = true) Long customerId, @RequestParam(value = "date", required = true) String date) {
        return Response.success(foodService.findHeatSituation(customerId, date));
    }

    /**
     * Neither type nor the two date strings are validated here; they reach the service exactly as
     * sent.
     */
    @ApiOperation(value = "查询营养分析结果", notes = "查询营养分析结果")
    @GetMapping("/findAnalyzeResult")
    public Response<Object> findAnalyzeResult(@RequestParam(value = "customerId", required = true) Long customerId,
                                              @RequestParam(value = "type", required = true) Integer type,
                                              @RequestParam(value = "startDate", required = true) String startDate,
                                              @RequestParam(value = "endDate", required = true) String endDate) {
        return Response.success(foodService.findAnalyzeResult(customerId, type, startDate, endDate));
    }

    /**
     * 查询用户营养打卡
     *
     * @param customerId 用户id
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     * @Description 查询用户营养打卡
     */
    @ApiOperation(value = "查询用户营养打卡记录", notes = "查询用户营养打卡记录")
    @GetMapping("/findCustomerNutritionRecordByCustomerId")
    public Response findCustomerNutritionRecordByCustomerId(@RequestParam(value = "customerId", required = false, defaultValue = "") Integer customerId) {
        // 饮食打卡记录
        List<UserNutritionRecordVO> nutritionRecordList = foodService.findCustomerNutritionRecordByCustomerId(customerId);
        // customerId is optional with an empty default, which Spring converts to null for an
        // Integer, so a request without it reaches the service with a null id; unlike the other
        // endpoints it is an Integer, not a Long.
        return Response.success(nutritionRecordList);
    }

}
