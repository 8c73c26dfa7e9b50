package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerBenefitsService;

import org.springframework.stereotype.Service;

/**
 * @description: 客户权益serviceImpl
 */
@Service
public class CustomerBenefitsServiceImpl implements CustomerBenefitsService {

}
