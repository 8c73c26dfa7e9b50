/*
 * Serves the sales-side content endpoints under /sales/content. Most handlers pass the request
 * straight to a content, classification, course or share-record service and wrap the result in
 * Response.success. The like endpoints keep their state in Redis through JedisUtils instead. Each
 * item has two keys, both built by getRedisKeyNum: a counter holding the like total, and a set of
 * the staffViewId values that have liked it. likes and unlike change the set first and touch the
 * counter only when the set actually changed, and getDataOfLikes reads both.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.content;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentShareRecordDto;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentClassesVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.ContentVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.CourseClassesVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.content.CourseVo;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentClassesService;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentService;
import com.sellano.healthplatform.dfhmoduleservice.service.content.ContentShareRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.content.SportCourseService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 内容管理
 */

@RestController
@Api(tags = "【销售端】内容管理")
@RequestMapping("/sales/content")
public class SalesContentController {
    //点赞key
    private static final String likes = "likes_key:";

    @Resource
    private ContentService contentService;
    @Resource
    private ContentClassesService classesService;
    @Resource
    private SportCourseService sportCourseService;
    @Resource
    private ContentShareRecordService contentShareRecordService;


    @ApiOperation(value = "新增分享记录")
    @RequestMapping(value = "/addShareRecord", method = RequestMethod.POST)
    @ResponseBody
    public Response<Boolean> addShareRecord(@Validated @RequestBody ContentShareRecordDto dto) {
        return Response.success(contentShareRecordService.addShareRecord(dto));
    }

    /**
     * 分类列表
     *
     * @return Response<List < ContentClassesVo>>
     */
    @ApiOperation(value = "一级分类列表")
    @RequestMapping(value = "/classesList", method = RequestMethod.GET)
    @ResponseBody
    public Response<List<ContentClassesVo>> classesList() {
        List<ContentClassesVo> contentClassesList = classesService.getClassesList();
        return Response.success(contentClassesList);
    }

    /**
     * 内容列表
     *
     * @return Response<Page < ContentVo>>
     */
    @ApiOperation(value = "内容列表")
    @RequestMapping(value = "/pageList", method = RequestMethod.POST)
    @ResponseBody
    public Response<Page<ContentVo>> pageList(@RequestBody  ContentPageDto dto) {
        // Paging and filtering come entirely from the DTO, and the MyBatis-Plus Page is sent back
        // whole, with its records and totals together.
        Page<ContentVo> contentList = contentService.SalesFindContentList(dto);
        return Response.success(contentList);
    }

    /**
     * 内容详情
     *
     * @param id id
     * @return Response<?>
     */
    @ApiOperation(value = "内容详情")
    @RequestMapping(value = "/getDetail", method = RequestMethod.GET)
    @ResponseBody
    public Response<ContentVo> getDetail(@RequestParam Integer id) {
        ContentVo contentVo = contentService.getContentById(id);
        return Response.success(contentVo);
    }

    /**
     * 科普课程列表
     *
     * @return Response<List < CourseClassesVo>>
     */
    @ApiOperation(value = "科普课程列表")
    @RequestMapping(value = "/groupScienceCourseList", method = RequestMethod.GET)
    @ResponseBody
    public Response<List<CourseClassesVo>> groupScienceCourseList() {
        // The fixed argument 3 selects which course category is grouped and listed; the endpoint
        // takes no parameters, so a client cannot ask for another one.
        List<CourseClassesVo> courseClassesVoList = sportCourseService.classifyFindCourseList(3);
        return Response.success(courseClassesVoList);
    }

    /**
     * 课程详情
     *
     * @param id id
     * @return Response<?>
     */
    @ApiOperation(value = "课程详情")
    @RequestMapping(value = "/getCourseDetail", method = RequestMethod.GET)
    @ResponseBody
    public Response<CourseVo> getCourseDetail(@RequestParam Integer id) {
        CourseVo contentVo = sportCourseService.getCourseyId(id);
        return Response.success(contentVo);
    }

