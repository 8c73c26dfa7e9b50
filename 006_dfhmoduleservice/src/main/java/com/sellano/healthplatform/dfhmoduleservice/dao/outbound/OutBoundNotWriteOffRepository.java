/*
 * Queries outbound records that have not been written off, always limited to rows whose isDel
 * equals STATS_NORMAL. One lookup fetches a single record by view id. The other builds a filtered,
 * paged list in which each optional filter joins the query only when its argument is present.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.outbound;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundNotWriteOffEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.outbound.OutBoundNotWriteOffMapper;

import org.springframework.stereotype.Service;

/**
 * (OutboundInfo)数据库表 操作类
 */
@Service
public class OutBoundNotWriteOffRepository extends ServiceImpl<OutBoundNotWriteOffMapper,OutBoundNotWriteOffEntity>  {

    /**
     * getOne returns null when no row matches and, under MyBatis-Plus defaults, throws if several
     * live rows share the view id.
     */
    public OutBoundNotWriteOffEntity getOutBoundNotWriteOffById(String viewId){
        LambdaQueryWrapper<OutBoundNotWriteOffEntity> queryWrapper = new LambdaQueryWrapper<OutBoundNotWriteOffEntity>()
                .eq(OutBoundNotWriteOffEntity::getIsDel, OutBoundNotWriteOffEntity.STATS_NORMAL)
                .eq(OutBoundNotWriteOffEntity::getViewId,viewId);
        return getOne(queryWrapper);
    }
    public Page<OutBoundNotWriteOffEntity> findOutBoundNotWriteOffList(String orderNo,Integer pageIndex, Integer pageSize,String organizationId,Integer reason, String supplierId,String staffId,String startTime,String endTime) {
        // Blank strings and a null reason drop their filter, and supplierId matches as a
        // substring. The createTime range applies only when both ends are given, so passing the
        // same day D for both covers D 00:00:00 through D 23:59:59. Results run from the highest
        // id down.
        LambdaQueryWrapper<OutBoundNotWriteOffEntity> queryWrapper = new LambdaQueryWrapper<OutBoundNotWriteOffEntity>()
                .eq(OutBoundNotWriteOffEntity::getIsDel, OutBoundNotWriteOffEntity.STATS_NORMAL)
                .eq(null != reason,OutBoundNotWriteOffEntity::getReason,reason)
                .eq(StrUtil.isNotBlank(orderNo),OutBoundNotWriteOffEntity::getOutBoundNumber,orderNo)
                .eq(StrUtil.isNotBlank(organizationId),OutBoundNotWriteOffEntity::getOrganizationId,organizationId)
                .eq(StrUtil.isNotBlank(staffId),OutBoundNotWriteOffEntity::getCreatorId,staffId)
                .like(StrUtil.isNotBlank(supplierId),OutBoundNotWriteOffEntity::getSupplierId,supplierId)
                .between(StrUtil.isNotBlank(startTime) && StrUtil.isNotBlank(endTime),OutBoundNotWriteOffEntity::getCreateTime,startTime+" 00:00:00", endTime+" 23:59:59")
                .orderByDesc(OutBoundNotWriteOffEntity::getId);
        // pageIndex counts from 1, and neither page argument may be null because both unbox to
        // long.
        Page<OutBoundNotWriteOffEntity> pages = new Page<>(pageIndex, pageSize);
        return page(pages, queryWrapper);
    }

}
