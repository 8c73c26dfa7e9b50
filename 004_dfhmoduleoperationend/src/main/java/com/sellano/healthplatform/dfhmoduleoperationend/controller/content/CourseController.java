/*
 * Handles operations-side management of sport courses through a single injected
 * SportCourseService. Supported operations are add, update, delete, paged listing in original and
 * v2 forms, detail and status changes. Add, delete, listing and detail wrap the service result in
 * Response.success. Update and the three status endpoints turn a false result into an error.
 * Publish and take-down call updateCourseStatus with fixed codes 2 and 1, while updateStatus
 * passes a client-supplied status through.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.content;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.CourseDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.CoursePageDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.CourseVo;
import com.sellano.healthplatform.dfhmoduleservice.service.content.SportCourseService;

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
 * 课程
 **/
@RestController
@Api(tags = "【运营端】课程管理")
@RequestMapping("/operation/course")
public class CourseController {

    /**
     * The only collaborator; every endpoint delegates to it.
     */
    @Resource
    private SportCourseService courseService;

    /**
     * 新增课程
     *
     * @param dto,
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("新增课程")
    @RequestMapping(value = "/addCourse", method = RequestMethod.POST)
    @ResponseBody
    public Response<Boolean> addContentCourse(@Validated @RequestBody CourseDto dto) {
        // The body is validated first, and the insert result is wrapped in a success response even
        // if false.
        return Response.success(courseService.insertCourse(dto));
    }

    /**
     * 修改课程
     *
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("修改课程")
    @RequestMapping(value = "/updateCourse", method = RequestMethod.POST)
    @ResponseBody
    public Response updateContentCourse(@Validated @RequestBody CourseDto dto) {
        // Only a false return is reported as failure, with a fixed message.
        boolean success = courseService.updateCourse(dto);
        if (success) {
            return Response.success(success);
        }
        return Response.error("修改课程失败");
    }

    /**
     * 删除课程
     *
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("删除课程")
    @RequestMapping(value = "/deleteCourse", method = RequestMethod.GET)
    @ResponseBody
    public Response<Boolean> deleteContentCourse(@RequestParam Integer id) {
        // The delete result passes through in a success response, and no reference check is made
        // here.
        return Response.success(courseService.deleteCourseById(id));
    }


    /**
     * 课程列表
     *
     * @param dto,
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("课程列表")
    @RequestMapping(value = "/pageListCourse", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<CourseVo>> pageListCourse(@RequestBody CoursePageDto dto) {
        // The original list, backed by findPageCourseList.
        Page<CourseVo> contentList = courseService.findPageCourseList(dto);
        return Response.success(contentList);
    }

    /**
     * 课程列表-v2版本
     *
     * @param dto,
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("课程列表-v2")
    @RequestMapping(value = "/v2/pageListCourse", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<CourseVo>> getPageListCourse(@RequestBody CoursePageDto dto) {
        // The v2 list uses getPageCourseList with the same DTO and page type as the original.
        Page<CourseVo> contentList = courseService.getPageCourseList(dto);
        return Response.success(contentList);
    }


    /**
     * 课程详情
     *
     * @param
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("课程详情")
    @RequestMapping(value = "/getCourseDetail", method = RequestMethod.GET)
    @ResponseBody
    public Response<CourseVo> getCourseDetail(@RequestParam Integer id) {
        // An unknown id yields whatever the service returns, wrapped in a success response.
        CourseVo contentVo = courseService.getCourseyId(id);
        return Response.success(contentVo);
    }

    /**
     * 发布课程
     *
     * @param id
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("发布课程")
    @RequestMapping(value = "/publish/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response<Boolean> publish(@PathVariable Integer id) {
        // Writes status 2 to mark the course published.
        boolean success = courseService.updateCourseStatus(id, 2);
        if (success) {
            return Response.success(success);
        }
        return Response.error();
    }


    /**
     * 下架课程
     *
     * @param id
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("下架课程")
    @RequestMapping(value = "/down/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response<Boolean> updateStatus(@PathVariable Integer id) {
        // Writes status 1 to take the course down. This method overloads updateStatus below and
        // differs only by parameter count and URL.
        boolean success = courseService.updateCourseStatus(id, 1);
        if (success) {
            return Response.success(success);
        }
        return Response.error();
    }


    /**
     * 修改课程状态
     *
     * @param id, status
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("修改课程状态")
    @RequestMapping(value = "/updateStatus/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response<Boolean> updateStatus(@PathVariable Integer id,
                                          @RequestParam("status") Integer status) {
        // The client-supplied status is passed through without checks, so any code can be written.
        boolean success = courseService.updateCourseStatus(id, status);
        if (success) {
            return Response.success(success);
        }
        return Response.error();
    }

}
