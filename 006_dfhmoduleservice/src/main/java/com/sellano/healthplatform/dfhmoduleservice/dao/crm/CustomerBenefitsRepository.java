package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.CustomerBenefitsMapper;

import org.springframework.stereotype.Repository;

/**
*  三层:数据层,用户权益表 实现类
 *
 */

@Repository
public class CustomerBenefitsRepository extends ServiceImpl<CustomerBenefitsMapper, CustomerBenefits>{



}
