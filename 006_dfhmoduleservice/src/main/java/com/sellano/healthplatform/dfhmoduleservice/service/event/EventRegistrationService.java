package com.sellano.healthplatform.dfhmoduleservice.service.event;

/**
 * 活动报名功能接口
 */
public interface EventRegistrationService {
}
