/*
 * Serves nutrition check-in endpoints under /user/food in two ways. Some handlers delegate to
 * UserFoodRecordService. The "(新)" GET handlers and findLatelyFoodRecord instead call a remote
 * service rooted at the dfh.domain property through HttpUtils and parse its JSON reply. Those
 * remote handlers treat a top-level code of "1" as success and throw CustomException otherwise.
 * They then return either the reply's data field or a MyBatis-Plus Page rebuilt from data, total
 * and pages.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.health;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.FoodPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.UserNutritionRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.FoodVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserNutritionRecordVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.health.UserFoodRecordService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriUtils;

/**
 * @description: 营养打卡记录数据接口
 */
@RestController
@Api(tags = {"【客户端】营养打卡"})
@RequestMapping("/user/food")
@Slf4j
@RequiredArgsConstructor
public class UserFoodRecordController {

    // Filled through the Lombok-generated constructor; used by the handlers that do not call the
    // remote service.
    private final UserFoodRecordService foodRecordService;

    // Base URL for every remote call; paths such as "/food/..." are appended directly, so a value
    // ending in "/" would produce a double slash.
    @Value("${dfh.domain}")
    private String dfhUrl;

    @ApiOperation(value = "食物列表",notes = "食物列表")
    @GetMapping("/findFoodPage")
    public Response<Page<FoodVO>> findFoodPage(FoodPageDTO foodPageDTO){
        // With no @RequestBody, FoodPageDTO is bound from the query parameters.
        return Response.success(foodRecordService.findFoodPage(foodPageDTO));
    }

