/*
 * Offers one doctor-side endpoint that returns the doctor teams belonging to a set of
 * institutions, passing the shop id list from the request body to DoctorTeamService.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.doctorteam;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.ListTeamByShopIdsDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.doctorteam.DoctorTeamEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.dpctorteam.DoctorTeamService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【医生端】医生团队接口
 */
@RestController
@Api(tags = "【医生端】医生团队")
@RequestMapping("/doctor/doctorTeam")
public class DoctorEndDoctorTeamController {

    @Resource
    private DoctorTeamService doctorTeamService;

    @ApiOperation("根据机构id查询医生团队")
    @RequestMapping(value = "/listTeamByShopIds", method = RequestMethod.POST)
    @ResponseBody
    public Response<List<DoctorTeamEntity>> listTeamByShopIds(@RequestBody  ListTeamByShopIdsDTO dto) {


        // Only shopIdList is read from the body. The matching DoctorTeamEntity rows are returned
        // directly as entities, wrapped with Response.success and not mapped to a view object.
        return Response.success(doctorTeamService.listTeamByShopIds(dto.getShopIdList()));
    }



}
