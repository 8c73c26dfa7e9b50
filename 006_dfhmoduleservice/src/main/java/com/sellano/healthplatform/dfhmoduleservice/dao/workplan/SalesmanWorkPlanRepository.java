/*
 * Reads and soft-deletes salesman work plan rows, building a fresh MyBatis-Plus wrapper on each
 * call. Deletes never remove rows; they set the delete flag, and every query here keeps only rows
 * with the normal flag, so flagged plans drop out of results. The join queries add each plan's
 * shift name from the shift settings table and return view objects, while the simple lookups
 * return entities.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.workplan;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.SalesmanClassesSettingEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.SalesmanWorkPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.workplan.SalesmanWorkPlanMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.SalesmanWorkPlanVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 销售员工作计划(SalesmanWorkPlan)表数据库访问层
 *
 */
@Repository
public class SalesmanWorkPlanRepository extends ServiceImpl<SalesmanWorkPlanMapper, SalesmanWorkPlanEntity> {

	/**
	 * Used for selectJoinList, which the join queries need and the inherited service methods do
	 * not offer; the plain queries use the inherited list and update.
	 */
	@Resource
	private SalesmanWorkPlanMapper salesmanWorkPlanMapper;

	/**
	 * Soft-deletes one plan and returns true when at least one row was updated, so only an id with
	 * no row gives false.
	 */
	public Boolean deleteById(int id) {
		LambdaUpdateWrapper<SalesmanWorkPlanEntity> lambdaUpdateWrapper = new LambdaUpdateWrapper<>();
		lambdaUpdateWrapper.eq(SalesmanWorkPlanEntity::getId, id)
				.set(SalesmanWorkPlanEntity::getIsDel, BaseEntity.STATS_DELETE);
		return this.update(lambdaUpdateWrapper);
	}

	/**
	 * Sets the same flag on every listed id in one statement; the result is true if any row
	 * changed.
	 */
	public Boolean deleteByIds(List<Long> ids) {
		LambdaUpdateWrapper<SalesmanWorkPlanEntity> lambdaUpdateWrapper = new LambdaUpdateWrapper<>();
		lambdaUpdateWrapper.in(SalesmanWorkPlanEntity::getId, ids)
				.set(SalesmanWorkPlanEntity::getIsDel, BaseEntity.STATS_DELETE);
		return this.update(lambdaUpdateWrapper);
	}

	/**
	 * All active plans of one staff member, with no date bound and no shift name.
	 */
	public List<SalesmanWorkPlanEntity> getByStaffId(int staffId) {
		LambdaQueryWrapper<SalesmanWorkPlanEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
		lambdaQueryWrapper.eq(SalesmanWorkPlanEntity::getStaffId, staffId);
		lambdaQueryWrapper.eq(SalesmanWorkPlanEntity::getIsDel, BaseEntity.STATS_NORMAL);
		return this.list(lambdaQueryWrapper);
	}

	/**
	 * Active plans that reference one shift setting id.
	 */
	public List<SalesmanWorkPlanEntity> getByClassesSettingId(int classesSettingId) {
		LambdaQueryWrapper<SalesmanWorkPlanEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
		lambdaQueryWrapper.eq(SalesmanWorkPlanEntity::getClassesSettingId, classesSettingId);
		lambdaQueryWrapper.eq(SalesmanWorkPlanEntity::getIsDel, BaseEntity.STATS_NORMAL);
		return this.list(lambdaQueryWrapper);
	}

	/**
	 * Keeps plans whose work date is between startDate and endDate, both inclusive; the bounds are
	 * strings, so they must match the column's date format. A null or empty organIds skips the
	 * organization filter and returns every organization. Because of the left join, a plan whose
	 * shift setting is missing is still returned, with a null shift name.
	 */
	public List<SalesmanWorkPlanVO> getList(String startDate, String endDate, List<Long> organIds) {
		List<SalesmanWorkPlanVO> list = salesmanWorkPlanMapper.selectJoinList(SalesmanWorkPlanVO.class, new MPJLambdaWrapper<SalesmanWorkPlanEntity>()
						.selectAll(SalesmanWorkPlanEntity.class)
						.selectAs(SalesmanClassesSettingEntity::getClassesName, SalesmanWorkPlanVO::getClassesSettingName)
						.leftJoin(SalesmanClassesSettingEntity.class, SalesmanClassesSettingEntity::getId, SalesmanWorkPlanEntity::getClassesSettingId)
						.eq(SalesmanWorkPlanEntity::getIsDel, BaseEntity.STATS_NORMAL)
						.in(CollectionUtil.isNotEmpty(organIds),SalesmanWorkPlanEntity::getOrganizationId, organIds)
						.le(SalesmanWorkPlanEntity::getWorkDate, endDate)
						.ge(SalesmanWorkPlanEntity::getWorkDate, startDate)
		);
		return list;
	}

