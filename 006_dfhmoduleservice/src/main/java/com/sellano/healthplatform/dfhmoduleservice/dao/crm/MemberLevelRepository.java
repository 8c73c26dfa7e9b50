/*
 * Looks up membership levels, which form a ladder ordered by their sort value. Only enabled levels
 * take part in each lookup past the id lookup. Each of these orders by sort and appends "limit 1"
 * to take the single nearest row, returning null when none fits.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.MemberLevelMapper;

import org.springframework.stereotype.Repository;

/**
 * 会员等级Dao
 */
@Repository
public class MemberLevelRepository extends ServiceImpl<MemberLevelMapper, MemberLevel> {
    /**
     * 详情
     *
     * @param id 会员等级 ID
     * @return 结果doc
     */
    public MemberLevel getById(Long id) {
        LambdaQueryWrapper<MemberLevel> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MemberLevel::getId, id);
        return this.getOne(queryWrapper);
    }

    /***
     * 根据用户消费额度获取用户会员等级信息
     *
     * @param consumption 用户消费额度
     * @return 用户会员等级信息
     */
    public MemberLevel getByConsumption(Long consumption) {
        LambdaQueryWrapper<MemberLevel> lqw = Wrappers.lambdaQuery();
        // Picks the highest sort among levels whose threshold is at or below consumption. For
        // example, thresholds 0, 1000 and 5000 with sorts 1, 2 and 3, and a consumption of 3000,
        // give the sort-2 level. A consumption below every threshold gives null.
        lqw.le(MemberLevel::getConsumption, consumption);
        lqw.eq(MemberLevel::getEnable, 1);
        lqw.orderByDesc(MemberLevel::getSort);
        lqw.last("limit 1");
        return baseMapper.selectOne(lqw);
    }

    /**
     * 获取下一个等级信息
     *
     * @param sort 当前等级排序
     * @return 下一个等级信息
     */
    public MemberLevel nextLevel(Long sort) {
        LambdaQueryWrapper<MemberLevel> lqw = Wrappers.lambdaQuery();
        // Takes the nearest strictly higher sort, so gaps are skipped. With enabled sorts 1 and 3
        // and a current sort of 1, the result is 3. At the top of the ladder it returns null.
        lqw.gt(MemberLevel::getSort, sort);
        lqw.eq(MemberLevel::getEnable, 1);
        lqw.orderByAsc(MemberLevel::getSort);
        lqw.last("limit 1");
        return baseMapper.selectOne(lqw);
    }

    /**
     * 获取上一个等级信息
     *
     * @param sort 当前等级排序
     * @return 上一个等级信息
     */
    public MemberLevel lastLevel(Long sort) {
        LambdaQueryWrapper<MemberLevel> lqw = Wrappers.lambdaQuery();
        // Mirror of nextLevel: returns the nearest lower enabled level, or null at the bottom of
        // the ladder.
        lqw.lt(MemberLevel::getSort, sort);
        lqw.eq(MemberLevel::getEnable, 1);
        lqw.orderByDesc(MemberLevel::getSort);
        lqw.last("limit 1");
        return baseMapper.selectOne(lqw);
    }

    /**
     * 获取最低等级
     *
     * @return 最低等级
     */
    public MemberLevel firstLevel() {
        // Uses string column names and adds an explicit is_del = 0 filter alongside enable = 1.
        // The ascending sort then yields the lowest such level.
        QueryWrapper<MemberLevel> qw = new QueryWrapper();
        qw.eq("is_del", 0);
        qw.eq("enable", 1);
        qw.orderByAsc("sort");
        qw.last("limit 1");
        return baseMapper.selectOne(qw);
    }
}
