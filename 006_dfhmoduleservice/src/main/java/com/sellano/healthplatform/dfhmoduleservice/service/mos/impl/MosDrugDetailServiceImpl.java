/*
 * Registers the drug detail service as a Spring bean; Lombok's @RequiredArgsConstructor generates
 * the constructor that injects the final MosDrugDetailRepository field.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugDetailService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 药品详情信息表服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
public class MosDrugDetailServiceImpl implements IMosDrugDetailService {

    private final MosDrugDetailRepository baseMapper;
}
