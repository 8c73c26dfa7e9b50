/*
 * Serves the doctor-side GET endpoint /doctor/reservation/detailReservation, which fetches one
 * reservation by id through the injected reservation service and wraps it in a success response,
 * or returns an error response when the lookup gives null.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.reservation;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ReservationService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/doctor/reservation")
@Api(value = "【医生端】预约核销",tags= "【医生端】预约核销")
public class ReservationController {

    @Resource
    private ReservationService reservationService;

    @ApiOperation("预约记录--详情")
    @RequestMapping(value = "/detailReservation",method = RequestMethod.GET)
    @ResponseBody
    public Response detailReservation(@RequestParam Long id){
        // The id request parameter is required, so Spring rejects a request without it before this
        // method runs.
        ReservationVO reservationById = reservationService.getReservationById(id);
        if(Objects.nonNull(reservationById)){
            return Response.success(reservationById);
        }else {
            // A null lookup result ends here with a fixed error message rather than a success
            // carrying empty data.
            return Response.error("查详情失败");
        }
    }
}
