/*
 * Registers the drug item usage relation service as a Spring bean; Lombok's
 * @RequiredArgsConstructor generates the constructor injecting the final
 * MosDrugItemUsageRelRepository field.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugItemUsageRelRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugItemUsageRelService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 药品用法关联表服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
public class MosDrugItemUsageRelServiceImpl implements IMosDrugItemUsageRelService {

    private final MosDrugItemUsageRelRepository baseMapper;
}
