/*
 * Finds the push configuration for a pair of push type and business code.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMBusiPushConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImBusiPushConfigMapper;

import org.springframework.stereotype.Repository;

@Repository
public class ImBusiPushConfigRepository extends ServiceImpl<ImBusiPushConfigMapper, IMBusiPushConfigEntity> {
    /**
     * Both values must match exactly. getOne returns null when the pair has no configuration and
     * throws when the pair appears more than once.
     */
    public IMBusiPushConfigEntity findByPushTypeAndBusiCode(String pushType, String busiCode){
        LambdaQueryWrapper<IMBusiPushConfigEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(IMBusiPushConfigEntity::getPushType, pushType);
        queryWrapper.eq(IMBusiPushConfigEntity::getBusiCode, busiCode);
        return getOne(queryWrapper);
    }
}
