/*
 * Spring service bean implementing ICustomerPageAnswerService, which declares no methods; it
 * receives a CustomerPageAnswerRepository through constructor injection and keeps it in a final
 * field.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.page.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.page.CustomerPageAnswerRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.page.ICustomerPageAnswerService;

import org.springframework.stereotype.Service;

@Service
public class CustomerPageAnswerServiceImpl implements ICustomerPageAnswerService {
    private final CustomerPageAnswerRepository baseMapper;

    public CustomerPageAnswerServiceImpl(final CustomerPageAnswerRepository baseMapper) {
        this.baseMapper = baseMapper;
    }
}
