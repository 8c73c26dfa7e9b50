/*
 * Looks up one family-benefits row by primary key. It uses a MyBatis-Plus lambda equality
 * condition passed to getOne instead of the inherited id lookup.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.FamilyBenefits;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.FamilyBenefitsMapper;

import org.springframework.stereotype.Repository;

/**
 * crm家人权益表Dao
 */
@Repository
public class FamilyBenefitsRepository extends ServiceImpl<FamilyBenefitsMapper, FamilyBenefits> {
    /**
     * 详情
     *
     * @param id 家人权益表 ID
     * @return 结果doc
     */
    public FamilyBenefits getById(Long id) {
        LambdaQueryWrapper<FamilyBenefits> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(FamilyBenefits::getId, id);
        // Returns null when no row matches. A null id binds as id = NULL, which no SQL row
        // satisfies.
        return this.getOne(queryWrapper);
    }
}
