/*
 * Serves a doctor's frequently used phrases under /doctor/usefulExpressions. It covers insert,
 * update, delete by id, listing by first-level title and doctor, and reordering. The single
 * service field is final and supplied through the Lombok-generated all-args constructor, which
 * Spring uses for injection. Every handler forwards its arguments unchanged to that service and
 * wraps the result in Response.success, so grouping, ordering rules and persistence all live in
 * the service.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.usefulExpressions;

import com.sellano.healthplatform.dfhmoduledoctorend.service.usefulExpressions.DoctorUsefulExpressionsService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.doctor.DoctorUsefulExpressionsDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.doctor.DoctorUsefulExpressionsVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 医生常用表达式接口
 */
@Validated
@RestController
@RequestMapping("/doctor/usefulExpressions")
@Api(tags = "【医生端】医生常用语")
@AllArgsConstructor
public class DoctorUsefulExpressionsController {

    /**
     * @Description  医生常用表达式操作接口
     */
    private final DoctorUsefulExpressionsService doctorUsefulExpressionsService;


    /**
     * @param dto 医生常用表达式
     * @return 新增结果
     * @Description 新增常用表达式
     **/
    @RequestMapping(value = "/insertDoctorUsefulExpressions", method = RequestMethod.POST)
    @ApiOperation(value = "新增医生常用表达式", notes = "新增医生常用表达式")
    public Response<Boolean> insertDoctorUsefulExpressions(@RequestBody DoctorUsefulExpressionsDTO dto) {
        // The Boolean from the service is returned as the success payload. A false result still
        // arrives inside a success Response rather than as an error.
        Boolean flag = doctorUsefulExpressionsService.insertDoctorUsefulExpressions(dto);
        return Response.success(flag);
    }

    /**
     * @param dto 医生常用表达式
     * @return 修改结果
     * @Description 修改常用表达式
     **/
    @RequestMapping(value = "/updateDoctorUsefulExpressions", method = RequestMethod.POST)
    @ApiOperation(value = "修改医生常用表达式", notes = "修改医生常用表达式")
    public Response<Boolean> updateDoctorUsefulExpressions(@RequestBody DoctorUsefulExpressionsDTO dto) {
        // The DTO must identify the phrase to change; the controller does no lookup or check of
        // its own.
        Boolean flag = doctorUsefulExpressionsService.updateDoctorUsefulExpressions(dto);
        return Response.success(flag);
    }

    /**
     * @param id 医生常用语id
     * @return 删除结果
     * @Description 医生常用表达式删除
     **/
    @RequestMapping(value = "/deleteById", method = RequestMethod.GET)
    @ApiOperation(value = "根据ID删除医生常用语", notes = "根据ID删除医生常用语")
    @ApiImplicitParams(@ApiImplicitParam(name = "id",value = "医生常用语Id", dataType = "int"))
    public Response<Boolean> deleteById(@RequestParam(required = true) Long id) {
       // With required = true, a request missing id fails parameter binding and never reaches the
       // service.
       Boolean flag = doctorUsefulExpressionsService.deleteById(id);
        return Response.success(flag);
    }

    /**
     * @param firstTitle 一级标题
     * @param doctorId 医生id
     * @return 结果列表
     * @Description 查找医生常用语列表
     **/
    @RequestMapping(value = "/findDoctorUsefulExpressionsList", method = RequestMethod.GET)
    @ApiOperation(value = "查找医生常用语列表", notes = "查找医生常用语列表")
    @ApiImplicitParams({
            // These Swagger annotations only document the parameters. Actual binding and types
            // come from the @RequestParam declarations in the method signature.
            @ApiImplicitParam(name = "firstTitle",value = "一级标题", dataType = "String"),
            @ApiImplicitParam(name = "doctorId",value = "医生ID", dataType = "int")
    })
    public Response<Boolean> findDoctorUsefulExpressionsList(@RequestParam(required = false) String firstTitle, @RequestParam(required = false) Long doctorId) {

        // Both filters are optional, so either or both may arrive as null. How a null title or
        // doctor id narrows the list is decided by the service.
        List<DoctorUsefulExpressionsVO> list = doctorUsefulExpressionsService.findDoctorUsefulExpressionsList(firstTitle, doctorId);
        return Response.success(list);

    }

    /**
     * @param firstTitle 一级标题
     * @param doctorId 医生id
     * @param operation 操作方式（上移，下移，置顶）
     * @param sortId 排序id
     * @param type 排序类型（一级标题=main/常用语=detail）
     * @Description 医生常用语排序
     **/

    @RequestMapping(value = "/doctorUsefulExpressionsSort", method = RequestMethod.GET)
    @ApiOperation(value = "医生常用语排序操作", notes = "医生常用语排序操作")
    @ApiImplicitParams({
            // firstTitle is the only optional sort parameter. It matters when ordering phrases
            // inside one first-level title, whereas ordering the titles themselves needs only
            // doctorId.
            @ApiImplicitParam(name = "firstTitle", value = "一级标题", dataType = "String"),
            @ApiImplicitParam(name = "doctorId", value = "医生Id", dataType = "int"),
            @ApiImplicitParam(name = "sortId", value = "排序ID", dataType = "int"),
            @ApiImplicitParam(name = "type", value = "排序类型（一级标题=main/常用语=detail）", dataType = "String"),
            @ApiImplicitParam(name = "operation", value = "操作方式（上移，下移，置顶）", dataType = "String"),
    })
    public Response<Boolean> doctorUsefulExpressionsSort(@RequestParam(required = false) String firstTitle,@RequestParam(required = true) Integer doctorId,@RequestParam(required = true) Long sortId,@RequestParam(required = true) String type,@RequestParam(required = true) String operation){

        // type is documented as "main" for first-level titles or "detail" for phrases. operation
        // is documented as move up, move down or pin to top, and sortId names the entry to move.
        // All arrive as raw strings, and the service alone interprets them.
        return Response.success(doctorUsefulExpressionsService.doctorUsefulExpressionsSort(firstTitle, doctorId, sortId, type, operation));
    }

}
