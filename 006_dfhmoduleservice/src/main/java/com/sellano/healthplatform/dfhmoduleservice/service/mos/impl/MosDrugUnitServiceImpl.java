/*
 * Registers the drug unit service as a Spring bean; Lombok's @RequiredArgsConstructor generates
 * the constructor that injects the final MosDrugUnitRepository field.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugUnitRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugUnitService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 药品单位表服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
public class MosDrugUnitServiceImpl implements IMosDrugUnitService {

    private final MosDrugUnitRepository baseMapper;

}
