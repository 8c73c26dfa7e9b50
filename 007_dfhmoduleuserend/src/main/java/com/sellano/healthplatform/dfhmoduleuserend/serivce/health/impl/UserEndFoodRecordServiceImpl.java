/*
 * Implements the user-end food record interface by forwarding each call, with its arguments
 * unchanged, to the shared IUserFoodRecordService and returning that result as is. The class holds
 * no state beyond this one delegate. All validation, paging, persistence and transaction behaviour
 * therefore come from the delegate. Changing behaviour here means wrapping a call, not editing
 * logic. Both insert overloads map one to one onto the delegate's matching overloads.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.health.impl;

import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.FindUserFoodRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.FoodPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.UserNutritionRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IUserFoodRecordService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.FoodRecordDayVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.FoodVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserNutritionRecordVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.health.UserFoodRecordService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class UserEndFoodRecordServiceImpl implements UserFoodRecordService {

    /**
     * Set once through the constructor, which Spring uses for injection because it is the only
     * constructor; final, so the delegate cannot be swapped after construction.
     */
    private final IUserFoodRecordService userFoodRecordService;

    public UserEndFoodRecordServiceImpl(final IUserFoodRecordService userFoodRecordService) {
        this.userFoodRecordService = userFoodRecordService;
    }

    @Override
    public List<FoodVO> findFoodList(Integer type, String foodName, Integer isCommon) {
        return userFoodRecordService.findFoodList(type, foodName, isCommon);
    }

    @Override
    public Page<UserNutritionRecordVO> findUserFoodRecordList(FindUserFoodRecordDTO recordDTO) {
        return userFoodRecordService.findUserFoodRecordList(recordDTO);
    }

    @Override
    public Boolean deleteUserFoodRecordById(Long id) {
        return userFoodRecordService.deleteUserFoodRecordById(id);
    }

    @Override
    public Boolean updateUserFoodRecord(UserNutritionRecordDTO recordDTO) {
        return userFoodRecordService.updateUserFoodRecord(recordDTO);
    }

    @Override
    public UserNutritionRecordVO getUserFoodRecordById(Long id) {
        return userFoodRecordService.getUserFoodRecordById(id);
    }

    @Override
    public int insertUserFoodRecord(List<UserNutritionRecordDTO> recordDTOList) {
        return userFoodRecordService.insertUserFoodRecord(recordDTOList);
    }

    @Override
    public Page<FoodVO> findFoodPage(FoodPageDTO foodPageDTO) {
        return userFoodRecordService.findFoodPage(foodPageDTO);
    }

    @Override
    public List<String> toDoDate(String yearMonth, Long appCustomerId) {
        return userFoodRecordService.toDoDate(yearMonth, appCustomerId);
    }

    /**
     * The day string is not parsed or checked here, so callers must send whatever format the
     * delegate accepts.
     */
    @Override
    public FoodRecordDayVO findRecordByDay(String day,Long appCustomerId) {
        return userFoodRecordService.findRecordByDay(day,appCustomerId);
    }

    /**
     * Meal category and customer id pass through in the same order the delegate expects.
     */
    @Override
    public List<UserNutritionRecordVO> copyRecord(Integer mealCategory, Long appCustomerId) {
        return userFoodRecordService.copyRecord(mealCategory,appCustomerId);
    }

    @Override
    public List<UserNutritionRecordVO> findCustomerNutritionRecordByCustomerId(Integer customerId) {
        return userFoodRecordService.findCustomerNutritionRecordByCustomerId(customerId);
    }

    /**
     * Overload resolution picks this method when the argument's static type is JSONArray;
     * fastjson's JSONArray implements List<Object>, not List<UserNutritionRecordDTO>, so it cannot
     * match the other overload.
     */
    @Override
    public int insertUserFoodRecord(JSONArray recordDTOList) {
        return userFoodRecordService.insertUserFoodRecord(recordDTOList);
    }
}
