/*
 * Exposes HTTP endpoints under /operation/workPlan for two kinds of work plan: plans for
 * non-reservation staff, handled by the salesman service, and plans for reservation staff or
 * services, handled by the reservation service. Each handler passes its request data straight to
 * one service call and wraps the outcome in Response. Boolean results become success or an error
 * message, null detail results become an error, and lists and pages are always returned as
 * success. Copying a plan is split into a check endpoint, whose Response comes from the service
 * unchanged, and a copy endpoint. The controller holds no state besides the two injected services.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.workplan;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.ReservationWorkPlanDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.SalesmanWorkPlanDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.UpdateReservationWorkPlanDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.UpdateSalesmanDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.WorkPlanPageDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.reservation.ReservationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ReservationWorkPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.SalesmanWorkPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservatiomWorkPlanVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservationWorkPlanPageVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.SalesmanWorkPlanPageVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.SalesmanWorkPlanVO;
import com.sellano.healthplatform.dfhmoduleservice.service.workplan.ReservationWorkPlanService;
import com.sellano.healthplatform.dfhmoduleservice.service.workplan.SalesmanWorkPlanService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 排班设置
 */
@RestController
@RequestMapping("/operation/workPlan")
@Api(value = "【运营端】预约排班设置", tags = "【运营端】排班设置")
public class WorkPlanController {

    /**
     * Injected service behind every endpoint ending in Salesman, the two copy endpoints ending in
     * Saleman, and the staff reservation lookup.
     */
    @Resource
    private SalesmanWorkPlanService salesmanWorkPlanService;

    /**
     * Injected service behind every endpoint ending in Reservation, the two copy endpoints without
     * the Saleman suffix, and the reservation lookup by classesSettingId.
     */
    @Resource
    private ReservationWorkPlanService reservationWorkPlanService;

    @ApiOperation(value = "非预约人员排班--新增")
    @PostMapping("/insertSalesman")
    public Response<Boolean> insertSalesman(@RequestBody List<SalesmanWorkPlanDto> dto) {
        // The whole list goes to the service in one call. The negation below unboxes the result,
        // so false returns the error "新增失败" and true is echoed back as data.
        Boolean aBoolean = salesmanWorkPlanService.insertSalesmanWorkPlan(dto);
        if (!aBoolean) {
            return Response.error("新增失败");
        }
        return Response.success(aBoolean);
    }

    @ApiOperation(value = "非预约人员排班--修改")
    @RequestMapping(value = "/updateSalesman", method = RequestMethod.POST)
    @ResponseBody
    public Response updateSalesman(@RequestBody UpdateSalesmanDto dto) {
        // One request body carries both the ids to change and the replacement DTOs, and both are
        // passed on as they are. Matching ids to DTOs is left to the service.
        boolean success = salesmanWorkPlanService.updateSalesmanWorkPlan(dto.getIds(),dto.getDtos());
        if (success) {
            return Response.success(success);
        }
        return Response.error("修改失败");
    }


    @ApiOperation(value = "非预约人员排班--删除")
    @RequestMapping(value = "/deleteSalesman/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response deleteSalesman(@PathVariable Integer id) {
        // The id comes from the URL path. On failure Response.error() is returned with no message,
        // unlike the update and detail handlers.
        boolean success = salesmanWorkPlanService.deleteSalesmanWorkPlan(id);
        if (success) {
            return Response.success(success);
        }
        return Response.error();
    }

    @ApiOperation(value = "非预约人员排班--详情")
    @RequestMapping(value = "/detailSalesman", method = RequestMethod.GET)
    @ResponseBody
    public Response detailSalesman(@RequestParam Integer id) {
        // A null VO is the only failure signal here and becomes the error "查详情失败"; any non-null VO
        // is returned as data.
        SalesmanWorkPlanVO workPlanById = salesmanWorkPlanService.getSalesmanWorkPlanById(id);
        if (Objects.nonNull(workPlanById)) {
            return Response.success(workPlanById);
        }
        return Response.error("查详情失败");
    }

