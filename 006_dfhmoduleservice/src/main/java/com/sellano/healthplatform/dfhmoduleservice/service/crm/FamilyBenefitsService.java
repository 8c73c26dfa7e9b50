package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import com.sellano.healthplatform.dfhmoduleservice.entity.crm.FamilyBenefits;

/**
 * 描述：
 * 家庭-家庭权益表
 */
public interface FamilyBenefitsService {

    /**
     * 根据id查询
     * @param id
     * @return
     */
    FamilyBenefits getById(Long id);

}
