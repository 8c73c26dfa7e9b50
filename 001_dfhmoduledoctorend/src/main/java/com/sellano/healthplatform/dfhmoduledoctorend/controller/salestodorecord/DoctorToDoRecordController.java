package com.sellano.healthplatform.dfhmoduledoctorend.controller.salestodorecord;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.doctortodorecord.DoctorToDoRecordService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.FindPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectCountByTypeDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectToDoDateDayDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.SelectToDoDateDayVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordCountVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.todorecord.ToDoRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【医生端】待办
 */
@Validated
@RestController
@RequestMapping("/doctor/toDoRecord")
@Api(tags = "【医生端】代办")
public class DoctorToDoRecordController {

    @Resource
    private DoctorToDoRecordService doctorToDoRecordService;

    @PostMapping("/insertToDoRecord")
    @ApiOperation(value = "【医生端】新增代办", notes = "【销售端】新增代办")
    public Response<Boolean> insertToDoRecord(@RequestBody ToDoRecordDTO dto) {
        // The result is true whenever the service returns any non-null object, and false only for
        // null; the returned object itself is not inspected or sent back.
        Boolean aBoolean = doctorToDoRecordService.insertToDoRecord(dto) != null;
        return Response.success(aBoolean);
    }

    @PostMapping("/updateToDoRecord")
    @ApiOperation("【医生端】修改代办")
    public Response<Boolean> updateToDoRecord(@RequestBody ToDoRecordDTO dto) {
        // Same check as for insert: true for any non-null service result, false for null.
        Boolean aBoolean = doctorToDoRecordService.updateToDoRecord(dto) != null;
        return Response.success(aBoolean);
    }

    @GetMapping("/getDetails")
    @ApiOperation("【医生端】代办详情")
    public Response<ToDoRecordVO> getDetails(@RequestParam Long id) {
        // Because @RequestParam is required by default, a request without id is rejected by Spring
        // before this method runs; a null record from the service is passed through as the
        // response data.
        ToDoRecordVO vo = doctorToDoRecordService.getDetails(id);
        return Response.success(vo);
    }

    @GetMapping("/updateToDoRecordStatus")
    @ApiOperation("【医生端】修改代办状态")
    public Response<ToDoRecordVO> updateToDoRecordStatus(@RequestParam Long id, @RequestParam Integer status) {
        // Both parameters are required query parameters on a GET; the record the service returns
        // is sent back unchanged.
        return Response.success(doctorToDoRecordService.updateToDoRecordStatus(id, status));
    }

    @RequestMapping(value = "/findPage", method = RequestMethod.POST)
    @ApiOperation(value = "【医生端】代办分页查询", notes = "【销售端】代办分页查询")
    public Response<Page<ToDoRecordVO>> findPage(@RequestBody FindPageDTO dto) {
        Page<ToDoRecordVO> voPage = doctorToDoRecordService.findPage(dto);
        return Response.success(voPage);
    }

    @PostMapping("selectToDoDateDay")
    @ApiOperation(value = "【医生端】待办时间", notes = "【销售端】待办时间")
    public Response selectToDoDateDay(@RequestBody SelectToDoDateDayDTO dto) {
        List<SelectToDoDateDayVO> voList = doctorToDoRecordService.selectToDoDateDay(dto);
        return Response.success(voList);
    }

    @PostMapping("selectCountByType")
    @ApiOperation(value = "【医生端】待办类型数量", notes = "【销售端】待办类型数量")
    public Response selectCountByType(@RequestBody SelectCountByTypeDTO dto) {
        // The service's list of per-type counts is returned as is, so an empty list comes back as
        // empty data.
        List<ToDoRecordCountVO> voList = doctorToDoRecordService.selectCountByType(dto);
        return Response.success(voList);
    }

}
