/*
 * Manages shift settings under /operation/classesSetting in two parallel groups. Non-appointment
 * shifts go through SalesmanClassesSettingService, and appointment shifts go through
 * ClassesSettingService. Each group has insert, update, delete, status-change and paged-list
 * endpoints, and records are addressed by Integer path ids. Unlike the other operation
 * controllers, the write handlers turn a false service result into Response.error instead of a
 * success wrapper. Only the update handlers put @Validated on the body, so bean validation runs
 * for updates but not for inserts. Both list endpoints share ClassesSettingPageDto and unpack its
 * fields into positional service arguments.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.workplan;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.ClassesSettingDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.ClassesSettingPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.SalesmanClassesSettingDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ClassesSettingVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.SalesmanClassesSettingVO;
import com.sellano.healthplatform.dfhmoduleservice.service.workplan.ClassesSettingService;
import com.sellano.healthplatform.dfhmoduleservice.service.workplan.SalesmanClassesSettingService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/operation/classesSetting")
@Api(value = "【运营端】班次设置", tags = "【运营端】班次设置")
public class ClassesSettingController {

    /**
     * 非预约班次
     */
    @Resource
    private SalesmanClassesSettingService salesmanClassesSettingService;
    /**
     * 预约班次
     */
    @Resource
    private ClassesSettingService classesSettingService;



    @ApiOperation("非预约班次--新增")
    @PostMapping("/insertSalesman")
    public Response<Boolean> insertSalesman(@RequestBody SalesmanClassesSettingDto dto){
        Boolean aBoolean = salesmanClassesSettingService.insertSalesmanClassesSetting(dto);
        // A false result becomes an error carrying the message "新增失败". The update, delete and
        // status handlers below use the no-message Response.error() instead.
        if (!aBoolean) {
            return Response.error("新增失败");
        }
        return Response.success(aBoolean);
    }

    /**
     * The id comes from the path, not the body, so the service receives the target id separately
     * from the DTO fields.
     */
    @ApiOperation(value = "非预约班次--修改")
    @RequestMapping(value = "/updateSalesman/{id}", method = RequestMethod.POST)
    @ResponseBody
    public Response updateSalesman(@PathVariable Integer id, @Validated @RequestBody SalesmanClassesSettingDto doctorTeam) {
        boolean success = salesmanClassesSettingService.updateSalesmanClassesSetting(id,doctorTeam);
        if (success) {
            return Response.success(success);
        } else {
            return Response.error();
        }
    }

    @ApiOperation(value = "非预约班次--删除")
    @RequestMapping(value = "/deleteSalesman/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response deleteSalesman(@PathVariable Integer id) {
        // A false result, for example when the service reports nothing was deleted, maps to
        // Response.error(); only true is returned as success.
        boolean success = salesmanClassesSettingService.deleteSalesmanClassesSettingById(id);
        if (success) {
            return Response.success(success);
        } else {
            return Response.error();
        }
    }

    @ApiOperation(value = "非预约班次--修改状态")
    @RequestMapping(value = "/updateSalesmanStatus/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response updateSalesmanStatus(@PathVariable Integer id, @RequestParam Integer status) {
        // status is a required query parameter alongside the path id; it reaches the service
        // without a range check here.
        boolean success = salesmanClassesSettingService.updateStatus(id,status);
        if (success) {
            return Response.success(success);
        } else {
            return Response.error();
        }
    }


    @ApiOperation(value = "非预约班次--列表")
    @RequestMapping(value = "/listSalesman", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<SalesmanClassesSettingVO>> listSalesman(@RequestBody ClassesSettingPageDto dto) {
        // Arguments are positional (organId, name, pageIndex, pageSize, status), so any change to
        // the service signature must keep this order; this list passes no classesType.
        Page<SalesmanClassesSettingVO> page = salesmanClassesSettingService.findSalesmanClassesSettingList(dto.getOrganId(),dto.getName(),dto.getPageIndex(),dto.getPageSize(),dto.getStatus());
        return Response.success(page);
    }






    @ApiOperation("预约班次--新增")
    @PostMapping("/insert")
    public Response<Boolean> insert(@RequestBody ClassesSettingDto dto){
        // Same rule as the non-appointment insert: false yields the "新增失败" error, true is wrapped
        // in success.
        Boolean aBoolean = classesSettingService.insertClassesSetting(dto);
        if (!aBoolean) {
            return Response.error("新增失败");
        }
        return Response.success(aBoolean);
    }

    @ApiOperation(value = "预约班次--修改")
    @RequestMapping(value = "/update/{id}", method = RequestMethod.POST)
    @ResponseBody
    public Response update(@PathVariable Integer id, @Validated @RequestBody ClassesSettingDto dto) {
        // Like updateSalesman, the path id and the validated body are passed separately, and false
        // maps to Response.error().
        boolean success = classesSettingService.updateClassesSetting(id,dto);
        if (success) {
            return Response.success(success);
        } else {
            return Response.error();
        }
    }

    @ApiOperation(value = "预约班次--删除")
    @RequestMapping(value = "/delete/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response delete(@PathVariable Integer id) {
        boolean success = classesSettingService.deleteClassesSettingById(id);
        if (success) {
            return Response.success(success);
        } else {
            return Response.error();
        }
    }

    @ApiOperation(value = "预约班次--修改状态")
    @RequestMapping(value = "/updateStatus/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response updateStatus(@PathVariable Integer id, @RequestParam Integer status) {
        // Mirrors updateSalesmanStatus but acts on appointment shifts through
        // ClassesSettingService.
        boolean success = classesSettingService.updateStatus(id,status);
        if (success) {
            return Response.success(success);
        } else {
            return Response.error();
        }
    }


    @ApiOperation(value = "预约班次--列表")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<ClassesSettingVO>> list(@RequestBody ClassesSettingPageDto dto) {
        // Differs from listSalesman by also passing dto.getClassesType() between name and
        // pageIndex, so the order is organId, name, classesType, pageIndex, pageSize, status.
        Page<ClassesSettingVO> page = classesSettingService.findClassesSettingList(dto.getOrganId(),dto.getName(),dto.getClassesType(),dto.getPageIndex(),dto.getPageSize(),dto.getStatus());
        return Response.success(page);
    }
}
