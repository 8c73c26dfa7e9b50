/*
 * Manages drug catalogue rows in the database and a per-order drug cart kept in Redis. Catalogue
 * methods query through MyBatis-Plus mappers and repositories. Adding and updating a drug writes
 * three rows: the drug itself, a price row and a drug-to-usage link, and turns each given unit id
 * into a stored unit name. Cart methods keep a JSON array of DrugRecordDto under the key
 * orderNumber + "_" + type, where type defaults to 1; entries are saved, priced, removed one at a
 * time or cleared as a whole. countDrugNums validates its input through paramCheck and then
 * derives a whole-number dispensing quantity.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos.impl;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugFrequencyRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugItemRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosDrugUnitRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.MosDrugItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.CountDrugDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.DrugNumCountDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.DrugOrderCartDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.DrugOrderShoppingDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.DrugRecordDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.DrugShoppingCartDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.FindDrugItemDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem.QueryDrugItemDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugFrequencyEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugItemEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugItemUsageRelEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugPriceEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUnitEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugUsageEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugItemMapper;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugItemUsageRelMapper;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugPriceMapper;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugUnitMapper;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.MosDrugUsageMapper;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugItemService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.RedisUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.mos.StringUtil;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugItemVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every field is final and set only in the constructor, so the service keeps no mutable state of
 * its own; the cart lives only in Redis and is read and rewritten as a whole on each call.
 */
@Service
public class MosDrugItemServiceImpl implements IMosDrugItemService {

    private static final Logger log = LoggerFactory.getLogger(MosDrugItemServiceImpl.class);

    /**
     * Serves the wrapper-based queries and getByCommonCode, while drugItemRepository below serves
     * getById and removeById on the same drug rows.
     */
    private final MosDrugItemMapper drugItemMapper;

    private final MosDrugItemRepository drugItemRepository;

    private final MosDrugPriceMapper mosDrugPriceMapper;

    private final MosDrugItemUsageRelMapper mosDrugItemUsageRelMapper;


    /**
     * Used only by findDrugUnitByType; name lookups while saving drugs go through
     * mosDrugUnitRepository instead.
     */
    private final MosDrugUnitMapper mosDrugUnitMapper;

    private final MosDrugUnitRepository mosDrugUnitRepository;

    private final MosDrugUsageMapper mosDrugUsageMapper;

    private final MosDrugFrequencyRepository mosDrugFrequencyRepository;

    /**
     * Holds cart lists as JSON strings under orderNumber_type keys; saveDrugRecord,
     * findDrugRecord, updateDrugRecord and deleteDrugRecordDetail share this key format.
     */
    private final RedisUtil redisUtil;

    /**
     * Pages active rows (isDel 0), newest first. A type or status of 0 counts as "no filter",
     * while dosageForm filters whenever it is non-null.
     */
    @Override
    public Response<Page<MosDrugItemVO>> findDrugItemList(QueryDrugItemDto dto) {
        log.info("========>查询药品参数:{}", JSON.toJSONString(dto));
        Page<MosDrugItemEntity> page = new Page<>(dto.getPageIndex(), dto.getPageSize());

        LambdaQueryWrapper<MosDrugItemEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MosDrugItemEntity::getIsDel, 0);

