/*
 * Declares the user-end sport record operations: sport lookup as a list or a page, record create,
 * read, update and delete, month and day views of a customer's records, copying a customer's
 * records, and clearing records through clearData.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.health;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.SportPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.SportRecordPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.UserSportRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.SportVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserSportRecordVO;

import java.util.List;

public interface UserSportRecordService {

    List<SportVO> findSportList(String name, Integer isCommon, Integer type);

    Page<UserSportRecordVO> findUserSportRecordList(SportRecordPageDTO recordDTO);

    Boolean deleteUserSportRecordById(Long id);

    Boolean updateUserSportRecord(UserSportRecordDTO recordDTO);

    UserSportRecordVO getUserSportRecordById(Long id);

    int insertUserSportRecord(List<UserSportRecordDTO> recordDTO);

    Page<SportVO> findSportPage(SportPageDTO sportPageDTO);

    List<String> toDoDate(String yearMonth, Long appCustomerId);

    List<UserSportRecordVO> findRecordByDay(String day, Long appCustomerId);

    /**
     * Takes only the customer id, unlike the food copyRecord, which also takes a meal category.
     */
    List<UserSportRecordVO> copyRecord(Long appCustomerId);

    List<UserSportRecordVO> findCustomerSportRecordByCustomerId(Integer customerId);

    /**
     * The only method here that returns a Response wrapper; the implementation builds it from a
     * remote HTTP call rather than from the local record service.
     */
    Response<Object> clearData(JSONObject jsonObject);
}
