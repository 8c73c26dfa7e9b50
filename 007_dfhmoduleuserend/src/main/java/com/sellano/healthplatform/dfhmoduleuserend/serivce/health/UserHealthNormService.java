/*
 * Declares the user-end health indicator operations: listing a customer's records under a
 * second-level norm code, bulk and JSON inserts, paged history, listing codes under a second-level
 * code, and a parameterless import of norm configuration.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.health;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.HealthNormRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormCodeVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormRecordVO;

import java.util.List;

public interface UserHealthNormService {

    List<HealthNormRecordVO> findNormList(Long customerId, String secondNormCode);

    Boolean insertHealthNormRecord(List<HealthNormRecordDTO> args);

    Page<HealthNormRecordVO> findHistoryHealthNormRecordList(HealthNormRecordDTO dto);

    Boolean insertRecord(JSONObject object);

    List<HealthNormCodeVO> findNormCodeListBySecondCode(String secondNormCode);

    Boolean importNormConfig();
}
