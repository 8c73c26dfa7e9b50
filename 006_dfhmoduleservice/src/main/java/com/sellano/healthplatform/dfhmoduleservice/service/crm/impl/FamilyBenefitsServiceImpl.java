/*
 * Looks up one FamilyBenefits record by id, passing the call straight to the repository with no
 * extra filtering or mapping.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.crm.FamilyBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.FamilyBenefits;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyBenefitsService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class FamilyBenefitsServiceImpl implements FamilyBenefitsService {

    private final FamilyBenefitsRepository baseMapper;

    @Override
    public FamilyBenefits getById(Long id) {
        return baseMapper.getById(id);
    }
}
