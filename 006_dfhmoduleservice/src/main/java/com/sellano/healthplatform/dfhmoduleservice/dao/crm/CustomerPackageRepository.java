/*
 * Queries customer packages in two ways: a fixed mapper query, or one filter wrapper that the
 * paged and unpaged searches share. buildQueryWrapper left-joins each package's order so the shop
 * filter can test the order's organization, and it sorts by id, newest first. pageConditionalQuery
 * and conditionalQuery differ only in whether the results are paged.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.BenefitsPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.CustomerPackageMapper;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 用户权益集合,即身份集合,三层 数据层
 *
 */
@Repository
public class CustomerPackageRepository extends ServiceImpl<CustomerPackageMapper, CustomerPackage>{

    @Resource
    private CustomerPackageMapper customerPackageMapper;

    /**
     * 获取将在15天内到期的权益
     */
	public List<CustomerPackage> getAboutFifteenDays() {

        // The selection window is defined entirely in the mapper's SQL; nothing is filtered here.
        return customerPackageMapper.getAboutFifteenDays();
	}

    /**
     * 分页查询
     */
    public Page<CustomerPackage> pageConditionalQuery(BenefitsPageDTO dto) {
        Page<CustomerPackage> page = new Page<>(dto.getPageIndex(), dto.getPageSize());
        // With count optimisation off, the total-count query runs the full built statement,
        // including the order join that the shop filter reads. The total is therefore counted over
        // the same joined rows as the page records.
        page.setOptimizeCountSql(false);
        MPJLambdaWrapper<CustomerPackage> queryWrapper = buildQueryWrapper(dto);
        // page is the inherited ServiceImpl method. It runs the count and the paged select with
        // this same wrapper.
        return page(page, queryWrapper);
    }

    /**
     * 条件查询
     */
    public List<CustomerPackage> conditionalQuery(BenefitsPageDTO dto) {
        MPJLambdaWrapper<CustomerPackage> queryWrapper = buildQueryWrapper(dto);
        // Applies the same filters and order as the paged search, but returns every matching
        // package.
        return list(queryWrapper);
    }

    /**
     * 动态构建查询条件
     */
    private MPJLambdaWrapper<CustomerPackage> buildQueryWrapper(BenefitsPageDTO dto) {
        // A new wrapper is built on each call, because a wrapper accumulates conditions as they
        // are chained.
        MPJLambdaWrapper<CustomerPackage> queryWrapper = new MPJLambdaWrapper<>();
            // Each condition applies only when its DTO field is set, and an empty shop list means
            // no shop restriction. When both customer and family ids are set, a package matches
            // on either id inside one nested group, and every other filter still applies.
            queryWrapper.selectAll(CustomerPackage.class)
                    .leftJoin(OrderEntity.class, OrderEntity::getId, CustomerPackage::getOrderId)
                    .eq(dto.getStatus() != null, CustomerPackage::getStatus, dto.getStatus()) // 状态
                    .and(dto.getCustomerId() != null || dto.getFamilyId() != null, w -> w
                            .eq(dto.getCustomerId() != null, CustomerPackage::getCustomerId, dto.getCustomerId())
                            .or(dto.getCustomerId() != null && dto.getFamilyId() != null)
                            .eq(dto.getFamilyId() != null, CustomerPackage::getFamilyId, dto.getFamilyId())) // 家庭ID
                    .like(StrUtil.isNotEmpty(dto.getPackageName()),CustomerPackage::getName,dto.getPackageName()) // 权益名称
                    .ge(dto.getStartTimeStart() != null, CustomerPackage::getCreateTime, dto.getStartTimeStart()) // 权益起始时间
                    .le(dto.getStartTimeEnd() != null, CustomerPackage::getCreateTime, dto.getStartTimeEnd())
                    .ge(dto.getExpiredTimeStart() != null, CustomerPackage::getExpiredDate, dto.getExpiredTimeStart())  // 权益到期时间
                    .le(dto.getExpiredTimeEnd() != null, CustomerPackage::getExpiredDate, dto.getExpiredTimeEnd())
                    .like(StrUtil.isNotEmpty(dto.getOrderId()), CustomerPackage::getOrderNo, dto.getOrderId()) // 订单号
                    .in(dto.getShopIdList() != null && !dto.getShopIdList().isEmpty(), OrderEntity::getOrganizationId, dto.getShopIdList()); // 店铺权限
        // Sorting by id descending gives a stable newest-first order across pages. It is added
        // after the filters, so both callers get it.
        queryWrapper.orderByDesc(CustomerPackage::getId);
        return queryWrapper;
    }


}
