/*
 * Manages shift settings. Creating or editing a shift derives its reception count and its list of
 * time intervals from the start time, end time, per-slot limit and cutting minutes. The shift row
 * is written first, and its intervals are then stored as separate rows keyed by the shift id.
 * Deleting or editing is refused with a RuntimeException while any work plan references the shift,
 * and the message names the shops involved. Status changes, detail lookup and paged listing read
 * and write the shift table directly.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.workplan.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.reservation.ClassesTimeSplitConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.workplan.ClassesSettingRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.workplan.ReservationWorkPlanRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.ClassesSettingDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.workplan.TimeSplitter;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ClassesSettingEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ClassesTimeSplitConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ReservationWorkPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.workplan.ClassesSettingVO;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;
import com.sellano.healthplatform.dfhmoduleservice.service.workplan.ClassesSettingService;

import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 班次设置
 */

@Service
public class ClassesSettingServiceImpl implements ClassesSettingService {

    private static final Logger log = LoggerFactory.getLogger(ClassesSettingServiceImpl.class);

    /**
     * Prefix for type 1 codes, joined to the zero-padded counter in generateUniqueCode.
     */
    private static final String PERSONNEL_SHIFT_NUMBER_PREFIX = "RBC";  //人员班次

    private static final String SERVICE_SHIFT_NUMBER_PREFIX = "FBC";  //服务班次

    /**
     * Prefix for type 3 codes; types outside 1 to 3 get no prefix at all.
     */
    private static final String HLW_SHIFT_NUMBER_PREFIX = "HBC";

    // 默认预约间隔分钟数配置，如果用户未指定切割时间，则使用此默认值
    private static final int DEFAULT_CUTTING_TIME                = 15;

    /**
     * Stores the shift rows themselves and supplies the max id used for codes.
     */
    @Resource
    private ClassesSettingRepository repository;
    /**
     * Holds one row per time interval of a shift, linked by classesSettingId.
     */
    @Resource
    private ClassesTimeSplitConfigRepository timeSplitConfigRepository;

    /**
     * Consulted before delete and update: any work plan referencing the shift blocks both.
     */
    @Resource
    private ReservationWorkPlanRepository workPlanRepository;

    @Resource
    private ShopService shopService;

    /**
     * Strict 24-hour two-digit pattern, so a value like "9:00" fails to parse and throws
     * DateTimeParseException.
     */
    private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm");


    /**
     * 新增班次设置
     */
    @Override
    public Boolean insertClassesSetting(ClassesSettingDto dto) {
        ClassesSettingEntity classesSetting = BeanUtil.copyProperties(dto, ClassesSettingEntity.class);

        // 根据班次类型生成唯一班次编码
        String code = generateUniqueCode(classesSetting.getClassesType());
        classesSetting.setClassesCode(code);

        int quantity = 0;
        List<TimeSplitter.TimeInterval> timeIntervals = new ArrayList<>();

        // A null or zero cutting time falls back to 15 minutes, which also keeps a zero divisor
        // out of calculateSourceQuantity.
        if (Objects.nonNull(dto.getCuttingTime()) && dto.getCuttingTime() != 0) {
            quantity = calculateSourceQuantity(classesSetting.getStartTime(), classesSetting.getEndTime(), classesSetting.getAstrictNum(), dto.getCuttingTime());
            timeIntervals = TimeSplitter.splitTime(classesSetting.getStartTime(), classesSetting.getEndTime(), dto.getCuttingTime());
        } else {
            quantity = calculateSourceQuantity(classesSetting.getStartTime(), classesSetting.getEndTime(), classesSetting.getAstrictNum(), DEFAULT_CUTTING_TIME);
            timeIntervals = TimeSplitter.splitTime(classesSetting.getStartTime(), classesSetting.getEndTime(), DEFAULT_CUTTING_TIME);
        }
        // Reception count is whole slots times the per-slot limit, e.g. 09:00 to 12:00 at 15
        // minutes with a limit of 3 gives 12 × 3 = 36.
        classesSetting.setReceptionNum(quantity);
        // 设置创建和更新时间
        classesSetting.setCreateTime(new Date());
        classesSetting.setUpdateTime(new Date());
        boolean save = repository.save(classesSetting);
        // A failed save returns false before any interval rows are written, so no orphan intervals
        // are created.
        if (!save) {
            log.info("新增班次失败:{}", dto.toString());
            return false;
        }
        // Runs after save because each interval row copies the shift's id, which must already be
        // set.
        saveTimeSplitConfig(classesSetting, timeIntervals);

        return true;
    }

