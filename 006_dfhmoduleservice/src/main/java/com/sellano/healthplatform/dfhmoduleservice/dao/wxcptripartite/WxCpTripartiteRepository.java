/*
 * Looks up the active third-party app record for a suite id, ignoring records flagged as deleted.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.wxcptripartite;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.wxcptripartite.WxCpTripartiteEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.wxcptripartite.WxCpTripartiteMapper;

import org.springframework.stereotype.Repository;

/**
 * 代开发应用(WxCpTripartite)表数据库访问层
 *
 */
@Repository
public class WxCpTripartiteRepository extends ServiceImpl<WxCpTripartiteMapper, WxCpTripartiteEntity> {


	/**
	 * getOne returns null when nothing matches and fails when more than one active row has the
	 * suite id, so the suite id must be unique among active rows.
	 */
	public WxCpTripartiteEntity getBySuiteId(String suiteId){
		LambdaQueryWrapper<WxCpTripartiteEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
		lambdaQueryWrapper.eq(WxCpTripartiteEntity::getIsDel, BaseEntity.STATS_NORMAL);
		lambdaQueryWrapper.eq(WxCpTripartiteEntity::getSuiteId, suiteId);
		return this.getOne(lambdaQueryWrapper);
	}
}
