/*
 * Exposes the operator-side reservation endpoints under /operation/reservation. They cover
 * creating, editing, deleting and viewing reservations, and checking free time slots and scheduled
 * staff. They also handle sale status, sign-in, cancellation and benefit write-off. Each handler
 * converts request parameters or a JSON body into arguments and calls ReservationService, or
 * ReservationWorkPlanService for the staff lookup. It wraps the result in Response.success, and
 * some handlers turn a null or false result into Response.error. The controller keeps no state
 * beyond the two injected services, so no handler depends on another having been called first.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.reservation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.CancleReservationDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPackageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.findSaleStatusAndReceptionDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.findStaffListDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.writeOffServiceBenefitDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReceptionStatusVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationEventVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationServiceVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.ReservationVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ClassesTimeSplitVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservatiomWorkPlanStaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ReservationDateVO;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ReservationService;
import com.sellano.healthplatform.dfhmoduleservice.service.workplan.ReservationWorkPlanService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "【运营端】预约核销", tags = "【运营端】预约核销")
@RestController
@RequestMapping("/operation/reservation")
public class ReservationController {
    @Resource
    private ReservationService reservationService;
    /**
     * Used only by findStaffList; all other handlers use reservationService.
     */
    @Resource
    private ReservationWorkPlanService reservationWorkPlanService;

    /***********新增预约信息**********/
    @ApiOperation("预约记录--新增")
    @PostMapping("/insertReservation")
    public Response<Long> insertReservation(@RequestBody ReservationDto dto){
        // A null id is the only failure signal checked here; any non-null value is treated as the
        // new record's id and returned to the caller.
        Long id = reservationService.insertReservation(dto);
        if (null == id) {
            return Response.error("新增失败");
        }
        return Response.success(id);
    }

    @ApiOperation("预约记录--修改")
    @RequestMapping(value = "/updateReservation/{id}", method = RequestMethod.POST)
    @ResponseBody
    public Response updateReservation(@PathVariable Long id, @Validated @RequestBody ReservationDto dto) {
        // @Validated on the body makes Spring check the DTO's constraint annotations before this
        // line runs, so a failed check raises an exception and the service is never called; the id
        // comes from the path, not the body.
        boolean success = reservationService.updateReservationById(id,dto);
        if (success) {
            return Response.success(success);
        } else {
            return Response.error("修改失败");
        }
    }

    @ApiOperation("预约--修改状态")
    @RequestMapping(value = "/updateStatus/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response updateStatus(@PathVariable Long id ,@RequestParam Integer status) {
        // The status arrives as a query parameter on a GET and is passed through without any range
        // check here; a false result becomes the error message instead of success(false).
        boolean success = reservationService.updateStatusById(id,status);
        if (success) {
            return Response.success(success);
        } else {
            return Response.error("更新状态失败");
        }
    }

    @ApiOperation("预约记录--删除")
    @RequestMapping(value = "/deleteReservation/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response deleteReservation(@PathVariable Long id) {
        // A true result is echoed back as the payload, so callers receive success(true) rather
        // than the deleted id.
        boolean success = reservationService.deleteReservationById(id);
        if (success) {
            return Response.success(success);
        }
        // This is the only failure path that uses the no-argument error, so the response carries
        // no custom message.
        return Response.error();
    }

    @ApiOperation("预约记录--详情")
    @RequestMapping(value = "/detailReservation", method = RequestMethod.GET)
    @ResponseBody
    public Response detailReservation(@RequestParam Long id) {
        // A null result, for example an id with no matching record as returned by the service, is
        // reported as an error rather than as success with an empty body.
        ReservationVO reservationById = reservationService.getReservationById(id);
        if (Objects.nonNull(reservationById)){
            return Response.success(reservationById);
        }
        return Response.error("查详情失败");
    }

    /***********获取预约列表**********/
    @ApiOperation("预约记录--列表")
    @RequestMapping(value = "/findReservationList", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<ReservationVO>> findReservationList(@RequestBody ReservationPageDto dto) {
        // The page is returned as-is with no null check, so an empty result comes back as an empty
        // page inside success.
        Page<ReservationVO> page = reservationService.findOperationReservationList(dto);
        return Response.success(page);
    }

    @ApiOperation("查询预约项目列表--by预约日期")
    @GetMapping("/findServiceListByDate")
    public Response findServiceListByDate(@RequestParam String startDate,@RequestParam String endDate){
        // Both dates are passed as raw strings; parsing and format rules live in the service, and
        // the result groups reservations under Date keys.
        Map<Date, List<ReservationVO>> map = reservationService.findReservationListByDate(startDate,endDate);
        return Response.success(map);
    }

    @ApiOperation("查询预约项目列表-by组织id")
    @GetMapping("/findServiceList")
    public Response<List<ReservationServiceVO>> findServiceList(@RequestParam String shopId) {
        // shopId stays a String here even though other handlers take organisation ids as Long.
        List<ReservationServiceVO> list = reservationService.findServiceList(shopId);
        return Response.success(list);
    }


    @ApiOperation("查询是否约满")
    @RequestMapping(value = "/judgFull", method = RequestMethod.GET)
    @ResponseBody
    public Response judgFull(@RequestParam int dataId,
                                           @RequestParam String startDate,
                                           @RequestParam String endDate,@RequestParam Long organId) {
        // dataId is a primitive int and every parameter is required, so a missing or non-numeric
        // value fails request binding before this call is reached.
        List<ReservationDateVO> list = reservationService.judgFull(dataId,startDate,endDate,organId);
        return Response.success(list);
    }



    /************人员服务-查询班次分隔时间段*************/
    @ApiOperation("人员服务-查询班次分隔时间段")
    @RequestMapping(value = "/findPersonReservationSituation", method = RequestMethod.GET)
    @ResponseBody
    public Response findPersonReservationSituation(@RequestParam String date,@RequestParam int servicePersonId,@RequestParam int dataId,@RequestParam Long organId) {
        // The result maps a Long key to that key's list of time splits for the given date, person
        // and service.
        Map<Long, List<ClassesTimeSplitVO>> personReservationSituation = reservationService.findPersonReservationSituation(date,servicePersonId,dataId,organId);
        return Response.success(personReservationSituation);
    }


    /************非人员服务-查询班次分隔时间段*************/
    @ApiOperation("非人员服务-查询班次分隔时间段")
    @RequestMapping(value = "/findReservationSituation", method = RequestMethod.GET)
    @ResponseBody
    public Response findReservationSituation(@RequestParam String date,@RequestParam int serviceId,@RequestParam Long organId) {
        // Same shape as the person-based lookup, but keyed on serviceId with no staff member
        // involved.
        Map<Long, List<ClassesTimeSplitVO>> personReservationSituation = reservationService.findReservationSituation(date,serviceId,organId);
        return Response.success(personReservationSituation);
    }




    /************人员服务-查询班次分隔时间段*************/
    @ApiOperation("人员服务-查询班次分隔时间段")
    @RequestMapping(value = "/v2/findPersonReservationSituation", method = RequestMethod.GET)
    @ResponseBody
    public Response findPersonReservationSituationV2(@RequestParam String date,@RequestParam int servicePersonId,@RequestParam int dataId,@RequestParam Long organId) {
        // The v2 route takes the same parameters as the first version but returns a list of lists
        // instead of a Long-keyed map, so clients lose the key for each group.
        List<List<ClassesTimeSplitVO>> personReservationSituation = reservationService.findPersonReservationSituationList(date,servicePersonId,dataId,organId);
        return Response.success(personReservationSituation);
    }


    /************非人员服务-查询班次分隔时间段*************/
    @ApiOperation("非人员服务-查询班次分隔时间段")
    @RequestMapping(value = "/v2/findReservationSituation", method = RequestMethod.GET)
    @ResponseBody
    public Response findReservationSituationV2(@RequestParam String date,@RequestParam int serviceId,@RequestParam Long organId) {
        // The v2 counterpart of the service-based lookup, again returning nested lists rather than
        // a map.
        List<List<ClassesTimeSplitVO>> personReservationSituation = reservationService.findReservationSituationList(date,serviceId,organId);
        return Response.success(personReservationSituation);
    }


    /************预约-查询排班人员*************/
    @ApiOperation("预约-查询排班人员")
    @RequestMapping(value = "/findStaffList", method = RequestMethod.POST)
    @ResponseBody
    public Response findStaffList(@RequestBody findStaffListDto dto) {
        // The body is only a carrier: its three fields are unpacked into positional arguments, so
        // the order organisation ids, dataId, workDate must match the service signature.
        List<ReservatiomWorkPlanStaffVO> list = reservationWorkPlanService.findStaffList(dto.getOrganizationIds() , dto.getDataId() , dto.getWorkDate());
        return Response.success(list);
    }



    /************活动-查询活动详情*************/
    @ApiOperation("查询活动详情")
    @RequestMapping(value = "/findEventDetail", method = RequestMethod.GET)
    @ResponseBody
    public Response findEventDetail(@RequestParam String viewId) {
        // Whatever the service returns, including null, is wrapped in success; there is no error
        // path here.
        ReservationEventVo eventDetail = reservationService.findEventDetail(viewId);
        return Response.success(eventDetail);
    }

    /************预约-查询销售状态和接待数量*************/
    @ApiOperation("预约-查询销售状态和接待数量")
    @RequestMapping(value = "/findSaleStatusAndReception", method = RequestMethod.POST)
    @ResponseBody
    public Response findSaleStatusAndReception(@RequestBody findSaleStatusAndReceptionDto dto) {
        // reservationType chooses the lookup: 1 queries by time-split ids, 2 queries an event by
        // viewId, and any other value falls through to the error.
        if (dto.getReservationType() == 1) {
            // Type 1 sends timeSplitIdList and ignores viewId; for example, type 1 with ids [4, 5]
            // calls this method only.
            ReceptionStatusVO receptionStatusVO = reservationService.findSaleStatusAndReception(dto.getOrganizationIds(), dto.getSaleId(), dto.getWorkDate(), dto.getTimeSplitIdList());
            return Response.success(receptionStatusVO);
        } else if (dto.getReservationType() == 2) {
            // Type 2 sends viewId in place of the time-split list, with the same organisation,
            // sale and date arguments.
            ReceptionStatusVO receptionStatusVO = reservationService.findEvenSaleStatusAndReception(dto.getOrganizationIds(), dto.getSaleId(), dto.getWorkDate(),dto.getViewId());
            return Response.success(receptionStatusVO);
        }
        // Reached for any reservationType other than 1 or 2.
        return Response.error("查询失败");
    }

    /************签到*************/
    @ApiOperation("签到")
    @RequestMapping(value = "/signIn", method = RequestMethod.GET)
    @ResponseBody
    public Response signIn(@RequestParam String ids) {
        // The comma list is split without trimming, so "3,7" gives [3, 7], but "3, 7" or an empty
        // entry makes Long.parseLong throw NumberFormatException before the service is called.
        List<Long> idList = Arrays.stream(ids.split(",")).map(Long::parseLong).collect(Collectors.toList());
        // All ids go to the service in one call, and a single Boolean covers the whole batch.
        Boolean aBoolean = reservationService.signIn(idList);
        if (aBoolean) {
            return Response.success(aBoolean);
        }
        return Response.error("签到失败");
    }



    /************根据服务id查询服务列表*************/
    @ApiOperation("根据服务id查询服务列表")
    @RequestMapping(value = "/getServiceByIds", method = RequestMethod.GET)
    @ResponseBody
    public Response getServiceByIds(@RequestParam String ids) {
        // Uses the same comma parsing as signIn, so the same spacing and empty-entry rules apply.
        List<Long> idList = Arrays.stream(ids.split(",")).map(Long::parseLong).collect(Collectors.toList());
        List<HealthServiceEntity> list = reservationService.getHealthServiceListByIds(idList);
        return Response.success(list);
    }



    /************取消预约*************/
    @ApiOperation("取消预约")
    @RequestMapping(value = "/cancleReservation", method = RequestMethod.POST)
    @ResponseBody
    public Response cancleReservation(@RequestBody CancleReservationDto dto) {
        // Only the id and the cancel reason are taken from the body; a false result gives an error
        // message.
        Boolean aBoolean = reservationService.cancleReservation(dto.getId(),dto.getCancleReason());
        if (aBoolean) {
            return Response.success(aBoolean);
        }
        return Response.error("取消预约失败");
    }



    /************核销服务*************/
    @ApiOperation("核销服务")
    @RequestMapping(value = "/writeOffServiceBenefit", method = RequestMethod.POST)
    @ResponseBody
    public Response writeOffServiceBenefit(@RequestBody writeOffServiceBenefitDto dto) {
        // The returned id is wrapped in success without a null check, unlike insertReservation.
        Long id = reservationService.writeOffServiceBenefit(dto);
        return Response.success(id);
    }



    /************核销时--查询服务对应的客户的套餐*************/
    @ApiOperation("核销时--查询服务对应的客户的套餐")
    @RequestMapping(value = "/getHealthServiceInfo", method = RequestMethod.POST)
    @ResponseBody
    public Response getHealthServiceInfo(@RequestBody ReservationPackageDto dto) {
        // The result groups customer benefits under Long keys, taken from the DTO as interpreted
        // by the service.
        Map<Long,List<CustomerBenefits>> map = reservationService.getHealthServiceInfo(dto);
        return Response.success(map);
    }


    /********** 预约待到店 待核销统计 ***********/
    @ApiOperation("预约待到店 待核销统计")
    @GetMapping("/countReservation")
    public Response countReservation(
            @RequestParam Long organizationId,
            @RequestParam String startReservationDate,
            @RequestParam String endReservationDate
    ) {
        // The string-keyed counts are returned unchanged; the date strings are passed through for
        // the service to parse.
        Map<String, Integer> stringIntegerMap = reservationService.countReservation(organizationId,startReservationDate,endReservationDate);
        return Response.success(stringIntegerMap);
    }


}
