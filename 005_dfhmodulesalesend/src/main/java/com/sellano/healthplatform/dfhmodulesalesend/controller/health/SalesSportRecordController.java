/*
 * Exposes one GET endpoint under /sales/sport that passes a customer id to the injected sport
 * record service and returns its list of records wrapped in Response.success. The service comes in
 * through the constructor and is held in a final field.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.health;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IUserSportRecordService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserSportRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "【销售端】运动打卡")
@RequestMapping("/sales/sport")
public class SalesSportRecordController {

    @Value("${dfh.domain}")
    private String dfhUrl;

    private final IUserSportRecordService sportRecordService;

    @ApiOperation(value = "查询用户运动打卡记录", notes = "查询用户运动打卡记录")
    @GetMapping("findCustomerSportRecordByCustomerId")
    public Response findCustomerSportRecordByCustomerId(@RequestParam(value = "customerId", required = false, defaultValue = "") Integer customerId){
        List<UserSportRecordVO> sportRecordList = sportRecordService.findCustomerSportRecordByCustomerId(customerId);
        return Response.success(sportRecordList);
    }

    /**
     * This is the sole constructor, so Spring uses it to supply the service.
     */
    public SalesSportRecordController(final IUserSportRecordService sportRecordService) {
        this.sportRecordService = sportRecordService;
    }
}
