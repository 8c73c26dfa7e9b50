/*
 * Declares one write operation that takes a package insert DTO and returns a Boolean telling
 * whether saving it succeeded.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPackageInsertDTO;

public interface CustomerPackageService {

    /**
     * 我的套餐下单保存到customerPackage中
     * @param customerPackage 套餐详情
     * @return
     */
    Boolean insertCustomerPackage(CustomerPackageInsertDTO customerPackage);


}
