/*
 * Exposes only the inherited MyBatis-Plus create, read, update and delete operations for
 * mixed-video records, with no queries of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMixVideoInfoEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImMixVideoMapper;

import org.springframework.stereotype.Repository;

@Repository
public class ImMixVideoInfoRepository extends ServiceImpl<ImMixVideoMapper, ImMixVideoInfoEntity> {
}
