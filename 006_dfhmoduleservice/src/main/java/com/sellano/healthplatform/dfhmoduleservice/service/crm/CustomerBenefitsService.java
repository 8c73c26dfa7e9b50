package com.sellano.healthplatform.dfhmoduleservice.service.crm;

/**
 * 会员权益-地方的Service接口
 *
 */
public interface CustomerBenefitsService {

}
