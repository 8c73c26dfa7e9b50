package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerAgreementEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.CustomerAgreementMapper;

import org.springframework.stereotype.Repository;

/**
 * 用户协议关联表,三层 数据层
 *
 */
@Repository
public class CustomerAgreementRepository extends ServiceImpl<CustomerAgreementMapper, CustomerAgreementEntity>{



}
