/*
 * Implements the user-end health indicator interface by forwarding each call, with its arguments
 * unchanged, to IHealthNormRecordService and returning its result as is. Every method goes to the
 * record service, including the code list lookup and the configuration import. Any validation,
 * paging or persistence therefore happens in that delegate.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.health.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.HealthNormRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthNormCodeService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthNormRecordService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormCodeVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormRecordVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.health.UserHealthNormService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class UserHealthNormServiceImpl  implements UserHealthNormService {

    private final IHealthNormCodeService iHealthNormCodeService;
    private final IHealthNormRecordService iHealthNormRecordService;

    /**
     * Spring injects both services through this single constructor, and the final fields keep them
     * fixed for the bean's lifetime.
     */
    public UserHealthNormServiceImpl(final IHealthNormCodeService iHealthNormCodeService, final IHealthNormRecordService iHealthNormRecordService) {
        this.iHealthNormCodeService = iHealthNormCodeService;
        this.iHealthNormRecordService = iHealthNormRecordService;
    }

    @Override
    public List<HealthNormRecordVO> findNormList(Long customerId, String secondNormCode) {
        return iHealthNormRecordService.findNormList(customerId, secondNormCode);
    }

    @Override
    public Boolean insertHealthNormRecord(List<HealthNormRecordDTO> recordDTOList) {
        return iHealthNormRecordService.insertHealthNormRecord(recordDTOList);
    }

    @Override
    public Page<HealthNormRecordVO> findHistoryHealthNormRecordList(HealthNormRecordDTO dto) {

        return iHealthNormRecordService.findHistoryHealthNormRecordList(dto);
    }

    @Override
    public Boolean insertRecord(JSONObject data) {
        return iHealthNormRecordService.insertRecord(data);
    }

    @Override
    public List<HealthNormCodeVO> findNormCodeListBySecondCode(String secondNormCode) {
        // Resolved by the record service, which also returns the code view objects for the given
        // second-level code.
        return iHealthNormRecordService.findNormCodeListBySecondCode(secondNormCode);
    }

    @Override
    public Boolean importNormConfig() {
       // Takes no input; what is imported and whether it succeeds are decided entirely by the
       // delegate, and its Boolean is returned unchanged.
       return iHealthNormRecordService.importNormConfig();
    }
}
