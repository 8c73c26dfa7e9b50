/*
 * Finds the signing record of one customer among rows not marked deleted, on top of the inherited
 * MyBatis-Plus service methods.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.customersigning;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.customersigning.CustomerSigningEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.customersigning.CustomerSigningMapper;

import org.springframework.stereotype.Repository;

@Repository
public class CustomerSigningRepository extends ServiceImpl<CustomerSigningMapper, CustomerSigningEntity> {

    public CustomerSigningEntity getByCustomerId(Long customerId) {
        LambdaQueryWrapper<CustomerSigningEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CustomerSigningEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(CustomerSigningEntity::getCustomerId, customerId);
        // getOne returns null when nothing matches and throws when more than one live row has this
        // customer id, so one live record per customer is assumed.
        return getOne(queryWrapper);
    }
}