	/**
	 * One staff member's plans on a single work date; the organization filter is always applied
	 * here.
	 */
	public List<SalesmanWorkPlanVO> getListByStaffId(List<Integer> organizationIds,String workDate, int staffId) {
		List<SalesmanWorkPlanVO> list = salesmanWorkPlanMapper.selectJoinList(SalesmanWorkPlanVO.class, new MPJLambdaWrapper<SalesmanWorkPlanEntity>()
				.selectAll(SalesmanWorkPlanEntity.class)
				.selectAs(SalesmanClassesSettingEntity::getClassesName, SalesmanWorkPlanVO::getClassesSettingName)
				.leftJoin(SalesmanClassesSettingEntity.class, SalesmanClassesSettingEntity::getId, SalesmanWorkPlanEntity::getClassesSettingId)
				.eq(SalesmanWorkPlanEntity::getIsDel, BaseEntity.STATS_NORMAL)
				.eq(SalesmanWorkPlanEntity::getStaffId, staffId)
				.eq(SalesmanWorkPlanEntity::getWorkDate, workDate)
				.in(SalesmanWorkPlanEntity::getOrganizationId, organizationIds)
		);
		return list;
	}

	/**
	 * Like getListByStaffId, but keeps only plans whose shift starts at or before startTime and
	 * ends at or after endTime, so the shift covers the whole window. A 09:00–18:00 shift matches
	 * a 10:00–12:00 window but not 08:00–12:00. These conditions compare joined columns, so plans
	 * with no matching shift setting are dropped despite the left join.
	 */
	public List<SalesmanWorkPlanVO> getListByStaffIdAndTimeSplit(List<Integer> organizationIds, String workDate, int staffId, String startTime, String endTime) {
		List<SalesmanWorkPlanVO> list = salesmanWorkPlanMapper.selectJoinList(SalesmanWorkPlanVO.class, new MPJLambdaWrapper<SalesmanWorkPlanEntity>()
				.selectAll(SalesmanWorkPlanEntity.class)
				.selectAs(SalesmanClassesSettingEntity::getClassesName, SalesmanWorkPlanVO::getClassesSettingName)
				.leftJoin(SalesmanClassesSettingEntity.class, SalesmanClassesSettingEntity::getId, SalesmanWorkPlanEntity::getClassesSettingId)
				.eq(SalesmanWorkPlanEntity::getIsDel, BaseEntity.STATS_NORMAL)
				.eq(SalesmanWorkPlanEntity::getStaffId, staffId)
				.eq(SalesmanWorkPlanEntity::getWorkDate, workDate)
				.le(SalesmanClassesSettingEntity::getStartTime, startTime)
				.ge(SalesmanClassesSettingEntity::getEndTime, endTime)
				.in(SalesmanWorkPlanEntity::getOrganizationId, organizationIds)
		);
		return list;
	}

	/**
	 * Entity version of the date-range query, with inclusive LocalDate bounds; a null organId
	 * leaves the organization unrestricted.
	 */
	public List<SalesmanWorkPlanEntity> getListByWorkDate(LocalDate startDate, LocalDate endDate, Integer organId) {
		LambdaQueryWrapper<SalesmanWorkPlanEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
		lambdaQueryWrapper.eq(SalesmanWorkPlanEntity::getIsDel, BaseEntity.STATS_NORMAL);
		lambdaQueryWrapper.le(SalesmanWorkPlanEntity::getWorkDate, endDate);
		lambdaQueryWrapper.ge(SalesmanWorkPlanEntity::getWorkDate, startDate);
		if(Objects.nonNull(organId)){
			lambdaQueryWrapper.eq(SalesmanWorkPlanEntity::getOrganizationId, organId);
		}
		return this.list(lambdaQueryWrapper);
	}
}
