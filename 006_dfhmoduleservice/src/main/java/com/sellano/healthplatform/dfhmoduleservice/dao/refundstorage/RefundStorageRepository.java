/*
 * Queries refund-storage documents and excludes rows flagged as deleted. It offers a single lookup
 * by view id and a paged, filterable search sorted by refund time, newest first.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.refundstorage;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundNotWriteOffEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage.RefundStorageEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.refundstorage.RefundStorageMapper;

import org.springframework.stereotype.Service;

@Service
public class RefundStorageRepository extends ServiceImpl<RefundStorageMapper, RefundStorageEntity> {
	/**
	 * 根据退货入库id获取详细信息
	 * @param viewId
	 * @return
	 */
	public RefundStorageEntity getRefundStorageById (String viewId) {
		// one() fails if several live rows share the view id and returns null when none matches.
		return lambdaQuery()
			.eq(RefundStorageEntity::getIsDel, BaseEntity.STATS_NORMAL)
			.eq(RefundStorageEntity::getViewId, viewId)
			.one();
	}

	/**
	 * 分页查询退货入库信息
	 * @param orderNo 订单编号
	 * @param startTime 开始时间
	 * @param pageIndex 分页
	 * @param pageSize 每页条数
	 * @return
	 */
	public Page<RefundStorageEntity> findRefundStorageList(String orderNo, String startTime, Integer pageIndex , Integer pageSize, String customerInfo, String staffId, String endTime, String organizationId) {
		LambdaQueryWrapper<RefundStorageEntity> queryWrapper = new LambdaQueryWrapper<>();
		// Blank filters are dropped. customerInfo is a substring match (LIKE with wildcards on
		// both sides), and the other filters are exact matches.
		queryWrapper.eq(RefundStorageEntity::getIsDel, OutBoundNotWriteOffEntity.STATS_NORMAL)
			.eq(StrUtil.isNotBlank(orderNo), RefundStorageEntity::getOrderNo, orderNo)
			.like(StrUtil.isNotBlank(customerInfo), RefundStorageEntity::getCustomerInfo, customerInfo)
			.eq(StrUtil.isNotBlank(staffId), RefundStorageEntity::getCreatorId, staffId)
			.eq(StrUtil.isNotBlank(organizationId), RefundStorageEntity::getOrganizationId, organizationId)
			.between(StrUtil.isNotBlank(startTime), RefundStorageEntity::getRefundTime, startTime + " 00:00:00", endTime + " 23:59:59")
			.orderByDesc(RefundStorageEntity::getRefundTime);
		// pageIndex is the current page number and pageSize is the number of rows per page.
		Page<RefundStorageEntity> pages = new Page(pageIndex, pageSize);
		Page<RefundStorageEntity> lisPage = page(pages, queryWrapper);
		return lisPage;
	}
}
