package com.sellano.healthplatform.dfhmoduleservice.service.health;

import com.alibaba.fastjson.JSONObject;

/**
 * 健康方案表服务类
 */
public interface IHeathProgramService {
    /**
     * 查询人员资料
     * @param code 体检man
     * @return 人员资料
     */
    Object findCustomerInfo(String code);

    /**
     * 根据类型查询指标
     * @param type 类型 1 运动 2 营养
     * @param customerId 客户id
     * @return 最新指标明细
     */
    Object findNormInfoByType(Long type, Long customerId);


    /**
     * 查询理疗（照射）项目列表
     * @return 理疗列表
     */
    Object findPhysiotherapyList();

    /**
     * 查询方案类型
     * @return 方案类型列表
     */
    Object findProgramType();

    /**
     * 生成方案
     * @param jsonObject 接收参数
     * @return 生成方案
     */
    Object generateProgram(JSONObject jsonObject);

    /**
     * 预览方案
     * @param programId 方案参数
     * @return 方案
     */
    Object previewProgram(String programId);

    /**
     * 新增或修改指标
     * @param jsonObject
     * @return
     */
    Object saveOrUpdateNorm(JSONObject jsonObject);

    /**
     * 保存方案，计算结果返回
     * @param jsonObject
     * @return
     */
    Object saveProgram(JSONObject jsonObject);

    /**
     * 提交方案
     * @param jsonObject
     */
    Object submitProgram(JSONObject jsonObject);

    /**
     * 查询当前批次下的方案列表
     * @param jsonObject 查询条件
     * @return 方案列表
     */
    Object findProgramList(JSONObject jsonObject);

    /**
     * 健康通订单列表
     *
     * @param jsonObject 参数
     * @return 结果
     */
    Object findHealthProgramSales(JSONObject jsonObject);

    /**
     * 健康报告订单列表
     *
     * @param jsonObject 参数
     * @return 结果
     */
    Object findHealthReportSales(JSONObject jsonObject);

    /**
     * 绑定订单与pdf
     *
     * @param jsonObject 参数
     * @return 结果
     */
    Object bindPdfUrl(JSONObject jsonObject);

    /**
     * 历史方案列表
     *
     * @param jsonObject 参数
     * @return 结果
     */
    Object findHistoryProgramList(JSONObject jsonObject);

    /**
     * 历史方案详情列表
     *
     * @param jsonObject 参数
     * @return 结果
     */
    Object findProgramByCustomerId(JSONObject jsonObject);

    /**
     * 根据传入的id，查询对应的资料和方案状态
     *
     * @param jsonObject 参数
     * @return 结果
     */
    Object findCustomerProgramInfo(JSONObject jsonObject);

    /**
     * 是否可提交方案校验
     * @param jsonObject
     * @return
     */
    Object vaildSubmit(JSONObject jsonObject);
}
