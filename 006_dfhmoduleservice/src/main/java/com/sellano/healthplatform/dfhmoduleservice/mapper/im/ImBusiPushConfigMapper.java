package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMBusiPushConfigEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * ImBusiPushConfigMapper
 **/
@Mapper
public interface ImBusiPushConfigMapper extends BaseMapper<IMBusiPushConfigEntity> {

    /**
     * 根据推送类型 和 业务code 查询
     *
     * @param pushType 推送类型
     * @param busiCode 业务code
     * @return 实体
     */
    IMBusiPushConfigEntity findByPushTypeAndBusiCode(String pushType, String busiCode);
}
