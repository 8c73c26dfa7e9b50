/*
 * Handles a user's exercise records: it lists and pages the sport catalog, pages, reads, updates
 * and deletes sport records, and saves sport check-ins. Saving first grants SPORT_CLOCK points
 * when the member level qualifies. It then posts the records to a remote endpoint under the
 * configured domain and fails the call unless the reply's code is 1. Day, month and copy queries
 * delegate straight to the record repository. Paging methods turn entity pages into VO pages by
 * copying page metadata before swapping in the converted records.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerPointDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.SportRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.UserSportRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.SportPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.SportRecordPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.UserSportRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.SportEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.UserSportRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IPointsConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.ISysGlobalConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IUserSportRecordService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.SportVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserSportRecordVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户运动 数据服务
 */
@Service
public class UserSportRecordServiceImpl implements IUserSportRecordService {
    private final static Logger log = LoggerFactory.getLogger(UserSportRecordServiceImpl.class);
    private final SportRepository sportRepository;
    private final UserSportRecordRepository baseMapper;
    private final ISysGlobalConfigService sysGlobalConfigService;
    private final IPointsConfigService pointsConfigService;
    private final CustomerService customerService;
    private final CustomerPointDetailRepository customerPointDetailRepository;
    /**
     * Base address from the dfh.domain property; the insert appends the save endpoint path to it.
     */
    @Value("${dfh.domain}")
    private String dfhUrl;

    /**
     * The repository filters by name, common flag and type. Each entity becomes one SportVO by
     * matching property names.
     */
    @Override
    public List<SportVO> findSportList(String name,Integer isCommon,Integer type) {
        return BeanUtil.copyToList(sportRepository.findSportList(name, isCommon,type), SportVO.class);
    }

    /**
     * The user id is the only filter and is applied only when non-null; without a user id, every
     * record is paged.
     */
    @Override
    public Page<UserSportRecordVO> findUserSportRecordList(SportRecordPageDTO recordDTO) {

        LambdaQueryWrapper<UserSportRecordEntity> lqw = Wrappers.lambdaQuery();
        lqw.eq(recordDTO.getUserId() != null, UserSportRecordEntity::getUserId, recordDTO.getUserId());
        lqw.eq(recordDTO.getUserId() != null, UserSportRecordEntity::getUserId, recordDTO.getUserId());

        final Page<UserSportRecordEntity> page = baseMapper.page(new Page(recordDTO.getPageIndex(), recordDTO.getPageSize()), lqw);

        Page<UserSportRecordVO> recordPage = new Page<>();
        List<UserSportRecordVO> voList = BeanUtil.copyToList(page.getRecords(), UserSportRecordVO.class);
        // Paging metadata is copied first and the records are set afterwards, so the converted VO
        // list replaces whatever the property copy placed there.
        BeanUtil.copyProperties(page, recordPage);
        recordPage.setRecords(voList);

        return recordPage;
    }

    @Override
    public Boolean deleteUserSportRecordById(Long id) {
        return baseMapper.removeById(id);
    }

    @Override
    public Boolean updateUserSportRecord(UserSportRecordDTO recordDTO) {
        // The DTO must carry the record id, because updateById finds the row by the entity's
        // primary key.
        return baseMapper.updateById(BeanUtil.toBean(recordDTO, UserSportRecordEntity.class));
    }

    @Override
    public UserSportRecordVO getUserSportRecordById(Long id) {
        return BeanUtil.toBean(baseMapper.getById(id), UserSportRecordVO.class);
    }

