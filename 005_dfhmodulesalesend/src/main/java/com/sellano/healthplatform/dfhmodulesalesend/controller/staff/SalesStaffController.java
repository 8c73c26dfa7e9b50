package com.sellano.healthplatform.dfhmodulesalesend.controller.staff;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ReservationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.FindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageSalesService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;
import com.sellano.healthplatform.dfhmoduleservice.task.todomessage.ToDoMessageTask;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@Validated
@Api(tags = "【销售端】员工管理")
@RestController
@RequestMapping("/sales/staff")
public class SalesStaffController {

    @Resource
    private StaffService staffService;

    @Value("${spring.profiles.active}")
    private String active;

    @Resource
    private ReservationRepository reservationRepository;

    @Resource
    private MessageSalesService messageSalesService;

    @Resource
    private ToDoMessageTask toDoMessageTask;

    @ApiOperation("获取员工门店信息")
    @GetMapping("/getShopListByStaffId")
    public Response getShopListByStaffId(@RequestHeader String platform, @RequestParam Long staffId){
        // The platform header and staffId are both required, so Spring rejects a request missing
        // either before the service is called.
        List<ShopVO> voList =  staffService.getShopListByStaffId(platform,staffId);
        return Response.success(voList);
    }

    @ApiOperation("获取员工详情")
    @GetMapping("/getStaffById")
    public Response getStaffById(@RequestParam Long id){
        // Unlike the other two lookups, this one takes no platform header, so the result depends
        // on the id alone.
        StaffVO staff = staffService.getStaffById(id);
        return Response.success(staff);
    }

    @ApiOperation("条件查询员工")
    @PostMapping("/findStaffList")
    public Response<Page<StaffVO>> findStaffList(@RequestHeader String platform, @RequestBody FindStaffListDTO dto){
        // The header value overwrites any platform sent in the body, so the header always decides
        // the platform the filter uses.
        dto.setPlatform(platform);
        // The MyBatis-Plus Page carries the matching records together with the paging figures the
        // service sets.
        Page<StaffVO> vos = staffService.findStaffList(dto);
        return Response.success(vos);
    }

    @ApiOperation("企微预约定时")
    @PostMapping("/testTask")
    public void receptionReminder(){
        // The reminder runs in the request thread. The method returns void, so the client gets an
        // empty body once the task finishes.
        toDoMessageTask.receptionReminder();
    }
}
