/*
 * Reads family members from the inherited base mapper, either one member by primary key or every
 * member whose membership ended before a given time. Both queries are built from MyBatis-Plus
 * lambda conditions.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Family;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.FamilyMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 家人Dao
 */
@Repository
public class FamilyRepository extends MPJBaseServiceImpl<FamilyMapper, Family> {


    /**
     * 详情
     *
     * @param id 家人 ID
     * @return 结果doc
     */
    public Family getById(Long id) {
        LambdaQueryWrapper<Family> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Family::getId, id);
        // Returns null when the id matches no row.
        return this.getOne(queryWrapper);
    }

    /**
     * 获取会员到期时间早于指定时间的家人列表
     *
     * @param expirationTime 会员到期时间
     * @return List<Family>
     */
    public List<Family> findFamilyListByMemberExpiration(Date expirationTime) {
        LambdaQueryWrapper<Family> lqw = new LambdaQueryWrapper<>();
        // The comparison is strict, so a member ending exactly at expirationTime is excluded. Rows
        // with a null end date fail the SQL comparison and are left out.
        lqw.lt(Family::getMemberEndDate, expirationTime);
        // There is no ordering and no limit, so every match is returned.
        return baseMapper.selectList(lqw);
    }
}
