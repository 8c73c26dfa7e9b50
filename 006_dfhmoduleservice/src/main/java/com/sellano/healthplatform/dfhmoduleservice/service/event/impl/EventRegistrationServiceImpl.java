package com.sellano.healthplatform.dfhmoduleservice.service.event.impl;

import com.sellano.healthplatform.dfhmoduleservice.service.event.EventRegistrationService;

import org.springframework.stereotype.Service;

/**
 * 活动报名功能实现类
 */
@Service
public class EventRegistrationServiceImpl implements EventRegistrationService {
}
