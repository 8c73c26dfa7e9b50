package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;

import java.util.List;

import org.mapstruct.Mapper;

/**
 * ImApplicationMapper
 **/
@Mapper
public interface ImApplicationMapper extends BaseMapper<ImApplicationEntity> {

    /**
     * findByAppCode
     *
     * @param appCode appCode
     * @return 实体
     */
    ImApplicationEntity findByAppCode(String appCode);

    /**
     * findByAppSdkId
     *
     * @param appSdkId appSdkId
     * @return list
     */
    List<ImApplicationEntity> findByAppSdkId(String appSdkId);
}
