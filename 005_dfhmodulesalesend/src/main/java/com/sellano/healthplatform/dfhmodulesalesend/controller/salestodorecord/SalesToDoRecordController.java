package com.sellano.healthplatform.dfhmodulesalesend.controller.salestodorecord;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmodulesalesend.service.salestodorecord.SalesToDoRecordService;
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
 * 【销售端】待办记录
 */
@Validated
@RestController
@RequestMapping({"/sales/toDoRecord", "/sales/reservation/toDoRecord"})
@Api(tags = "【销售端】代办")
public class SalesToDoRecordController {

    // Sales-side service that handles creation, update, follow flag, closing, details, paging,
    // date lookup and type counts.
    @Resource
    private SalesToDoRecordService salesToDoRecordService;

    // Shared to-do service, used here only for deletion keyed by data id and type.
    @Resource
    private ToDoRecordService toDoRecordService;


    /**
     * 【销售端】新增待办
     * @param dto
     * @return
     */
    @PostMapping("/insertToDoRecord")
    @ApiOperation(value = "【销售端】新增代办", notes = "【销售端】新增代办")
    public Response insertToDoRecord(@RequestBody ToDoRecordDTO dto) {

        // The service returns the new record's id, which becomes the response payload; the raw
        // Response type means the payload is not typed as Long.
        Long id = salesToDoRecordService.insertToDoRecord(dto);

        return Response.success(id);
    }


    /**
     * 【销售端】修改待办
     * @param dto
     * @return
     */
    @PostMapping("/updateToDoRecord")
    @ApiOperation("【销售端】修改代办")
    public Response<Long> updateToDoRecord(@RequestBody ToDoRecordDTO dto) {

        // The id returned by the service is sent back as the payload, so clients receive an id
        // rather than the updated record.
        Long id = salesToDoRecordService.updateToDoRecord(dto);

        return Response.success(id);
    }


    /**
     * 【销售端】是否关注提醒 1 是 2 否
     * @param id
     * @return
     */
    @GetMapping("/updateIsFollow")
    @ApiOperation("【销售端】是否关注提醒 1 是 2 否")
    public Response<Boolean> updateIsFollow(@RequestParam Long id, @RequestParam Integer isFollow) {

        // Both query parameters are required by default, so a request missing id or isFollow is
        // rejected before this call is reached.
        Boolean aBoolean = salesToDoRecordService.updateIsFollow(id, isFollow);

        return Response.success(aBoolean);
    }


    /**
     * 【销售端】关闭
     * @param id
     * @return
     */
    @GetMapping("/delData")
    @ApiOperation("【销售端】关闭")
    public Response<Boolean> delData(@RequestParam Long id) {

        // Looks up the record by its own id, unlike delDataByDataId, which identifies rows by
        // dataId and type.
        Boolean aBoolean = salesToDoRecordService.delData(id);

        return Response.success(aBoolean);
    }


    /**
     * 【销售端】删除数据
     * @return
     */
    @GetMapping("/delDataByDataId")
    @ApiOperation("【销售端】删除数据")
    public Response delDataByDataId(@RequestParam Long dataId, @RequestParam Integer type) {

        // Rows are chosen by the pair of dataId and type, so the same dataId under a different
        // type is not matched by this call.
        Boolean aBoolean = toDoRecordService.delDataByDataId(dataId, type);

        return Response.success(aBoolean);
    }


    /**
     * 【销售端】代办详情
     * @return
     */
    @GetMapping("/getDetails")
    @ApiOperation("【销售端】代办详情")
    public Response<ToDoRecordVO> getDetails(@RequestParam Long id) {

        // The service's value object is returned as is, without any further checks in this method.
        ToDoRecordVO vo = salesToDoRecordService.getDetails(id);

        return Response.success(vo);
    }


    /**
     * 【销售端】代办分页查询
     * @return
     */
    @RequestMapping(value = "/findPage", method = {RequestMethod.POST})
    @ApiOperation(value = "【销售端】代办分页查询", notes = "【销售端】代办分页查询")
    public Response<Page<ToDoRecordVO>> findPage(@RequestBody FindPageDTO dto) {

        // Paging and filter values come only from the request body; the page is returned
        // unchanged.
        Page<ToDoRecordVO> voPage = salesToDoRecordService.findPage(dto);

        return Response.success(voPage);
    }


    /**
     * 【销售端】待办时间
     * @return voList
     */
    @PostMapping("selectToDoDateDay")
    @ApiOperation(value = "【销售端】待办时间", notes = "【销售端】待办时间")
    public Response selectToDoDateDay(@RequestBody SelectToDoDateDayDTO dto) {

        // Overwrites any type the client sent, so a body with type 2 is still queried as type 1.
        dto.setType(1);

        // The service receives the DTO with its type already set by the line above.
        List<SelectToDoDateDayVO> voList =  salesToDoRecordService.selectToDoDateDay(dto);

        return Response.success(voList);
    }


    /**
     * 【销售端】待办类型数量
     * @return voList
     */
    @PostMapping("selectCountByType")
    @ApiOperation(value = "【销售端】待办类型数量", notes = "【销售端】待办类型数量")
    public Response selectCountByType(@RequestBody SelectCountByTypeDTO dto) {

        // Unlike selectToDoDateDay, the DTO is passed through without setting its type here.
        List<ToDoRecordCountVO> voList =  salesToDoRecordService.selectCountByType(dto);

        return Response.success(voList);
    }


}
