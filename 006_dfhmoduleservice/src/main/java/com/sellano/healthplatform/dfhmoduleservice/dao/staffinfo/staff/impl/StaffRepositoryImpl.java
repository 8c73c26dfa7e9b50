/*
 * Looks up staff rows through MyBatis-Plus: every method except findStaffList builds a lambda
 * wrapper that keeps only rows whose delete flag equals BaseEntity.STATS_NORMAL, then adds the
 * caller's match fields. Single-row lookups go through getOne with the throw flag set, so they
 * return null when nothing matches and throw when more than one live row matches. findStaffList
 * instead hands a page and the DTO to the mapper's own query, which decides the filters. The list
 * lookups return every matching live row.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.FindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.NoPageFindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.staffinfo.staff.StaffMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.assertj.core.util.Lists;
import org.springframework.stereotype.Service;

/**
 * (Staff)表服务实现类
 *
 */
@Slf4j
@Service
public class StaffRepositoryImpl extends ServiceImpl<StaffMapper, StaffEntity> implements StaffRepository {
    @Resource
    private StaffMapper staffMapper;

    /**
     * Several live rows sharing one account make this throw rather than pick one, so the account
     * is expected to be unique among non-deleted staff.
     */
    @Override
    public StaffEntity getByAccount(String account) {
        LambdaQueryWrapper<StaffEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(StaffEntity::getAccount, account);
        return this.getOne(queryWrapper, true);
    }

    @Override
    public List<StaffEntity> getListByIdList(List<Long> idList) {
        // Returning early avoids building an IN clause with no values, which the database would
        // reject; a null or empty list gives a new empty list without a query.
        if (CollectionUtil.isEmpty(idList)) {
            return Lists.newArrayList();
        }
        LambdaQueryWrapper<StaffEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.in(BaseEntity::getId, idList);
        return this.list(queryWrapper);
    }

    @Override
    public StaffEntity getByPhone(Long phone) {
        LambdaQueryWrapper<StaffEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(StaffEntity::getPhone, phone);
        return this.getOne(queryWrapper, true);
    }

    @Override
    public Page<StaffVO> findStaffList(FindStaffListDTO dto) {
        // For example, pageIndex 2 and pageSize 10 ask for the second block of ten rows, rows 11
        // to 20.
        Page<StaffVO> page = new Page<>(dto.getPageIndex(), dto.getPageSize());
        // The page goes to the mapper so paging can be applied to its query; setRecords then fills
        // that same page with the rows, and the page is returned.
        List<StaffVO> list = this.baseMapper.findStaffList(page, dto);
        return page.setRecords(list);
    }

    @Override
    public List<StaffEntity> noPageFindStaffList(NoPageFindStaffListDTO dto) {
        LambdaQueryWrapper<StaffEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        // Each condition from here on is added only when its flag holds, so a null or empty
        // criterion is skipped rather than matched as null. With all criteria absent the result is
        // every live staff row. For example, idList [1, 2] with positionId 5 returns live staff 1
        // or 2 that hold position 5.
        queryWrapper.eq(Objects.nonNull(dto.getTelephone()), StaffEntity::getPhone, dto.getTelephone());
        queryWrapper.eq(Objects.nonNull(dto.getPositionId()), StaffEntity::getPositionId, dto.getPositionId());
        queryWrapper.in(CollectionUtil.isNotEmpty(dto.getIdList()), BaseEntity::getId, dto.getIdList());
        queryWrapper.in(CollectionUtil.isNotEmpty(dto.getPositionIdList()), StaffEntity::getPositionId, dto.getPositionIdList());
        queryWrapper.eq(Objects.nonNull(dto.getEnable()), StaffEntity::getEnable, dto.getEnable());
        // like puts wildcards on both sides, so name "an" matches any staff name containing "an";
        // a blank name adds no condition.
        queryWrapper.like(StrUtil.isNotBlank(dto.getName()), StaffEntity::getStaffName, dto.getName());
        return this.list(queryWrapper);
    }

    @Override
    public StaffEntity getStaffByViewId(String viewId) {
        LambdaQueryWrapper<StaffEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(BaseEntity::getViewId, viewId);
        return this.getOne(queryWrapper, true);
    }

    @Override
    public StaffEntity getStaffById(Long id) {
        LambdaQueryWrapper<StaffEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(BaseEntity::getId, id);
        return this.getOne(queryWrapper, true);
    }

    @Override
    public StaffEntity getByInvitationCode(String invitationCode) {
        LambdaQueryWrapper<StaffEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(StaffEntity::getInvitationCode, invitationCode);
        return this.getOne(queryWrapper, true);
    }

    /**
     * Both the corp id and the original user id must match; the next method uses the new user id
     * column with the same corp id.
     */
    @Override
    public StaffEntity getByWxCpIsvCorpIdAndWxCpUserId(String wxCpCorpId, String wxCpUserId) {
        LambdaQueryWrapper<StaffEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(StaffEntity::getWxCpIsvCorpId, wxCpCorpId);
        queryWrapper.eq(StaffEntity::getWxCpUserId, wxCpUserId);
        return this.getOne(queryWrapper, true);
    }

    @Override
    public StaffEntity getByWxCpIsvCorpIdAndNewWxCpUserId(String wxCpCorpId, String newWxCpUserId) {
        LambdaQueryWrapper<StaffEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(StaffEntity::getWxCpIsvCorpId, wxCpCorpId);
        queryWrapper.eq(StaffEntity::getNewWxCpUserId, newWxCpUserId);
        return this.getOne(queryWrapper, true);
    }

}
