/*
 * Looks up user-focus rows by id with a wrapper query, as a Long overload next to the inherited
 * MyBatis-Plus getById.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerFocus;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.CustomerFocusMapper;

import org.springframework.stereotype.Repository;

/**
 * 用户关注表 数据层
 *
 */

@Repository
public class CustomerFocusRepository extends ServiceImpl<CustomerFocusMapper, CustomerFocus> {



    /**
     * 根据id获取
     */
    public CustomerFocus getById(Long id) {
        LambdaQueryWrapper<CustomerFocus> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CustomerFocus::getId,id);

        // Under its default behaviour, getOne throws when more than one row matches and returns
        // null when none does.
        return this.getOne(queryWrapper);
    }


}
