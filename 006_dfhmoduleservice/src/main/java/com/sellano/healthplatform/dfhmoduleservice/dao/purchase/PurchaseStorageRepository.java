/*
 * Queries purchase-storage header documents and excludes rows flagged as deleted in every query.
 * It offers a single lookup by view id, a paged search where each filter applies only when its
 * argument is non-blank, and an unpaged list by supplier.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.purchase;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.purchase.PurchaseStorageEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.purchase.PurchaseStorageMapper;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PurchaseStorageRepository extends ServiceImpl<PurchaseStorageMapper, PurchaseStorageEntity> {
	/**
	 * 根据采购入库id获取详细信息
	 * @param viewId
	 * @return
	 */
	public PurchaseStorageEntity getPurchaseStorageById (String viewId) {
		// Expects at most one live row per view id: one() fails if several rows match and returns
		// null if none does.
		return lambdaQuery()
			.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL)
			.eq(BaseEntity::getViewId, viewId)
			.one();
	}

	/**
	 * 分页查询采购入库信息
	 * @param organizationIds 组织ID
	 * @param supplierId 供应商id
	 * @param staffId 创建者id
	 * @param page 分页
	 * @param size 每页条数
	 * @return
	 */
	public Page<PurchaseStorageEntity> findPurchaseStorageList (String organizationIds, String date, String supplierId, String staffId, Integer page, Integer size, String endTime, String storageCode) {
		LambdaQueryWrapper<PurchaseStorageEntity> queryWrapper = new LambdaQueryWrapper<>();
		// Each conditional eq is skipped when its string is null, empty or whitespace, so blank
		// values for every filter list all live documents. organizationIds is compared by
		// equality, as a single id.
		queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL)
			.eq(StrUtil.isNotBlank(supplierId), PurchaseStorageEntity::getSupplierId, supplierId)
			.eq(StrUtil.isNotBlank(staffId), BaseEntity::getCreatorId, staffId)
			.eq(StrUtil.isNotBlank(storageCode), PurchaseStorageEntity::getStorageCode, storageCode)
			.eq(StrUtil.isNotBlank(organizationIds), PurchaseStorageEntity::getOrganizationId, organizationIds)
			.between(StrUtil.isNotBlank(date), BaseEntity::getCreateTime, date + " 00:00:00", endTime + " 23:59:59")
			.orderByDesc(BaseEntity::getId);
		// page is the current page number and size is the row count per page; ordering by id
		// descending puts the newest documents first.
		Page<PurchaseStorageEntity> pages = new Page(page, size);
		Page<PurchaseStorageEntity> lisPage = page(pages, queryWrapper);
		return lisPage;
	}

	/**
	 * 根据供应商获取包含的采购入库单信息
	 * @param supplierId
	 * @return
	 */
	public List<PurchaseStorageEntity> findPurchaseStorageListBySupplierId (String supplierId) {
		return lambdaQuery()
			.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL)
			.eq(PurchaseStorageEntity::getSupplierId, supplierId)
			.list();
	}
}
