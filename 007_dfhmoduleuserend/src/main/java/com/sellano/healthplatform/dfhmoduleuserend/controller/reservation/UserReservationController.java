/*
 * Serves the customer-facing reservation endpoints under /user/reservation: fetching one
 * reservation, paging a customer's reservations, and cancelling one. Each handler passes its
 * request data straight to ReservationService and wraps the result in Response. Detail and cancel
 * turn an empty or false service result into an error response, while the list always reports
 * success.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.reservation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.CancleReservationDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPageDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ReservationService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user/reservation")
@Api(value = "【用户端】预约核销",tags = {"【用户端】预约核销"})
public class UserReservationController {


    // The controller's only state is this service, which Spring injects, so the handlers do not
    // depend on the order in which they are called.
    @Resource
    private ReservationService reservationService;

    @ApiOperation("预约记录--详情")
    @RequestMapping(value = "/detailReservation", method = RequestMethod.GET)
    @ResponseBody
    public Response detailReservation(@RequestParam Long id) {
        ReservationVO reservationById = reservationService.getReservationById(id);
        // A null result, such as no reservation with that id, yields the error message instead of
        // a success response with empty data.
        if(Objects.nonNull(reservationById)){
            return Response.success(reservationById);
        }
        return Response.error("查详情失败");
    }
    @ApiOperation("预约记录--列表")
    @RequestMapping(value = "/findReservationList", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<ReservationVO>> findReservationList(@RequestBody ReservationPageDto dto) {
        // Paging and filter values come from the JSON body, and the page is returned as is, so an
        // empty page is still a success.
        Page<ReservationVO> page = reservationService.findUserReservationList(dto);
        return Response.success(page);
    }

    @ApiOperation("取消预约")
    @RequestMapping(value = "/cancleReservation", method = RequestMethod.POST)
    @ResponseBody
    public Response cancleReservation(@RequestBody CancleReservationDto dto) {
        Boolean aBoolean = reservationService.cancleReservation(dto.getId(), dto.getCancleReason());
        // The Boolean is unboxed here, so the service is expected to return true or false rather
        // than null; false maps to the cancel-failed error message.
        if(aBoolean){
            return Response.success(aBoolean);
        }
        return Response.error("取消预约失败");
    }

}
