/*
 * Registers the drug usage service as a Spring bean; Lombok's @RequiredArgsConstructor generates
 * the constructor that injects the final MosDrugUsageRepository field.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugUsageRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugUsageService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 药品用法表服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
public class MosDrugUsageServiceImpl implements IMosDrugUsageService {

    private final MosDrugUsageRepository baseMapper;

}
