/*
 * Serves client questionnaire endpoints: a paged list, one questionnaire's detail, and two
 * answer-saving endpoints. The two save endpoints take the same CustomerPageDTO and differ only in
 * the UserPageService method they call. Every handler delegates to UserPageService and wraps its
 * result in Response.success, and only the list handler checks its input itself.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.PageSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.PageVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.page.UserPageService;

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
 * @Description 【客户端】测评问卷控制类
 */
@Validated
@RestController
@RequestMapping("/user/page")
@Api(tags = "【客户端】测评问卷")
public class UserPageController {

    /**
     * Does all the work. Each handler here only forwards arguments and wraps results.
     */
    @Autowired
    private UserPageService userPageService;


    /**
     * @Description 分页查询问卷列表
     */
    @RequestMapping(value = "/queryPageList", method = RequestMethod.POST)
    @ApiOperation(value = "分页查询问卷列表", notes = "<span style='color:red;'>分页查询问卷列表</span>&nbsp;")
    public Response<Page<PageVO>> queryPageList(@RequestBody PageDTO dto) {
        // Rejects a page request with a null pageIndex or pageSize before any query runs. A zero
        // or negative value passes this check unchanged.
        if (Objects.isNull(dto.getPageIndex()) || Objects.isNull(dto.getPageSize())) {
            return Response.error("分页参数不能为空");
        }
        return Response.success(userPageService.queryPageList(dto));
    }

    /**
     * @Description 查询问卷详情
     */
    @RequestMapping(value = "/queryPageDetail", method = RequestMethod.GET)
    @ApiOperation(value = "查询问卷详情", notes = "<span style='color:red;'>查询问卷详情</span>&nbsp;")
    public Response<PageSaveDTO> queryPageDetail(@RequestParam("id") Long id) {
        // The detail is returned as a PageSaveDTO, while the list uses PageVO. Whatever the
        // service returns for the id is wrapped in success unchanged.
        return Response.success(userPageService.queryPageDetail(id));
    }


    /**
     * Description 客户答题保存问卷答案
     */
    @RequestMapping(value = "/savePageAnswer", method = RequestMethod.POST)
    @ApiOperation(value = "客户答题保存问卷答案", notes = "<span style='color:red;'>客户答题保存问卷答案</span>&nbsp;")
    public Response<Long> savePageAnswer(@RequestBody CustomerPageDTO dto) {
        // There is no input check here. The Long from the service becomes the success payload, and
        // any exception thrown by the service propagates out of the handler instead of becoming
        // Response.error.
        return Response.success(userPageService.savePageAnswer(dto));
    }

    /**
     * Description 分享客户答题保存问卷答案
     */
    @RequestMapping(value = "/saveSharePageAnswer", method = RequestMethod.POST)
    @ApiOperation(value = "分享客户答题保存问卷答案", notes = "<span style='color:red;'>分享客户答题保存问卷答案</span>&nbsp;")
    public Response<Long> saveSharePageAnswer(@RequestBody CustomerPageDTO dto) {
        // The body has the same CustomerPageDTO shape as savePageAnswer and only the service call
        // differs, so any difference between the two save flows lives in UserPageService.
        return Response.success(userPageService.saveSharePageAnswer(dto));
    }
}
