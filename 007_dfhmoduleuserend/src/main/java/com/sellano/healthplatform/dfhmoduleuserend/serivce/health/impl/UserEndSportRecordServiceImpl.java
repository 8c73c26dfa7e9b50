/*
 * Serves user-end sport record calls. Every method except clearData forwards its arguments
 * unchanged to the shared IUserSportRecordService and returns that result. clearData instead posts
 * the given JSON to a remote endpoint built from the dfh.domain property and parses the reply. It
 * then either wraps the reply's data field in a success Response or throws CustomException. The
 * delegate arrives through the constructor and the domain is injected into a field afterwards, so
 * clearData depends on Spring finishing the wiring of the bean.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.health.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.SportPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.SportRecordPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.UserSportRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IUserSportRecordService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.SportVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserSportRecordVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.health.UserSportRecordService;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class UserEndSportRecordServiceImpl implements UserSportRecordService {

    /**
     * Base address from the dfh.domain property; clearData appends its path directly, so a value
     * ending in a slash yields a double slash before "sport".
     */
    @Value("${dfh.domain}")
    private String dfhUrl;

    private final IUserSportRecordService sportRecordService;

    public UserEndSportRecordServiceImpl(final IUserSportRecordService sportRecordService) {
        this.sportRecordService = sportRecordService;
    }

    @Override
    public List<SportVO> findSportList(String name, Integer isCommon, Integer type) {
        return sportRecordService.findSportList(name, isCommon, type);
    }

    @Override
    public Page<UserSportRecordVO> findUserSportRecordList(SportRecordPageDTO recordDTO) {
        return sportRecordService.findUserSportRecordList(recordDTO);
    }

    @Override
    public Boolean deleteUserSportRecordById(Long id) {
        return sportRecordService.deleteUserSportRecordById(id);
    }

    @Override
    public Boolean updateUserSportRecord(UserSportRecordDTO recordDTO) {
        return sportRecordService.updateUserSportRecord(recordDTO);
    }

    @Override
    public UserSportRecordVO getUserSportRecordById(Long id) {
        return sportRecordService.getUserSportRecordById(id);
    }

    @Override
    public int insertUserSportRecord(List<UserSportRecordDTO> recordDTO) {
        return sportRecordService.insertUserSportRecord(recordDTO);
    }

    @Override
    public Page<SportVO> findSportPage(SportPageDTO sportPageDTO) {
        return sportRecordService.findSportPage(sportPageDTO);
    }

    @Override
    public List<String> toDoDate(String yearMonth, Long appCustomerId) {
        return sportRecordService.toDoDate(yearMonth, appCustomerId);
    }

    @Override
    public List<UserSportRecordVO> findRecordByDay(String day, Long appCustomerId) {
        return sportRecordService.findRecordByDay(day,appCustomerId);
    }

    @Override
    public List<UserSportRecordVO> copyRecord(Long appCustomerId) {
        return sportRecordService.copyRecord(appCustomerId);
    }

    @Override
    public List<UserSportRecordVO> findCustomerSportRecordByCustomerId(Integer customerId) {
        return sportRecordService.findCustomerSportRecordByCustomerId(customerId);
    }

    @Override
    public Response<Object> clearData(JSONObject jsonObject) {
        // Plain string concatenation: a domain value D gives D + "/sport/clearData".
        String url=dfhUrl+"/sport/clearData";
        // The request object is serialized to a JSON string and sent as the POST body; the raw
        // response body comes back as a string.
        String postData = HttpUtils.unirestPost(url, JSONObject.toJSONString(jsonObject));
        // The reply is read as a JSON object, and its code and data fields drive the rest of the
        // method.
        JSONObject obj = JSONObject.parseObject(postData, JSONObject.class);
        // The code is compared as text, so a numeric 1 and a string "1" both pass; a missing code
        // becomes "null" through String.valueOf and fails, as do 0 and every other value.
        if (!"1".equals(String.valueOf(obj.get("code")))){
            // The message is fixed, so nothing from the remote reply is carried into the
            // exception.
            throw new CustomException("清理打卡记录失败");
        }
        // Only the data field is passed on; the remote code and any other fields are dropped, and
        // a missing data field passes null to Response.success.
        return Response.success(obj.get("data"));
    }
}
