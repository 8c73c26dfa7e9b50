/*
 * Spring REST controller under /user/sport that mostly forwards sport check-in requests to a
 * remote service at the configured domain, sending each request's parameters as a query string
 * built from a JSONObject. Each forwarding handler parses the remote JSON body and treats a "code"
 * of 1 as success. On success it wraps "data" in Response.success, sometimes after re-parsing it
 * into a JSONArray; otherwise it returns an error carrying the remote "msg". Inserting records,
 * listing a customer's records and clearing data skip the remote call and delegate to the injected
 * UserSportRecordService.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.health;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.UserSportRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserSportRecordVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.health.UserSportRecordService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.constraints.NotBlank;

import kong.unirest.GetRequest;
import kong.unirest.HttpResponse;
import kong.unirest.Unirest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【客户端】运动打卡
 */
@RestController
@Api(tags = "【客户端】运动打卡")
@RequestMapping("/user/sport")
public class UserSportRecordController {

    /**
     * Base URL put in front of every remote path; the paths start with "/", so the property is
     * expected to have no trailing slash.
     */
    @Value("${dfh.domain}")
    private String dfhUrl;
    /**
     * Used only by the insert, per-customer listing and clearData handlers; the other handlers
     * call the remote service directly.
     */
    private final UserSportRecordService sportRecordService;