    @ApiOperation(value = "非预约人员排班--列表")
    @RequestMapping(value = "/listSalesman", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<SalesmanWorkPlanPageVO>> listSalesman(@RequestBody WorkPlanPageDto dto) {
        // There is no check on the result, so whatever page the service builds, including an empty
        // one, is returned as success.
        Page<SalesmanWorkPlanPageVO> page = salesmanWorkPlanService.getSalesmanWorkPlanPage(dto);
        return Response.success(page);
    }

    @ApiOperation(value = "预约人员/服务排班--新增")
    @PostMapping("/insertReservation")
    public Response<Boolean> insertReservation(@RequestBody List<ReservationWorkPlanDto> dto) {
        // Follows the same pattern as insertSalesman, with reservation plan DTOs: false gives
        // "新增失败" and true is returned as data.
        Boolean aBoolean = reservationWorkPlanService.insertReservationWorkPlan(dto);
        if (!aBoolean) {
            return Response.error("新增失败");
        }
        return Response.success(aBoolean);
    }

    @ApiOperation(value = "预约人员/服务排班--修改")
    @RequestMapping(value = "/updateReservation", method = RequestMethod.POST)
    @ResponseBody
    public Response updateReservation(@RequestBody UpdateReservationWorkPlanDto dto) {
        // Mirrors updateSalesman: the ids and DTOs from one body go to the reservation service in
        // a single call.
        boolean success = reservationWorkPlanService.updateReservationWorkPlan(dto.getIds(),dto.getDtos());
        if (success) {
            return Response.success(success);
        }
        return Response.error("修改失败");
    }


    @ApiOperation(value = "预约人员/服务排班--删除")
    @RequestMapping(value = "/deleteReservation/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response deleteReservation(@PathVariable Integer id) {
        // Fails the same way as deleteSalesman, with a message-less Response.error().
        boolean success = reservationWorkPlanService.deleteReservationWorkPlan(id);
        if (success) {
            return Response.success(success);
        }
        return Response.error();
    }

    @ApiOperation(value = "预约人员/服务排班--详情")
    @RequestMapping(value = "/detailReservation", method = RequestMethod.GET)
    @ResponseBody
    public Response detailReservation(@RequestParam Integer id) {
        // Only a null result counts as failure; the VO type comes from the reservation service.
        ReservatiomWorkPlanVO workPlanById = reservationWorkPlanService.getReservationPlanById(id);
        if (Objects.nonNull(workPlanById)) {
            return Response.success(workPlanById);
        }
        return Response.error("查详情失败");
    }

    @ApiOperation(value = "预约人员/服务排班--列表")
    @RequestMapping(value = "/listReservation", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<ReservationWorkPlanPageVO>> listReservation(@RequestBody WorkPlanPageDto dto) {
        // Uses the same WorkPlanPageDto as listSalesman, so both lists share one request shape.
        Page<ReservationWorkPlanPageVO> page = reservationWorkPlanService.getReservationWorkPlanPage(dto);
        return Response.success(page);
    }

    /** 预约--复制上周排班 */
    @ApiOperation(value = "预约-复制上周排班--校验")
    @RequestMapping(value = "/checkCopyWorkPlan",method = RequestMethod.GET)
    @ResponseBody
    public Response checkCopyWorkPlan(@RequestParam String startDate, @RequestParam String endDate,
                                      @RequestParam int classesType,@RequestParam Integer organId){
        // Returns the service's Response unchanged, so the service alone decides what the check
        // reports. classesType is passed along with the date range and organId.
        return reservationWorkPlanService.checkCopyWorkPlan(startDate, endDate,classesType,organId);
    }

    @ApiOperation(value = "预约-复制上周排班--复制")
    @RequestMapping(value = "/copyWorkPlan",method = RequestMethod.GET)
    @ResponseBody
    public Response copyWorkPlan(@RequestParam String startDate, @RequestParam String endDate,
                                      @RequestParam int classesType,@RequestParam Integer organId){
        // Takes the same four parameters as checkCopyWorkPlan, but nothing here requires that
        // check to have run first. A false result gives "复制失败".
        Boolean aBoolean = reservationWorkPlanService.copyBeforeWeekWorkPlan(startDate, endDate, classesType, organId);
        if (aBoolean){
            return Response.success(aBoolean);
        }
        return Response.error("复制失败");
    }

    /****************** 非预约--复制上周排班 *****************/
    @ApiOperation(value = "非预约-复制上周排班--校验")
    @RequestMapping(value = "/checkCopyWorkPlanSaleman",method = RequestMethod.GET)
    @ResponseBody
    public Response checkCopyWorkPlanSaleman(@RequestParam String startDate, @RequestParam String endDate,
                                      @RequestParam Integer organId){
        // Like checkCopyWorkPlan but without classesType; the service's Response is returned as
        // is.
        return  salesmanWorkPlanService.checkCopyWorkPlan(startDate, endDate,organId);
    }

    @ApiOperation(value = "非预约-复制上周排班--复制")
    @RequestMapping(value = "/copyWorkPlanSaleman",method = RequestMethod.GET)
    @ResponseBody
    public Response copyWorkPlanSaleman(@RequestParam String startDate, @RequestParam String endDate,
                                 @RequestParam Integer organId){
        // The non-reservation counterpart of copyWorkPlan, taking only the dates and organId. A
        // false result gives "复制失败".
        Boolean aBoolean = salesmanWorkPlanService.copyBeforeWeekWorkPlan(startDate, endDate, organId);
        if (aBoolean){
            return Response.success(aBoolean);
        }
        return Response.error("复制失败");
    }


    @ApiOperation(value = "预约排班列表--根据班次id查询")
    @RequestMapping(value = "/getByClassesSettingId",method = RequestMethod.GET)
    @ResponseBody
    public Response getReservationListByClassesSettingId(@RequestParam long classesSettingId){
        // classesSettingId is a long here but an int in the salesman variant. The list is returned
        // without any check, so an empty list is still a success.
        List<ReservationWorkPlanEntity> list = reservationWorkPlanService.getListByClassesSettingId(classesSettingId);
        return Response.success(list);
    }


    @ApiOperation(value = "非预约排班列表--根据班次id查询")
    @RequestMapping(value = "/getSalesmanListByClassesSettingId",method = RequestMethod.GET)
    @ResponseBody
    public Response getSalesmanListByClassesSettingId(@RequestParam int classesSettingId){
        // The same pattern for salesman plans: the list is returned as success whatever its size.
        List<SalesmanWorkPlanEntity> list = salesmanWorkPlanService.getListByClassesSettingId(classesSettingId);
        return Response.success(list);
    }

    @ApiOperation(value = "非预约排班--查询销售人员预约记录")
    @RequestMapping(value = "/getSalesmanReservationList",method = RequestMethod.GET)
    @ResponseBody
    public Response getSalesmanReservationList(@RequestParam String startDate,@RequestParam String  endDate,@RequestParam Integer staffId){
        // The service takes a list of staff ids, so the single staffId is wrapped in an immutable
        // one-element list along with the date strings.
        List<ReservationEntity> list = salesmanWorkPlanService.getReservationList(startDate,endDate, Collections.singletonList(staffId));
        return Response.success(list);
    }
}
