/*
 * Handles operations-side management of content categories and their second-level subcategories:
 * create, update, delete, status changes, listings and reference checks. ContentClassesService
 * serves the top-level category endpoints and runs the check done before an update.
 * ContentClassesSublistService answers whether subcategories are still referenced. The delete
 * endpoint runs no check of its own; the separate deleteCheck and deleteSubCheck endpoints let a
 * client ask first. Boolean service results from update, delete and status changes become either a
 * success response or an error response with a message.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.content;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentClassesDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentClassesPageDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentSubclassesRegEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentClassesVo;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentClassesService;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentClassesSublistService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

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
 * 内容分类
 **/
@RestController
@Api(tags = "【运营端】内容分类")
@RequestMapping("/operation/contentClasses")
public class ContentClassesController {

    /**
     * Serves every endpoint except the two subcategory reference checks.
     */
    @Resource
    private ContentClassesService classesService;
    /**
     * Used only by deleteSubCheck and checkSubClassesReferences.
     */
    @Resource
    private ContentClassesSublistService contentClassesSublistService;

    /**
     * 新增分类
     *
     * @param dto,
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("新增分类")
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    @ResponseBody
    public Response<Boolean> addContentClasses(@Validated @RequestBody ContentClassesDto dto) {
        // @Validated makes Spring check the DTO's constraints before this runs. The insert result
        // is returned inside a success response even when it is false.
        return Response.success(classesService.insertContentClasses(dto));
    }

    /**
     * 修改内容分类
     *
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("修改分类")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    @ResponseBody
    public Response updateContentClasses(@Validated @RequestBody ContentClassesDto dto) {
        // The reference check runs only when the request carries subcategories, so an empty or
        // null sublist goes straight to the update.
        if(CollectionUtil.isNotEmpty(dto.getSublist())){
            // The service returns a code. A value of 1 blocks the update with the "cannot delete"
            // message and 2 blocks it with the "cannot modify" message. Any other value, including
            // null, lets the update proceed, and Objects.equals keeps a null code from throwing.
            Integer type = classesService.checkContentClasses(dto.getSublist());
            if (Objects.equals(type,1)){
                return Response.error("该分类已被内容素材使用，无法删除");
            }
            if (Objects.equals(type,2)){
                return Response.error("该分类已被内容素材使用，不可修改");
            }
        }
        // Reached only after the check passes, so a blocked request never touches the stored
        // category.
        boolean success = classesService.updateContentClasses(dto);
        if (success) {
            return Response.success(success);
        }
        return Response.error("修改分类失败");
    }

    /**
    * @Description 删除分类前校验
    * @param id
    * @return
    **/
    @ApiOperation("删除分类前校验")
    @RequestMapping(value = "/deleteCheck", method = RequestMethod.GET)
    @ResponseBody
    public Response deleteCheck(@RequestParam Integer id){
        // Returns the service's answer unchanged; this endpoint deletes nothing.
        return Response.success(classesService.deleteCheck(id));
    }

    /**
     * 删除二级分类前校验
     * @param subClassesId
     * @return
     */
    @ApiOperation("删除二级分类前校验")
    @RequestMapping(value = "/deleteSubCheck", method = RequestMethod.GET)
    @ResponseBody
    public Response deleteSubCheck(@RequestParam Integer subClassesId){
        ContentSubclassesRegEntity contentSubclassesRegEntity = contentClassesSublistService.getContentSubclassesRegEntity(subClassesId);
        // A found registration record means the subcategory is in use, so the answer is false. No
        // record gives true. Both cases are sent as success responses, so the client must read the
        // data value.
        if (Objects.nonNull(contentSubclassesRegEntity)){
            return Response.success(false);
        }else {
            return Response.success(true);
        }
    }

    @ApiOperation("检查二级分类是否被引用")
    @RequestMapping(value = "/checkSubClassesReferences", method = RequestMethod.POST)
    @ResponseBody
    public Response<Boolean> checkSubClassesReferences(@RequestBody  List<Integer> ids){
        // The ID list comes from a JSON body, and the service's Boolean is passed through
        // unchanged.
        return Response.success(contentClassesSublistService.checkSubClasses(ids));
    }

    /**
     * 删除内容分类
     *
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("删除分类")
    @RequestMapping(value = "/delete", method = RequestMethod.GET)
    @ResponseBody
    public Response deleteContentClasses(@RequestParam Integer id) {
        // No reference check is made on this path; deleteCheck is a separate call.
        boolean success = classesService.deleteContentClassesById(id);
        if (success) {
            return Response.success(success);
        }
        return Response.error("删除分类失败");
    }

    /**
     * 内容分类列表
     *
     * @param dto,
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("分类列表")
    @RequestMapping(value = "/pageList", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<ContentClassesVo>> pageList(@RequestBody ContentClassesPageDto dto) {
        Page<ContentClassesVo> contentClassesList = classesService.getContentClassesList(dto);
        return Response.success(contentClassesList);
    }

    /**
     * 内容分类列表
     *
     * @param
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("一二级分类列表-所属科普")
    @RequestMapping(value = "/getContentClassesList", method = RequestMethod.GET)
    @ResponseBody
    public Response<Page<ContentClassesVo>> getContentClassesList() {
        // Uses the hard-coded belong-column value 1 and returns the whole list without paging.
        List<ContentClassesVo> contentClassesList = classesService.getClassesListByBelongColumn(1);
        return Response.success(contentClassesList);
    }

    /**
     * 修改内容分类状态
     *
     * @param id, status
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("修改分类状态")
    @RequestMapping(value = "/updateStatus/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response<Boolean> updateStatus(@PathVariable Integer id,
                                          @RequestParam("status") Integer status) {
        // The status is passed through as received, and a false from the service becomes an error
        // without a message.
        boolean success = classesService.updateStatus(id, status);
        if (success) {
            return Response.success(success);
        }
        return Response.error();
    }

    /**
     * 内容分类详情
     *
     * @param id
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("分类详情")
    @RequestMapping(value = "/getDetail", method = RequestMethod.GET)
    @ResponseBody
    public Response<ContentClassesVo> getDetail(@RequestParam Integer id) {
        // Whatever the service returns for an unknown id is wrapped in a success response.
        ContentClassesVo classesVo = classesService.getContentClassesById(id);
        return Response.success(classesVo);
    }

}
