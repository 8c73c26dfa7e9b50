/*
 * Serves the sales-side GET endpoint /sales/staff/getShopListByStaffId: it reads a staff id from
 * the query string, asks the injected staff service for that staff member's shops, and returns
 * them wrapped in a success response.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.staff;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 员工信息
 */
@Slf4j
@Validated
@RestController
@Api(tags = "【销售端】员工管理")
@RequestMapping("/sales/staff")
public class StaffController {
    @Resource
    private StaffService staffService;

    /**
     * staffId is a required query parameter, so Spring rejects a request that omits it, or gives a
     * non-numeric value, before the service is called.
     */
    @ApiOperation("获取员工门店信息")
    @GetMapping("/getShopListByStaffId")
    public Response getShopListByStaffId(@RequestParam Long staffId) {
        List<ShopVO> voList = staffService.getShopListByStaffId(staffId);
        // The service's list is wrapped as a success without any filtering or checks here, even
        // when it is empty.
        return Response.success(voList);
    }
}
