/*
 * REST endpoints under /user/content for the client app. Most handlers hand their parameters to
 * the content, classification, course or share-record service and wrap the result in
 * Response.success. Two handlers instead call a remote course service at the configured domain
 * over HTTP GET; they accept the reply only when its "code" is "1" and return its "data". The like
 * endpoints keep state only in Redis through JedisUtils: a counter key and a per-user set key for
 * each item, both built by getRedisKeyNum.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.content;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentPageDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.ContentShareRecordDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.content.RecommendCourseUnlockDto;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 内容表 前端控制器
 * </p>
 */
@RestController
@Api(tags = "【客户端】内容管理")
@RequestMapping("/user/content")
public class UserContentController {

    @Resource
    private ContentService contentService;
    @Resource
    private ContentClassesService classesService;
    @Resource
    private SportCourseService sportCourseService;
    @Resource
    private ContentShareRecordService contentShareRecordService;
    /**
     * Base URL for the proxied course calls; the paths added to it start with "/", so a value
     * ending in "/" would produce a double slash.
     */
    @Value("${dfh.domain}")
    private String dfhUrl;
    /**
     * Prefix for every like key, e.g. count key "likes_key:video:42" and user set key
     * "likes_key:user:video:42".
     */
    private final static String likes = "likes_key:";


    @RequestMapping(value = "/addShareRecord", method = RequestMethod.POST)
    @ResponseBody
    @ApiOperation("新增分享记录")
    public Response<Boolean> addShareRecord(@Validated @RequestBody ContentShareRecordDto contentShareRecordDto) {
        // @Validated makes Spring run bean validation on the DTO before this body runs, so invalid
        // input is rejected without calling the service.
        return Response.success(contentShareRecordService.addShareRecord(contentShareRecordDto));
    }


