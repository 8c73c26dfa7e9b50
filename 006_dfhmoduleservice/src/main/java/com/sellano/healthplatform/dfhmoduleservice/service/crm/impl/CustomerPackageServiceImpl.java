/*
 * Saves a customer package record built from an insert DTO, copying matching properties by name
 * and persisting only when the come type is 1.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerPackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPackageInsertDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerPackageService;

import lombok.AllArgsConstructor;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
public class CustomerPackageServiceImpl implements CustomerPackageService {

    private static final Logger log = LogManager.getLogger(CustomerPackageServiceImpl.class);
    private final CustomerPackageRepository customerPackageRepository;

    /***
     * 保存客户套餐记录
     * @param dto
     * @return
     */
    @Override
    @Transactional
    public Boolean insertCustomerPackage(CustomerPackageInsertDTO dto) {
        // 仅来源类型为 1 时保存
        if (dto.getComeType() == 1) {
            // BeanUtils.copyProperties copies only properties whose names match and whose types
            // are assignable, so DTO fields with no counterpart in CustomerPackage are dropped.
            CustomerPackage customerPackage = new CustomerPackage();
            BeanUtils.copyProperties(dto, customerPackage);
            log.info("保存客户套餐表入参=======》:{}", customerPackage);
            customerPackageRepository.save(customerPackage);
        }
        // Returns true whether or not a row was saved and ignores the save result; a DTO with any
        // other come type is a silent no-op.
        return true;
    }
}
