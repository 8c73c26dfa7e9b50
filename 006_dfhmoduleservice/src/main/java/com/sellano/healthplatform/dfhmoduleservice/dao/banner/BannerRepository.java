/*
 * Provides banner queries on top of MyBatis-Plus ServiceImpl. Each method builds a
 * LambdaQueryWrapper that always excludes deleted rows, then runs it through the inherited getOne,
 * page or list. The lookup by position and number and the default-banner lookup each expect one
 * row. The admin query filters and pages, and the client query lists enabled banners of a position
 * whose ifDefault is 2.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.banner;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dto.banner.PageConditionalQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.banner.BannerEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.banner.BannerMapper;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 *  轮播图Repository
 *
 */
@Service
public class BannerRepository extends ServiceImpl<BannerMapper, BannerEntity> {

    @Resource
    private BannerMapper bannerMapper;
    /**
     * 根据bannerPosition获取BannerEntity
     */
    public BannerEntity getByBannerPosition(Integer bannerPosition, Long bannerNo) {
        // getOne returns null when nothing matches. It throws when several undeleted rows share
        // this position and number.
        LambdaQueryWrapper<BannerEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BannerEntity::getIsDel, BannerEntity.STATS_NORMAL);
        queryWrapper.eq(BannerEntity::getBannerPosition, bannerPosition);
        queryWrapper.eq(BannerEntity::getBannerNo, bannerNo);
        return this.getOne(queryWrapper);
    }

    /**
     * 条件查询、分页
     *
     */
    public Page<BannerEntity> pageConditionalQuery(PageConditionalQueryDTO dto) {
        LambdaQueryWrapper<BannerEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BannerEntity::getIsDel, BaseEntity.STATS_NORMAL);
        // Each condition flag drops its clause when the DTO field is blank or null, so an empty
        // DTO pages every undeleted banner. The name is matched as a %name% substring.
        queryWrapper.like(StrUtil.isNotBlank(dto.getBannerName()), BannerEntity::getBannerName, dto.getBannerName());
        queryWrapper.eq(Objects.nonNull(dto.getBannerPosition()), BannerEntity::getBannerPosition, dto.getBannerPosition());
        queryWrapper.eq(Objects.nonNull(dto.getBannerStatus()), BannerEntity::getBannerStatus, dto.getBannerStatus());
        queryWrapper.orderByAsc(BannerEntity::getIfDefault).orderByAsc(BannerEntity::getBannerNo);
        // MyBatis-Plus pages are 1-based, so pageIndex 2 with pageSize 10 returns rows 11 to 20.
        // The page call also runs a count query to fill in the total.
        Page<BannerEntity> bannerEntityPage = new Page<>(dto.getPageIndex(), dto.getPageSize());
        return page(bannerEntityPage, queryWrapper);
    }


    /**
     * 客户端banner图
     *
     */
    public List<BannerEntity> getBannerInfo(Integer bannerPosition, String date) {
        LambdaQueryWrapper<BannerEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BannerEntity::getIsDel, BaseEntity.STATS_NORMAL);
        // Only rows with ifDefault 2 are returned, so the first sort key is constant and the
        // result is ordered by bannerNo alone.
        queryWrapper.eq(BannerEntity::getIfDefault, 2);
        queryWrapper.eq(BannerEntity::getBannerStatus, BaseEntity.YES);
        queryWrapper.eq(BannerEntity::getBannerPosition, bannerPosition);
        queryWrapper.orderByAsc(BannerEntity::getIfDefault).orderByAsc(BannerEntity::getBannerNo);
        return list(queryWrapper);
    }

    /**
     * The enabled, undeleted default banner of the position. getOne throws if the position has
     * several.
     */
    public BannerEntity getDefaultByBannerPosition(Integer bannerPosition) {
        LambdaQueryWrapper<BannerEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BannerEntity::getIsDel, BannerEntity.STATS_NORMAL);
        queryWrapper.eq(BannerEntity::getBannerStatus, BaseEntity.YES);
        queryWrapper.eq(BannerEntity::getBannerPosition, bannerPosition);
        queryWrapper.eq(BannerEntity::getIfDefault, BaseEntity.YES);
        return this.getOne(queryWrapper);
    }
}
