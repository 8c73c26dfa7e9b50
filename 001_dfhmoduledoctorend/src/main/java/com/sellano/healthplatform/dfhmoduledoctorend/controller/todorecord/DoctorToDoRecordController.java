package com.sellano.healthplatform.dfhmoduledoctorend.controller.todorecord;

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
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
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

@Validated
@RestController
@RequestMapping("/doctor/toDoRecord")
@Api(tags = "【医生端】代办")
public class DoctorToDoRecordController {

    /**
     *@Description 代办接口【医生端】
     */
    @Resource
    private DoctorToDoRecordService doctorToDoRecordService;

    /**
     *@Description 代办接口【销售端】
     */
    @Resource
    private ToDoRecordService toDoRecordService;

    /**
     *@Description 【医生端】新增代办
     */
    @PostMapping("/insertToDoRecord")
    @ApiOperation(value = "【医生端】新增代办", notes = "【销售端】新增代办")
    public Response<Long> insertToDoRecord(@RequestBody ToDoRecordDTO dto) {
        // The controller returns whatever id the service produces for the new record. An exception
        // thrown by the service escapes this method rather than becoming a failure Response here.
        Long id = doctorToDoRecordService.insertToDoRecord(dto);
        return Response.success(id);
    }

    /**
     *@Description 【医生端】修改代办
     */
    @PostMapping("/updateToDoRecord")
    @ApiOperation(value = "【医生端】修改代办")
    public Response<Long> updateToDoRecord(@RequestBody ToDoRecordDTO dto) {
        // The returned id is the service's value for the updated record, so callers should use it
        // rather than assume it echoes an id from the DTO.
        Long id = doctorToDoRecordService.updateToDoRecord(dto);
        return Response.success(id);
    }

    /**
     * @Description 【医生端】代办详情
     */
    @GetMapping("/getDetails")
    @ApiOperation(value = "【医生端】代办详情")
    public Response<ToDoRecordVO> getDetails(@RequestParam Long id){
        // The id parameter is required, so a request without it is rejected by Spring before this
        // line runs.
        ToDoRecordVO vo = doctorToDoRecordService.getDetails(id);
        return Response.success(vo);
    }

    /**
     * @Description 【医生端】修改代办状态
     */
    @GetMapping("/updateToDoRecordStatus")
    @ApiOperation(value = "【医生端】修改代办状态")
    public Response<ToDoRecordVO> updateToDoRecordStatus(@RequestParam Long id,@RequestParam Integer status){
        // The status integer goes through unchecked; which values are allowed is decided by the
        // service. The response carries the record as the service returns it after the change.
        return Response.success(doctorToDoRecordService.updateToDoRecordStatus(id,status));
    }

    /**
     * 分页查询 【医生端】代办
     * @param dto 请求dto
     * @return 分页后返回结果dto
     **/
    @RequestMapping(value = "/findPage", method = RequestMethod.POST)
    @ApiOperation(value = "【医生端】代办分页查询", notes = "【销售端】代办分页查询")
    public Response<Page<ToDoRecordVO>> findPage(@RequestBody FindPageDTO dto) {
        // FindPageDTO carries the paging and filter fields the service reads. The MyBatis-Plus
        // Page returned holds the current page's records along with total, current and size.
        Page<ToDoRecordVO> voPage = doctorToDoRecordService.findPage(dto);
        return Response.success(voPage);
    }

    /**
     * 【销售端】待办时间
     */
    @PostMapping("selectToDoDateDay")
    @ApiOperation(value = "【医生端】待办时间", notes = "【销售端】待办时间")
    public Response selectToDoDateDay(@RequestBody SelectToDoDateDayDTO dto) {
        // The handler's raw Response return type means the list's element type is not checked when
        // the result is wrapped.
        List<SelectToDoDateDayVO> voList = doctorToDoRecordService.selectToDoDateDay(dto);
        return Response.success(voList);
    }

    /**
     * 【医生端】待办类型数量
     */
    @PostMapping("selectCountByType")
    @ApiOperation(value = "【医生端】待办类型数量", notes = "【销售端】待办类型数量")
    public Response selectCountByType(@RequestBody SelectCountByTypeDTO dto) {
        // Counts are grouped by to-do type inside the service; this handler only forwards the DTO
        // and wraps the list.
        List<ToDoRecordCountVO> voList = doctorToDoRecordService.selectCountByType(dto);
        return Response.success(voList);
    }

    /**
     *@Description 【医生端】代办定时
     */
    @GetMapping("updateBreakThePromise")
    @ApiOperation(value = "【医生端】代办定时")
    public Response updateBreakThePromise() {
        // The endpoint takes no input: the reference time is the server clock when the request
        // arrives. Calling it twice therefore runs the update twice with two slightly different
        // cutoffs.
        Boolean flag = toDoRecordService.updateBreakThePromise(new Date());
        return Response.success(flag);
    }

    /**
     * @Description : 【销售端】删除数据
     * @param dataId 数据id
     * @param type 数据类型
     */
    @GetMapping("/delDataByDataId")
    @ApiOperation(value = "【销售端】删除数据")
    public Response delDataByDataId(@RequestParam Long dataId, @RequestParam Integer type ){
        // Both dataId and type are required. The pair identifies which data the sales-side service
        // removes, and the Boolean it reports is returned unchanged.
        Boolean flag = toDoRecordService.delDataByDataId(dataId, type);
        return Response.success(flag);
    }
}
