/*
 * Declares the user-end food and nutrition record operations: food lookup as a list or a page,
 * record create, read, update and delete, month and day views of a customer's records, copying
 * records for a meal category, and bulk insert from bound DTOs or from a raw JSON array.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.health;

import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.FindUserFoodRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.FoodPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.UserNutritionRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.FoodRecordDayVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.FoodVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserNutritionRecordVO;

import java.util.List;

public interface UserFoodRecordService {

    List<FoodVO> findFoodList(Integer type, String foodName, Integer isCommon);

    Page<UserNutritionRecordVO> findUserFoodRecordList(FindUserFoodRecordDTO recordDTO);

    Boolean deleteUserFoodRecordById(Long id);

    Boolean updateUserFoodRecord(UserNutritionRecordDTO recordDTO);

    UserNutritionRecordVO getUserFoodRecordById(Long id);

    /**
     * Two overloads share this name; this one takes records already bound to DTOs, and the
     * JSONArray form below takes them straight from request JSON.
     */
    int insertUserFoodRecord(List<UserNutritionRecordDTO> recordDTOList);

    int insertUserFoodRecord(JSONArray recordDTOList);

    Page<FoodVO> findFoodPage(FoodPageDTO foodPageDTO);

    List<String> toDoDate(String yearMonth, Long id);

    FoodRecordDayVO findRecordByDay(String day, Long id);

    /**
     * Unlike the sport copyRecord, this one is scoped by meal category as well as customer.
     */
    List<UserNutritionRecordVO> copyRecord(Integer mealCategory, Long appCustomerId);

    List<UserNutritionRecordVO> findCustomerNutritionRecordByCustomerId(Integer customerId);
}