    @RequestMapping(value = "/classesList", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation("一级分类列表")
    public Response<List<ContentClassesVo>> classesList() {
        List<ContentClassesVo> contentClassesList = classesService.getUserClassesList();
        return Response.success(contentClassesList);
    }

    @RequestMapping(value = "/pageList", method = RequestMethod.POST)
    @ResponseBody
    @ApiOperation("内容列表")
    public Response<Page<ContentVo>> pageList(@RequestBody ContentPageDto contentPageDto) {
        // The MyBatis-Plus Page comes back from the service unchanged; page number, size and
        // filters are all read from the DTO there.
        Page<ContentVo> contentList = contentService.userFindContentList(contentPageDto);
        return Response.success(contentList);
    }

    @RequestMapping(value = "/getDetail", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation("内容详情")
    public Response<ContentVo> getDetail(@RequestParam Integer id) {
        ContentVo contentVo = contentService.getContentById(id);
        return Response.success(contentVo);
    }

    @RequestMapping(value = "/getCourseDetail", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation("课程详情")
    public Response<CourseVo> getCourseDetail(@RequestParam Integer id) {
        // The method name getCourseyId is used exactly as the service declares it.
        CourseVo contentVo = sportCourseService.getCourseyId(id);
        return Response.success(contentVo);
    }

    @RequestMapping(value = "/videosList", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation("视频列表-上滑下滑")
    public Response<List<ContentVo>> videosList(@RequestParam Integer id,@RequestParam Integer limit) {
        // Both id and limit are passed straight through; how they select the neighbouring videos
        // for scrolling is decided by the service.
        List<ContentVo> contentVos = contentService.userFindVideosContentList(id,limit);
        return Response.success(contentVos);
    }

    @RequestMapping(value = "/sportCourseList", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation("运动课程列表--一级类别分组")
    public Response<List<CourseClassesVo>> sportCourseList() {
        List<CourseClassesVo> courseClassesVoList = sportCourseService.classifyFindCourseList(2);
        return Response.success(courseClassesVoList);
    }

    @RequestMapping(value = "/scienceCourseList", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation("科普课程列表--不分组")
    public Response<List<CourseVo>> scienceCourseList() {
        List<CourseVo> courseList = sportCourseService.findCourseList(3, 2);
        return Response.success(courseList);
    }

    @RequestMapping(value = "/groupScienceCourseList", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation("科普课程列表--一级类别分组")
    public Response<List<CourseClassesVo>> groupScienceCourseList() {
        List<CourseClassesVo> courseClassesVoList = sportCourseService.classifyFindCourseList(3);
        return Response.success(courseClassesVoList);
    }

    @RequestMapping(value = "/recommendClassesCourseList", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation("推荐课程列表--一级类别分组")
    public Response<List<CourseClassesVo>> recommendClassesCourseList(@RequestParam Integer courseId, @RequestParam Integer belongColumn) {
        // The service takes belongColumn first and courseId second, the reverse of the request
        // parameter order, so keep the arguments in this order when editing.
        List<CourseClassesVo> courseClassesVoList = sportCourseService.userClassifyFindCourseList(belongColumn,courseId);
        return Response.success(courseClassesVoList);
    }

    @RequestMapping(value = "/recommendCourseList", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation("推荐课程列表--不分组")
    public Response<List<CourseVo>> recommendCourseList(@RequestParam Integer courseId, @RequestParam Integer belongColumn) {
        // Same swapped order as above: belongColumn, then courseId.
        List<CourseVo> courseList = sportCourseService.findUserCourseList(belongColumn,courseId);
        return Response.success(courseList);
    }
@RequestMapping(value = "/userRecommendSportCourseList", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation("今日运动推荐列表--一级类别展示")
    public Response<List<CourseClassesVo>> userRecommendSportCourseList(@RequestParam Integer customerId) {
        // The literal 2 is the same first argument that sportCourseList passes to
        // classifyFindCourseList.
        List<CourseClassesVo> courseClassesVoList = sportCourseService.userRecommendSportCourseList(2,customerId);
        return Response.success(courseClassesVoList);
    }


    @RequestMapping(value = "/findTodayCourse", method = RequestMethod.GET)
    @ApiOperation("今日课程推荐列表")
    public Response findTodayCourse(@RequestParam Integer customerId, @RequestParam String date) {
        // 对日期参数编码，防止拼接额外的查询参数
        String encodedDate;
        try {
            // Encoding turns characters such as "&" or "=" into percent escapes, e.g.
            // "2024-01-01&x=1" becomes "2024-01-01%26x%3D1". customerId is an Integer, so it needs
            // no encoding.
            encodedDate = URLEncoder.encode(date, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The Java platform must support UTF-8, so this branch is not expected to run; it only
            // satisfies the checked exception.
            throw new IllegalStateException(e);
        }
        String url = dfhUrl + "/course/findTodayCourse?customerId=" + customerId + "&date=" + encodedDate;
        String response = HttpUtils.unirestGet(url);
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        // String.valueOf accepts both a numeric 1 and a string "1" as success. A missing code
        // becomes "null" and fails the check, so the request ends with an exception instead of
        // returning data.
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new RuntimeException("查询今日推荐课程列表失败");
        }
        return Response.success(jsonObject.get("data"));
    }

    @RequestMapping(value = "/updateTodayCourse", method = RequestMethod.GET)
    @ApiOperation("今日推荐课程--更新进度")
    public Response updateTodayCourse(@RequestParam Integer recommendId, @RequestParam Integer customerId) {
        // Both parameters are Integers, so concatenating them cannot inject extra query parameters
        // and no encoding is needed here.
        String url = dfhUrl + "/course/updateSchedule?recommendId=" + recommendId + "&customerId=" + customerId;
        String response = HttpUtils.unirestGet(url);
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        // Same success test as findTodayCourse: only a code that prints as "1" is accepted.
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new RuntimeException("今日推荐课程--更新进度失败");
        }
        return Response.success(jsonObject.get("data"));
    }

@RequestMapping(value = "/unlockCourse", method = RequestMethod.POST)
    @ApiOperation("手动解锁课程")
    @ResponseBody
    public Response<Boolean> unlockCourse(@RequestBody RecommendCourseUnlockDto recommendCourseUnlockDto) {
        return Response.success(sportCourseService.recommendCourseUnlock(recommendCourseUnlockDto));
    }

    /**
     * 获取点赞数
     *
     * @param id 文件id
     * @param type 1视频2文章
     */
    @ApiOperation("获取点赞数据")
    @GetMapping("/getDataOfLikes")
    public Response getDataOfLikes(@RequestParam Long id, @RequestParam Integer type,
                                   @RequestParam(value = "userId", required = false) String userId) {
        // Both keys are derived from the same type and id, so the user set and the counter always
        // refer to the same item.
        String likeSetKey = getRedisKeyNum(type, id, 2);
        String likeCountKey = getRedisKeyNum(type, id, 1);
        Map<String, Object> voMap = new HashMap<>(2);
        String total = JedisUtils.get(likeCountKey);
        // A missing or blank counter reads as 0, so an item that has never been liked reports
        // total 0 instead of failing in parseInt.
        voMap.put("total", StrUtil.isNotBlank(total) ? Integer.parseInt(total) : 0);
        // isLikes appears in the map only when a userId is given; anonymous callers get just
        // total.
        if (StrUtil.isNotBlank(userId)) {
            voMap.put("isLikes", JedisUtils.sismember(likeSetKey, userId));
        }
        return Response.success(voMap);
    }

    /**
     * 点赞
     *
     * @param id 文件id
     * @param type 1视频2文章
     */
    @ApiOperation("点赞")
    @GetMapping("/likes")
    public Response likes(@RequestParam Long id, @RequestParam Integer type,
                          @RequestParam(value = "userId", required = false) String userId) {
        String likeSetKey = getRedisKeyNum(type, id, 2);
        String likeCountKey = getRedisKeyNum(type, id, 1);
        // For a known user the counter follows the set. sadd returns 1 only when the id was not
        // already in the set, so a repeated like by the same user leaves the count unchanged.
        if (StrUtil.isNotBlank(userId)) {
            // 是否已经点赞过？
            if (JedisUtils.sadd(likeSetKey, userId) > 0) {
                JedisUtils.incr(likeCountKey);
            }
        } else {
            // Anonymous likes raise the counter without any set entry. As a result total can
            // exceed the set size, and unlike has no way to undo these likes.
            JedisUtils.incr(likeCountKey);
        }
        return Response.success();
    }

    /**
     * 取消点赞
     *
     * @param id 文件id
     * @param type 1视频2文章
     */
    @ApiOperation("取消点赞")
    @GetMapping("/unlike")
    public Response unlike(@RequestParam Long id, @RequestParam Integer type,
                           @RequestParam(value = "userId", required = false) String userId) {
        String likeSetKey = getRedisKeyNum(type, id, 2);
        String likeCountKey = getRedisKeyNum(type, id, 1);
        // The counter is decremented only when srem actually removed the id. A second unlike, or
        // one from a user who never liked the item, leaves the count alone; a blank userId does
        // nothing.
        if (StrUtil.isNotBlank(userId) && JedisUtils.srem(likeSetKey, userId) > 0) {
            JedisUtils.decr(likeCountKey);
        }
        return Response.success();
    }

    /**
     * 获取redis key
     *
     * @param type        1视频2文章
     * @param id          文件id
     * @param numOrUser 1-num,2-user
     */
    private String getRedisKeyNum(Integer type, Long id, Integer numOrUser) {
        // Only type 1 selects video; 2 or any other value falls through to article. Because the
        // Integer parameters are unboxed here, a null type or numOrUser throws
        // NullPointerException.
        String s = type == 1 ? "video:" : "article:";
        // Any numOrUser other than 2 yields the counter key. Example: type 1, id 42, numOrUser 2
        // gives "likes_key:user:video:42"; with numOrUser 1 it gives "likes_key:video:42".
        if (numOrUser == 2) {
            s = type == 1 ? "user:video:" : "user:article:";
        }
        return likes + s + id;
    }
}