    /**
     * 如果有切割的时间段，则保存到数据库中
     */
    private void saveTimeSplitConfig(ClassesSettingEntity classesSetting, List<TimeSplitter.TimeInterval> timeIntervals) {
        // An empty interval list writes nothing and leaves the shift with no interval rows.
        if (CollectionUtil.isNotEmpty(timeIntervals)) {
            List<ClassesTimeSplitConfigEntity> timeSplitConfigEntities = new ArrayList<>();
            timeIntervals.stream().forEach(timeInterval -> {
                ClassesTimeSplitConfigEntity timeSplitConfigEntity = new ClassesTimeSplitConfigEntity();
                timeSplitConfigEntity.setStartTime(timeInterval.getStartTime());
                timeSplitConfigEntity.setEndTime(timeInterval.getEndTime());
                // Every interval row points back to its shift, which is how delete and update
                // later find and remove them.
                timeSplitConfigEntity.setClassesSettingId(classesSetting.getId());
                timeSplitConfigEntity.setCreateTime(new Date());
                timeSplitConfigEntity.setUpdateTime(new Date());
                timeSplitConfigEntity.setCreatorId(classesSetting.getCreatorId());
                timeSplitConfigEntity.setUpdateName(classesSetting.getUpdateName());
                timeSplitConfigEntities.add(timeSplitConfigEntity);
            });
            // All intervals go to the repository in one batch call rather than one save per row.
            timeSplitConfigRepository.saveBatch(timeSplitConfigEntities);
        }
    }

    /**
     * 删除班次设置
     */
    @Override
    public Boolean deleteClassesSettingById(int id) {

        // Any existing work plan for this id blocks deletion, whatever its shop or state.
        List<ReservationWorkPlanEntity> list = workPlanRepository.getByClassesSettingId(id);
        if (list.size() > 0) {
            // Organization ids are Integer on the work plan, widened to Long and deduplicated so
            // each shop is looked up once.
            List<Long> organIds = list.stream().map(ReservationWorkPlanEntity::getOrganizationId).map(Integer::longValue).distinct().collect(Collectors.toList());
            List<ShopVO> listShopBySysOrganizationIdList = shopService.getListShopBySysOrganizationIdList(organIds);

            String msg = "该班次已进行过排班设置，不支持删除";
            if (CollectionUtil.isNotEmpty(listShopBySysOrganizationIdList)) {
                StringBuilder sb = new StringBuilder();
                listShopBySysOrganizationIdList.stream().forEach(shopVO -> {
                    sb.append(shopVO.getShopName()).append(",");
                });
                // Shop names are joined with a trailing comma, e.g. "A,B," followed by the rest of
                // the message.
                msg = "该班次已在门店" + sb.toString() +"，进行过排班设置，不支持删除";
            }

            throw new RuntimeException(msg);
        }

        // An id with no shift row still returns true; only an existing shift has its row and its
        // interval rows removed.
        ClassesSettingEntity byId = repository.getById(id);
        if (Objects.nonNull(byId)) {
            repository.removeById(id);
            timeSplitConfigRepository.remove(new LambdaQueryWrapper<ClassesTimeSplitConfigEntity>().eq(ClassesTimeSplitConfigEntity::getClassesSettingId, id));
        }
        return true;
    }

    /**
     * 修改班次设置
     */
    @Override
    public Boolean updateClassesSetting(long id, ClassesSettingDto dto) {
        // Same guard as delete: a shift already used in scheduling cannot be edited.
        List<ReservationWorkPlanEntity> list = workPlanRepository.getByClassesSettingId(id);
        if (list.size() > 0) {
            List<Long> organIds = list.stream().map(ReservationWorkPlanEntity::getOrganizationId).map(Integer::longValue).distinct().collect(Collectors.toList());
            List<ShopVO> listShopBySysOrganizationIdList = shopService.getListShopBySysOrganizationIdList(organIds);
            String msg = "该班次已进行过排班设置，不支持修改";
            if (CollectionUtil.isNotEmpty(listShopBySysOrganizationIdList)) {
                StringBuilder sb = new StringBuilder();
                listShopBySysOrganizationIdList.stream().forEach(shopVO -> {
                    sb.append(shopVO.getShopName()).append(",");
                });
                msg = "该班次已在门店" + sb.toString() +"，进行过排班设置，不支持修改";
            }

            throw new RuntimeException(msg);
        }

        // The copied entity carries only dto values plus the id and update time, so updateById
        // writes those fields and create time is not touched.
        ClassesSettingEntity classesSetting = BeanUtil.copyProperties(dto, ClassesSettingEntity.class);
        // 设置需要修改的 id ，其它的参数正常就行
        classesSetting.setId(id);
        classesSetting.setUpdateTime(new Date());
        int quantity = 0;
        List<TimeSplitter.TimeInterval> timeIntervals = new ArrayList<>();
        if (Objects.nonNull(dto.getCuttingTime()) && dto.getCuttingTime() != 0) {
            quantity = calculateSourceQuantity(classesSetting.getStartTime(), classesSetting.getEndTime(), classesSetting.getAstrictNum(), dto.getCuttingTime());
            timeIntervals = TimeSplitter.splitTime(classesSetting.getStartTime(), classesSetting.getEndTime(), dto.getCuttingTime());
        } else {
            quantity = calculateSourceQuantity(classesSetting.getStartTime(), classesSetting.getEndTime(), classesSetting.getAstrictNum(), DEFAULT_CUTTING_TIME);
            timeIntervals = TimeSplitter.splitTime(classesSetting.getStartTime(), classesSetting.getEndTime(), DEFAULT_CUTTING_TIME);
        }
        classesSetting.setReceptionNum(quantity);
        boolean save = repository.updateById(classesSetting);
        if (!save) {
            log.info("修改班次失败:{}", dto.toString());
            return false;
        }
        // Old intervals are removed and the freshly split ones inserted, so the stored intervals
        // always reflect the new start, end and cutting time rather than a merge.
        timeSplitConfigRepository.remove(new LambdaQueryWrapper<ClassesTimeSplitConfigEntity>().eq(ClassesTimeSplitConfigEntity::getClassesSettingId, id));
        saveTimeSplitConfig(classesSetting, timeIntervals);

        return true;
    }

