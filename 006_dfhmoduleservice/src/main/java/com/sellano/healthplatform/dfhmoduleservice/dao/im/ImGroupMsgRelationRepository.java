/*
 * Exposes the group message relation table through the generic CRUD methods inherited from
 * MyBatis-Plus ServiceImpl and adds none of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImGroupMsgRelationEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImGroupMsgRelationMapper;

import org.springframework.stereotype.Repository;

@Repository
public class ImGroupMsgRelationRepository extends ServiceImpl<ImGroupMsgRelationMapper, ImGroupMsgRelationEntity> {
}
