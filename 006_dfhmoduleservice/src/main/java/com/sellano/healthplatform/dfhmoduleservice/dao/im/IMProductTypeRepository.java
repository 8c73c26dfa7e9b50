package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMProductTypeEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.IMProductTypeMapper;

import org.springframework.stereotype.Repository;

@Repository
public class IMProductTypeRepository extends ServiceImpl<IMProductTypeMapper, IMProductTypeEntity> {
    /**
     * An eq condition matches only the exact product code given. getOne fails if several
     * rows have it and returns null if none do.
     */
    public IMProductTypeEntity findByProductCode(String productCode){
        LambdaQueryWrapper<IMProductTypeEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(IMProductTypeEntity::getProductCode, productCode);
        return getOne(queryWrapper);
    }

    /**
     * This is a containment match, here on the business code, with the same single-row rule
     * as above.
     */
    public IMProductTypeEntity findByBusiCode(String busiCode){
        LambdaQueryWrapper<IMProductTypeEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.like(IMProductTypeEntity::getBusiCode, busiCode);
        return getOne(queryWrapper);
    }

    public IMProductTypeEntity findByProductCodeLike(String productCode){
        LambdaQueryWrapper<IMProductTypeEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.like(IMProductTypeEntity::getProductCode,productCode);
        return getOne(queryWrapper);
    }
}
