/*
 * Reads one field out of the JSON detail stored for a named configuration item.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.health;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.SysGlobalConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.SysGlobalConfigMapper;

import java.util.Optional;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 健康档案系统配置表 服务实现类
 * </p>
 *
 */
@Service
public class SysGlobalConfigRepository extends ServiceImpl<SysGlobalConfigMapper, SysGlobalConfigEntity>  {

    /**
     * 根据配置项查询配置id
     */
    public String getValueByConfigItem(String configItem) {
        // Fetches only the configDetail column of the first row whose configItem equals the
        // argument; "limit 1" keeps selectOne from failing when several rows share the item.
        SysGlobalConfigEntity entity = baseMapper.selectOne(new LambdaQueryWrapper<SysGlobalConfigEntity>()
                .select(SysGlobalConfigEntity::getConfigDetail)
                .eq(SysGlobalConfigEntity::getConfigItem, configItem)
                .last("limit 1"));
        // A missing row and a null detail both fall back to an empty JSON object, so the method
        // then returns null instead of throwing.
        String json = Optional.ofNullable(entity).map(SysGlobalConfigEntity::getConfigDetail).orElse("{}");
        String memberLevelId = JSONObject.parseObject(json).getString("member_level_id");
        return memberLevelId;
    }
}