    @GetMapping("toDoDate")
    @ApiOperation(value = "根据月份查询打卡记录日历", notes = "根据月份查询打卡记录日历")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "yearMonth",value = "年月",dataType = "string",required = true,example = "2024-04"),
            @ApiImplicitParam(name = "userId", value = "客户Id", dataType = "long", required = true)
    })
    public Response toDoDate(@NotBlank(message = "年月不能为空")  @RequestParam String yearMonth, @RequestParam Long userId){
        // yearMonth is passed to the service as raw text in the form shown by the API example,
        // such as "2024-04".
        return Response.success(foodRecordService.toDoDate(yearMonth,userId));
    }

    @ApiOperation(value = "复制上一次记录", notes = "复制上一次记录")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "mealCategory",value = "餐别：1 早餐 2 午餐 3 晚餐 4 加餐",dataType = "int",required = true),
            @ApiImplicitParam(name = "userId", value = "客户Id", dataType = "long", required = true)
    })
    @GetMapping("/copyRecord")
    public Response<List<UserNutritionRecordVO>> copyRecord(@RequestParam Integer mealCategory, @RequestParam Long userId) {
        // mealCategory follows the codes in the API description (1 breakfast through 4 extra meal)
        // and is not range-checked here.
        return Response.success(foodRecordService.copyRecord(mealCategory, userId));
    }

    @ApiOperation(value = "删除打卡记录", notes = "删除打卡记录")
    @GetMapping("/deleteById")
    public Response deleteUserFoodRecordById(@RequestParam Long id) {
        // Deletion is triggered by a GET request; the service's return value becomes the response
        // data.
        return Response.success(foodRecordService.deleteUserFoodRecordById(id));
    }

    @ApiOperation(value = "修改营养打卡记录", notes = "修改营养打卡记录")
    @PostMapping("updateRecord")
    public Response updateUserFoodRecord(@RequestBody UserNutritionRecordDTO recordDTO) {
        return Response.success(foodRecordService.updateUserFoodRecord(recordDTO));
    }

    @ApiOperation(value = "打卡记录详情", notes = "打卡记录详情")
    @GetMapping("/getRecordById")
    public Response<UserNutritionRecordVO> getUserFoodRecordById(Long id) {
        // id has no annotation, so Spring binds it from the "id" query parameter as optional, and
        // it is null when absent.
        return Response.success(foodRecordService.getUserFoodRecordById(id));
    }

    @ApiOperation(value = "(新)删除打卡记录", notes = "(新)删除打卡记录")
    @GetMapping("deleteRecordById")
    public Response deleteRecordById(@RequestParam(value = "id", required = true) Long id) {
        // The Long id is concatenated straight into the query string; no encoding is needed for
        // digits.
        String url = dfhUrl + "/food/deleteRecordById?id=" + id;
        String response = HttpUtils.unirestGet(url);
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        // String.valueOf lets both a numeric 1 and a string "1" count as success; a missing code
        // becomes "null" and is treated as failure.
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("删除失败");
        }
        // Only the remote data field is returned, so the remote code and message are dropped.
        return Response.success(jsonObject.get("data"));
    }

    @ApiOperation(value = "(新)查询食物列表", notes = "(新)查询食物列表")
    @GetMapping("findFoodList")
    public Response findFoodList(@RequestParam(value = "type", required = false, defaultValue = "") String type,
                                 @RequestParam(value = "foodName", required = false, defaultValue = "") String foodName,
                                 @RequestParam(value = "pageIndex", required = false, defaultValue = "") Integer page,
                                 @RequestParam(value = "pageSize", required = false, defaultValue = "") Integer size) {
        // type and foodName are URL-encoded, so "rice cake" becomes "rice%20cake". The client's
        // pageIndex and pageSize are sent to the remote service as page and size. An empty default
        // becomes null for an Integer parameter, so an absent page is sent as "&page=".
        String url = dfhUrl + "/food/findFoodList?type=" + UriUtils.encode(type, StandardCharsets.UTF_8) +
                "&foodName=" + UriUtils.encode(foodName, StandardCharsets.UTF_8) +
                "&page=" + (page == null ? "" : page) + "&size=" + (size == null ? "" : size);
        String response = HttpUtils.unirestGet(url);
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询食物列表失败");
        }
        // 构造Page<JSONObject>
        String data = jsonObject.getString("data");
        // The remote data field is expected to be a JSON array of objects, which become the page
        // records.
        List<JSONObject> list = JSON.parseArray(data, JSONObject.class);
        Page<JSONObject> voPage = new Page<>();
        voPage.setRecords(list);
        // total and pages are read from the top level of the remote reply, beside data rather than
        // inside it.
        voPage.setTotal(jsonObject.getLong("total"));
        // current and size are only overwritten when the client sent them; otherwise the Page
        // keeps its defaults (current 1, size 10).
        if (page != null) {
            voPage.setCurrent(page);
        }
        voPage.setPages(jsonObject.getLong("pages"));
        if (size != null) {
            voPage.setSize(size);
        }
        return Response.success(voPage);
    }

    @ApiOperation(value = "(新)查询最近一次打卡记录", notes = "(新)查询最近一次打卡记录")
    @PostMapping("findLatelyFoodRecord")
    public Response findLatelyFoodRecord(@RequestBody JSONObject req) {
        String url = dfhUrl + "/food/findLatelyFoodRecord";
        // The request body is re-serialised and posted unchanged, so its fields are whatever the
        // remote endpoint expects.
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(req));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询最近一次打卡记录失败");
        }
        return Response.success(jsonObject.get("data"));
    }

    @ApiOperation(value = "(新)通过月份查询打卡日历接口", notes = "(新)通过月份查询打卡日历接口")
    @GetMapping("findNutritionRecordByMonth")
    public Response findNutritionRecordByMonth(@RequestParam(value = "customerId", required = false, defaultValue = "") Long customerId,
                                               @RequestParam(value = "year", required = false, defaultValue = "") Long year,
                                               @RequestParam(value = "month", required = false, defaultValue = "") Long month) {
        // The values are appended without encoding, and an absent value is concatenated as the
        // text "null", for example customerId=null.
        String url = dfhUrl + "/food/findNutritionRecordByMonth?customerId=" + customerId + "&year=" + year + "&month=" + month;
        String response = HttpUtils.unirestGet(url);
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("通过月份查询打卡日历接口失败");
        }
        JSONArray array = null;
        try {
            // A parse failure of data returns an error response instead of throwing. The earlier
            // code check, by contrast, throws CustomException.
            array = JSONObject.parseArray(String.valueOf(jsonObject.get("data")));
        } catch (Exception e) {
            return Response.error("系统内部异常");
        }
        return Response.success(array);
    }

    @ApiOperation(value = "(新)查询推荐食物列表", notes = "(新)查询推荐食物列表")
    @GetMapping("findRecommendFood")
    public Response findRecommendFood(@RequestParam(value = "customerId", required = false, defaultValue = "") Long customerId,
                                      @RequestParam(value = "mealCategory", required = false, defaultValue = "") String mealCategory,
                                      @RequestParam(value = "pageIndex", required = false, defaultValue = "") Integer page,
                                      @RequestParam(value = "pageSize", required = false, defaultValue = "") Integer size) {
        // customerId and mealCategory are appended without URL encoding; an absent customerId
        // becomes the text "null", while absent paging values become empty.
        String url = dfhUrl + "/food/findRecommendFood?customerId=" + customerId + "&mealCategory=" +
                mealCategory + "&page=" + (page == null ? "" : page) + "&size=" + (size == null ? "" : size);
        String response = HttpUtils.unirestGet(url);
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询推荐食物列表失败");
        }
        // Rebuilds the Page the same way as findFoodList: records from data, total and pages from
        // the top level, and current and size only when they were supplied.
        String data = jsonObject.getString("data");
        List<JSONObject> list = JSON.parseArray(data, JSONObject.class);
        Page<JSONObject> voPage = new Page<>();
        voPage.setRecords(list);
        voPage.setTotal(jsonObject.getLong("total"));
        if (page != null) {
            voPage.setCurrent(page);
        }
        voPage.setPages(jsonObject.getLong("pages"));
        if (size != null) {
            voPage.setSize(size);
        }
        return Response.success(voPage);
    }

    @ApiOperation(value = "(新)根据日期查询打卡记录", notes = "(新)根据日期查询打卡记录")
    @GetMapping("findRecordByDay")
    public Response findRecordByDay(@RequestParam(value = "userId", required = false, defaultValue = "") Long userId,
                                    @RequestParam(value = "date", required = false, defaultValue = "") String date) {
        // userId and date are concatenated as-is; an absent userId becomes "null" and an absent
        // date becomes an empty string.
        String url = dfhUrl + "/food/findRecordByDay?userId=" + userId + "&date=" + date;
        String response = HttpUtils.unirestGet(url);
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("根据日期查询打卡记录失败");
        }
        return Response.success(jsonObject.get("data"));
    }

    @ApiOperation(value = "(新)保存打卡记录", notes = "(新)保存打卡记录")
    @PostMapping("insertUserFoodRecord")
    public Response insertUserFoodRecord(@RequestBody JSONArray req) {
        // Unlike the other "(新)" endpoints, saving goes through the local service, which receives
        // the JSON array body unchanged.
        return Response.success(foodRecordService.insertUserFoodRecord(req));
    }

    @ApiOperation(value = "查询用户营养打卡记录", notes = "查询用户营养打卡记录")
    @GetMapping("findCustomerNutritionRecordByCustomerId")
    public Response findCustomerNutritionRecordByCustomerId(@RequestParam(value = "customerId", required = false, defaultValue = "") Integer customerId) {
        // customerId is an Integer here; when the parameter is absent, the empty default turns it
        // into null before it reaches the service.
        List<UserNutritionRecordVO> nutritionRecordList = foodRecordService.findCustomerNutritionRecordByCustomerId(customerId);
        return Response.success(nutritionRecordList);
    }
}