        if (StringUtils.isNotBlank(dto.getSearch())) {
            // The four LIKE conditions sit in one nested OR group inside and(), so the isDel and
            // other AND conditions still apply to every match.
            queryWrapper.and(wrapper -> wrapper
                    .like(MosDrugItemEntity::getManufacturer, "%" + dto.getSearch() + "%").or()
                    .like(MosDrugItemEntity::getCommonName, "%" + dto.getSearch() + "%").or()
                    .like(MosDrugItemEntity::getCommonCode, "%" + dto.getSearch() + "%").or()
                    .like(MosDrugItemEntity::getProductName, "%" + dto.getSearch() + "%")
            );
        }
        if (dto.getType() != null && dto.getType() != 0) {
            queryWrapper.eq(MosDrugItemEntity::getType, dto.getType());
        }
        if (dto.getStatus() != null && dto.getStatus() != 0) {
            queryWrapper.eq(MosDrugItemEntity::getStatus, dto.getStatus());
        }
        if (dto.getDosageForm() != null) {
            queryWrapper.eq(MosDrugItemEntity::getDosageForm, dto.getDosageForm());
        }
        // querySource 1 adds stock above 0 and status 1 on top of any status filter already set,
        // so asking for another status as well returns no rows.
        if (dto.getQuerySource() != null && dto.getQuerySource() ==1){
            // 库存量大于0
            queryWrapper.and(wrapper -> wrapper.gt(MosDrugItemEntity::getQyt,0));
            // 需要药品可用
            queryWrapper.and(wrapper -> wrapper.eq(MosDrugItemEntity::getStatus,1));
        }
        queryWrapper.orderByDesc(BaseEntity::getCreateTime);
        Page<MosDrugItemEntity> drugItemPage = drugItemMapper.selectPage(page, queryWrapper);
        // Runs one usage-relation lookup per row, so a page of N drugs costs N extra queries; only
        // usageId is filled, and price stays as copied from the entity.
        List<MosDrugItemVO> result = drugItemPage.getRecords().stream().map(item -> {
            MosDrugItemVO resVO = new MosDrugItemVO();
            BeanUtils.copyProperties(item, resVO);
            //拿到第一条用法
            MosDrugItemUsageRelEntity usageRelEntity = mosDrugItemUsageRelMapper.getByDrugId(item.getId());
            if (usageRelEntity != null) {
                resVO.setUsageId(usageRelEntity.getUsageId());
            }

            return resVO;
        }).collect(Collectors.toList());
        //设置返回结果
        Page<MosDrugItemVO> resDtoPage = new Page<>();
        resDtoPage.setRecords(result);
        resDtoPage.setCountId(drugItemPage.getCountId());
        resDtoPage.setTotal(drugItemPage.getTotal());
        resDtoPage.setCurrent(drugItemPage.getCurrent());
        resDtoPage.setPages(drugItemPage.getPages());
        resDtoPage.setSize(drugItemPage.getSize());
        return Response.success(resDtoPage);
    }

    /**
     * Runs in one transaction that rolls back on any Exception, so a failure in the unit lookups
     * or in any of the three inserts leaves no partial drug.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Response<String> addDrugItem(MosDrugItemDTO dto) {
        log.info("========>新增药品参数:{}", JSON.toJSONString(dto));
        // A non-empty result means some row already uses this common code, so the insert is
        // refused before anything is written.
        String commonCode = drugItemMapper.getByCommonCode(dto.getCommonCode());
        if (StringUtils.isNotEmpty(commonCode)) {
            return Response.error("通用编码不能重复");
        }
        MosDrugItemEntity entity = new MosDrugItemEntity();
        // The one generated id becomes the viewId of the drug row, its usage link and its price
        // row alike.
        String drugId = IdUtil.genId();
        BeanUtils.copyProperties(dto, entity);
        if (null != dto.getType()) {
            //设置药品属性
            entity.setType(dto.getType());
        }
        //全部转化为名称
        if (!Objects.isNull(dto.getMinBillPackingUnitId())) {
            entity.setMinBillPackingUnitId(dto.getMinBillPackingUnitId());
            entity.setMinBillPackingUnitName(mosDrugUnitRepository.getById(dto.getMinBillPackingUnitId()).getUnitName());
        }
        if (!Objects.isNull(dto.getStockPackingUnitId())) {
            entity.setStockPackingUnitId(dto.getStockPackingUnitId());
            entity.setStockPackingUnitName(mosDrugUnitRepository.getById(dto.getStockPackingUnitId()).getUnitName());
        }

        if (!Objects.isNull(dto.getMeasureUnitId())) {
            entity.setMeasureUnitId(dto.getMeasureUnitId());
            entity.setMeasureUnitName(mosDrugUnitRepository.getById(dto.getMeasureUnitId()).getUnitName());

        }

        // The spec unit is copied from the minimum billing unit only when both the whole-packing
        // id and the minimum billing id are present; otherwise it keeps what copyProperties set.
        if (!Objects.isNull(dto.getWholePackingUnitId())) {
            entity.setWholePackingUnitId(dto.getWholePackingUnitId());
            entity.setWholePackingUnitName(mosDrugUnitRepository.getById(dto.getWholePackingUnitId()).getUnitName());
            //默认规格单位和最小包装单位一致
            if (!Objects.isNull(dto.getMinBillPackingUnitId())) {
                entity.setSpecPackingUnitId(dto.getMinBillPackingUnitId());
                entity.setSpecPackingUnitName(mosDrugUnitRepository.getById(dto.getMinBillPackingUnitId()).getUnitName());
            }
        }
        // An empty social security class is replaced by a fixed default label so the column is
        // never stored empty from this path.
        entity.setSocialSecurityClass(StringUtils.isEmpty(dto.getSocialSecurityClass()) ? "未知" : dto.getSocialSecurityClass());

        //全部系统自动完成
        entity.setViewId(drugId);
        //计量数量 = 最小包装数量
        entity.setMeasureNum(dto.getMinBillPackingNum());
        //规格数量 = 整包装数量
        entity.setSpecPackingNum(dto.getWholePackingNum());
        //默认其他
        entity.setDrugProperty("其他");
        // isDel 0 makes the row visible to the list and name queries, which filter on it.
        entity.setIsDel(0);
        //1.保存药品信息
        drugItemMapper.insert(entity);
        //2.建立药品和用法
        MosDrugItemUsageRelEntity usageRelEntity = new MosDrugItemUsageRelEntity();
        usageRelEntity.setIsDel(0);
        // The link and price rows point at entity.getId() as read after the insert, not at the
        // viewId.
        usageRelEntity.setDrugId(entity.getId());
        usageRelEntity.setUsageId(dto.getUsageId());
        usageRelEntity.setViewId(drugId);
        mosDrugItemUsageRelMapper.insert(usageRelEntity);
        //3.建立药品和价格的关系
        MosDrugPriceEntity priceEntity = new MosDrugPriceEntity();
        priceEntity.setIsDel(0);
        priceEntity.setDrugId(entity.getId());
        priceEntity.setPrice(dto.getPrice());
        priceEntity.setViewId(drugId);
        mosDrugPriceMapper.insert(priceEntity);
        return Response.success("新增成功");
    }

    /**
     * Ids with no matching row are skipped without notice, and the call fails only when none
     * match. Each row is updated on its own, outside any transaction.
     */
    @Override
    public Response<String> updateDrugItemStatus(List<Long> ids, Integer status) {
        List<MosDrugItemEntity> mosDrugItemEntities = drugItemMapper.selectBatchIds(ids);
        if(CollUtil.isEmpty(mosDrugItemEntities)){
            throw new CustomException("参数信息不存在");
        }

        for (MosDrugItemEntity mosDrugItemEntity : mosDrugItemEntities) {
            // Status is stored as its string form, e.g. 2 becomes "2", which is the value
            // findDrugCount counts as stopped.
            mosDrugItemEntity.setStatus(String.valueOf(status));
            drugItemMapper.updateById(mosDrugItemEntity);
        }

        return Response.success();
    }

    @Override
    public Response<String> deleteDrugItemById(String drugId) {
        MosDrugItemEntity drugItemEntity = drugItemRepository.getById(drugId);
        if (drugItemEntity == null) {
            return Response.error("未查询到药品相关信息或当前药品已经删除");
        }
        drugItemRepository.removeById(drugItemEntity);
        return Response.success("删除成功");
    }

    @Override
    public Response<MosDrugItemVO> findDrugItemById(String drugId) {
        MosDrugItemEntity entity = drugItemRepository.getById(drugId);
        if (entity == null) {
            return Response.error("未查询到药品相关信息或当前药品已经删除");
        }

        MosDrugItemVO drugItemVO = new MosDrugItemVO();
        BeanUtils.copyProperties(entity, drugItemVO);

        //查询当前药品的价格
        MosDrugPriceEntity priceEntity = mosDrugPriceMapper.getByDrugId(entity.getId());
        if (priceEntity != null) {
            drugItemVO.setPrice(priceEntity.getPrice());
        }else{
            drugItemVO.setPrice(entity.getPrice());
        }

        //用法
        MosDrugItemUsageRelEntity usageRelEntity = mosDrugItemUsageRelMapper.getByDrugId(entity.getId());
        if (usageRelEntity != null) {
            drugItemVO.setUsageId(usageRelEntity.getUsageId());
        }

        return Response.success(drugItemVO);
    }

    /**
     * Same transactional rule as addDrugItem: the drug update, price upsert and usage upsert
     * commit or roll back together.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Response<String> updateDrugItem(MosDrugItemDTO dto) {
        log.info("========>修改药品参数:{}", JSON.toJSONString(dto));
        MosDrugItemEntity entity = drugItemRepository.getById(dto.getId());
        if (entity == null) {
            return Response.error("未查询到药品相关信息或当前药品已经删除");
        }
        String commonCode = drugItemMapper.getByCommonCode(dto.getCommonCode());
        // Refuses only when the code exists and differs from this drug's current code. Keeping
        // code "A" on the drug that owns "A" passes; switching to "B" already used elsewhere
        // fails.
        if (StringUtils.isNotEmpty(commonCode) && !entity.getCommonCode().equals(dto.getCommonCode())) {
            return Response.error("通用编码不能重复");
        }
        // copyProperties copies every matching property from the DTO, nulls included, so fields
        // left out of the request overwrite stored values.
        BeanUtils.copyProperties(dto, entity);
        //全部转化为名称
        if (!Objects.isNull(dto.getMinBillPackingUnitId())) {
            entity.setMinBillPackingUnitId(dto.getMinBillPackingUnitId());
            entity.setMinBillPackingUnitName(mosDrugUnitRepository.getById(dto.getMinBillPackingUnitId()).getUnitName());
        }
        if (!Objects.isNull(dto.getStockPackingUnitId())) {
            entity.setStockPackingUnitId(dto.getStockPackingUnitId());
            entity.setStockPackingUnitName(mosDrugUnitRepository.getById(dto.getStockPackingUnitId()).getUnitName());
        }

        if (!Objects.isNull(dto.getMeasureUnitId())) {
            entity.setMeasureUnitId(dto.getMeasureUnitId());
            entity.setMeasureUnitName(mosDrugUnitRepository.getById(dto.getMeasureUnitId()).getUnitName());

        }

        if (!Objects.isNull(dto.getWholePackingUnitId())) {
            entity.setWholePackingUnitId(dto.getWholePackingUnitId());
            entity.setWholePackingUnitName(mosDrugUnitRepository.getById(dto.getWholePackingUnitId()).getUnitName());
            //默认规格单位和最小包装单位一致
            if (!Objects.isNull(dto.getMinBillPackingUnitId())) {
                entity.setSpecPackingUnitId(dto.getMinBillPackingUnitId());
                entity.setSpecPackingUnitName(mosDrugUnitRepository.getById(dto.getMinBillPackingUnitId()).getUnitName());
            }
        }
        drugItemMapper.updateById(entity);

        //1.保存价格
        MosDrugPriceEntity priceEntity = mosDrugPriceMapper.getByDrugId(entity.getId());
        if (priceEntity == null) {
            MosDrugPriceEntity mosDrugPriceEntity = new MosDrugPriceEntity();
            mosDrugPriceEntity.setIsDel(0);
            mosDrugPriceEntity.setDrugId(entity.getId());
            mosDrugPriceEntity.setPrice(dto.getPrice());
            mosDrugPriceEntity.setViewId(IdUtil.genId());
            mosDrugPriceMapper.insert(mosDrugPriceEntity);
        } else {
            priceEntity.setPrice(dto.getPrice());
            mosDrugPriceMapper.updateById(priceEntity);
        }
        //2.保存用法信息
        MosDrugItemUsageRelEntity usageRelEntity = mosDrugItemUsageRelMapper.getByDrugId(entity.getId());
        if (usageRelEntity == null) {
            MosDrugItemUsageRelEntity usageRelEntityReq = new MosDrugItemUsageRelEntity();
            usageRelEntityReq.setDrugId(entity.getId());
            usageRelEntityReq.setIsDel(0);
            usageRelEntityReq.setUsageId(dto.getUsageId());
            usageRelEntityReq.setViewId(IdUtil.genId());
            mosDrugItemUsageRelMapper.insert(usageRelEntityReq);
        } else {
            usageRelEntity.setUsageId(dto.getUsageId());
            mosDrugItemUsageRelMapper.updateById(usageRelEntity);
        }
        return Response.success("修改成功");
    }

    @Override
    public Response<CountDrugDto> findDrugCount() {
        // The total uses no wrapper conditions, while the stopped count matches status "2", the
        // string form written by updateDrugItemStatus.
        Integer total = drugItemMapper.selectCount(null).intValue();
        QueryWrapper<MosDrugItemEntity> stopWrapper = new QueryWrapper<>();
        stopWrapper.eq("status", "2");
        Integer stop = drugItemMapper.selectCount(stopWrapper).intValue();

        CountDrugDto countDrugDto = new CountDrugDto();
        countDrugDto.setDrugItemCount(total);
        countDrugDto.setStopCount(stop);

        return Response.success(countDrugDto);
    }

    /**
     * An empty unit list comes back as an error response, not as an empty success.
     */
    @Override
    public Response<List<MosDrugUnitEntity>> findDrugUnitByType(Integer type) {
        QueryWrapper<MosDrugUnitEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("unit_type", type);
        List<MosDrugUnitEntity> list = mosDrugUnitMapper.selectList(queryWrapper);
        if(list.isEmpty()){
            return Response.error("单位为空");
        }
        return Response.success(list);
    }

    @Override
    public Response<List<MosDrugUsageEntity>> findDrugUsage() {
        // Like the unit lookup, no usages at all is reported as an error.
        List<MosDrugUsageEntity> list = mosDrugUsageMapper.selectList(null);
        if(list.isEmpty()){
            return Response.error("服用方式为空");
        }
        return Response.success(list);
    }

    /**
     * The single constructor is the injection point for all nine collaborators.
     */
    public MosDrugItemServiceImpl(final MosDrugItemMapper drugItemMapper,
                                  final MosDrugItemRepository drugItemRepository,
                                  final MosDrugPriceMapper mosDrugPriceMapper,
                                  final MosDrugItemUsageRelMapper mosDrugItemUsageRelMapper,
                                  final MosDrugUnitMapper mosDrugUnitMapper,
                                  final MosDrugUnitRepository mosDrugUnitRepository,
                                  final MosDrugUsageMapper mosDrugUsageMapper,
                                  final MosDrugFrequencyRepository mosDrugFrequencyRepository,
                                  final RedisUtil redisUtil) {
        this.drugItemMapper = drugItemMapper;
        this.drugItemRepository = drugItemRepository;
        this.mosDrugPriceMapper = mosDrugPriceMapper;
        this.mosDrugItemUsageRelMapper = mosDrugItemUsageRelMapper;
        this.mosDrugUnitMapper = mosDrugUnitMapper;
        this.mosDrugUnitRepository = mosDrugUnitRepository;
        this.mosDrugUsageMapper = mosDrugUsageMapper;
        this.mosDrugFrequencyRepository = mosDrugFrequencyRepository;
        this.redisUtil = redisUtil;
    }

    /**
     * Worked example: singleDoes 1, converRate 1, days 3, measureNum 2, minBillPackingNum 1 gives
     * times 3, molecule 3, denominator 2, and 3/2 rounded up gives 2.
     */
    @Override
    public Response<Object> countDrugNums(DrugNumCountDto dto){

        log.info("计算取药量入参 ===>{}", JSON.toJSONString(dto));
        //0.参数校验
        Response<String> paramCheckRes = paramCheck(dto);
        if (!paramCheckRes.getSuccess()) {
            log.info("计算取药量校验参数结果 ===> {}", paramCheckRes.getMsg());
            return Response.error(paramCheckRes.getMsg());
        }
        //1.单次剂量
        BigDecimal singleDoes = dto.getSingleDoes();
        //2.换算率
        BigDecimal conversionRate = dto.getConverRate();
        // 3. 周期 天数
        Integer days = dto.getDays();
        //4.最小包装数量
        BigDecimal measureNum = dto.getMeasureNum();
        //5.整包装数量
        Integer minBillPackingNum = dto.getMinBillPackingNum();

        // 周期 = 用药天数*换算率
        BigDecimal times = conversionRate.multiply(new BigDecimal(days)).setScale(0, BigDecimal.ROUND_UP);
        // 分子 =周期*单次剂量
        BigDecimal molecule = singleDoes.multiply(times);
        // 分母=最小包装数量*整包装数量
        BigDecimal denominator = measureNum.multiply(new BigDecimal(minBillPackingNum));
        // 结果=分子/分母 向上取整
        BigDecimal countNum = molecule.divide(denominator, BigDecimal.ROUND_UP);

        //设置结果去小数
        int resNum = countNum.setScale(0, BigDecimal.ROUND_UP).intValue();
        log.info(" 计算取药量出参 ==》 molecule:{}", molecule);
        log.info(" 计算取药量出参 ==》 denominator:{}", denominator);
        log.info(" 计算取药量出参 ==》 countNum:{}", countNum);

        return Response.success(resNum);
    }

    /**
     * 校验参数
     * @param drugNumCountDTO
     * @return
     */
    private Response<String> paramCheck(DrugNumCountDto drugNumCountDTO){
        if(drugNumCountDTO == null){
            return Response.error("输入参数不能为null!");
        }
        // days and minBillPackingNum must be at least 1, and the three decimal inputs must be
        // strictly above zero.
        if(drugNumCountDTO.getDays() == null || drugNumCountDTO.getDays()<1){
            return Response.error("周期数据有误!");
        }
        if(drugNumCountDTO.getMinBillPackingNum() == null || drugNumCountDTO.getMinBillPackingNum()<1){
            return Response.error("整包装数量数据有误!");
        }
        BigDecimal temp = BigDecimal.valueOf(0.0);
        if(drugNumCountDTO.getSingleDoes() == null || drugNumCountDTO.getSingleDoes().compareTo(temp)<=0){
            return Response.error("单次剂量数据有误!");
        }
        if(drugNumCountDTO.getConverRate() == null || drugNumCountDTO.getConverRate().compareTo(temp)<=0) {
            return Response.error("换算率数据有误!");
        }
        if(drugNumCountDTO.getMeasureNum() == null || drugNumCountDTO.getMeasureNum().compareTo(temp)<=0){
            return Response.error("最小包装剂量数据有误!");
        }
        return Response.success("验证通过!");
    }

    /**
     * Upserts one record into the cart list by drug code. The type is defaulted to 1 on the
     * incoming DTO itself before the key is built.
     */
    @Override
    public Response<String> saveDrugRecord(DrugOrderCartDto drugOrderCartDto) {
        log.info("==========>保存药品记录参数：{}", JSONObject.toJSONString(drugOrderCartDto));

        if (drugOrderCartDto.getOrderNumber() == null || drugOrderCartDto.getOrderNumber().isEmpty()) {
            return Response.error("订单编号不存在");
        }
        log.info("==========药品类型：{}", drugOrderCartDto.getDrugRecordDto().getType());
        if (drugOrderCartDto.getDrugRecordDto().getType() == null) {
            drugOrderCartDto.getDrugRecordDto().setType(1);
        }
        String key = drugOrderCartDto.getOrderNumber() + "_" + drugOrderCartDto.getDrugRecordDto().getType();
        // The stored value is a JSON string; a missing key starts a new one-element list.
        Object o = redisUtil.get(key);
        //如果没有则创建一个集合存放在其中
        if (o == null) {
            List<DrugRecordDto> drugRecordDtoList = new ArrayList<DrugRecordDto>();
            drugRecordDtoList.add(drugOrderCartDto.getDrugRecordDto());
            boolean set = redisUtil.set(key, JSONObject.toJSONString(drugRecordDtoList));
            if (set) {
                return Response.success("保存成功");
            } else {
                return Response.error("保存失败");
            }
        }
        //如果有这个key则查出来
        List<DrugRecordDto> drugRecordDtoList=JSONObject.parseArray(o.toString(),DrugRecordDto.class);
        //循环找一下如果没有产品那么直接添加，如果有产品改变其中信息
        for (DrugRecordDto drugRecordDto:drugRecordDtoList){
            if (drugRecordDto.getDrugCode().equals(drugOrderCartDto.getDrugRecordDto().getDrugCode())){
                // This fixed list of setters decides what an update changes; DrugRecordDto fields
                // not listed here, such as id or measureUnit, keep their stored values.
                drugRecordDto.setSingleDoes(drugOrderCartDto.getDrugRecordDto().getSingleDoes());
                drugRecordDto.setDrugCode(drugOrderCartDto.getDrugRecordDto().getDrugCode());
                drugRecordDto.setMinBillPackingUnit(drugOrderCartDto.getDrugRecordDto().getMinBillPackingUnit());
                drugRecordDto.setCommonName(drugOrderCartDto.getDrugRecordDto().getCommonName());
                drugRecordDto.setDrugSpec(drugOrderCartDto.getDrugRecordDto().getDrugSpec());
                drugRecordDto.setPrice(drugOrderCartDto.getDrugRecordDto().getPrice());
                drugRecordDto.setWholePackingUnit(drugOrderCartDto.getDrugRecordDto().getWholePackingUnit());
                drugRecordDto.setFrequencyDesc(drugOrderCartDto.getDrugRecordDto().getFrequencyDesc());
                drugRecordDto.setDrugUsageDesc(drugOrderCartDto.getDrugRecordDto().getDrugUsageDesc());
                drugRecordDto.setRemark(drugOrderCartDto.getDrugRecordDto().getRemark());
                drugRecordDto.setDrugDosage(drugOrderCartDto.getDrugRecordDto().getDrugDosage());
                drugRecordDto.setPriceDrugDosage(drugOrderCartDto.getDrugRecordDto().getPriceDrugDosage());
                drugRecordDto.setUsageDesc(drugOrderCartDto.getDrugRecordDto().getFrequencyDesc());
                drugRecordDto.setMeasureNum(drugOrderCartDto.getDrugRecordDto().getMeasureNum());
                drugRecordDto.setMinBillPackingNum(drugOrderCartDto.getDrugRecordDto().getMinBillPackingNum());
                drugRecordDto.setProductName(drugOrderCartDto.getDrugRecordDto().getProductName());
                drugRecordDto.setReason(drugOrderCartDto.getDrugRecordDto().getReason());
                drugRecordDto.setCycle(drugOrderCartDto.getDrugRecordDto().getCycle());
                boolean set = redisUtil.set(key, JSONObject.toJSONString(drugRecordDtoList));
                if (set) {
                    return Response.success("保存成功");
                } else {
                    return Response.error("保存失败");
                }
            }
        }
        //如果到了这一步说明没有产品 则重新添加一个推进去
        drugRecordDtoList.add(drugOrderCartDto.getDrugRecordDto());
        boolean set = redisUtil.set(key, JSONObject.toJSONString(drugRecordDtoList));
        if (set) {
            return Response.success("保存成功");
        } else {
            return Response.error("保存失败");
        }
    }

    /**
     * A missing key or a list that parses to null returns an empty DrugOrderShoppingDto as a
     * success, so callers see an empty cart and not an error.
     */
    @Override
    public Response<DrugOrderShoppingDto> findDrugRecord(FindDrugItemDto findDrugItemDto) {
        log.info("==========>查询购物车药品入参：{}", JSONObject.toJSONString(findDrugItemDto));
        if (findDrugItemDto.getOrderNumber() == null|| findDrugItemDto.getOrderNumber().equals("")) {
            return Response.error("订单编号不存在");
        }
        if (findDrugItemDto.getType() == null) {
            findDrugItemDto.setType(1);
        }
        String key = findDrugItemDto.getOrderNumber()+"_"+ findDrugItemDto.getType();
        BigDecimal itemPrice = BigDecimal.valueOf(0.0);
        BigDecimal totalprice = BigDecimal.valueOf(0.0);
        DrugOrderShoppingDto drugOrderShoppingDto = new DrugOrderShoppingDto();
        Object o=redisUtil.get(key);
        if(o==null){
            DrugOrderShoppingDto dto=new DrugOrderShoppingDto();
            return Response.success(dto);
        }
        List<DrugRecordDto> drugRecordDtoList=JSONObject.parseArray(redisUtil.get(key).toString(),DrugRecordDto.class);
        if (drugRecordDtoList==null){
            DrugOrderShoppingDto dto=new DrugOrderShoppingDto();
            return Response.success(dto);
        }
        List<DrugShoppingCartDto> list = new ArrayList<DrugShoppingCartDto>();
        //计算购物车中总的费用（药品数量乘以单价计算项目费用和总的项目费用）
        for (DrugRecordDto drugRecordDto : drugRecordDtoList) {
            DrugShoppingCartDto drugShoppingCartDto=new DrugShoppingCartDto();
            drugShoppingCartDto.setCommonName(drugRecordDto.getCommonName());
            drugShoppingCartDto.setId(drugRecordDto.getId());
            drugShoppingCartDto.setDrugDosage(drugRecordDto.getDrugDosage());
            drugShoppingCartDto.setWholePackingUnit(drugRecordDto.getWholePackingUnit());
            log.info("========传入的取药量"+drugRecordDto.getDrugDosage());
            drugRecordDto.getPrice();
            // Dosage is rounded half-up to 4 decimals, multiplied by price, and the product
            // rounded half-up to 2 decimals; e.g. price 1.333 times dosage 2 gives 2.666, which
            // becomes 2.67.
            itemPrice = drugRecordDto.getPrice().multiply(drugRecordDto.getDrugDosage().setScale(4, BigDecimal.ROUND_HALF_UP)).setScale(2, BigDecimal.ROUND_HALF_UP);
            log.info("========计算的价格"+itemPrice);
            drugShoppingCartDto.setItemPrice(itemPrice);
            // Type 3 shows dosage to 4 decimals with the measure unit; every other type rounds
            // dosage to a whole number with the whole-packing unit, e.g. 2.5 becomes "3".
            if(findDrugItemDto.getType() != 3){
                drugShoppingCartDto.setNumberUtil(StringUtil.getNoZeros(drugRecordDto.getDrugDosage().setScale(0, BigDecimal.ROUND_HALF_UP).toString())+drugRecordDto.getWholePackingUnit());

            }else{
                drugShoppingCartDto.setNumberUtil(StringUtil.getNoZeros(drugRecordDto.getDrugDosage().setScale(4, BigDecimal.ROUND_HALF_UP).toString())+drugRecordDto.getMeasureUnit());

            }

            list.add(drugShoppingCartDto);
        }
        for (int i = 0; i < list.size(); i++) {
            // setScale(2) without a rounding mode works here only because every itemPrice already
            // has scale 2; a value needing rounding would throw ArithmeticException.
            totalprice = totalprice.add(list.get(i).getItemPrice()).setScale(2);
        }
        drugOrderShoppingDto.setDrugShoppingCartDtoList(list);
        drugOrderShoppingDto.setTotalPrice(totalprice);
        return Response.success(drugOrderShoppingDto);
    }

    @Override
    public Response<List<MosDrugItemVO>> findDrugItemByDrugName(String drugName) {
        LambdaQueryWrapper<MosDrugItemEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MosDrugItemEntity::getIsDel, 0);
        queryWrapper.eq(MosDrugItemEntity::getStatus, 1);
        queryWrapper.and(wrapper -> wrapper
                .like(MosDrugItemEntity::getManufacturer, "%" + drugName + "%").or()
                .like(MosDrugItemEntity::getCommonName, "%" + drugName + "%").or()
                .like(MosDrugItemEntity::getCommonCode, "%" + drugName + "%").or()
                .like(MosDrugItemEntity::getProductCode, "%" + drugName + "%").or()
                .like(MosDrugItemEntity::getProductName, "%" + drugName + "%"));
        List<MosDrugItemEntity> mosDrugItemEntities = drugItemMapper.selectList(queryWrapper);
        return Response.success(mosDrugItemEntities);
    }

    @Override
    public Response<String> updateDrugRecord(String orderNumber, String type) {
        if (orderNumber==null){
            return Response.error("订单编号不存在");
        }
        if(type==null){
            return Response.error("type不能为空");
        }
        String key=orderNumber+"_"+type;
        redisUtil.del(key);
        return Response.success("成功清除");
    }

    @Override
    public Response<String> deleteDrugRecordDetail(FindDrugItemDto vo) {
        // 参数校验
        if (StringUtils.isEmpty(vo.getOrderNumber())) {
            return Response.error("订单编号不能为空");
        }
        if (vo.getType() == null) {
            vo.setType(1);
        }

        // 构建 Redis key
        String key = vo.getOrderNumber() + "_" + vo.getType();

        // 从 Redis 中获取数据
        Object dataFromRedis = redisUtil.get(key);
        if (dataFromRedis == null) {
            // A missing key counts as a successful delete because there is nothing left to remove.
            return Response.success("删除成功"); // 数据为空，认为删除成功
        }

        // 解析 Redis 中的数据
        List<DrugRecordDto> drugRecordDtoList = com.alibaba.fastjson.JSON.parseArray(dataFromRedis.toString(), DrugRecordDto.class);

        // 删除指定药品
        Iterator<DrugRecordDto> iterator = drugRecordDtoList.iterator();
        // Objects.equals lets a null drug code match a stored null code, and only the first match
        // is removed.
        while (iterator.hasNext()) {
            DrugRecordDto drugRecordDto = iterator.next();
            if (Objects.equals(drugRecordDto.getDrugCode(),vo.getDrugCode())) {
                iterator.remove();
                break; // 找到并删除后退出循环
            }
        }

        // 更新 Redis 数据
        boolean updateSuccess = redisUtil.set(key, com.alibaba.fastjson.JSON.toJSONString(drugRecordDtoList));
        if (updateSuccess) {
            return Response.success("删除成功");
        } else {
            return Response.error("删除失败");
        }
    }

    @Override
    public Response<List<MosDrugFrequencyEntity>> findDrugFrequency() {
        QueryWrapper<MosDrugFrequencyEntity> wrapper = new QueryWrapper<>();
        wrapper.eq("is_del",0);

        return Response.success(mosDrugFrequencyRepository.list(wrapper));
    }
}