    /**
     * 修改状态
     */
    @Override
    public Boolean updateStatus(int id, int status) {
        ClassesSettingEntity byId = repository.getById(id);
        // A missing shift raises CustomException here, unlike delete, which returns true for a
        // missing id.
        if (Objects.isNull(byId)) {
            throw new CustomException("参数信息不存在");
        }
        byId.setStatus(status);
        // Returns the repository's update result, so false means no row was changed.
        return repository.updateById(byId);
    }

    /**
     * 查询班次设置详情
     */
    @Override
    public ClassesSettingVO getClassesSettingById(int id) {
        ClassesSettingEntity classesSetting = repository.getById(id);
        BeanUtil.copyProperties(classesSetting, ClassesSettingVO.class);
        return BeanUtil.copyProperties(classesSetting, ClassesSettingVO.class);
    }

    /**
     * 查询班次设置列表
     */
    @Override
    public Page<ClassesSettingVO> findClassesSettingList(Long organId, String name, int classesType, int page, int size, Integer status) {
        // Name, type, page, size and status are passed to the repository's paged query.
        return repository.getPageList(null,name, classesType, page, size, status);
    }


    /**
     * 根据班次类型，生成唯一编码。
     * 班次类型包括：1-人员班次，2-服务班次，3-HBC 前缀班次。
     * <p>
     * 编码规则：
     * 1. 根据班次类型，添加相应的前缀。
     * 2. 查询数据库中的最大 id，并在其基础上加一生成编码。
     * 3. 若最大 id 为 0，则首个编码为 0001。
     * </p>
     *
     * @param classesType 班次类型，1-人员班次，2-服务班次，3-HBC 前缀班次
     * @return 生成的班次编码
     */
    public String generateUniqueCode(int classesType) {
        // 获取当前最大 id
        long maxCode = repository.getMaxId();
        // One is added to the max id. The first code is therefore 0001,
        // and a max id of 5 gives 0006. The counter is shared by all shift types.

        String newCode = "";
        // The same max-id counter feeds every type, so codes of different types never share a
        // number, e.g. RBC0006 then FBC0007.
        switch (classesType) {
            case 1:
                // %04d pads to at least four digits; once the counter passes 9999 the code grows
                // to five digits, e.g. RBC10000.
                newCode = PERSONNEL_SHIFT_NUMBER_PREFIX + String.format("%04d", maxCode + 1);
                break;
            case 2:
                newCode = SERVICE_SHIFT_NUMBER_PREFIX + String.format("%04d", maxCode + 1);
                break;
            case 3:
                newCode = HLW_SHIFT_NUMBER_PREFIX + String.format("%04d", maxCode + 1);
                break;
            default:
                newCode = String.format("%04d", maxCode + 1);
                break;
        }
        return newCode;
    }

    /**
     * 计算源数量：根据班次的起始时间、结束时间、每个预约间隔的上限以及时间切割粒度，
     * 计算在给定的分钟粒度内，可以预约的最大次数。
     *
     * @param startTimeStr 班次开始时间，格式为 "HH:mm"
     * @param endTimeStr 班次结束时间，格式为 "HH:mm"
     * @param limitPerSlot 每个预约间隔的上限
     * @param cuttingTime 时间切割的粒度（分钟）
     * @return 可以预约的最大次数（源数量）
     */
    public int calculateSourceQuantity(String startTimeStr, String endTimeStr, int limitPerSlot, int cuttingTime) {
        LocalTime startTime = LocalTime.parse(startTimeStr, TIME_FORMATTER);
        LocalTime endTime = LocalTime.parse(endTimeStr, TIME_FORMATTER);
        Duration duration = Duration.between(startTime, endTime);
        long minutesInTotal = duration.toMinutes();
        // minutesInTotal / cuttingTime is integer division, so the remainder is dropped before
        // Math.ceil runs, e.g. 09:00 to 09:40 at 15 minutes gives 40 / 15 = 2 slots.
        int slots = (int) Math.ceil(minutesInTotal / cuttingTime);
        // An end time earlier than the start gives a negative duration and so a negative quantity,
        // since a time past midnight is not wrapped to the next day.
        return slots * limitPerSlot;
    }
}