    @ApiOperation(value = "查询运动列表", notes = "查询运动列表")
    @GetMapping(value = "/findSportList")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "isCommon", value = "是否常见运动 0否 1是", dataType = "int"),
            @ApiImplicitParam(name = "customerId", value = "客户ID", dataType = "int"),
    })
    public Response findSportList(@RequestParam() Integer isCommon, @RequestParam() Long customerId) {
        // JSONObject is a Map, so queryString turns each entry into a query parameter, e.g.
        // customerId=7 becomes ?customerId=7.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", customerId);
        //默认推荐运动
        String url = dfhUrl + "/sport/recommendSport";
        //常见运动查询
        if (isCommon == 1) {
            // The Integer is unboxed, so this compares the value 1; any other value, such as 0 or
            // 2, keeps the recommended-sport path.
            url = dfhUrl + "/sport/commonSport";
        }
        HttpResponse<String> response = Unirest.get(url)
                .queryString(jsonObject)
                .asString();
        String body = response.getBody();
        JSONObject json = JSONObject.parseObject(body, JSONObject.class);
        // String.valueOf lets both a numeric 1 and the string "1" match; a missing code becomes
        // "null" and falls into the error branch.
        if ("1".equals(String.valueOf(json.get("code")))) {
            JSONArray array = null;
            try {
                // Data is turned back into text and parsed as an array; if the remote side returns
                // an object or other non-array text here, parsing throws and the caller gets the
                // internal-error response instead.
                array = JSONObject.parseArray(String.valueOf(json.get("data")));
            } catch (Exception e) {
                return Response.error("系统内部异常");
            }
            return Response.success(array);
        } else {
            // The remote message is appended as is; if msg is absent, string concatenation appends
            // the text "null".
            return Response.error("查询失败" + json.get("msg"));
        }
    }

    @ApiOperation(value = "复制上一次记录", notes = "复制上一次记录")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "userId", value = "客户Id", dataType = "long", required = true)
    })
    @GetMapping(value = "/copyRecord")
    public Response copyRecord(@RequestParam Long userId) {
        // The client's userId is sent to the remote service under the key customerId.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", userId);
        HttpResponse<String> response = Unirest.get(dfhUrl + "/sport/findLatelySportRecord")
                .queryString(jsonObject)
                .asString();
        String body = response.getBody();
        JSONObject json = JSONObject.parseObject(body, JSONObject.class);
        if ("1".equals(String.valueOf(json.get("code")))) {
            // Unlike the list endpoints, data is passed through without re-parsing, so its shape
            // is whatever the remote service returns.
            return Response.success(json.get("data"));
        } else {
            return Response.error("查询失败" + json.get("msg"));
        }
    }


    /**
     * This shares its Java name with the common/recommended lookup above but is a separate
     * overload; Spring routes the two by path, not by method name.
     */
    @ApiOperation(value = "通过名称查询运动", notes = "通过名称查询运动")
    @GetMapping(value = "/findSportByName")
    public Response findSportList(@RequestParam String name, @RequestParam Long customerId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", customerId);
        // Both the search name and the customer id go out as query parameters, which Unirest
        // URL-encodes.
        jsonObject.put("name", name);
        String url = dfhUrl + "/sport/findSportByName";
        String response = Unirest.get(url)
                .queryString(jsonObject)
                .asString()
                .getBody();
        JSONObject json = JSONObject.parseObject(response, JSONObject.class);
        if ("1".equals(String.valueOf(json.get("code")))) {
            JSONArray array = null;
            try {
                array = JSONObject.parseArray(String.valueOf(json.get("data")));
            } catch (Exception e) {
                return Response.error("系统内部异常");
            }
            return Response.success(array);
        } else {
            return Response.error("查询失败" + json.get("msg"));
        }
    }

    @ApiOperation(value = "根据日期查询运动打卡记录", notes = "根据日期查询运动打卡记录")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "day", value = "日期", dataType = "string", required = true, example = "2024-04-19"),
            @ApiImplicitParam(name = "userId", value = "客户Id", dataType = "long", required = true)
    })
    @GetMapping(value = "/findRecordByDay")
    public Response findRecordByDay(@NotBlank(message = "日期不能为空") @RequestParam String day, @RequestParam Long userId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", userId);
        // The day string is forwarded unparsed under the key "date", e.g. "2024-04-19" as in the
        // API example.
        jsonObject.put("date", day);
        String url = dfhUrl + "/sport/findSportRecord";
        HttpResponse<String> response = Unirest.get(url)
                .queryString(jsonObject)
                .asString();
        String body = response.getBody();
        JSONObject json = JSONObject.parseObject(body, JSONObject.class);
        if ("1".equals(String.valueOf(json.get("code")))) {
            JSONArray array = null;
            try {
                array = JSONObject.parseArray(String.valueOf(json.get("data")));
            } catch (Exception e) {
                return Response.error("系统内部异常");
            }
            return Response.success(array);
        } else {
            return Response.error("查询失败" + json.get("msg"));
        }
    }

    @GetMapping("toDoDate")
    @ApiOperation(value = "根据月份查询打卡记录日历", notes = "根据月份查询打卡记录日历")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "year", value = "年", dataType = "string", required = true, example = "2024"),
            @ApiImplicitParam(name = "month", value = "月", dataType = "string", required = true, example = "4"),
            @ApiImplicitParam(name = "userId", value = "客户Id", dataType = "long", required = true)
    })
    public Response toDoDate(@NotBlank(message = "年不能为空") @RequestParam String year, @NotBlank(message = "月不能为空") @RequestParam String month, @RequestParam Long userId) {
        JSONObject jsonObject = new JSONObject();
        // Year and month are forwarded as strings, e.g. year=2024 and month=4, for the remote
        // service to build the month's calendar.
        jsonObject.put("customerId", userId);
        jsonObject.put("year", year);
        jsonObject.put("month", month);
        String url = dfhUrl + "/sport/findSportRecordByMonth";
        HttpResponse<String> response = Unirest.get(url)
                .queryString(jsonObject)
                .asString();
        String body = response.getBody();
        JSONObject json = JSONObject.parseObject(body, JSONObject.class);
        if ("1".equals(String.valueOf(json.get("code")))) {
            JSONArray array = null;
            try {
                array = JSONObject.parseArray(String.valueOf(json.get("data")));
            } catch (Exception e) {
                return Response.error("系统内部异常");
            }
            return Response.success(array);
        } else {
            return Response.error("查询失败" + json.get("msg"));
        }
    }

    @ApiOperation(value = "删除打卡记录", notes = "删除打卡记录")
    @DeleteMapping(value = "/{id}")
    public Response deleteUserSportRecordById(@PathVariable Long id) {
        // An HTTP DELETE on /user/sport/{id} becomes a remote GET with the record id as a query
        // parameter.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        String url = dfhUrl + "/sport/deleteSportRecord";
        HttpResponse<String> response = Unirest.get(url)
                .queryString(jsonObject)
                .asString();
        String body = response.getBody();
        JSONObject json = JSONObject.parseObject(body, JSONObject.class);
        if ("1".equals(String.valueOf(json.get("code")))) {
            // Whatever the remote delete returns as data is handed back unchanged.
            return Response.success(json.get("data"));
        } else {
            // Failures reuse the same message prefix as the query handlers.
            return Response.error("查询失败" + json.get("msg"));
        }
    }

    @ApiOperation(value = "运动打卡", notes = "运动打卡")
    @PostMapping(value = "insertRecord")
    public Response insertUserSportRecord(@RequestBody List<UserSportRecordDTO> recordDTOList) {

        // No remote call here; the whole list goes to the service, and its return value becomes
        // the success payload.
        return Response.success(sportRecordService.insertUserSportRecord(recordDTOList));
    }

    /**
     * 运动分析
     */
    @ApiOperation(value = "查询客户运动分析", notes = "查询客户运动分析")
    @GetMapping(value = "findCustomerSportRecordAnalyse")
    public Response findCustomerSportRecordAnalyse(@RequestParam(value = "customerId", required = false, defaultValue = "") Integer customerId,
                                                   @RequestParam(value = "type", required = false, defaultValue = "") Integer type,
                                                   @RequestParam(value = "startDate", required = false, defaultValue = "") String startDate,
                                                   @RequestParam(value = "endDate", required = false, defaultValue = "") String endDate) {

        // For the Integer parameters, Spring turns the empty default into null, so each null is
        // replaced by "" before sending. For example, omitting type sends "type=" rather than
        // leaving the parameter out.
        JSONObject params = new JSONObject();
        params.put("customerId", customerId == null ? "" : customerId);
        params.put("type", type == null ? "" : type);
        params.put("startDate", startDate == null ? "" : startDate);
        params.put("endDate", endDate == null ? "" : endDate);
        String url = dfhUrl + "/sport/findCustomerSportRecordAnalyse";
        String response = Unirest.get(url)
                .queryString(params)
                .asString()
                .getBody();

        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);

        // Unlike the other handlers, a failure here throws CustomException instead of returning an
        // error, and the remote msg is not included.
        if (!"1".equals(String.valueOf(jsonObject.get("code")))) {
            throw new CustomException("查询客户运动分析失败");
        }
        return Response.success(jsonObject.get("data"));
    }

    @ApiOperation(value = "查询用户运动打卡记录", notes = "查询用户运动打卡记录")
    @GetMapping(value = "findCustomerSportRecordByCustomerId")
    public Response findCustomerSportRecordByCustomerId(@RequestParam(value = "customerId", required = false, defaultValue = "") Integer customerId) {

        // customerId is null when the parameter is omitted, and that null is passed on to the
        // service unchanged.
        List<UserSportRecordVO> sportRecordList = sportRecordService.findCustomerSportRecordByCustomerId(customerId);

        return Response.success(sportRecordList);
    }

    /**
     * 清理数据
     */
    @ApiOperation(value = "清理打卡记录", notes = "清理打卡记录")
    @PostMapping(value = "clearData")
    public Response<Object> clearData(@RequestBody JSONObject jsonObject) {

        // The service builds its own Response, which is returned without further wrapping.
        return sportRecordService.clearData(jsonObject);
    }

    /**
     * This is the only constructor, so Spring uses it to inject the service; dfhUrl is set
     * separately by field injection.
     */
    public UserSportRecordController(final UserSportRecordService sportRecordService) {
        this.sportRecordService = sportRecordService;
    }
}
