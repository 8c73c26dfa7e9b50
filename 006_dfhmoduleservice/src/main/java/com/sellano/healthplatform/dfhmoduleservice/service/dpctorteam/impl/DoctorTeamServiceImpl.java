/*
 * Manages doctor teams in the database through a MyBatis-Plus style repository: it creates teams,
 * changes their status, edits them, and answers three kinds of lookup. The admin list builds
 * optional filters, then converts each row into a list view that merges the non-doctor member
 * names into one string. The shop/status page query hands its rows to builderVoPage, which loads
 * the doctors' staff details in one batch call and copies them onto each team view. The shop-list
 * lookup returns active, non-deleted teams with only one team kept per doctor.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.dpctorteam.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.doctorteam.DoctorTeamRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.doctorteam.DoctorTeamListDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.doctorteam.DoctorTeamEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.doctorteam.DoctorTeamListVo;
import com.sellano.healthplatform.dfhmoduleservice.pojo.doctorteam.DoctorTeamVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.dpctorteam.DoctorTeamService;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DoctorTeamServiceImpl implements DoctorTeamService {
    private static final Logger log = LoggerFactory.getLogger(DoctorTeamServiceImpl.class);
    /**
     * Single store for team rows; every method here reads or writes through it.
     */
    @Resource
    private DoctorTeamRepository doctorTeamRepository;
    /**
     * Used only by builderVoPage to fetch doctor name, avatar and profession details.
     */
    @Resource
    private StaffService staffService;

    /**
     * Status and isDel are both set to STATS_NORMAL and both timestamps to now, so a new team
     * matches the active, non-deleted filters in listTeamByStaffId and listTeamByShopIds.
     */
    @Override
    public boolean create(DoctorTeamEntity doctorTeam) {
        doctorTeam.setStatus(BaseEntity.STATS_NORMAL);
        doctorTeam.setIsDel(BaseEntity.STATS_NORMAL);
        doctorTeam.setCreateTime(new Date());
        doctorTeam.setUpdateTime(new Date());
        return doctorTeamRepository.save(doctorTeam);
    }

    /**
     * 修改状态
     * @param id
     * @param status
     * @return
     */
    @Override
    public boolean updateStatus(int id,Integer status){
        // An unknown id returns false here, while update throws for the same case.
        DoctorTeamEntity entity = doctorTeamRepository.getById(id);
        if (Objects.isNull(entity)){
            return false;
        }
        entity.setStatus(status);
        entity.setUpdateTime(new Date());
        return doctorTeamRepository.updateById(entity);
    }
    @Override
    public boolean update(int id,DoctorTeamEntity doctorTeam){
        // A missing row throws CustomException, so callers get an error instead of a false result.
        DoctorTeamEntity byId = doctorTeamRepository.getById(id);
        if(Objects.isNull(byId)){
            throw new CustomException("对应信息不存在");
        }
        BeanUtil.copyProperties(doctorTeam,byId);
        // The id from the method argument overrides any id carried in the body, so the row written
        // is the one checked above.
        doctorTeam.setId(id);
        doctorTeam.setUpdateTime(new Date());
        return doctorTeamRepository.updateById(doctorTeam);
    }

    @Override
    public Page<DoctorTeamListVo> list(DoctorTeamListDto dto){
       // Paging comes straight from the request's pageIndex and pageSize.
       Page<DoctorTeamEntity> page = new Page<>(dto.getPageIndex(), dto.getPageSize());
       QueryWrapper<DoctorTeamEntity> queryWrapper = new QueryWrapper<>();
       LambdaQueryWrapper<DoctorTeamEntity> lambda = queryWrapper.lambda();
       // Each condition is added only when its filter value is present; team name and doctor name
       // use LIKE, so partial text matches.
       lambda.eq(Objects.nonNull(dto.getStatus()),DoctorTeamEntity::getStatus,dto.getStatus())
               .eq(Objects.nonNull(dto.getShopId()),DoctorTeamEntity::getShopId,dto.getShopId())
               .like(StringUtils.isNotEmpty(dto.getName()),DoctorTeamEntity::getName,dto.getName())
               .like(StringUtils.isNotEmpty(dto.getDoctorName()),DoctorTeamEntity::getDoctorName,dto.getDoctorName());
       // The three member roles are ORed inside and(...), which parenthesises them so the ORs
       // cannot bypass the status, shop and name filters.
       if (StringUtils.isNotEmpty(dto.getOtherMembers())){
           lambda.and(wrapper1 -> {
               wrapper1.like(DoctorTeamEntity::getDieticianName, dto.getOtherMembers())
                   .or()
                   .like(DoctorTeamEntity::getOperationsManagerName, dto.getOtherMembers())
                   .or()
                   .like(DoctorTeamEntity::getPharmacistName, dto.getOtherMembers());
           });
       }
       // Newest teams come first.
       lambda.orderByDesc(DoctorTeamEntity::getCreateTime);
       Page<DoctorTeamEntity> respage = doctorTeamRepository.page(page, lambda);
       // Each entity becomes a list view; the non-empty names are joined with "、" in the order
       // dietician, pharmacist, operations manager, e.g. dietician "A", no pharmacist, manager "C"
       // gives "A、C".
       IPage<DoctorTeamListVo> convertPage = respage.convert(result -> {
           DoctorTeamListVo vo = new DoctorTeamListVo();
           BeanUtil.copyProperties(result,vo);
           // 合并其他成员信息
           String otherMembers = Stream.of(result.getDieticianName(), result.getPharmacistName(), result.getOperationsManagerName())
                   .filter(StringUtils::isNotEmpty).collect(Collectors.joining("、"));
           vo.setOtherMembers(otherMembers);
           return vo;
       });
        // The cast relies on convert handing back a Page instance holding the converted records.
        return (Page<DoctorTeamListVo>) convertPage;
    }

    /**
     * 按门店和状态分页查询团队信息
     * @return
     */
    @Override
    public Page<DoctorTeamVO> listTeamByStaffId(DoctorTeamListDto dto){
        // Despite the method name, rows are selected by shop id and status, and only rows not
        // flagged as deleted are returned.
        Page<DoctorTeamEntity> page = new Page<>(dto.getPageIndex(), dto.getPageSize());
        QueryWrapper<DoctorTeamEntity> wrapper = new QueryWrapper<>();
        LambdaQueryWrapper<DoctorTeamEntity> lambda = wrapper.lambda();
        lambda.eq(DoctorTeamEntity::getIsDel, BaseEntity.STATS_NORMAL);
        lambda.eq(DoctorTeamEntity::getStatus, dto.getStatus());
        lambda.eq(DoctorTeamEntity::getShopId, dto.getShopId());
        Page<DoctorTeamEntity> entityPage = doctorTeamRepository.page(page, lambda);
        // Staff details are attached and the paging metadata is carried over by builderVoPage.
        Page<DoctorTeamVO> voPage = builderVoPage(entityPage);
        return voPage;
    }
    @Override
    public List<DoctorTeamEntity> listTeamByShopIds(List<Integer>shopIds){
        // A null or empty list returns an empty result without querying, so no empty IN clause is
        // built.
        if(Objects.isNull(shopIds)||shopIds.isEmpty()){
            return new ArrayList<>();
        }
        QueryWrapper<DoctorTeamEntity> wrapper = new QueryWrapper<>();
        LambdaQueryWrapper<DoctorTeamEntity> lambda = wrapper.lambda();
        lambda.in(DoctorTeamEntity::getShopId,shopIds);
        lambda.eq(DoctorTeamEntity::getIsDel, BaseEntity.STATS_NORMAL);
        lambda.eq(DoctorTeamEntity::getStatus, BaseEntity.STATS_NORMAL);
        // Rows are keyed by doctorId and the merge keeps the first row seen; the values come out
        // in map order, not query order. Example: T1 (doctor 5), T2 (doctor 5), T3 (doctor 7)
        // gives T1 and T3.
        List<DoctorTeamEntity> uniqueDoctorTeams = doctorTeamRepository.list(lambda).stream()
                .collect(Collectors.collectingAndThen(Collectors.toMap(DoctorTeamEntity::getDoctorId, Function.identity(), (entity1, entity2) -> entity1), map -> new ArrayList<>(map.values())));
        return uniqueDoctorTeams;
    }

    /**
     * Copies the entity records into views, looks up all doctors with one staffService call, and
     * returns a new page holding the enriched views.
     */
    private Page<DoctorTeamVO> builderVoPage(Page<DoctorTeamEntity> entityPage) {
        List<DoctorTeamVO> doctorTeamVOS = BeanUtil.copyToList(entityPage.getRecords(), DoctorTeamVO.class);
        //获取医生信息
        List<Long> doctorIdList = doctorTeamVOS.stream().distinct().map(x -> x.getDoctorId().longValue()).collect(Collectors.toList());
        List<StaffVO> staffVOS = staffService.getListByIdList(doctorIdList);
        // Staff are indexed by id for lookup; a repeated id in the returned list makes
        // Collectors.toMap throw IllegalStateException.
        Map<Long, StaffVO> staffVOMap = staffVOS.stream().collect(Collectors.toMap(x -> x.getId(), x -> x));
        // A team whose doctor is not found keeps null staff fields; grade and office are set only
        // when a profession record exists.
        for (DoctorTeamVO doctorTeamVO : doctorTeamVOS) {
            StaffVO vo = staffVOMap.get(doctorTeamVO.getDoctorId().longValue());
            if (Objects.nonNull(vo)) {
                doctorTeamVO.setStaffName(vo.getStaffName());
                doctorTeamVO.setAvatar(vo.getAvatar());
                if (Objects.nonNull(vo.getStaffProfession())) {
                    doctorTeamVO.setGradeName(vo.getStaffProfession().getGradeName());
                    doctorTeamVO.setOfflineOffice(vo.getStaffProfession().getOfflineOffice());
                }
            }
        }
        // A fresh page is built and given the entity page's total, current, pages, size and
        // countId, so callers see the same paging as the query.
        Page<DoctorTeamVO> voPage = new Page<>();
        voPage.setRecords(doctorTeamVOS);
        voPage.setCountId(entityPage.getCountId());
        voPage.setTotal(entityPage.getTotal());
        voPage.setCurrent(entityPage.getCurrent());
        voPage.setPages(entityPage.getPages());
        voPage.setSize(entityPage.getSize());
        return voPage;
    }

}
