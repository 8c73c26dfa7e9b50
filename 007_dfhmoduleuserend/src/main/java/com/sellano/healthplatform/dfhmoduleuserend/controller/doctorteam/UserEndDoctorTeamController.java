/*
 * Provides a single POST endpoint that returns one page of doctor teams for the user side. It
 * passes the JSON filter DTO to the doctor team service and wraps the resulting page.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.doctorteam;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.doctorteam.DoctorTeamListDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.doctorteam.DoctorTeamVO;
import com.sellano.healthplatform.dfhmoduleservice.service.dpctorteam.DoctorTeamService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description：医生团队Controller
 */
@RestController
@Api(tags = {"【用户端】医生团队"})
@RequestMapping("/user/doctorTeam")
public class UserEndDoctorTeamController {
    @Resource
    private DoctorTeamService doctorTeamService;

    @ApiOperation("医生团队列表分页查询")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<DoctorTeamVO>> list(@RequestBody DoctorTeamListDto dto) {
        // The query goes through listTeamByStaffId, so that service method decides from the DTO's
        // fields which teams appear and how large the page is. Nothing is filtered or reshaped
        // here.
        Page<DoctorTeamVO> mainListResPage = doctorTeamService.listTeamByStaffId(dto);
        return Response.success(mainListResPage);
    }

}
