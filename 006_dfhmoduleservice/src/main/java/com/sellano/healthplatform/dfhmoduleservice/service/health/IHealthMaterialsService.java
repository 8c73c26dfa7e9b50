package com.sellano.healthplatform.dfhmoduleservice.service.health;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.HealthMaterialsDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.HistoryHealthNormDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.InsertHealthNormRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.LatestHealthNormDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.NormEchartsDataDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthMaterialsVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HistoryHealthNormVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.NormEchartsDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.NormListVO;

import java.util.List;

/**
 * 健康档案表服务类
 */
public interface IHealthMaterialsService {
    /**
     * 新增健康档案
     *
     * @param dto 参数
     * @return 是否成功
     */
    Boolean uploadMaterials(HealthMaterialsDTO dto);

    /**
     * 获取最新健康档案记录
     *
     * @param thirdCode 三级代码
     * @param customerId 客户id
     * @return 健康档案记录
     */
    List<HealthNormDetailVO> findHealthNormDetail(String thirdCode, Long customerId);

    /**
     * 查询指标最新的健康档案记录
     *
     * @param latestHealthNormDTO 查询参数
     * @return 最新指标健康档案记录
     */
    List<HealthNormDetailVO> findLatestHealthNorm(LatestHealthNormDTO latestHealthNormDTO);

    /**
     * 查询归一化的图表数据
     *
     * @param normEchartsDataDTO 查询参数
     * @return 结果
     */
    NormEchartsDataVO findNormEchartsData(NormEchartsDataDTO normEchartsDataDTO);

    /**
     * 获取数据录入列表
     *
     * @param normType 项目id
     * @return 结果
     */
    List<NormListVO> findNormList(String normType);

    /**
     * 健康档案录入
     *
     * @param dtoList 判断条件参数
     */
    String insertHealthNormRecord(List<InsertHealthNormRecordDTO> dtoList, Integer archivesId);

    /**
     * 历史记录列表
     *
     * @param dto 检查查的指标
     * @return 返回结果
     */
    List<HistoryHealthNormVO> findHistoryHealthNorm(HistoryHealthNormDTO dto);


    /**
     * 健康资料通过项目id 查询详情
     * @param customerId 项目id
     * @return 返回结果
     */
    HealthMaterialsVO getHealthInfoDetails(Long customerId);

    /**
     * 健康资料通过項目id 删除详情
     * @param customerId 项目id
     * @return 返回结果
     */
    Boolean delHealthInfoDetails(Long customerId);

    /**
     * 新增或修改健康资料
     * @param dto 参数
     * @return 返回结果
     */
    Boolean updateHealthInfo(HealthMaterialsDTO dto);

    /**
     * 健康资料分页查询
     * @param pageNum
     * @param pageSize
     * @return
     */
    Page<HealthMaterialsVO> getHealthInfoPage(Long pageNum,Long pageSize,Long type,Long name);

    /**
     * 查询健康及生活方式评分
     * @param sourceId
     * @return
     */
    JSONObject findHealthAndLifestyleScore(Long sourceId);

    /**
     * 疾病风险评估
     * @param sourceId
     * @return
     */
    JSONArray findIllnessRisk(Long sourceId);

    /**
     * 营养均衡及运动热量消耗
     * @param sourceId
     */
    JSONObject findNutritionAndSportScore(Long sourceId);

    /**
     * 根据sourceType查询最新报告
     * @param customerId
     * @param sourceType
     * @param customerPayId
     * @return
     */
    Object findReportList(Long customerId, Long sourceType, Long customerPayId);

    /**
     * 根据三级代码查询指标最新的编码记录
     * @param thirdCode
     * @return
     */
    JSONObject findHealthNormDetailByThirdCode(Long customerId,String thirdCode);

    /**
     * 查询今日营养建议
     * @param customerId
     * @return
     */
    JSONObject findToDayNutritionSuggest(Long customerId);

    /**
     * 换一个食谱
     *
     * @param customerId 客户id
     * @return 结果
     */
    JSONObject switchCookbook(Long customerId);

    /**
     * 根据用户id查询当前用户是否存在有方案；存在则返回方案主键Id
     * @param customerId
     * @return
     */
    Integer findCustomerIfExistProgram(Long customerId);
}
