package com.sellano.healthplatform.dfhmoduleservice.service.health;

import com.sellano.healthplatform.dfhmoduleservice.dto.health.DfhHealthNormCodeDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.EvaluationAnalyzeResVO;

import java.util.List;

/**
 * Analysis is selected by an Integer type when generating but by a String code when reading back.
 */
public interface IEvaluationAnalyzeService {
    /**
     * 生成失衡评估
     *
     * @param customerId  客户id
     * @param archivesId  健康档案id
     * @param analyzeType 分析类型
     * @param operatorId  操作人
     * @return EvaluationAnalyzeResVo
     */
    EvaluationAnalyzeResVO evaluationAnalyze(Long customerId, Long archivesId, Integer analyzeType, Long operatorId);

    /**
     * Saves a whole list in one call and reports the outcome as a single Boolean.
     */
    Boolean saveNormRecord(List<DfhHealthNormCodeDTO> dtos);

    EvaluationAnalyzeResVO findEvaluationAnalyze(Long customerId, Long archivesId, String analyzeCode);
}
