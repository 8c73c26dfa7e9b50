package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.AppSettingEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * app启动页面广告
 *
 */

@Mapper
public interface AppSettingMapper extends BaseMapper<AppSettingEntity> {


}
