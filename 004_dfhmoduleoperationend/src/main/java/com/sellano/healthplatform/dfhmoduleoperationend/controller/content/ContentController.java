/*
 * Handles operations-side management of content materials, assembled content items, rich-text
 * entries and share records, each routed to its own injected service. Most endpoints hand the
 * request body or ID straight to a service and wrap the result in Response.success. Update and
 * status endpoints instead turn a false result into an error. Publishing and taking down content
 * both call contentService.updateStatus, with fixed codes 2 and 1, while a third endpoint passes
 * any status through. Material listing and content listing each have an original and a v2 endpoint
 * backed by different service methods.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.content;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentShareRecordDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.RichTextPageDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.RichTextContentEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentVo;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentMaterialService;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentService;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentShareRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.content.RichTextContentService;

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
 * 内容素材
 **/
@RestController
@Api(tags = "【运营端】内容管理")
@RequestMapping("/operation/content")
public class ContentController {
    /**
     * Handles material add, update, delete, listing, detail and reference checks.
     */
    @Resource
    private ContentMaterialService contentMaterialService;
    /**
     * Handles content listing, detail and every status change.
     */
    @Resource
    private ContentService contentService;
    /**
     * Used only by the three rich-text endpoints.
     */
    @Resource
    private RichTextContentService richTextContentService;
    /**
     * Used only by addShareRecord.
     */
    @Resource
    private ContentShareRecordService contentShareRecordService;

    @ApiOperation("新增分享记录")
    @RequestMapping(value = "/addShareRecord", method = RequestMethod.POST)
    @ResponseBody
    public Response<Boolean> addShareRecord(@Validated @RequestBody ContentShareRecordDto dto) {
        // The body is validated first, and the service's Boolean is wrapped in a success response
        // even when false.
        return Response.success(contentShareRecordService.addShareRecord(dto));
    }