    /**
     * 视频列表（上滑下滑）
     *
     * @param id    id
     * @param limit 条数
     * @return Response<List < ContentVo>>
     */
    @ApiOperation(value = "视频列表-上滑下滑")
    @RequestMapping(value = "/videosList", method = RequestMethod.GET)
    @ResponseBody
    public Response<List<ContentVo>> videosList(@RequestParam Integer id, @RequestParam Integer limit) {
        // Both parameters are required and passed on unchanged; the service decides which videos
        // sit around id.
        List<ContentVo> contentVos = contentService.userFindVideosContentList(id, limit);
        return Response.success(contentVos);
    }


    @ApiOperation(value = "获取点赞数据")
    @GetMapping("/getDataOfLikes")
    public Response getDataOfLikes(@RequestParam Long id, @RequestParam Integer type,
                                   @RequestParam(value = "staffViewId", required = false) String staffViewId) {
        // Both keys come from the same type and id, so this reads exactly the counter and set that
        // likes and unlike write.
        String likeSetKey = getRedisKeyNum(type, id, 2);
        String likeCountKey = getRedisKeyNum(type, id, 1);
        Map<String, Object> voMap = new HashMap<>(2);
        String total = JedisUtils.get(likeCountKey);
        // A missing or blank counter means no likes yet and is reported as 0, not null; for
        // example, no key gives total 0 and a stored "5" gives 5.
        voMap.put("total", StrUtil.isNotBlank(total) ? Integer.parseInt(total) : 0);
        //当前登陆成为销售视角的话，是否点赞
        if (StrUtil.isNotBlank(staffViewId)) {
            // isLikes is added only when a viewer id is supplied, so anonymous callers get a map
            // holding total alone.
            voMap.put("isLikes", JedisUtils.sismember(likeSetKey, staffViewId));
        }
        return Response.success(voMap);
    }

    @ApiOperation(value = "点赞")
    @GetMapping("/likes")
    public Response likes(@RequestParam Long id, @RequestParam Integer type,
                          @RequestParam(value = "staffViewId", required = false) String staffViewId) {
        //获取到rediskey
        String likeSetKey = getRedisKeyNum(type, id, 2);
        String likeCountKey = getRedisKeyNum(type, id, 1);
        // For a known viewer, sadd returns how many members it added: 1 on a first like and 0 on a
        // repeat, so a second tap leaves the count unchanged.
        if (StrUtil.isNotBlank(staffViewId)) {
            //从未点赞的话
            if(JedisUtils.sadd(likeSetKey, staffViewId) > 0){
                JedisUtils.incr(likeCountKey);
            }
        } else {
            // Without a viewer id there is no set entry to check against, so every call adds one
            // to the total.
            JedisUtils.incr(likeCountKey);
        }
        return Response.success();
    }

    @ApiOperation(value = "取消点赞")
    @GetMapping("/unlike")
    public Response unlike(@RequestParam Long id, @RequestParam Integer type,
                           @RequestParam(value = "staffViewId", required = false) String staffViewId) {
        //获取到rediskey
        String likeSetKey = getRedisKeyNum(type, id, 2);
        String likeCountKey = getRedisKeyNum(type, id, 1);
        // The counter drops only when srem actually removed this viewer. Unliking twice, or
        // unliking without a viewer id, therefore leaves the total unchanged.
        if(StrUtil.isNotBlank(staffViewId) && JedisUtils.srem(likeSetKey, staffViewId) > 0){
            JedisUtils.decr(likeCountKey);//先将之前的数量减一
        }
        return Response.success();
    }

    /**
     * 返回redis的key
     *
     * @param type      类型，1为视频，其余为文章
     * @param id        id
     * @param numOrUser 1为点赞数key，2为点赞用户集合key
     * @return redis的key
     */
    private String getRedisKeyNum(Integer type, Long id, Integer numOrUser) {
        // Only type 1 counts as video and every other value as article; type is unboxed in the
        // comparison, so it must not be null.
        String s = type == 1 ? "video:" : "article:";
        if (numOrUser == 2) s = type == 1 ? "user:video:" : "user:article:";
        // Example: type 1 with id 42 gives likes_key:video:42 for the counter and
        // likes_key:user:video:42 for the set; type 2 gives likes_key:article:42 and
        // likes_key:user:article:42.
        return likes + s +id;
    }
}
