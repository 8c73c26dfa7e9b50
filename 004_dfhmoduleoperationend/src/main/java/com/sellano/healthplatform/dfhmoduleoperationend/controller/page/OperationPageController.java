/*
 * Exposes operations-side endpoints under /operation/page for questionnaires and their questions.
 * It can create or save, edit, change status, show a detail, list in pages, list questions, and
 * add a question. Each handler wraps the service's plain return value in Response.success.
 * insertPage branches on pageStatus and sends status 2 down the update path. queryPageList rejects
 * missing paging before the service runs. The detail endpoint returns the same PageSaveDTO type
 * that insertPage and updatePage accept.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.page.OperationendPageService;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.QuestionDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.PageVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.QuestionVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/operation/page")
@Api(tags = "【运营端】测评问卷")
public class OperationPageController {

    @Autowired
    private OperationendPageService operationendPageService;

    @RequestMapping(value = "/insertPage",method = RequestMethod.POST)
    @ApiOperation(value = "新增问卷",notes = "<span style='color:red;'>新增问卷</span>&nbsp;")
    public Response<Boolean> insertPage(@RequestBody PageSaveDTO dto){
        // Only a non-null pageStatus equal to 2 sends the request to updatePage. For example, 2
        // goes to update, while null, 1 or 3 go to insertPage. The null check comes first because
        // comparing a boxed Integer with 2 unboxes it and would throw on null.
        if(!Objects.isNull(dto.getPageStatus()) && dto.getPageStatus() == 2){
            return Response.success(operationendPageService.updatePage(dto));
        }
        return Response.success(operationendPageService.insertPage(dto));
    }

    @RequestMapping(value = "/updatePage",method = RequestMethod.POST)
    @ApiOperation(value = "编辑问卷",notes = "<span style='color:red;'>编辑问卷</span>&nbsp;")
    public Response<Boolean> updatePage(@RequestBody PageSaveDTO dto){
        // Always takes the update path, whatever pageStatus holds.
        return Response.success(operationendPageService.updatePage(dto));
    }

    @RequestMapping(value = "/releasePage",method = RequestMethod.GET)
    @ApiOperation(value = "发布/下架问卷",notes = "<span style='color:red;'>1:发布/3:下架问卷</span>&nbsp;")
    public Response<Boolean> releasePage(@RequestParam(value = "id",required = true)Long id,
    @RequestParam(value = "pageStatus",required = true)Integer pageStatus){
        // Both parameters are required. Any Integer status is passed to the service unchanged,
        // with no range check in this controller.
        return Response.success(operationendPageService.updatePageStatus(id,pageStatus));
    }

    @RequestMapping(value = "/queryPageDetail",method = RequestMethod.GET)
    @ApiOperation(value = "查询问卷详情",notes = "<span style='color:red;'>查询问卷详情</span>&nbsp;")
    public Response<PageSaveDTO> queryPageDetail(@RequestParam(value = "id",required = true)Long id){
        // Returns the save-shaped DTO, so its fields line up with what insertPage and updatePage
        // read.
        return Response.success(operationendPageService.queryPageDetail(id));
    }
    
    @RequestMapping(value = "/queryPageList",method = RequestMethod.POST)
    @ApiOperation(value = "分页查询问卷列表",notes = "<span style='color:red;'>分页查询问卷列表</span>&nbsp;")
    public Response<Page<PageVO>> queryPageList(@RequestBody PageDTO dto){
        // pageIndex and pageSize must both be non-null, otherwise the method returns a fixed error
        // without querying. Zero or negative values are not rejected here.
        if(Objects.isNull(dto.getPageIndex()) || Objects.isNull(dto.getPageSize())) {
            return Response.error("分页参数不能为空");
        }
        return Response.success(operationendPageService.queryPageList(dto));
    }

    @RequestMapping(value = "/queryQuestion",method = RequestMethod.GET)
    @ApiOperation(value = "查询已发布的题目列表",notes = "<span style='color:red;'>查询已发布的题目列表</span>&nbsp;")
    public Response<List<QuestionVO>> querySpecQuestion(){
        // Takes no parameters, and the service's list is returned as the response data.
        return Response.success(operationendPageService.querySpecQuestion());
    }

    @RequestMapping(value = "/queryQuestionByPageId",method = RequestMethod.GET)
    @ApiOperation(value = "查询问卷问题列表",notes = "<span style='color:red;'>查询问卷问题列表</span>&nbsp;")
    public Response<List<QuestionVO>> queryQuestionByPageId(@RequestParam(value = "pageId",required = true)Long pageId){
        // pageId is required, so Spring rejects a request that omits it or cannot parse it as a
        // Long.
        return Response.success(operationendPageService.queryQuestionByPageId(pageId));
    }

    @RequestMapping(value = "/insertPageQuestion",method = RequestMethod.POST)
    @ApiOperation(value = "查询问卷问题列表",notes = "<span style='color:red;'>查询问卷问题列表</span>&nbsp;")
    public Response<Long> insertPageQuestion(@RequestBody QuestionDTO questionDTO){
        // The Long the service returns is sent as the response data inside a success response.
        return Response.success(operationendPageService.insertPageQuestion(questionDTO));
    }

    
}