    /**
     * Makes one SPORT_CLOCK grant per call, no matter how many records are sent. The grant uses
     * the first record's customerId and record time, so an empty list throws at get(0).
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int insertUserSportRecord(List<UserSportRecordDTO> recordDTO) {
        //发积分
        log.info("打卡保存入参"+ JSONObject.toJSONString(recordDTO));
        int point = 0;
        Long userId = recordDTO.get(0).getCustomerId();
        if (sysGlobalConfigService.memberLevelMeetRequire("BONUS_POINTS_CONFIG", userId)) {
            String sportClock = "SPORT_CLOCK";
            // Points are granted before the remote save. If the save then fails, the thrown
            // CustomException rolls back this transaction, which undoes only the grant writes that
            // ran inside it.
            point = pointsConfigService.grantPoints(sportClock, userId,  null,recordDTO.get(0).getRecordTime());
        }
        String response = HttpUtils.unirestPost(dfhUrl + "/sport/savaSportRecord", JSONObject.toJSONString(recordDTO));
        log.info("打卡保存出参"+ JSONObject.toJSONString(response));
        JSONObject jsonObject = JSONObject.parseObject(response, JSONObject.class);
        // The code is compared as a string, so both numeric 1 and "1" pass. A missing code becomes
        // "null" and fails the save.
        if(!"1".equals(String.valueOf(jsonObject.get("code")))){
            throw  new CustomException("保存失败");
        }
        return point;
    }

    /**
     * Each filter is added only when its value is present, and a blank name is skipped. The name
     * filter is a LIKE match, and results are ordered by isCommon descending.
     */
    @Override
    public Page<SportVO> findSportPage(SportPageDTO dto) {

        LambdaQueryWrapper<SportEntity> lqw = Wrappers.lambdaQuery();
        lqw.eq(ObjectUtil.isNotNull(dto.getType()), SportEntity::getType, dto.getType());
        lqw.eq(ObjectUtil.isNotNull(dto.getIntensity()), SportEntity::getIntensity, dto.getIntensity());
        lqw.eq(ObjectUtil.isNotNull(dto.getBodyPart()), SportEntity::getBodyPart, dto.getBodyPart());
        lqw.like(StrUtil.isNotBlank(dto.getName()), SportEntity::getName, dto.getName());
        lqw.eq(ObjectUtil.isNotNull(dto.getIsCommon()), SportEntity::getIsCommon, dto.getIsCommon());
        lqw.orderByDesc(SportEntity::getIsCommon);

        final Page<SportEntity> page = sportRepository.page(new Page(dto.getPageIndex(), dto.getPageSize()), lqw);

        Page<SportVO> recordPage = new Page<>();
        List<SportVO> voList = BeanUtil.copyToList(page.getRecords(), SportVO.class);
        BeanUtil.copyProperties(page, recordPage);
        recordPage.setRecords(voList);

        return recordPage;
    }

    @Override
    public List<String> toDoDate(String yearMonth, Long userId) {
        return baseMapper.toDoDate(yearMonth, userId);
    }

    @Override
    public List<UserSportRecordVO> findRecordByDay(String day, Long userId) {
        return baseMapper.findRecordByDay(day, userId);
    }

    /**
     * Unlike the diet copy, this takes only the user id, with no meal category.
     */
    @Override
    public List<UserSportRecordVO> copyRecord(Long userId) {
        return baseMapper.copyRecord(userId);
    }
    /**
     * Returns at most the first 10 records for the customer. No sort is set, so the order is the
     * database's default. The Integer id is compared against the userId column.
     */
    @Override
    public List<UserSportRecordVO> findCustomerSportRecordByCustomerId(Integer customerId) {
        Page<UserSportRecordEntity> page = new Page<>(1,10);
        Page<UserSportRecordEntity> entityPage = baseMapper.page(page, new LambdaQueryWrapper<UserSportRecordEntity>().eq(UserSportRecordEntity::getUserId, customerId));
        List<UserSportRecordVO> voList = BeanUtil.copyToList(entityPage.getRecords(), UserSportRecordVO.class);
        return voList;
    }

    public UserSportRecordServiceImpl(final SportRepository sportRepository, final UserSportRecordRepository baseMapper,
            final ISysGlobalConfigService sysGlobalConfigService, final IPointsConfigService pointsConfigService,
            final CustomerService customerService, final CustomerPointDetailRepository customerPointDetailRepository) {
        this.sportRepository = sportRepository;
        this.baseMapper = baseMapper;
        this.sysGlobalConfigService = sysGlobalConfigService;
        this.pointsConfigService = pointsConfigService;
        this.customerService = customerService;
        this.customerPointDetailRepository = customerPointDetailRepository;
    }
}
