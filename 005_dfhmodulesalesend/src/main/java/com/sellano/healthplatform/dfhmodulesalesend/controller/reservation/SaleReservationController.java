/*
 * Serves the sales-side reservation API under /sales/reservation. It covers creating, editing,
 * changing status, deleting, viewing and paging reservations, and looking up bookable time slots,
 * staff on shift, event details, sale status and reservation counts. Each handler passes request
 * parameters or a JSON body to ReservationService and wraps the result in Response. Two
 * exceptions: findStaffList calls ReservationWorkPlanService, and countReservationByEventId
 * queries ReservationRepository directly. The controller keeps no state beyond its three injected
 * collaborators, so endpoints can be called in any order. Write endpoints turn a null or false
 * service result into Response.error, while most query endpoints return success with whatever the
 * service gives back.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.reservation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.CancleReservationDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.ReservationPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.findSaleStatusAndReceptionDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.reservation.findStaffListDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.reservation.EffectiveReservationVO;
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

@RestController
@RequestMapping("/sales/reservation")
@Api(value = "【销售端】预约核销", tags = "【销售端】预约核销")
public class SaleReservationController {

    @Resource
    private ReservationRepository reservationRepository;
    @Resource
    private ReservationService reservationService;
    /**
     * Used only by findStaffList; every other endpoint goes through reservationService.
     */
    @Resource
    private ReservationWorkPlanService reservationWorkPlanService;

    @ApiOperation("预约记录--新增")
    @PostMapping("/insertReservation")
    public Response<Long> insertReservation(@RequestBody ReservationDto reservationDto) {
        Long id = reservationService.insertReservation(reservationDto);
        if (null == id) {
            return Response.error("新增失败");
        }
        return Response.success(id);
    }


    @ApiOperation("预约记录--修改")
    @RequestMapping(value = "/updateReservation/{id}", method = RequestMethod.POST)
    @ResponseBody
    public Response updateReservation(@PathVariable Long id, @Validated @RequestBody ReservationDto reservationDto) {
        boolean flag = reservationService.updateReservationById(id, reservationDto);
        if (flag) {
            return Response.success(flag);
        }
        return Response.error("修改失败");
    }

    @ApiOperation("预约--修改状态")
    @RequestMapping(value = "/updateStatus/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response updateStatus(@PathVariable Long id, @RequestParam Integer status) {
        boolean result = reservationService.updateStatusById(id, status);
        if (result) {
            return Response.success(result);
        }
        return Response.error("更新状态失败");
    }

    @ApiOperation("预约记录--删除")
    @RequestMapping(value = "/deleteReservation/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response deleteReservation(@PathVariable Long id) {
        boolean flag = reservationService.deleteReservationById(id);
        if (flag) {
            return Response.success(flag);
        }
        return Response.error();
    }

    @ApiOperation("预约记录--详情")
    @RequestMapping(value = "/detailReservation", method = RequestMethod.GET)
    @ResponseBody
    public Response detailReservation(@RequestParam Long id) {
        ReservationVO reservationVO = reservationService.getReservationById(id);
        if (Objects.nonNull(reservationVO)) {
            return Response.success(reservationVO);
        }
        return Response.error("查详情失败");
    }


    @ApiOperation("预约记录--列表")
    @RequestMapping(value = "/findReservationList", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<ReservationVO>> findReservationList(@RequestBody ReservationPageDto reservationPageDto) {
        Page<ReservationVO> page = reservationService.findReservationList(reservationPageDto);
        return Response.success(page);
    }

    @ApiOperation("查询预约项目列表--by预约日期")
    @GetMapping("/findServiceListByDate")
    public Response findServiceListByDate(@RequestParam String startDate, @RequestParam String endDate) {
        Map<Date, List<ReservationVO>> page = reservationService.findReservationListByDate(startDate, endDate);
        return Response.success(page);
    }


    @ApiOperation("查询预约项目列表-by组织id")
    @GetMapping("/findServiceList")
    public Response<List<ReservationServiceVO>> findServiceList(@RequestParam String shopId) {
        List<ReservationServiceVO> list = reservationService.findServiceList(shopId);
        return Response.success(list);
    }

    @ApiOperation("查询是否约满")
    @RequestMapping(value = "/judgFull", method = RequestMethod.GET)
    @ResponseBody
    public Response judgFull(@RequestParam int dataId, @RequestParam String startDate, @RequestParam String endDate, @RequestParam Long organId) {
        List<ReservationDateVO> page = reservationService.judgFull(dataId, startDate, endDate, organId);
        return Response.success(page);
    }

    @ApiOperation("人员服务-查询班次分隔时间段 返回map")
    @RequestMapping(value = "/findPersonReservationSituation", method = RequestMethod.GET)
    @ResponseBody
    public Response findPersonReservationSituation(@RequestParam String date, @RequestParam int servicePersonId,
                                                   @RequestParam int dataId, @RequestParam Long organId) {
        Map<Long, List<ClassesTimeSplitVO>> page = reservationService
                .findPersonReservationSituation(date, servicePersonId, dataId, organId);
        return Response.success(page);
    }


    @ApiOperation("非人员服务-查询班次分隔时间段 返回map")
    @RequestMapping(value = "/findReservationSituation", method = RequestMethod.GET)
    @ResponseBody
    public Response findReservationSituation(@RequestParam String date, @RequestParam int serviceId,
                                             @RequestParam Long organId) {
        Map<Long, List<ClassesTimeSplitVO>> page = reservationService.findReservationSituation(date, serviceId, organId);
        return Response.success(page);
    }

    @ApiOperation("人员服务-查询班次分隔时间段")
    @RequestMapping(value = "/v2/findPersonReservationSituation", method = RequestMethod.GET)
    @ResponseBody
    public Response findPersonReservationSituationV2(@RequestParam String date, @RequestParam int servicePersonId,
                                                     @RequestParam int dataId, @RequestParam Long organId) {
        List<List<ClassesTimeSplitVO>> page = reservationService
                .findPersonReservationSituationList(date, servicePersonId, dataId, organId);
        return Response.success(page);
    }


    @ApiOperation("非人员服务-查询班次分隔时间段")
    @RequestMapping(value = "/v2/findReservationSituation", method = RequestMethod.GET)
    @ResponseBody
    public Response findReservationSituationV2(@RequestParam String date, @RequestParam int serviceId,
                                               @RequestParam Long organId) {
        List<List<ClassesTimeSplitVO>> page = reservationService.findReservationSituationList(date, serviceId, organId);
        return Response.success(page);
    }

    @ApiOperation("预约-查询排班人员")
    @RequestMapping(value = "/findStaffList", method = RequestMethod.POST)
    @ResponseBody
    public Response findStaffList(@RequestBody findStaffListDto findStaffListDto) {
        List<ReservatiomWorkPlanStaffVO> list = reservationWorkPlanService
                .findStaffList(findStaffListDto.getOrganizationIds(), findStaffListDto.getDataId(), findStaffListDto.getWorkDate());
        return Response.success(list);
    }

    @ApiOperation("查询活动详情")
    @RequestMapping(value = "/findEventDetail", method = RequestMethod.GET)
    @ResponseBody
    public Response findEventDetail(@RequestParam String viewId) {
        ReservationEventVo list = reservationService.findEventDetail(viewId);
        return Response.success(list);
    }

    @ApiOperation("预约-查询销售状态和接待数量")
    @RequestMapping(value = "/findSaleStatusAndReception", method = RequestMethod.POST)
    @ResponseBody
    public Response findSaleStatusAndReception(@RequestBody findSaleStatusAndReceptionDto reservationDto) {
        // type 1: service reservation by time slots; type 2: event reservation by view id
        if (reservationDto.getReservationType() == 1) {
            ReceptionStatusVO receptionStatusVO = reservationService
                    .findSaleStatusAndReception(reservationDto.getOrganizationIds(), reservationDto.getSaleId(),
                            reservationDto.getWorkDate(), reservationDto.getTimeSplitIdList());
            return Response.success(receptionStatusVO);
        } else if (reservationDto.getReservationType() == 2) {
            ReceptionStatusVO receptionStatusVO = reservationService.findEvenSaleStatusAndReception(reservationDto.getOrganizationIds(),
                    reservationDto.getSaleId(), reservationDto.getWorkDate(), reservationDto.getViewId());
            return Response.success(receptionStatusVO);
        } else {
            return Response.error("查询失败");
        }
    }

    /**
     * For example, "3,7" becomes [3, 7]. "3, 7" or a trailing comma makes Long.parseLong throw
     * NumberFormatException, because it does no trimming and rejects empty tokens.
     */
    @ApiOperation("根据服务id查询服务列表")
    @RequestMapping(value = "/getServiceByIds", method = RequestMethod.GET)
    @ResponseBody
    public Response getServiceByIds(@RequestParam String ids) {
        // ids are comma-separated
        List<Long> idList = Arrays.stream(ids.split(",")).map(Long::parseLong).collect(Collectors.toList());
        // The parsed ids reach the service in their original order, duplicates included.
        List<HealthServiceEntity> list = reservationService.getHealthServiceListByIds(idList);
        return Response.success(list);
    }

    @ApiOperation("取消预约")
    @RequestMapping(value = "/cancleReservation", method = RequestMethod.POST)
    @ResponseBody
    public Response cancleReservation(@RequestBody CancleReservationDto cancleReservationdto) {
        Boolean cancleRservcation = reservationService.cancleReservation(cancleReservationdto.getId(), cancleReservationdto.getCancleReason());
        if (cancleRservcation) {
            return Response.success(cancleRservcation);
        }
        return Response.error("取消预约失败");
    }


    @ApiOperation("查询预约列表-by服务或者活动id")
    @GetMapping("/findReservationListByDataId")
    public Response findReservationListByDataId(@RequestParam String dataId) {
        EffectiveReservationVO reservationVO = reservationService.findReservationListByDataId(dataId);
        return Response.success(reservationVO);
    }

    @ApiOperation("countReservationByEventId")
    @GetMapping("/countReservationByEventId")
    public Response countReservationByEventId(@RequestParam List<String> dataIds) {
        return Response.success(reservationRepository.countReservationByEventId(dataIds));
    }


}
