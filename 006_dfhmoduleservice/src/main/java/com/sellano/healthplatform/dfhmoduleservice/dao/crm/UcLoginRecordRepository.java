/*
 * Reads and writes login records through MyBatis-Plus. The class inherits generic save and query
 * methods from ServiceImpl and adds a lookup of a user's newest record.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.UcLoginRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.UcLoginRecordMapper;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 登录记录表 服务实现类
 * </p>
 */
@Repository
public class UcLoginRecordRepository extends ServiceImpl<UcLoginRecordMapper, UcLoginRecordEntity> {

    /**
     * 获取上一次登录设备所有信息
     *
     * @param userId   登录用户的id
     * @param userType 用户类型
     * @return 设备信息
     */
    public UcLoginRecordEntity getLastLoginDevice(final Long userId, final Integer userType) {
        // Filters on both user id and user type together, then sorts by create time with the
        // newest first.
        LambdaQueryWrapper<UcLoginRecordEntity> lqw = Wrappers.lambdaQuery();
        lqw.eq(UcLoginRecordEntity::getUserId, userId);
        lqw.eq(UcLoginRecordEntity::getUserType, userType);
        lqw.orderByDesc(UcLoginRecordEntity::getCreateTime);
        // The text is appended verbatim to the SQL, so selectOne sees at most one row instead of
        // raising an error on several.
        lqw.last("limit 1");
        // Returns null when the user has no record of that type.
        return baseMapper.selectOne(lqw);
    }

}
