/*
 * Offers generic MyBatis-Plus CRUD for TtsRecordEntity through BaseMapper, registered as a MyBatis
 * mapper.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.tts;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.tts.TtsRecordEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TtsRecordMapper extends BaseMapper<TtsRecordEntity> {
}
