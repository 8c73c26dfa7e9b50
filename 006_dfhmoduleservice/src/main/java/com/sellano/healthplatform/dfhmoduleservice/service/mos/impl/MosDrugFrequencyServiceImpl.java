/*
 * Registers the drug frequency service as a Spring bean; Lombok's @RequiredArgsConstructor
 * generates the constructor that injects the final MosDrugFrequencyRepository field.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugFrequencyRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugFrequencyService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 单位频次表服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
public class MosDrugFrequencyServiceImpl implements IMosDrugFrequencyService {

    private final MosDrugFrequencyRepository baseMapper;
}
