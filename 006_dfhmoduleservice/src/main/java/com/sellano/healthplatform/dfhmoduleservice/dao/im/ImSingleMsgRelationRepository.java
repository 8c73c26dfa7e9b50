/*
 * Provides only the inherited MyBatis-Plus generic operations for single-message relation records
 * and adds no custom queries or mapper methods.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSingleMsgRelationEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImSingleMsgRelationMapper;

import org.springframework.stereotype.Repository;

@Repository
public class ImSingleMsgRelationRepository extends ServiceImpl<ImSingleMsgRelationMapper, ImSingleMsgRelationEntity> {
}
