package com.sellano.healthplatform.dfhmoduleservice.mapper.health;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.UserSportRecordEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 用户运动记录表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface UserSportRecordMapper extends BaseMapper<UserSportRecordEntity> {

}
