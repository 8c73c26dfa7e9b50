/*
 * Spring service for agreement configuration that implements IAgreementConfigService. Its only
 * state is the repository field, which the Lombok-generated constructor fills, and it adds no
 * methods of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.crm.AgreementConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.IAgreementConfigService;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * @description: 协议配置表服务实现类
 */
@Service
@AllArgsConstructor
public class AgreementConfigServiceImpl implements IAgreementConfigService {

    private final AgreementConfigRepository baseMapper;



}