    /**
     * 新增内容素材
     *
     * @param dto,
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("新增内容素材")
    @RequestMapping(value = "/addMaterial", method = RequestMethod.POST)
    @ResponseBody
    public Response<Boolean> addContentMaterial(@Validated @RequestBody ContentDto dto) {
        // The insert result is passed through with no failure branch, unlike updateMaterial below.
        return Response.success(contentMaterialService.insertContent(dto));
    }

    /**
     * 修改内容
     *
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("修改内容素材")
    @RequestMapping(value = "/updateMaterial", method = RequestMethod.POST)
    @ResponseBody
    public Response updateContentMaterial(@Validated @RequestBody ContentDto dto) {
        // A false from the service is the only failure this endpoint reports, and it becomes an
        // error with a fixed message.
        boolean success = contentMaterialService.updateContent(dto);
        if (success) {
            return Response.success(success);
        }
        return Response.error("修改内容失败");
    }

    /**
     * 删除内容
     *
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("删除内容素材")
    @RequestMapping(value = "/deleteMaterial", method = RequestMethod.GET)
    @ResponseBody
    public Response<Boolean> deleteContentMaterial(@RequestParam Integer id) {
        // Deletion runs without calling checkReferences, so a client that wants that guard must
        // call it first.
        return Response.success(contentMaterialService.deleteContentById(id));
    }

    /**
     * 内容列表
     *
     * @param dto,
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("内容素材列表")
    @RequestMapping(value = "/pageListMaterial", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<ContentVo>> pageListMaterial(@RequestBody ContentPageDto dto) {
        // Shares ContentPageDto with the v2 endpoint; the two differ only in which service method
        // builds the page.
        Page<ContentVo> contentList = contentMaterialService.findContentList(dto);
        return Response.success(contentList);
    }

    /**
     * 内容素材列表-v2
     */
    @ApiOperation("内容素材列表-v2")
    @RequestMapping(value = "/v2/pageListMaterial", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<ContentVo>> pageListMaterialV2(@RequestBody ContentPageDto dto) {
        // Backed by findContentListV2 instead of findContentList, with the same Page<ContentVo>
        // response shape.
        Page<ContentVo> contentList = contentMaterialService.findContentListV2(dto);
        return Response.success(contentList);
    }

    /**
     * 内容素材详情
     *
     * @param
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("内容素材详情")
    @RequestMapping(value = "/getMaterialDetail", method = RequestMethod.GET)
    @ResponseBody
    public Response<ContentVo> getMaterialDetail(@RequestParam Integer id) {
        // Reads from the material service, whereas getDetail below reads from contentService,
        // though both return ContentVo.
        ContentVo contentVo = contentMaterialService.getContentById(id);
        return Response.success(contentVo);
    }

    /**
     * 内容列表
     *
     * @param dto,
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("内容列表")
    @RequestMapping(value = "/pageList", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<ContentVo>> pageList(@RequestBody ContentPageDto dto) {
        // Queries contentService rather than the material service, so this lists assembled
        // content, not materials.
        Page<ContentVo> contentList = contentService.findContentList(dto);
        return Response.success(contentList);
    }

    /**
     * 内容列表-v2版本
     */
    @ApiOperation("内容列表-v2版本")
    @RequestMapping(value = "/v2/pageList", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<ContentVo>> pageListV2(@RequestBody ContentPageDto dto) {
        // Calls getContentList, a different service method from the one the original pageList
        // uses.
        Page<ContentVo> contentList = contentService.getContentList(dto);
        return Response.success(contentList);
    }

    /**
     * 内容详情
     *
     * @param
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("内容详情")
    @RequestMapping(value = "/getDetail", method = RequestMethod.GET)
    @ResponseBody
    public Response<ContentVo> getDetail(@RequestParam Integer id) {
        // An unknown id yields whatever the service returns, wrapped in a success response.
        ContentVo contentVo = contentService.getContentById(id);
        return Response.success(contentVo);
    }

    /**
     * 检查素材是否被内容引用
     *
     * @param id,
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("检查素材是否被引用")
    @RequestMapping(value = "/checkReferences", method = RequestMethod.GET)
    @ResponseBody
    public Response<Integer> checkReferences(@RequestParam Integer id) {
        // Returns the service's Integer as is, and this controller gives the value no meaning of
        // its own.
        return Response.success(contentMaterialService.checkReferences(id));
    }

    /**
     * 发布内容
     *
     * @param id
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("发布内容")
    @RequestMapping(value = "/publish/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response<Boolean> publish(@PathVariable Integer id) {
        // Writes status 2 to publish; the take-down endpoint below writes 1 through the same
        // service method.
        boolean success = contentService.updateStatus(id, 2);
        if (success) {
            return Response.success(success);
        }
        return Response.error();
    }

    /**
     * 下架内容
     *
     * @param id
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("下架内容")
    @RequestMapping(value = "/down/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response<Boolean> updateStatus(@PathVariable Integer id) {
        // Writes status 1 to take content down. This Java method shares the name updateStatus with
        // the next endpoint, and the two differ only by parameter count and URL.
        boolean success = contentService.updateStatus(id, 1);
        if (success) {
            return Response.success(success);
        }
        return Response.error();
    }

    /**
     * 修改内容状态
     *
     * @param id, status
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("修改内容状态")
    @RequestMapping(value = "/updateStatus/{id}", method = RequestMethod.GET)
    @ResponseBody
    public Response<Boolean> updateStatus(@PathVariable Integer id,
                                          @RequestParam("status") Integer status) {
        // Any status from the query string is passed through, so this endpoint can set 1, 2 or any
        // other code.
        boolean success = contentService.updateStatus(id, status);
        if (success) {
            return Response.success(success);
        }
        return Response.error();
    }

    /**
     * 新增富文本内容
     *
     * @param dto,
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("富文本--新增富文本内容")
    @RequestMapping(value = "/addRichText", method = RequestMethod.POST)
    @ResponseBody
    public Response<Boolean> addRichText(@Validated @RequestBody RichTextContentEntity dto) {
        // Binds the request body straight to RichTextContentEntity rather than a DTO, so
        // @Validated applies that entity's own constraints.
        return Response.success(richTextContentService.insertRichTextContent(dto));
    }

    /**
     * 修改富文本内容
     *
     * @param dto,
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response<java.lang.Boolean>
     **/
    @ApiOperation("富文本--修改富文本内容")
    @RequestMapping(value = "/updateRichText", method = RequestMethod.POST)
    @ResponseBody
    public Response updateRichText(@Validated @RequestBody RichTextContentEntity dto) {
        // A false result becomes an error reusing the same message as updateMaterial.
        boolean success = richTextContentService.updateRichTextContent(dto);
        if (success) {
            return Response.success(success);
        }
        return Response.error("修改内容失败");
    }

    /**
     * 富文本内容列表
     *
     * @param dto,
     * @return com.sellano.healthplatform.dfhmoduleframework.response.Response
     **/
    @ApiOperation("富文本--富文本内容列表")
    @RequestMapping(value = "/pageRichTextList", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<RichTextContentEntity>> pageRichTextList(@RequestBody RichTextPageDto dto) {
        // The page carries entities directly rather than view objects.
        Page<RichTextContentEntity> contentList = richTextContentService.getPageContentList(dto);
        return Response.success(contentList);
    }


}
