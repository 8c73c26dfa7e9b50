/*
 * Spring service bean implementing IChoiceService; it holds a ChoiceRepository received through
 * its constructor and adds no operations.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.page.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.page.ChoiceRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IChoiceService;

import org.springframework.stereotype.Service;

@Service
public class ChoiceServiceImpl implements IChoiceService {

    private final ChoiceRepository baseMapper;

    public ChoiceServiceImpl(final ChoiceRepository baseMapper) {
        this.baseMapper = baseMapper;
    }
}
