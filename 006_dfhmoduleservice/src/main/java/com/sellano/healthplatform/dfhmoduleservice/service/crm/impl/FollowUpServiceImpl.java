/*
 * Stores follow-up records and pages through them by passing calls directly to the follow-up
 * repository, with no checks of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.FollowUpRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.FollowUp;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FollowUpService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FollowUpServiceImpl implements FollowUpService {
    @Autowired
    private FollowUpRepository followUpRepository;
    @Override
    public Boolean insertFollowUp(FollowUp followUp) {
        return followUpRepository.save(followUp);
    }

    @Override
    public Page<FollowUp> findListByCustomerId(Page<FollowUp> pageVo, QueryWrapper<FollowUp> queryWrapper) {
        // Filtering comes entirely from the caller's query wrapper; the page object carries the
        // page number and size in and the matching rows back.
        return followUpRepository.page(pageVo,queryWrapper);
    }
}
