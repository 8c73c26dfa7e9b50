package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * (CustomerReport join)
 */
public interface ICustomerReportService {

    /**
     * 查询顾客上次生成报告日期
     * @param customerId 顾客Id
     * @param reportType 报告类型
     * @return 结果
     */
    public String checkLastReportTime(Long customerId, Integer reportType);


    /**
     * 确认报告书信息是否填写完整
     * @param customerId 顾客Id
     * @return 结果
     */
    public JSONObject checkReportDataIfWrite(Long customerId, Integer reportType);

    /**
     * 确认报告书信息是否填写完整
     * @param customerId 顾客Id
     * @param regionId 地区Id
     * @return 生物电检测报告 唯一
     */
    public JSONObject confirmBioelectricDetection(Long customerId, Integer regionId);

    /**
     * 查询所有报告书名称
     * @return 结果
     */
    public JSONArray findReportType();

    /**
     * 生成报告信息
     * @param reportData 报告与顾客信息
     * @return 结果
     */
    public JSONObject generateReport(JSONObject reportData);


    /**
     * 提交生成报告信息
     * @param reportData 生成报告信息
     * @return 结果
     */
    public JSONObject submitReport(JSONObject reportData);

    /**
     * 获取基础信息
     * @param customerId 顾客Id
     * @return 结果
     */
    public JSONArray getBaseInfo(Long customerId);

    /**
     * 保存或更新顾客基础信息
     * @param customerInfo 顾客信息
     * @return 结果
     */
    public String saveOrUpdateBaseInfo(JSONArray customerInfo);

    /**
     * 根据id查看报告
     * @param customerId 顾客id
     * @param reportId 报告id
     * @return 结果
     */
    public JSONObject viewReport(Long reportId, Long customerId);

    /**
     * 绑定pdf地址
     * @param pdfData pdf信息
     * @return 结果
     */
    public JSONObject bindPdfUrl(JSONObject pdfData);

}
