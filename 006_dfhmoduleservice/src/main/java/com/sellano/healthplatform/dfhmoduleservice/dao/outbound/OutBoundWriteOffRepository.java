/*
 * Works like the not-written-off repository but over written-off outbound records, and adds
 * filters on write-off number and customer info. A single record is fetched by view id, or a paged
 * list is built from optional filters that join the query only when supplied.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.outbound;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundNotWriteOffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundWriteOffEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.outbound.OutBoundWriteOffMapper;

import org.springframework.stereotype.Service;

@Service
public class OutBoundWriteOffRepository extends ServiceImpl<OutBoundWriteOffMapper,OutBoundWriteOffEntity> {

    /**
     * Returns null if no live row has this view id, and several matches make getOne throw under
     * MyBatis-Plus defaults.
     */
    public OutBoundWriteOffEntity getOutBoundNotWriteOffById(String viewId){
        LambdaQueryWrapper<OutBoundWriteOffEntity> queryWrapper = new LambdaQueryWrapper<OutBoundWriteOffEntity>()
                .eq(OutBoundWriteOffEntity::getIsDel, OutBoundWriteOffEntity.STATS_NORMAL)
                .eq(OutBoundWriteOffEntity::getViewId,viewId);
        return getOne(queryWrapper);
    }
    public Page<OutBoundWriteOffEntity> findOutBoundWriteOffList(String orderNo,Integer pageIndex, Integer pageSize,String organizationId,Integer reason, String supplierId,String staffId,String startTime,String endTime,String customerInfo,String writeOffNum) {
        // Blank strings and a null reason skip their filter. customerInfo is checked with
        // isNotEmpty, so a whitespace-only value still adds a substring match. The createTime
        // range needs both dates and spans from the start day's 00:00:00 to the end day's
        // 23:59:59.
        LambdaQueryWrapper<OutBoundWriteOffEntity> queryWrapper = new LambdaQueryWrapper<OutBoundWriteOffEntity>()
                .eq(OutBoundWriteOffEntity::getIsDel, OutBoundNotWriteOffEntity.STATS_NORMAL)
                .eq(null != reason,OutBoundWriteOffEntity::getReason,reason)
                .eq(StrUtil.isNotBlank(orderNo),OutBoundWriteOffEntity::getOutBoundNumber,orderNo)
                .eq(StrUtil.isNotBlank(writeOffNum),OutBoundWriteOffEntity::getWriteOffNum,writeOffNum)
                .eq(StrUtil.isNotBlank(organizationId),OutBoundWriteOffEntity::getOrganizationId,organizationId)
                .eq(StrUtil.isNotBlank(staffId),OutBoundWriteOffEntity::getCreatorId,staffId)
                .like(StrUtil.isNotEmpty(customerInfo),OutBoundWriteOffEntity::getCustomerInfo,customerInfo)
                .between(StrUtil.isNotBlank(startTime) && StrUtil.isNotBlank(endTime),OutBoundWriteOffEntity::getCreateTime, startTime+" 00:00:00", endTime+" 23:59:59")
                .orderByDesc(OutBoundWriteOffEntity::getId);
        // pageIndex counts from 1, and like pageSize it must not be null because both unbox to
        // long.
        Page<OutBoundWriteOffEntity> pages = new Page<>(pageIndex, pageSize);
        return page(pages, queryWrapper);
    }

}
