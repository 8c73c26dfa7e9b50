/*
 * Serves read-only GET endpoints under /doctor/food that hand a customer id, plus dates or a type
 * where the endpoint needs them, straight to IFoodService and wrap whatever it returns in
 * Response.success. The controller holds no state of its own beyond the injected service, and no
 * call order is required between the endpoints. Any validation, date parsing or empty-result
 * handling happens in the service, not here.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.healthinformation;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IFoodService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.NormListVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserNutritionRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
@Api(tags = "【医生端】食物接口API")
@RequestMapping("/doctor/food")
public class DoctorFoodController {

    private final IFoodService foodService;

    /**
     * 查询当天的热量情况
     *
     * @param customerId 用户id
     * @return 当天的热量情况
     */
    @GetMapping(value = "/findHeatSituation")
    @ApiOperation(value = "查询当天的热量情况", notes = "查询当天的热量情况")
    public Response<List<NormListVO>> findHeatSituation(
            @RequestParam(value = "customerId", required = true) Long customerId,
            @RequestParam(value = "date", required = true) String date
    ){
        // The date arrives as a raw String and is passed on unchecked, so the accepted format is
        // whatever the service parses.
        return Response.success(foodService.findHeatSituation(customerId, date));
    }


    /**
     * 查询营养分析结果
     *
     * @param customerId 用户id
     * @return 营养分析结果
     */
    @GetMapping(value = "/findAnalyzeResult")
    @ApiOperation(value = "查询营养分析结果", notes = "查询营养分析结果")
    public Response<Object> findAnalyzeResult(
            @RequestParam(value = "customerId", required = true) Long customerId,
            @RequestParam(value = "type", required = true) Integer type,
            @RequestParam(value = "startDate", required = true) String startDate,
            @RequestParam(value = "endDate", required = true) String endDate
    ){
        // The type and both dates go through untouched, and the Object result means the JSON shape
        // of the data depends on the service's branch for that type.
        return Response.success(foodService.findAnalyzeResult(customerId, type, startDate, endDate));
    }



    /**
     * 查询用户营养打卡记录
     *
     * @param customerId 用户id
     * @return 返回营养打卡记录
     */
    @GetMapping(value = "/findCustomerNutritionRecordByCustomerId")
    @ApiOperation(value = "查询用户营养打卡记录", notes = "查询用户营养打卡记录")
    public Response findCustomerNutritionRecordByCustomerId(
            @RequestParam(value = "customerId", required = false, defaultValue = "") Integer customerId
    ){

        // The parameter is optional with an empty default, which Spring converts to null for an
        // Integer, so the service can receive null here; unlike the other endpoints, the id is
        // also an Integer rather than a Long.
        List<UserNutritionRecordVO> nutritionRecordList = foodService.findCustomerNutritionRecordByCustomerId(customerId);
        return Response.success(nutritionRecordList);
    }

}
