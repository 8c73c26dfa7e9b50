/*
 * Lets a customer sign up with a doctor team and look up that signing. One POST creates the
 * record, and two GET endpoints keyed by customerId report whether a record exists and return the
 * team's details. All three hand the work to the signing service, the only state this controller
 * touches.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.customersigning;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.customersigning.CustomerSigningDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.customersigning.CustomerSigningService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description：C端签约医生
 */
@RestController
@Api(tags = {"【客户端】医生签约"})
@RequestMapping("/user/customerSigning")
public class CustomerSigningController {

    @Resource
    private CustomerSigningService customerSigningService;

    @ApiOperation("签约医生团队")
    @PostMapping("/insertCustomerSigning")
    public Response insertCustomerSigning(@RequestBody CustomerSigningDTO dto){
        return Response.success(customerSigningService.insertCustomerSigning(dto));
    }

    @ApiOperation("是否签约医生团队")
    @GetMapping("/isContractedDoctorTeam")
    public Response isContractedDoctorTeam(@RequestParam Long customerId){
        // Whether the customer is signed depends only on whether getByCustomerId returns an
        // object. No record gives null and the response carries false, while any record gives
        // true. customerId is a required query parameter, so Spring rejects a request without it
        // before this runs.
        return Response.success(Objects.nonNull(customerSigningService.getByCustomerId(customerId)));
    }

    @ApiOperation("签约的医生团队")
    @GetMapping("/contractedDoctorTeam")
    public Response contractedDoctorTeam(@RequestParam Long customerId){
        return Response.success(customerSigningService.getDoctorTeamInfoByCustomerId(customerId));
    }
}
