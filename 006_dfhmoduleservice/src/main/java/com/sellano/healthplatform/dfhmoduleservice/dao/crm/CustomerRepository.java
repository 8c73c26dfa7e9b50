/*
 * Loads customers while excluding logically deleted rows, with a Long-typed getById overload and
 * phone and id-list lookups on top of the MyBatis-Plus join service base.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.CustomerMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 会员信息表 数据层
 *
 */
@Repository
public class CustomerRepository extends MPJBaseServiceImpl<CustomerMapper, Customer> {


    /**
     * 获取会员信息
     */
	public Customer getById(Long id) {
        // This overloads the inherited getById, and a Long argument selects this version. It also
        // excludes deleted customers and returns null for them.
        LambdaQueryWrapper<Customer> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Customer::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(Customer::getId,id);

        return this.getOne(queryWrapper);
	}

    public Customer getByTelephone(Long telephone) {
        LambdaQueryWrapper<Customer> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Customer::getIsDel, BaseEntity.STATS_NORMAL);
        // The customer must be not deleted and also have customerStatus equal to the same normal
        // constant; one with any other status is not found. getOne throws if two such rows share
        // the number.
        queryWrapper.eq(Customer::getCustomerStatus, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(Customer::getTelephone,telephone);

        return this.getOne(queryWrapper);
    }

    public List<Customer> getByIdList(List<Long> idList) {
        LambdaQueryWrapper<Customer> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Customer::getIsDel, BaseEntity.STATS_NORMAL);
        // Ids that are missing or deleted are left out of the result, so it can be shorter than
        // idList.
        queryWrapper.in(Customer::getId,idList);

        return this.list(queryWrapper);
    }


}
