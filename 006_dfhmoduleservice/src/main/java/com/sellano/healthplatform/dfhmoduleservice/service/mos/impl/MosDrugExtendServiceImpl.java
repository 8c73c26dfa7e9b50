/*
 * Registers the drug extend service as a Spring bean; Lombok's @RequiredArgsConstructor generates
 * the constructor that injects the final MosDrugExtendRepository field.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugExtendRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugExtendService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 药品拓展信息表服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
public class MosDrugExtendServiceImpl implements IMosDrugExtendService {

    private final MosDrugExtendRepository baseMapper;
}
