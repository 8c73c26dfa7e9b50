package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosPrescriptionDraftEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosPrescriptionDraftMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Repository;

/**
 * 开方草稿服务实现类
 */
@Repository
public class MosPrescriptionDraftRepository extends MPJBaseServiceImpl<MosPrescriptionDraftMapper, MosPrescriptionDraftEntity> {

}
