package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosPrescriptionTemplateEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosPrescriptionTemplateMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Repository;

/**
 * 开方模板服务实现类
 */
@Repository
public class MosPrescriptionTemplateRepository extends MPJBaseServiceImpl<MosPrescriptionTemplateMapper, MosPrescriptionTemplateEntity> {

}
