/*
 * Records customers' health indicator readings and serves them back for display. insertRecord
 * turns a JSON form keyed by third-level codes into DTOs and passes them to
 * insertHealthNormRecord. That method rates each value against the configured normal range and
 * saves a history row. It may also grant points, and it upserts one latest-value row per customer
 * and code. pageAnswerInsertHealthNormRecord fills answers in from the code and config tables,
 * joins same-code values into comma lists and passes them to the materials service. Both write
 * paths share the static isNumeric and checkRecordValue helpers, where status 1, 2 and 3 mean low,
 * normal and high.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerPointDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthNormCodeRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthNormConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthNormFullRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthNormRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.DictDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.HealthNormRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.InsertHealthNormRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.dict.SysDictEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthNormCodeEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthNormConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthNormFullRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthNormRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagService;
import com.sellano.healthplatform.dfhmoduleservice.service.dict.SysDictService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IEvaluationAnalyzeService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthMaterialsService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthNormRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IPointsConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.ISysGlobalConfigService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormCodeVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HealthNormRecordVO;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service; Lombok's RequiredArgsConstructor injects every final field below through one
 * generated constructor.
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class HealthNormRecordServiceImpl implements IHealthNormRecordService {

    /**
     * Repository for the per-reading history table; it is used both for plain saves and for MPJ
     * join queries.
     */
    private final HealthNormRecordRepository baseMapper;
    /**
     * Holds at most one latest-value row per customer and third-level code, kept current by
     * insertHealthNormRecord.
     */
    private final HealthNormFullRecordRepository healthNormFullRecordRepository;
    private final HealthNormConfigRepository healthNormConfigRepository;
    private final HealthNormCodeRepository healthNormCodeRepository;
    private final ISysGlobalConfigService sysGlobalConfigService;
    private final IPointsConfigService pointsConfigService;
    private final CustomerPointDetailRepository customerPointDetailRepository;
    private final CustomerService customerService;
    private final SysDictService sysDictService;
    private final CustomerTagConfigService customerTagConfigService;
    private final CustomerTagService customerTagService;
    private final IEvaluationAnalyzeService evaluationAnalyzeService;
    private final IHealthMaterialsService healthMaterialsService;

    /**
     * 获取体征指标
     */
    @Override
    public List<HealthNormRecordVO> findNormList(Long customerId, String secondNormCode) {
        // The condition on the joined config's ifShow column drops records whose config is hidden.
        // It also drops records with no config row at all, since the joined column is null and
        // fails the equality.
        MPJLambdaWrapper<HealthNormRecordEntity> qw = new MPJLambdaWrapper<>();
        qw.selectAll(HealthNormRecordEntity.class);
        qw.leftJoin(HealthNormConfigEntity.class, HealthNormConfigEntity::getThirdNormCode, HealthNormRecordEntity::getThirdNormCode);
        qw.eq(HealthNormConfigEntity::getIfShow, 1);
        // A null customerId or secondNormCode skips its filter, so with both null every shown
        // record of every customer comes back.
        qw.eq(ObjectUtil.isNotNull(customerId), HealthNormRecordEntity::getCustomerId, customerId);
        qw.eq(ObjectUtil.isNotNull(secondNormCode), HealthNormRecordEntity::getSecondNormCode, secondNormCode);
        // Only the record's own columns are selected, so the join filters rows but adds no config
        // fields to the result.
        List<HealthNormRecordEntity> list = baseMapper.selectJoinList(HealthNormRecordEntity.class, qw);
        return BeanUtil.copyToList(list, HealthNormRecordVO.class);
    }

    /**
     * 保存体征
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean insertHealthNormRecord(List<HealthNormRecordDTO> args) {
        // Records are handled and saved one at a time inside one transaction. An exception on any
        // of them rolls back the rows and latest-value changes made for the earlier ones.
        List<HealthNormRecordEntity> entityList = BeanUtil.copyToList(args, HealthNormRecordEntity.class);
        entityList.forEach(r -> {
            r.setViewId(IdUtil.genId());
            r.setIsDel(0);

            // With limit 1, if several config rows share a third-level code, the database decides
            // which one rates the value.
            HealthNormConfigEntity healthNormConfig = healthNormConfigRepository.getOne(new LambdaQueryWrapper<HealthNormConfigEntity>()
                    .eq(HealthNormConfigEntity::getThirdNormCode, r.getThirdNormCode())
                    .last("limit 1")
            );

            // With no config for the code, or a bound missing, the status stays as copied from the
            // DTO. This is how statuses preset by insertRecord survive.
            if (null != healthNormConfig && null != healthNormConfig.getNormalRangeMin() && null != healthNormConfig.getNormalRangeMax()) {
                //判断是否正常
                BigDecimal recordValue = isNumeric(r.getRecordValue()) ? new BigDecimal(r.getRecordValue()) : new BigDecimal(0);
                // A null or non-numeric value is rated as zero. With bounds 60 and 100, a value of
                // "abc" becomes 0 and gets status 1.
                Integer checkRecordValue = checkRecordValue(recordValue, healthNormConfig.getNormalRangeMin(), healthNormConfig.getNormalRangeMax());
                r.setStatus(checkRecordValue);
            }
            // Points and the latest-value row are only touched when this save reports success.
            boolean isSuccess = baseMapper.save(r);

            if (isSuccess) {
                String secondNormCode = r.getSecondNormCode();
                //设置体征如果后台配置了某个体征奖励积分，那么填完之后就奖励积分
                if (sysGlobalConfigService.memberLevelMeetRequire("BONUS_POINTS_CONFIG", r.getCustomerId())) {
                    // This runs once per saved record, so four saved records of one second-level
                    // code lead to four grantPoints calls for that code. The member-level check is
                    // also repeated for each of them.
                    pointsConfigService.grantPoints(secondNormCode, r.getCustomerId(), null, null);
                }

                // 生成用户最新体征
                HealthNormFullRecordEntity fullRecord = healthNormFullRecordRepository.getOne(new LambdaQueryWrapper<HealthNormFullRecordEntity>()
                        .eq(HealthNormFullRecordEntity::getCustomerId, r.getCustomerId())
                        .eq(HealthNormFullRecordEntity::getThirdNormCode, r.getThirdNormCode())
                        .last("limit 1"));
                // An existing latest-value row gets its value, time, status and score replaced.
                // Unit and source keep their first values.
                if (null != fullRecord) {
                    // The row is overwritten without comparing record times. Saving an older
                    // reading after a newer one therefore makes the older reading the latest
                    // value.
                    fullRecord.setRecordValue(r.getRecordValue());
                    fullRecord.setRecordTime(r.getRecordTime());
                    fullRecord.setStatus(r.getStatus());
                    fullRecord.setScore(r.getScore());
                    healthNormFullRecordRepository.updateById(fullRecord);
                } else {
                    // The first reading of a code for a customer creates the row with its own new
                    // viewId. That row keeps the unit and source of this reading from then on.
                    HealthNormFullRecordEntity fullRecordEntity = new HealthNormFullRecordEntity();
                    fullRecordEntity.setCustomerId(r.getCustomerId());
                    fullRecordEntity.setSecondNormCode(secondNormCode);
                    fullRecordEntity.setThirdNormCode(r.getThirdNormCode());
                    fullRecordEntity.setThirdNormName(r.getThirdNormName());
                    fullRecordEntity.setRecordValue(r.getRecordValue());
                    fullRecordEntity.setDataUnit(r.getDataUnit());
                    fullRecordEntity.setRecordTime(r.getRecordTime());
                    fullRecordEntity.setNormSource(r.getNormSource());
                    fullRecordEntity.setScore(r.getScore());
                    fullRecordEntity.setStatus(r.getStatus());
                    fullRecordEntity.setViewId(IdUtil.genId());
                    fullRecordEntity.setIsDel(0);
                    healthNormFullRecordRepository.save(fullRecordEntity);
                }

            }
        });

        // Always true; failures reach the caller only as exceptions, which roll back the whole
        // list.
        return true;
    }

    /**
     * 体征保存
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean pageAnswerInsertHealthNormRecord(List<HealthNormRecordDTO> args) {
        // Logs the whole incoming list as JSON before any processing.
        log.info("保存健康记录" + JSONObject.toJSONString(args));
        List<HealthNormRecordEntity> entityList = BeanUtil.copyToList(args, HealthNormRecordEntity.class);

        // 待保存的体征记录
        List<InsertHealthNormRecordDTO> insertHealthNormRecordDTOList = new ArrayList<>();
        // Each copied entity serves as a holder where code and config data are filled in before
        // the values move into an InsertHealthNormRecordDTO.
        for (HealthNormRecordEntity r : entityList) {

            r.setViewId(IdUtil.genId());
            r.setIsDel(0);

            HealthNormConfigEntity healthNormConfig = healthNormConfigRepository.getOne(new LambdaQueryWrapper<HealthNormConfigEntity>()
                    .eq(HealthNormConfigEntity::getThirdNormCode, r.getThirdNormCode())
                    .last("limit 1")
            );
            // When the code table knows the third-level code, its second-level code and name
            // replace whatever the caller sent. Otherwise the input values stay.
            HealthNormCodeEntity healthNormCodeEntity = healthNormCodeRepository.getOne(new LambdaQueryWrapper<HealthNormCodeEntity>()
                    .eq(HealthNormCodeEntity::getThirdNormCode, r.getThirdNormCode())
                    .last("limit 1"));
            if (!Objects.isNull(healthNormCodeEntity)) {
                r.setSecondNormCode(healthNormCodeEntity.getSecondNormCode());
                r.setThirdNormName(healthNormCodeEntity.getThirdNormName());
            }
            if (null != healthNormConfig) {
                //判断是否正常
                if (null != healthNormConfig.getNormalRangeMin() && null != healthNormConfig.getNormalRangeMax()) {
                    // As in insertHealthNormRecord, a non-numeric value is rated as zero once both
                    // bounds exist.
                    BigDecimal recordValue = isNumeric(r.getRecordValue()) ? new BigDecimal(r.getRecordValue()) : new BigDecimal(0);
                    Integer checkRecordValue = checkRecordValue(recordValue, healthNormConfig.getNormalRangeMin(), healthNormConfig.getNormalRangeMax());
                    r.setStatus(checkRecordValue);
                }

                // With a config row present, its unit replaces the input unit even when the config
                // unit is null. The input unit survives only when no config row exists.
                r.setDataUnit(healthNormConfig.getDataUnit());

            }

            InsertHealthNormRecordDTO insertHealthNormRecordDTO = new InsertHealthNormRecordDTO();
            insertHealthNormRecordDTO.setRecordTime(r.getRecordTime());
            insertHealthNormRecordDTO.setRecordValue(r.getRecordValue());
            insertHealthNormRecordDTO.setSecondNormCode(r.getSecondNormCode());
            insertHealthNormRecordDTO.setThirdNormName(r.getThirdNormName());
            insertHealthNormRecordDTO.setThirdNormCode(r.getThirdNormCode());
            insertHealthNormRecordDTO.setDataUnit(r.getDataUnit());
            insertHealthNormRecordDTO.setCustomerId(r.getCustomerId());
            // The phone number comes from the record's customerPhone and goes out as telephone.
            insertHealthNormRecordDTO.setTelephone(r.getCustomerPhone());
            insertHealthNormRecordDTOList.add(insertHealthNormRecordDTO);
        }
        if (!insertHealthNormRecordDTOList.isEmpty()) {
            // Answers are merged by third-level code, and each later value is put in front of the
            // joined text. Values "120", "130" and "140" for one code become "140,130,120". Time,
            // unit and the other fields come from the first answer seen for that code.
            Map<String, InsertHealthNormRecordDTO> mergedPersons = new HashMap<>();
            for (InsertHealthNormRecordDTO temp : insertHealthNormRecordDTOList) {
                if (mergedPersons.containsKey(temp.getThirdNormCode())) {
                    // 相同三级指标编码，合并记录值
                    InsertHealthNormRecordDTO existingPerson = mergedPersons.get(temp.getThirdNormCode());
                    existingPerson.setRecordValue(temp.getRecordValue() + "," + existingPerson.getRecordValue());
                } else {
                    mergedPersons.put(temp.getThirdNormCode(), temp);
                }
            }
            // The output follows HashMap iteration order, not the order of the input list.
            List<InsertHealthNormRecordDTO> resultList = new ArrayList<>(mergedPersons.values());
            // 保存合并后的体征记录
            healthMaterialsService.insertHealthNormRecord(resultList, 1);
        }

        // Always true; an empty input list skips the materials service call.
        return true;
    }


    /**
     * A signed or decimal number ("36.5", "-3") counts as numeric; spaces make it false.
     */
    public static boolean isNumeric(String str) {
        // Null and empty are rejected here, before the regex, because matches cannot be called on
        // null.
        if (str == null || str.isEmpty()) {
            return false;
        }
        // Also accepts "5.", ".5" and "+.5", and rejects "1e3", "1,000" and a lone sign. Any
        // string that passes can be turned into a BigDecimal by the callers without a format
        // error.
        return str.matches("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");
    }

    /**
     * 判断填入的值是否正常
     */
    public static Integer checkRecordValue(BigDecimal recordValue, BigDecimal normalRangeMin, BigDecimal normalRangeMax) {
        // Both bounds count as normal. With min 3.9 and max 6.1, 3.9 and 6.1 give 2, 3.8 gives 1
        // and 6.2 gives 3. All three arguments must be non-null, which is why callers check the
        // bounds first.
        if (recordValue.compareTo(normalRangeMin) < 0) {
            return 1; // 偏低
        } else if (recordValue.compareTo(normalRangeMax) > 0) {
            return 3; // 偏高
        } else {
            return 2; // 正常
        }
    }

    /**
     * 分页获取历史体征
     */
    @Override
    public Page<HealthNormRecordVO> findHistoryHealthNormRecordList(HealthNormRecordDTO dto) {
        // pageIndex and pageSize are unboxed here, so both must be set on the DTO.
        Page<HealthNormRecordEntity> pageVo = new Page<>(dto.getPageIndex().intValue(), dto.getPageSize().intValue());
        MPJLambdaWrapper<HealthNormRecordEntity> queryWrapper = buildMPJQueryWrapper(dto);
        Page<HealthNormRecordEntity> pageData = baseMapper.selectJoinListPage(pageVo, HealthNormRecordEntity.class, queryWrapper);
        // A fresh page is filled field by field because the records change type from entity to VO
        // while the paging figures stay the same.
        Page<HealthNormRecordVO> entityVo = new Page<>();
        entityVo.setRecords(BeanUtil.copyToList(pageData.getRecords(), HealthNormRecordVO.class));
        entityVo.setCountId(pageData.getCountId());
        entityVo.setTotal(pageData.getTotal());
        entityVo.setCurrent(pageData.getCurrent());
        entityVo.setPages(pageData.getPages());
        entityVo.setSize(pageData.getSize());
        return entityVo;
    }

    private MPJLambdaWrapper<HealthNormRecordEntity> buildMPJQueryWrapper(HealthNormRecordDTO dto) {
        MPJLambdaWrapper<HealthNormRecordEntity> lqw = new MPJLambdaWrapper<>();
        // Unlike findNormList there is no config join, so readings of hidden indicators appear in
        // the history too.
        lqw.selectAll(HealthNormRecordEntity.class);
        lqw.eq(ObjectUtil.isNotNull(dto.getSecondNormCode()), HealthNormRecordEntity::getSecondNormCode, dto.getSecondNormCode());
        lqw.eq(ObjectUtil.isNotNull(dto.getCustomerId()), HealthNormRecordEntity::getCustomerId, dto.getCustomerId());

        // The window runs on createTime, the save time, not recordTime. It spans from midnight of
        // the start day to 23:59:59 of the end day, with both days formatted as yyyy-MM-dd.
        lqw.between(null != dto.getStartDate() && null != dto.getEndDate(), HealthNormRecordEntity::getCreateTime, DateUtil.formatDate(dto.getStartDate()) + " 00:00:00", DateUtil.formatDate(dto.getEndDate()) + " 23:59:59");
        // With only a start date, everything from that day on matches; with only an end date, no
        // date filter is applied.
        lqw.ge(null != dto.getStartDate() && null == dto.getEndDate(), HealthNormRecordEntity::getCreateTime, DateUtil.formatDate(dto.getStartDate()) + " 00:00:00");

        return lqw;
    }

    /**
     * 按二级指标录入体征记录
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean insertRecord(JSONObject data) {
        // Prints the raw request, and later the loaded code list, to standard output rather than
        // the logger.
        System.out.println(data);

        MPJLambdaWrapper<HealthNormCodeEntity> queryWrapper = new MPJLambdaWrapper<>();
        // selectAssociation fills each code's healthNormConfig from the left-joined columns, so
        // codes without a config row can end up with a null config, which the loop checks.
        queryWrapper.selectAll(HealthNormCodeEntity.class).selectAssociation(HealthNormConfigEntity.class, HealthNormCodeEntity::getHealthNormConfig)
                .leftJoin(HealthNormConfigEntity.class, HealthNormConfigEntity::getThirdNormCode, HealthNormCodeEntity::getThirdNormCode)
                .eq(HealthNormCodeEntity::getSecondNormCode, data.getString("secondNormCode"));

        List<HealthNormCodeEntity> codeEntityList = healthNormCodeRepository.selectJoinList(HealthNormCodeEntity.class, queryWrapper);
        System.out.println(codeEntityList);

        List<HealthNormRecordDTO> recordDTOS = new ArrayList<>();
        for (HealthNormCodeEntity entity : codeEntityList) {
            HealthNormConfigEntity config = entity.getHealthNormConfig();
            HealthNormRecordDTO dto = new HealthNormRecordDTO();
            dto.setCustomerId(data.getLong("customerId"));
            dto.setSecondNormCode(entity.getSecondNormCode());
            dto.setThirdNormCode(entity.getThirdNormCode());
            dto.setThirdNormName(entity.getThirdNormName());

            // The value is read from the JSON under the third-level code as key. A code missing
            // from the form still yields a record, with a null value.
            dto.setRecordValue(data.getString(entity.getThirdNormCode()));
            if (null != config && isNumeric(dto.getRecordValue())) {
                // High is checked before low, and a missing bound is compared against zero. With
                // no max and a value of 5, 5 > 0 gives status 3.
                if (new BigDecimal(dto.getRecordValue()).compareTo(null != config.getNormalRangeMax() ? config.getNormalRangeMax() : BigDecimal.ZERO) > 0) {   // 记录值大于范围最大值
                    dto.setStatus(3);
                } else if (new BigDecimal(dto.getRecordValue()).compareTo(null != config.getNormalRangeMin() ? config.getNormalRangeMin() : BigDecimal.ZERO) < 0) {   // 记录值小于范围最小值
                    dto.setStatus(1);
                } else {
                    dto.setStatus(2);
                }
            }
            // A code without a joined config gets no unit.
            dto.setDataUnit(null != config ? config.getDataUnit() : null);
            // Every record built from one form shares the same recordTime.
            dto.setRecordTime(data.getDate("recordTime"));

            recordDTOS.add(dto);
        }
        // insertHealthNormRecord rates the value again wherever both bounds exist. A null value
        // with bounds 60 and 100 thus gets no status here but status 1 there, since it is rated as
        // zero.
        return insertHealthNormRecord(recordDTOS);
    }

    /**
     * 通过secondCode获取指标列表
     */
    @Override
    public List<HealthNormCodeVO> findNormCodeListBySecondCode(String secondNormCode) {
        MPJLambdaWrapper<HealthNormCodeEntity> queryWrapper = new MPJLambdaWrapper<>();
        // Same join as insertRecord, so each code carries its config, or null when none exists.
        queryWrapper.selectAll(HealthNormCodeEntity.class).selectAssociation(HealthNormConfigEntity.class, HealthNormCodeEntity::getHealthNormConfig)
                .leftJoin(HealthNormConfigEntity.class, HealthNormConfigEntity::getThirdNormCode, HealthNormCodeEntity::getThirdNormCode)
                .eq(HealthNormCodeEntity::getSecondNormCode, secondNormCode);
        List<HealthNormCodeEntity> healthNormCodeEntities = healthNormCodeRepository.selectJoinList(HealthNormCodeEntity.class, queryWrapper);
        List<HealthNormCodeVO> healthNormCodeVOS = BeanUtil.copyToList(healthNormCodeEntities, HealthNormCodeVO.class);
        for (HealthNormCodeVO codeVO : healthNormCodeVOS) {
            HealthNormConfigEntity healthNormConfig = codeVO.getHealthNormConfig();
            // Only configs with a non-empty dictType get an option list; the others keep whatever
            // dictList they already hold.
            if (null != healthNormConfig && !StringUtils.isEmpty(healthNormConfig.getDictType())) {
                List<SysDictEntity> sysDictEntities = sysDictService.getSysDictList(healthNormConfig.getDictType());
                if (CollUtil.isNotEmpty(sysDictEntities)) {
                    List<DictDTO> dictList = sysDictEntities.stream().map(sysDict -> {
                        DictDTO dto = new DictDTO();
                        // dictValue must parse as a Long. A non-numeric dictionary value throws
                        // NumberFormatException and fails the whole call.
                        dto.setId(Long.valueOf(sysDict.getDictValue()));
                        dto.setLabel(sysDict.getDictLabel());
                        return dto;
                    }).collect(Collectors.toList());
                    codeVO.getHealthNormConfig().setDictList(dictList);
                }
            }
        }
        return healthNormCodeVOS;
    }

    @Override
    public Boolean importNormConfig() {
        // Builds one config per row of the code table, all with the same fixed defaults. The
        // default range of 0 to 200 means insertHealthNormRecord will rate readings of these codes
        // against it.
        List<HealthNormCodeEntity> list = healthNormCodeRepository.list();
        List<HealthNormConfigEntity> normConfigEntities = new ArrayList<>();
        for (HealthNormCodeEntity normCode : list) {
            // No id is set on the new configs, so saveOrUpdateBatch gets fresh objects that carry
            // only the code, the name and the defaults.
            HealthNormConfigEntity configEntity = new HealthNormConfigEntity();
            configEntity.setThirdNormCode(normCode.getThirdNormCode());
            configEntity.setThirdNormName(normCode.getThirdNormName());
            configEntity.setInputType(1);
            configEntity.setInputMaxValue(3L);
            configEntity.setIfShow(1);
            configEntity.setIfWrite(1);
            configEntity.setNormalRangeMin(BigDecimal.valueOf(0));
            configEntity.setNormalRangeMax(BigDecimal.valueOf(200));
            normConfigEntities.add(configEntity);
        }
        // Returns the batch result as reported by the repository.
        return healthNormConfigRepository.saveOrUpdateBatch(normConfigEntities);
    }
}
