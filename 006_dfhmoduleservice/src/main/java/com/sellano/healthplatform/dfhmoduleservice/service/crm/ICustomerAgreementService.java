package com.sellano.healthplatform.dfhmoduleservice.service.crm;

/**
 * <p>
 * 顾客协议表 服务类
 * </p>
 *
 */
public interface ICustomerAgreementService {

}
