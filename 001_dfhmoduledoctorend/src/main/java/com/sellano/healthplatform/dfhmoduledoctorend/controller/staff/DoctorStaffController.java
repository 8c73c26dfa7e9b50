/*
 * Serves doctor-side staff endpoints under /doctor/staff: listing staff, checking a password,
 * editing profile fields, changing a password and reading the organization tree for a staff
 * member. Each is a thin pass-through to DoctorStaffService or StaffService wrapped in Response,
 * with the platform header forwarded where the service needs it. The testOrder endpoint runs a
 * batch job inline and returns nothing to the client. It loads packages from getAboutFifteenDays,
 * looks up their orders, and inserts one to-do record for each package whose snapshot price is at
 * least 1000.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.staff;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.sellano.healthplatform.dfhmoduledoctorend.service.staff.DoctorStaffService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerPackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.PasswordRecoveryDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.NoPageFindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization.SysOrganizationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.logininfo.LoginService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@Api(tags = "【医生端】员工相关")
@RequestMapping("/doctor/staff")
public class DoctorStaffController {

    @Resource
    private DoctorStaffService doctorStaffService;

    @Resource
    private StaffService staffService;

    @Resource
    private LoginService loginService;

    /**
     * This repository and the to-do, customer and order collaborators below are used only by
     * testOrder.
     */
    @Resource
    private CustomerPackageRepository customerPackageRepository;

    @Resource
    private ToDoRecordService toDoRecordService;

    @Resource
    private CustomerService customerService;

    @Resource
    private OrderRepository orderRepository;

    @ApiOperation("获取员工")
    @PostMapping("/findStaffList")
    public Response findStaffList(@RequestBody NoPageFindStaffListDTO dto) {
        return Response.success(doctorStaffService.findStaffList(dto));
    }

    @ApiOperation("效验密码")
    @GetMapping("/validationPassword")
    public Response<Boolean> validationPassword(@RequestParam Long id, @RequestParam String password) {
        // The service's boolean is returned as success data, so a wrong password gives a
        // successful response whose data is false, not an error.
        boolean flag = staffService.validationPassword(id, password);
        return Response.success(flag);
    }

    @ApiOperation("修改员工基本信息")
    @PostMapping("/updateStaffInfo")
    public Response<Boolean> updateStaffInfo(@RequestParam Long id, @RequestParam String name, @RequestParam Integer sex, @RequestParam String avatar, @RequestParam Long positionId) {
        // All five values are required request parameters, so an update that omits any of them is
        // rejected before this method runs.
        boolean flag = staffService.updateStaffInfo(id, name, sex, avatar, positionId);
        return Response.success(flag);
    }

    @ApiOperation("修改密码")
    @PostMapping("/updatePassword")
    public Response<Boolean> passwordRecovery(@RequestHeader String platform, @RequestBody PasswordRecoveryDTO dto) {
        // The platform header overwrites any platform value sent in the body before the service
        // sees the DTO. A request without the header is rejected, since @RequestHeader is required
        // by default.
        dto.setPlatform(platform);
        boolean flag = staffService.updatePassword(dto);
        return Response.success(flag);
    }

    @ApiOperation("获取员工组织信息")
    @GetMapping("/getSysOrganizationTreeByStaffId")
    public Response getSysOrganizationTreeByStaffId(@RequestHeader String platform, @RequestParam Long staffId) {
        List<SysOrganizationVO> voList = staffService.getSysOrganizationTreeByStaffId(platform, staffId);
        return Response.success(voList);
    }

    @ApiOperation("testOrder")
    @GetMapping("/testOrder")
    public void testOrder(@RequestParam String startTime, @RequestParam String endTime) {
        List<CustomerPackage> list = customerPackageRepository.getAboutFifteenDays();
        // A null or empty list ends the call with no records and no output.
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        // distinct acts on the package objects, not on the ids. So packages that share an order
        // add that order's id more than once.
        List<Long> orderIdList = list.stream().distinct().filter(x -> Objects.nonNull(x.getOrderId())).map(x -> x.getOrderId()).collect(Collectors.toList());
        if (CollectionUtil.isEmpty(orderIdList)) {
            return;
        }
        List<OrderEntity> orderEntityList = orderRepository.getOrderEntityList(orderIdList);
        // Orders are keyed by id for lookup per package. Collectors.toMap throws
        // IllegalStateException if two returned orders share an id.
        Map<Long, OrderEntity> orderEntityMap = orderEntityList.stream().collect(Collectors.toMap(x -> x.getId(), x -> x));
        System.out.println("321321321" + JSON.toJSONString(list));
        List<ToDoRecordDTO> list1 = new ArrayList<>();
        list.forEach(customerPackage -> {
            // The package's JSON snapshot is parsed back into a PackageEntity only to read its
            // price.
            PackageEntity detail = JSONUtil.toBean(customerPackage.getSnapshot(), PackageEntity.class);
            // compareTo >= 0 includes the boundary, and compareTo ignores scale. A price of
            // 1000.00 gives 0 and 1500 gives 1, so both create a record, while 999.99 gives -1 and
            // is skipped.
            if (detail.getPrice().compareTo(new BigDecimal("1000")) >= 0) {
                Customer customerById = customerService.getCustomerById(customerPackage.getCustomerId());
                OrderEntity orderEntity = orderEntityMap.get(customerPackage.getOrderId());
                // The customer is attached before serialization, so the stored content JSON embeds
                // the customer alongside the package fields.
                customerPackage.setCustomer(customerById);
                ToDoRecordDTO toDoRecordDTO = new ToDoRecordDTO();
                toDoRecordDTO.setDataId(customerPackage.getId());
                toDoRecordDTO.setContentDTO(JSONUtil.toJsonStr(customerPackage));
                toDoRecordDTO.setReceiveId(customerPackage.getCustomerId());
                // packages without a matching order get no staff
                toDoRecordDTO.setStaffId(Objects.nonNull(orderEntity) ? orderEntity.getCreatorId() : null);
                // The expiry date is stored twice: once as a date-only string from
                // DateUtil.formatDate and once as the raw value.
                toDoRecordDTO.setToDoDate(DateUtil.formatDate(customerPackage.getExpiredDate()));
                toDoRecordDTO.setToDoDateDay(customerPackage.getExpiredDate());
                toDoRecordDTO.setType(3);
                toDoRecordDTO.setSourceType(6);
                list1.add(toDoRecordDTO);
                // Each qualifying package is inserted at once, with one service call per package.
                // list1 only gathers the same DTOs for the log line below.
                toDoRecordService.insertToDoRecord(toDoRecordDTO);
            }
        });
        System.out.println("123123123" + JSON.toJSONString(list1));
    }

}
