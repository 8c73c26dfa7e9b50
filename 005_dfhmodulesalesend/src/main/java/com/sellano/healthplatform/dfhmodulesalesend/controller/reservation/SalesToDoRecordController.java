package com.sellano.healthplatform.dfhmodulesalesend.controller.reservation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmodulesalesend.service.reservation.SalesToDoRecordService;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.FindPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.SelectCountByTypeDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.todorecord.ToDoRecordDTO;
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
 * 【销售端】代办 前端控制器
 *
 */
@Validated
@RestController
@RequestMapping("/sales/reservation/toDoRecord")
@Api(tags = "【销售端】代办")
public class SalesToDoRecordController {
    @Resource
    private SalesToDoRecordService salesToDoRecordService;

    /**
     * 【销售端】新增代办
     */
    @PostMapping(value = "/insertToDoRecord")
    @ApiOperation(value = "【销售端】新增代办", notes = "【销售端】新增代办")
    public Response<Boolean> insertToDoRecord(@RequestBody ToDoRecordDTO dto) {

        Boolean aBoolean = salesToDoRecordService.insertToDoRecord(dto);
        return Response.success(aBoolean);
    }

    /**
     * 【销售端】修改代办
     */
    @PostMapping(value = "/updateToDoRecord")
    @ApiOperation(value = "【销售端】修改代办")
    public Response<Boolean> updateToDoRecord(@RequestBody ToDoRecordDTO dto) {
        Boolean aBoolean = salesToDoRecordService.updateToDoRecord(dto);
        return Response.success(aBoolean);
    }

    /**
     * 【销售端】是否关注提醒 1 是 2 否
     */
    @GetMapping(value = "/updateIsFollow")
    @ApiOperation(value = "【销售端】是否关注提醒 1 是 2 否")
    public Response<Boolean> updateIsFollow(@RequestParam Long id,@RequestParam Integer isFollow) {
        // Both parameters are required by default, so Spring rejects a request missing either
        // before this line. isFollow gets no range check here, so a value outside 1 and 2 reaches
        // the service unchanged.
        Boolean aBoolean = salesToDoRecordService.updateIsFollow(id,isFollow);
        return Response.success(aBoolean);
    }

    /**
     * 【销售端】代办详情
     */
    @GetMapping(value = "/getDetails")
    @ApiOperation(value = "【销售端】代办详情")
    public Response<ToDoRecordVO> getDetails(@RequestParam  Long id) {
        // Whatever the service returns for the id is wrapped without a null check.
        ToDoRecordVO vo = salesToDoRecordService.getDetails(id);
        return Response.success(vo);
    }

    /**
     * 【销售端】代办分页查询
     */
    @RequestMapping(method = RequestMethod.POST, value = "/findPage")
    @ApiOperation(value = "【销售端】代办分页查询", notes = "【销售端】代办分页查询")
    public Response<Page<ToDoRecordVO>> findPage(@RequestBody FindPageDTO dto) {
        // Paging and filter fields come from the POSTed FindPageDTO body, and the MyBatis-Plus
        // Page is returned as the service built it.
        Page<ToDoRecordVO> voPage = salesToDoRecordService.findPage(dto);
        return Response.success(voPage);
    }
    /**
     * 【销售端】待办类型数量
     */
    @PostMapping("selectCountByType")
    @ApiOperation(value = "【销售端】待办类型数量", notes = "【销售端】待办类型数量")
    public Response selectCountByType(@RequestBody SelectCountByTypeDTO dto){
        List<ToDoRecordCountVO> voList = salesToDoRecordService.selectCountByType(dto);
        return Response.success(voList);
    }
}
