package com.sellano.healthplatform.dfhmoduleservice.service.health;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.HealthNormRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormCodeVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormRecordVO;

import java.util.List;

/**
 * <p>
 * 指标填写结果表 服务类
 * </p>
 *
 */
public interface IHealthNormRecordService {
    /**
     * 获取数据录入列表
     * @param normType
     * @return
     */
    List<HealthNormRecordVO> findNormList(Long customerId, String normType);

    /**
     * 健康档案录入
     * @param dtoList 判断条件参数
     * @return 返回结果
     */
    Boolean insertHealthNormRecord(List<HealthNormRecordDTO> dtoList);

    /**
     * 选择性问答以问题为单位录入
     *
     * @param dtoList 录入参数
     * @return 返回结果
     */
    Boolean pageAnswerInsertHealthNormRecord(List<HealthNormRecordDTO> dtoList);

    /**
     * 历史记录列表
     * @param dto 检查查的指标
     * @return 返回结果
     */
    Page<HealthNormRecordVO> findHistoryHealthNormRecordList(HealthNormRecordDTO dto);

    /**
     * 添加体质报告史记录
     * @param dto 数据参数
     * @return 返回结果
     */
    Boolean insertRecord(JSONObject dto);

    /**
     * 根据二级指标 查询对应的三级code
     * @param secondCode 二级code
     * @return
     */
    List<HealthNormCodeVO> findNormCodeListBySecondCode(String secondCode);

    /**
     * 导入体质和能量
     *
     * @return 结果
     */
    Boolean importNormConfig();
}
