/*
 * Exposes HTTP endpoints under /operation/question to create, edit, publish, view and page through
 * question records. Each handler passes its input to OperationendQuestionService and wraps what
 * comes back in Response.success. The only state is the injected service. Only the list endpoint
 * checks its own input: it rejects a body that lacks a page index or page size before the service
 * is called.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.page.OperationendQuestionService;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.QuestionDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.QuestionVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【运营端】特殊题型管理
 */
@Validated
@RestController
@RequestMapping("/operation/question")
@Api(tags = "【运营端】特殊题型管理")
public class OperationQuestionController {

    /**
     * Field-injected service that does all the work; every handler in this class delegates to it
     * and nothing is cached here.
     */
    @Autowired
    private OperationendQuestionService operationendQuestionService;

    /**
     * 新增问题
     * @param dto
     * @return
     */
    @RequestMapping(value = "/insertQuestion", method = RequestMethod.POST)
    @ApiOperation(value = "新增问题", notes = "<span style='color:red;'>新增问题</span>&nbsp;")
    public Response<Long> insertQuestion(@RequestBody QuestionDTO dto) {
        // The Long the service returns for the new question is wrapped as a success. Nothing is
        // caught here, so a service exception reaches Spring's error handling instead of becoming
        // Response.error.
        return Response.success(operationendQuestionService.insertQuestion(dto));
    }

    /**
     * 编辑题目
     * @param dto
     * @return
     */
    @RequestMapping(value = "/updateQuestion", method = RequestMethod.POST)
    @ApiOperation(value = "编辑题目", notes = "<span style='color:red;'>编辑题目</span>&nbsp;")
    public Response<Boolean> updateQuestion(@RequestBody QuestionDTO dto) {
        // The service's Boolean is wrapped as a success either way, so a false update still
        // reaches the client inside a success envelope.
        return Response.success(operationendQuestionService.updateQuestion(dto));
    }

    /**
     * 发布题目
     * @param id
     * @return
     */
    @RequestMapping(value = "/releaseQuestion", method = RequestMethod.GET)
    @ApiOperation(value = "发布题目", notes = "<span style='color:red;'>发布题目</span>&nbsp;")
    public Response<Boolean> releaseQuestion(@RequestParam(value = "id", required = true) Long id) {
        // Because id is required, Spring rejects a request without it before this method runs, and
        // the service never receives a null id from this path.
        return Response.success(operationendQuestionService.releaseQuestion(id));
    }

    /**
     * 查询题目详情
     * @param id
     * @return
     */
    @RequestMapping(value = "/queryQuestionById", method = RequestMethod.GET)
    @ApiOperation(value = "查询题目详情", notes = "<span style='color:red;'>查询题目详情</span>&nbsp;")
    public Response<QuestionVO> queryQuestionById(@RequestParam(value = "id", required = true) Long id) {
        // As with release, a missing id is rejected by Spring. Whatever the service returns, null
        // included, is wrapped as a success.
        return Response.success(operationendQuestionService.queryQuestionById(id));
    }

    /**
     * 查询问题列表
     * @param dto
     * @return
     */
    @RequestMapping(value = "/queryQuestion", method = RequestMethod.POST)
    @ApiOperation(value = "查询问题列表", notes = "<span style='color:red;'>查询问题列表</span>&nbsp;")
    public Response<Page<QuestionVO>> queryQuestion(@RequestBody QuestionDTO dto) {
        // Both paging fields must be set. For example, a body with pageIndex 1 but no pageSize
        // gets the error "分页参数不能为空" and the service is not called.
        if(Objects.isNull(dto.getPageIndex()) || Objects.isNull(dto.getPageSize())){
            return Response.error("分页参数不能为空");
        }

        // Reached only when both pageIndex and pageSize are non-null; the service receives the
        // whole DTO, filters included.
        return Response.success(operationendQuestionService.queryQuestion(dto));
    }
}
