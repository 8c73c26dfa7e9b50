/*
 * Returns a customer's sport check-in records through a single GET endpoint. The handler passes
 * the customer id to IUserSportRecordService and wraps the list in Response.success.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.health;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IUserSportRecordService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserSportRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "【运营端】运动打卡")
@RequestMapping("/operation/sport")
@RequiredArgsConstructor
public class OperationSportRecordController {

    /**
     * The placeholder has no default, so the context fails to start unless dfh.domain is defined.
     */
    @Value("${dfh.domain}")
    private String dfhUrl;

    private final IUserSportRecordService sportRecordService;

    /**
     * 查询用户运动打卡记录
     *
     * @param customerId 客户id
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     * @Description 查询用户运动打卡记录
     */
    @ApiOperation(value = "查询用户运动打卡记录", notes = "查询用户运动打卡记录")
    @GetMapping("findCustomerSportRecordByCustomerId")
    public Response findCustomerSportRecordByCustomerId(@RequestParam(value = "customerId", required = false, defaultValue = "") Integer customerId) {
        // An absent customerId falls back to the empty default, which Spring converts to null for
        // an Integer, so the service can receive a null id.
        List<UserSportRecordVO> sportRecordList = sportRecordService.findCustomerSportRecordByCustomerId(customerId);
        // The raw Response type means the list's element type is not checked at compile time.
        return Response.success(sportRecordList);
    }

}
