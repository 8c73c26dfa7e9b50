/*
 * Spring service implementing ICustomerAgreementService around an injected repository; it declares
 * no methods of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerAgreementRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.ICustomerAgreementService;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * @description: 客户签约协议表服务实现类
 */
@Service
@AllArgsConstructor
public class CustomerAgreementServiceImpl implements ICustomerAgreementService {

    /**
     * Final field filled by the Lombok-generated constructor, which Spring uses for injection.
     */
    private final CustomerAgreementRepository baseMapper;

}
