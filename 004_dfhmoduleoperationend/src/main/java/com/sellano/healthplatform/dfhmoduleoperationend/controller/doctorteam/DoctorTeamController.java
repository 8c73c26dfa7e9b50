/*
 * Manages doctor teams for the operation console: creating a team, editing one by id, paging a
 * list, and switching a team's status. Create and update take the entity itself as the JSON body,
 * and @Validated runs bean validation on it before the service is called. Update and status change
 * turn a false service result into Response.error(). Creation wraps whatever the service returns
 * in a success response.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.doctorteam;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.doctorteam.DoctorTeamListDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.doctorteam.DoctorTeamEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.doctorteam.DoctorTeamListVo;
import com.sellano.healthplatform.dfhmoduleservice.service.dpctorteam.DoctorTeamService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description: 运营中台-医生团队
 **/
@RestController
@Api(tags = "【运营端】医生团队")
@RequestMapping(value = "/operation/doctorTeam")
public class DoctorTeamController {

    /**
     * Single service dependency injected by name. The controller holds no other state.
     */
    @Resource
    private DoctorTeamService doctorTeamService;

    @ApiOperation(value = "新增医生团队")
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    @ResponseBody
    public Response<Boolean> addTeam(@Validated @RequestBody DoctorTeamEntity doctorTeam) {
        // A false result from create is still wrapped as success with body false. This differs
        // from update and updateStatus, which switch to an error response.
        return Response.success(doctorTeamService.create(doctorTeam));
    }

    @ApiOperation(value = "修改医生团队")
    @RequestMapping(value = "/update/{id}", method = RequestMethod.POST)
    @ResponseBody
    public Response update(@PathVariable Integer id, @Validated  @RequestBody DoctorTeamEntity doctorTeam) {
        // The id comes from the path, separately from the body, and both are handed to the
        // service. No id inside the body is compared against it here.
        boolean success = doctorTeamService.update(id, doctorTeam);
        return success ? Response.success(success) : Response.error();
    }

    @ApiOperation(value = "医生团队列表分页查询")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<DoctorTeamListVo>> list(@RequestBody DoctorTeamListDto dto) {
       // Paging and filter values come in the DTO, and the page object is returned whole.
       Page<DoctorTeamListVo> mainListResPage= doctorTeamService.list(dto);
        return Response.success(mainListResPage);
    }

    @ApiOperation(value = "修改医生团队状态")
    @RequestMapping(value = "/updateStatus/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response<Boolean> updateStatus(@PathVariable Integer id, @RequestParam(value = "status") Integer status) {
        // Mapped to GET with status as a query parameter. For example, GET
        // /operation/doctorTeam/updateStatus/7?status=0 passes id 7 and status 0 to the service.
        // Both values are required, so a missing one fails binding before this line runs.
        boolean success = doctorTeamService.updateStatus(id, status);
        return success ? Response.success(success) : Response.error();
    }
}
