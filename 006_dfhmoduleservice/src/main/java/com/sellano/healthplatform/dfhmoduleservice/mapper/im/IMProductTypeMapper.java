package com.sellano.healthplatform.dfhmoduleservice.mapper.im;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMProductTypeEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * IMProductTypeMapper
 **/
@Mapper
public interface IMProductTypeMapper extends BaseMapper<IMProductTypeEntity> {

    /**
     * 根据 产品代码获取信息
     *
     * @param productCode 产品代码
     * @return IMProductTypeEntity
     */
    IMProductTypeEntity findByProductCode(String productCode);

    /**
     * 根据 业务代码编码
     *
     * @param busiCode 业务代码编码
     * @return IMProductTypeEntity
     */
    IMProductTypeEntity findByBusiCode(String busiCode);

    /**
     * 根据 产品代码 模糊查询
     *
     * @param productCode 产品代码
     * @return IMProductTypeEntity
     */
    IMProductTypeEntity findByProductCodeLike(String productCode);
}
