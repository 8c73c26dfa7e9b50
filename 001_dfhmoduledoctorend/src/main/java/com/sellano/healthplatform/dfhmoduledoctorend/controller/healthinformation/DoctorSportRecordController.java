/*
 * Exposes one GET endpoint that returns a customer's sport check-in records from
 * IUserSportRecordService, wrapped in Response.success. It mirrors the nutrition-record endpoint
 * of the food controller, including the optional Integer customer id.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.healthinformation;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IUserSportRecordService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserSportRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
@Api(tags = "【医生端】运动打卡")
@RequestMapping("/doctor/sport")
public class DoctorSportRecordController {
    /**
     * Constructor-injected through Lombok, and the controller's only state.
     */
    private final IUserSportRecordService sportRecordService;

    /**
     * @Description 查询用户运动打卡记录
     *
     * @param customerId 客户id
     * @return: List<UserSportRecordVO>
     */
    @GetMapping(value = "findCustomerSportRecordByCustomerId")
    @ApiOperation(value = "查询用户运动打卡记录", notes = "查询用户运动打卡记录")
    public Response findCustomerSportRecordByCustomerId(
            @RequestParam(
                    value = "customerId",
                    required = false, defaultValue = "") Integer customerId
    ) {

        // customerId is optional with an empty default, which Spring turns into null for an
        // Integer, so the service must cope with a null id.
        List<UserSportRecordVO> sportRecordList = sportRecordService.findCustomerSportRecordByCustomerId(customerId);
        // The list is returned as the service gives it, with no filtering or paging in this layer.
        return Response.success(sportRecordList);
    }
}
