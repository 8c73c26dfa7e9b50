/*
 * Operations-side member level service that turns request DTOs into MemberLevel entities and turns
 * stored levels into MemberLevelVO views, leaving storage and level rules to MemberLevelService.
 * The list query builds a paged MyBatis-Plus query with an optional name filter and an optional
 * enable filter, sorts it by sort ascending, then copies the records and the paging data into a
 * new VO page. Lookup by id also fills in the package name through PackageService when the level
 * has a package id. The consumption, relegation and refresh methods pass their arguments straight
 * through.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.druid.util.StringUtils;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationendMemberLevelService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.MemberLevelDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.PackageService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.MemberLevelService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberLevelVO;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 会员等级
 */
@Service
public class OperationendMemberLevelServiceImpl implements OperationendMemberLevelService {

	@Autowired
	private MemberLevelService memberLevelService;

	@Autowired
	private PackageService packageService;

	@Override
	public Page<MemberLevelVO> findMemberLevelList(MemberLevelDTO memberLevelDTO) {
		// 分页
		Page<MemberLevel> pageVo = new Page<>(memberLevelDTO.getPageIndex(), memberLevelDTO.getPageSize());

		/** 筛选条件 & 排序方式 */
		QueryWrapper<MemberLevel> queryWrapper = new QueryWrapper<>();
		// A null or zero-length name adds no filter. Otherwise like matches the value anywhere in
		// member_name, so "gold" also finds "super gold".
		if (!StringUtils.isEmpty(memberLevelDTO.getMemberName())) {
			queryWrapper.like("member_name", memberLevelDTO.getMemberName());
		}
		// With enable left null, both enabled and disabled levels are listed.
		if (!Objects.isNull(memberLevelDTO.getEnable())) {
			queryWrapper.eq("enable", memberLevelDTO.getEnable());
		}
		/** 排序方式 */
		queryWrapper.orderByAsc("sort");
		// 调用service方法
		Page<MemberLevel> memberLevelPage = memberLevelService.findMemberLevelList(pageVo, queryWrapper);

		/** 封装结果集 */
		Page<MemberLevelVO> memberLevelVOPage = new Page<>();
		// 会员对象转换
		List<MemberLevel> memberLevelList = memberLevelPage.getRecords();
		// The entity page cannot be returned as a VO page, so the records are copied into a
		// separate VO list and the paging data is copied field by field below.
		List<MemberLevelVO> memberLevelVOList = BeanUtil.copyToList(memberLevelList, MemberLevelVO.class);
		memberLevelVOPage.setRecords(memberLevelVOList);
		// 封装数据
		memberLevelVOPage.setCountId(memberLevelPage.getCountId());
		// Without these copies the VO page keeps MyBatis-Plus defaults, such as total 0 and
		// current 1, whatever the query found.
		memberLevelVOPage.setTotal(memberLevelPage.getTotal());
		memberLevelVOPage.setCurrent(memberLevelPage.getCurrent());
		memberLevelVOPage.setPages(memberLevelPage.getPages());
		memberLevelVOPage.setSize(memberLevelPage.getSize());
		return memberLevelVOPage;
	}

	@Override
	public Boolean insertLevelList(MemberLevelDTO memberLevelDTO) {
		// 对象转换
		MemberLevel memberLevel = new MemberLevel();
		BeanUtils.copyProperties(memberLevelDTO, memberLevel);
		// The view id is always generated here, which replaces anything copyProperties set for
		// that property.
		memberLevel.setViewId(IdUtil.genId());
		// 调用service方法
		return memberLevelService.insertLevelList(memberLevel);
	}

	@Override
	public MemberLevelVO findLevelById(Long id) {
		// 出參對象
		MemberLevelVO memberLevelVO = new MemberLevelVO();
		// A missing row returns null rather than an empty VO, so callers must check for null.
		MemberLevel memberLevel = memberLevelService.getById(id);
		if (Objects.isNull(memberLevel)) {
			return null;
		}
		BeanUtils.copyProperties(memberLevel,memberLevelVO);
		// The package name is looked up only when the level has a package id. Otherwise
		// packageName keeps whatever value the copy left in it.
		if(!Objects.isNull(memberLevel.getPackageId())){
			PackageEntity detail = packageService.detail(memberLevel.getPackageId());
			memberLevelVO.setPackageName(detail.getPackageName());
		}
		return memberLevelVO;
	}

	@Override
	public Boolean openLevel(Long id, Integer enable) {
		// The entity carries only id and enable, so no other property from the stored level is
		// passed to the update.
		MemberLevel memberLevel = new MemberLevel();
		memberLevel.setId(id);
		memberLevel.setEnable(enable);
		return memberLevelService.updateLevelById(memberLevel);
	}

	@Override
	public Boolean updateLevelById(MemberLevelDTO memberLevelDTO) {
		MemberLevel memberLevel = new MemberLevel();
		// Every DTO property with a matching name is copied, null ones included. The result goes
		// to the same update call that openLevel uses.
		BeanUtils.copyProperties(memberLevelDTO,memberLevel);
		return memberLevelService.updateLevelById(memberLevel);
	}

	@Override
	public MemberLevel getByConsumption(Long consumption) {
		return memberLevelService.getByConsumption(consumption);
	}

	@Override
	public Boolean memberLevelRelegation(Long familyId, String type) {
		return memberLevelService.memberLevelRelegation(familyId, type);
	}

	@Override
	public Boolean refreshLevel() {
		return memberLevelService.refreshLevel();
	}

}
