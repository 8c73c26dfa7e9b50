/*
 * Serves the sales-end member level screens on top of the shared MemberLevelService. Writes turn a
 * MemberLevelDTO into a MemberLevel entity; reads turn entities back into MemberLevelVO objects.
 * The list query builds an optional filter and a page request, then copies the entity page's
 * paging figures onto a new page of view objects. Toggling a level's status and a full update both
 * end in updateLevelById; they differ only in which fields the entity carries.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.druid.util.StringUtils;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesMemberLevelService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.MemberLevelDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.MemberLevel;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.MemberLevelService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberLevelVO;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * 会员等级service
 *
 */
@Service
public class SalesMemberLevelServiceImpl implements SalesMemberLevelService {
    @Autowired
    private MemberLevelService memberLevelService;


    @Override
    public Page<MemberLevelVO> findMemberLevelList(MemberLevelDTO memberLevelDTO) {
        // MyBatis-Plus Page takes the current page and then the size, so pageIndex 2 with pageSize
        // 10 asks for rows 11 to 20.
        Page<MemberLevel> pageVo = new Page<>(memberLevelDTO.getPageIndex(),memberLevelDTO.getPageSize());
        QueryWrapper<MemberLevel> queryWrapper = new QueryWrapper<>();
        // Druid's isEmpty treats both null and "" as empty, so the name filter is added only when
        // there is text; like matches the name anywhere in member_name.
        if(!StringUtils.isEmpty(memberLevelDTO.getMemberName())){
            queryWrapper.like("member_name",memberLevelDTO.getMemberName());
        }
        // This is a null check, not a truthiness test, so an enable value of 0 still filters to
        // rows whose enable is 0.
        if(!Objects.isNull(memberLevelDTO.getEnable())){
            queryWrapper.eq("enable",memberLevelDTO.getEnable());
        }
        Page<MemberLevel> memberLevelPage = memberLevelService.findMemberLevelList(pageVo,queryWrapper);
        // The new page starts with default paging values, so total, current, pages, size and
        // countId are copied across by hand; otherwise callers would see the defaults instead of
        // the real query figures.
        Page<MemberLevelVO> memberLevelVOPage = new Page<>();
        List<MemberLevel> memberLevelList = memberLevelPage.getRecords();
        // The copy matches properties by name, so entity fields with no counterpart in
        // MemberLevelVO are dropped.
        List<MemberLevelVO> memberLevelVOList = BeanUtil.copyToList(memberLevelList,MemberLevelVO.class);
        memberLevelVOPage.setRecords(memberLevelVOList);
        memberLevelVOPage.setCountId(memberLevelPage.getCountId());
        memberLevelVOPage.setTotal(memberLevelPage.getTotal());
        memberLevelVOPage.setCurrent(memberLevelPage.getCurrent());
        memberLevelVOPage.setPages(memberLevelPage.getPages());
        memberLevelVOPage.setSize(memberLevelPage.getSize());
        return memberLevelVOPage;
    }

    @Override
    public Boolean insertLevelList(MemberLevelDTO memberLevelDTO) {
        MemberLevel memberLevel = new MemberLevel();
        BeanUtils.copyProperties(memberLevelDTO,memberLevel);
        // This runs after copyProperties, so the generated viewId replaces any viewId the DTO
        // carried.
        memberLevel.setViewId(IdUtil.genId());
        return memberLevelService.insertLevelList(memberLevel);
    }

    @Override
    public MemberLevelVO findLevelById(Long id) {
        // When no row matches the id, the method returns an empty VO with unset fields rather than
        // null.
        MemberLevelVO memberLevelVO = new MemberLevelVO();
        MemberLevel memberLevel = memberLevelService.getById(id);
        if(!ObjectUtils.isEmpty(memberLevel)){
            BeanUtils.copyProperties(memberLevel,memberLevelVO);
        }
        return memberLevelVO;
    }

    @Override
    public Boolean openLevel(Long id, Integer enable) {
        // The entity carries only the id and the new enable value, and every other field stays
        // null.
        MemberLevel memberLevel = new MemberLevel();
        memberLevel.setId(id);
        memberLevel.setEnable(enable);
        return memberLevelService.updateLevelById(memberLevel);
    }

    @Override
    public Boolean updateLevelById(MemberLevelDTO memberLevelDTO) {
        MemberLevel memberLevel = new MemberLevel();
        // Every matching property is copied from the DTO, including ones the caller left null.
        BeanUtils.copyProperties(memberLevelDTO,memberLevel);
        return memberLevelService.updateLevelById(memberLevel);
    }

    @Override
    public MemberLevel getByConsumption(Long consumption) {
        return memberLevelService.getByConsumption(consumption);
    }
}
