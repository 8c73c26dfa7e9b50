/*
 * Queries the authorization records of companies that authorized the third-party app, leaving out
 * soft-deleted ones. It offers a paged listing filtered by name and a single lookup by the
 * authorizing company's corp id.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.wxcptripartiteauth;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.wxcptripartiteauth.WxCpTripartiteAuthEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.wxcptripartiteauth.WxCpTripartiteAuthMapper;

import org.springframework.stereotype.Repository;

/**
 * 企业微信第三方应用授权(WxCpTripartiteAuth)表数据库访问层
 *
 */
@Repository
public class WxCpTripartiteAuthRepository extends ServiceImpl<WxCpTripartiteAuthMapper, WxCpTripartiteAuthEntity> {

	/**
	 * 获取列表
	 * @param name 模糊查询
	 * @param pageIndex 当前页码
	 * @param pageSize 每页条数
	 */
	public Page<WxCpTripartiteAuthEntity> findShopList(String name, Integer pageIndex, Integer pageSize) {
		LambdaQueryWrapper<WxCpTripartiteAuthEntity> queryWrapper = new LambdaQueryWrapper<>();
		queryWrapper.eq(WxCpTripartiteAuthEntity::getIsDel, BaseEntity.STATS_NORMAL);
		// A null or blank name skips this filter; otherwise the name can match anywhere in the
		// authorizing company name.
		queryWrapper.like(StrUtil.isNotBlank(name), WxCpTripartiteAuthEntity::getAuthCorpName, name);
		// Newest ids come first, which keeps the order the same from page to page.
		queryWrapper.orderByDesc(WxCpTripartiteAuthEntity::getId);
		// pageIndex is the current page as MyBatis-Plus counts it, starting at 1.
		Page<WxCpTripartiteAuthEntity> voPage = new Page<>(pageIndex, pageSize);
		return page(voPage, queryWrapper);
	}

	/**
	 * 根据授权方的企微ID获取
	 */
	public WxCpTripartiteAuthEntity getByAuthCorpId(String authCorpId){
		// Returns null if no active record has this corp id; more than one active match makes
		// getOne fail.
		LambdaQueryWrapper<WxCpTripartiteAuthEntity> queryWrapper = new LambdaQueryWrapper<>();
		queryWrapper.eq(WxCpTripartiteAuthEntity::getIsDel, BaseEntity.STATS_NORMAL);
		queryWrapper.eq(WxCpTripartiteAuthEntity::getAuthCorpId, authCorpId);
		return this.getOne(queryWrapper);
	}
}
