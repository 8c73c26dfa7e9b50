/*
 * Exposes a single GET endpoint under /user/staff that looks up a staff member by id through
 * StaffService and returns it wrapped in a success Response.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.staff;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@Api(tags = "【用户端】员工管理")
@RequestMapping("/user/staff")
public class UserStaffController {


    private static final Logger log = LoggerFactory.getLogger(UserStaffController.class);


    @Resource
    private StaffService staffService;

    @ApiOperation(value = "获取员工详情")
    @GetMapping("/getStaffById")
    public Response getStaffById(@RequestParam Long id) {
        // No null check follows, so a missing staff member comes back as a success response with
        // empty data rather than as an error.
        StaffVO staff = staffService.getStaffById(id);
        return Response.success(staff);
    }
}
