package com.sellano.healthplatform.dfhmoduleservice.service.health;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.FindHeatSituationResVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserNutritionRecordVO;

import java.util.List;

/**
 * Analysis results are returned as an Object, so the caller must cast to the expected type.
 */
public interface IFoodService {
    /**
     * 获取营养分析聚合数据
     *
     * @param customerId 客户id
     * @param orderId    订单id
     * @return 聚合数据
     */
    FindHeatSituationResVO findHeatSituation(Long customerId, String orderId);

    /**
     * The dates are plain Strings, so their format is whatever the implementation parses.
     */
    Object findAnalyzeResult(Long customerId, Integer analyzeType, String startDate, String endDate);

    /**
     * 查询用户饮食记录
     *
     * @param customerId 客户id
     * @return 饮食记录信息
     */
    List<UserNutritionRecordVO> findCustomerNutritionRecordByCustomerId(Integer customerId);

    /**
     * 清理历史数据
     *
     * @param jsonObject 查询参数
     * @return 是否成功
     */
    Object clearData(JSONObject jsonObject);
}
