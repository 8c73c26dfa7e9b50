/*
 * Customer access with join-capable CRUD and two raw SQL lookups, one by id and one by phone.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface CustomerMapper extends BaseMapper<Customer>, MPJBaseMapper<Customer>{

    /**
     * Plain SQL, so it adds no condition beyond the id.
     */
    @Select("select * from customer where id = #{customerId} ")
    Customer getLogoutCustomerInfo(Long customerId);

    /**
     * When several rows match, the one with the highest id is returned; the result is null when
     * none match.
     */
    @Select("select * from customer where telephone = #{phone} ORDER BY id DESC LIMIT 1 ")
    Customer getLogoutCustomerInfoByPhone(Long phone);
}
