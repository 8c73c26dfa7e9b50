package com.sellano.healthplatform.dfhmoduleservice.service.health;

/**
 * 健康档案授权服务类
 */
public interface IHealthArchivesAuthorizeService {
}
