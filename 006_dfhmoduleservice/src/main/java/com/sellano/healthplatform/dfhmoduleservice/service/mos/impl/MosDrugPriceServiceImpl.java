/*
 * Registers the drug price service as a Spring bean; Lombok's @RequiredArgsConstructor generates
 * the constructor that injects the final MosDrugPriceRepository field.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugPriceRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugPriceService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 药品价格表服务实现类
 * </p>
 *
 */
@RequiredArgsConstructor
@Service
public class MosDrugPriceServiceImpl implements IMosDrugPriceService {

    private final MosDrugPriceRepository drugPriceRepository;
}
