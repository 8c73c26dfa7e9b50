package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.AgreementConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.AgreementConfigMapper;

import org.springframework.stereotype.Repository;

/**
 * 协议配置表,三层 数据层
 */

@Repository
public class AgreementConfigRepository extends ServiceImpl<AgreementConfigMapper, AgreementConfigEntity>{
}
