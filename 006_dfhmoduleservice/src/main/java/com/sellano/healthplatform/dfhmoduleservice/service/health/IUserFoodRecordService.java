package com.sellano.healthplatform.dfhmoduleservice.service.health;

import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.FindUserFoodRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.FoodPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.UserNutritionRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.FoodRecordDayVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.FoodVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserNutritionRecordVO;

import java.util.List;

/**
 * 用户饮食记录表服务类
 */
public interface IUserFoodRecordService {
    /**
     * 查询饮食类型
     * @param foodType 类型
     * @param searchType 搜索类型
     * @param isActive 是否启用
     * @return 饮食类型列表
     */
    List<FoodVO> findFoodList(Integer foodType, String searchType, Integer isActive);

    /**
     * 分页查询用户饮食记录
     * @param dto 查询条件
     * @return 饮食记录信息
     */
    Page<UserNutritionRecordVO> findUserFoodRecordList(FindUserFoodRecordDTO dto);

    /**
     * 根据id删除饮食记录
     * @param id 主键
     * @return 是否成功
     */
    Boolean deleteUserFoodRecordById(Long id);

    /**
     * 修改饮食记录
     * @param dto 参数
     * @return 是否成功
     */
    Boolean updateUserFoodRecord(UserNutritionRecordDTO dto);

    /**
     * 根据id查询饮食记录
     * @param id 主键
     * @return 饮食记录信息
     */
    UserNutritionRecordVO getUserFoodRecordById(Long id);

    /**
     * 插入饮食记录
     * @param userNutritionRecordDTOS 营养记录参数
     */
    int insertUserFoodRecord(List<UserNutritionRecordDTO> userNutritionRecordDTOS);

    /**
     * Overload taking raw JSON. A fastjson JSONArray is a List<Object>, not a
     * List<UserNutritionRecordDTO>, so a JSONArray argument binds here and never to the DTO
     * overload. Both overloads return an int, which the implementation defines. A bare null
     * literal matches both overloads and will not compile without a cast.
     */
    int insertUserFoodRecord(JSONArray jsonArray);

    /**
     * Paged counterpart of findFoodList. Filters come from FoodPageDTO instead of separate
     * parameters.
     */
    Page<FoodVO> findFoodPage(FoodPageDTO dto);

    /**
     * 查询有记录的日期
     *
     * @param date       日期
     * @param customerId 客户id
     * @return Date
     */
    List<String> toDoDate(String date, Long customerId);

    /**
     * 按日期查询数据
     *
     * @param day        日期
     * @param customerId 客户id
     * @return 结果
     */
    FoodRecordDayVO findRecordByDay(String day, Long customerId);

    /**
     * 复制记录
     *
     * @param dayAgo     某天前
     * @param customerId 客户id
     * @return 结果
     */
    List<UserNutritionRecordVO> copyRecord(Integer dayAgo, Long customerId);

    /**
     * 查询用户饮食记录
     *
     * @param customerId 客户id
     * @return 饮食记录信息
     */
    List<UserNutritionRecordVO> findCustomerNutritionRecordByCustomerId(Integer customerId);
}
