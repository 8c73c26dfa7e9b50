package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import com.sellano.healthplatform.dfhmoduleservice.service.crm.AppSettingService;

import org.springframework.stereotype.Service;

/**
 * @description: appSettingService
 */
@Service
public class AppSettingServiceImpl implements AppSettingService {


}
