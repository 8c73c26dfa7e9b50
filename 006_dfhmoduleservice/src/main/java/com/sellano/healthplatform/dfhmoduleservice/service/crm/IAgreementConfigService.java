package com.sellano.healthplatform.dfhmoduleservice.service.crm;

/**
 * <p>
 * 协议配置表 服务类
 * </p>
 *
 */
public interface IAgreementConfigService {

}
