/*
 * Handles a user's diet records: it lists and pages the food catalog, pages, reads, updates and
 * deletes nutrition records, and saves meal check-ins while granting bonus points. The list-based
 * insert splits incoming records into two groups. Records without an id are enriched from the food
 * catalog and customer data and saved one by one. Records with an id are updated in one batch at
 * the end. The JSON-based insert posts the records to a remote endpoint under the configured
 * domain and then grants points per food type. Paging methods turn entity pages into VO pages by
 * copying page metadata and then swapping in the converted records.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.utils.HttpUtils;
import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerPointDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.FoodRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.health.UserNutritionRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.FindUserFoodRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.FoodPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.UserNutritionRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.FoodEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.UserNutritionRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IPointsConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.ISysGlobalConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IUserFoodRecordService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.FoodRecordDayVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.FoodVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserNutritionRecordVO;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户饮食
 */
@Service
public class UserFoodRecordServiceImpl implements IUserFoodRecordService {

    private final static Logger log = LoggerFactory.getLogger(UserFoodRecordServiceImpl.class);

    /**
     * Base address from the dfh.domain property; the JSON-based insert appends its endpoint path
     * to it.
     */
    @Value("${dfh.domain}")
    private String dfhUrl;

    // 食物数据底座
    private final FoodRepository foodRepository;
    private final UserNutritionRecordRepository recordRepository;
    private final ISysGlobalConfigService sysGlobalConfigService;
    private final IPointsConfigService pointsConfigService;
    private final CustomerService customerService;
    private final CustomerPointDetailRepository customerPointDetailRepository;
    /**
     * Filtering by type, name and common flag is done by the repository query. Each entity becomes
     * one FoodVO by matching property names.
     */
    @Override
    public List<FoodVO> findFoodList(Integer type, String foodName,Integer isCommon) {
        List<FoodEntity> list = foodRepository.findFoodList(type, foodName,isCommon);
        return BeanUtil.copyToList(list, FoodVO.class);
    }

    /**
     * Meal category and user id are always added as equality conditions, without the presence
     * checks that findFoodPage applies to its filters.
     */
    @Override
    public Page<UserNutritionRecordVO> findUserFoodRecordList(FindUserFoodRecordDTO recordDTO) {

        LambdaQueryWrapper<UserNutritionRecordEntity> lqw = Wrappers.lambdaQuery();
        lqw.eq(UserNutritionRecordEntity::getMealCategory, recordDTO.getMealCategory());
        lqw.eq(UserNutritionRecordEntity::getUserId, recordDTO.getUserId());

        final Page<UserNutritionRecordEntity> page = recordRepository.page(
            new Page(recordDTO.getPageIndex(), recordDTO.getPageSize()), lqw);

        Page<UserNutritionRecordVO> recordPage = new Page<>();
        List<UserNutritionRecordVO> voList = BeanUtil.copyToList(page.getRecords(), UserNutritionRecordVO.class);
        // Paging metadata is copied first and the records are set afterwards, so the converted VO
        // list replaces whatever the property copy placed there.
        BeanUtil.copyProperties(page, recordPage);
        recordPage.setRecords(voList);

        return recordPage;
    }

    @Override
    public Boolean deleteUserFoodRecordById(Long id) {
        return recordRepository.removeById(id);
    }

    /**
     * The DTO must carry the record id, because updateById finds the row by the entity's primary
     * key.
     */
    @Override
    public Boolean updateUserFoodRecord(UserNutritionRecordDTO recordDTO) {
        return recordRepository.updateById(BeanUtil.toBean(recordDTO, UserNutritionRecordEntity.class));
    }

    @Override
    public UserNutritionRecordVO getUserFoodRecordById(Long id) {
        return BeanUtil.toBean(recordRepository.getById(id), UserNutritionRecordVO.class);
    }

    /**
     * Returns the total points granted for new records. rollbackFor Exception makes any exception,
     * checked or not, roll back this transaction's work.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public int insertUserFoodRecord(List<UserNutritionRecordDTO> recordDTOList) {

        // Records that already have an id are held back and updated together after the loop; only
        // the id-less ones are treated as new check-ins.
        final List<UserNutritionRecordDTO> updateList = recordDTOList.stream().filter(item -> ObjectUtil.isNotNull(item.getId())).collect(Collectors.toList());
        recordDTOList = recordDTOList.stream().filter(item -> ObjectUtil.isNull(item.getId())).collect(Collectors.toList());
        // Each flag starts true and is cleared once its kind earns points. Within one call, a
        // meals check-in (food type 4) and a diet check-in (food type 2) can each be granted at
        // most once.
        final AtomicBoolean mealsClockFlag = new AtomicBoolean(true);
        final AtomicBoolean dietClockFlag = new AtomicBoolean(true);

        final AtomicInteger point = new AtomicInteger();
        recordDTOList.forEach(item -> {
            // 打卡功能
            UserNutritionRecordEntity record = BeanUtil.toBean(item, UserNutritionRecordEntity.class);
            Long userId = item.getUserId();
            Integer foodType = record.getFoodType();
            Long foodId = item.getFoodId();
            // The food row is loaded only to copy its unit weight onto the record.
            FoodEntity food = foodRepository.getById(foodId);
            record.setUnitWeight(food.getUnitWeight());
            // Type 4 leads to MEALS_CLOCK, type 2 to DIET_CLOCK, and other types never grant.
            // Example: items of types 4, 4, 2 for a qualifying member give two grants, MEALS then
            // DIET, and the second type-4 item is skipped.
            if ((ObjectUtil.isNull(item.getId()) && mealsClockFlag.get() && foodType == 4) || (dietClockFlag.get() && foodType == 2)) {
                // A grant is made and the flag cleared only when the member level meets
                // BONUS_POINTS_CONFIG. Otherwise the flag stays set, and a later item of that kind
                // is checked again.
                if (sysGlobalConfigService.memberLevelMeetRequire("BONUS_POINTS_CONFIG", userId)) {
                    String configItem = "DIET_CLOCK";
                    if (foodType == 4) {
                        configItem = "MEALS_CLOCK";
                        mealsClockFlag.set(false);
                    } else {
                        dietClockFlag.set(false);
                    }
                    // No record time is passed to grantPoints here, unlike in the JSON-based
                    // insert.
                    point.addAndGet(pointsConfigService.grantPoints(configItem, userId, null,null));
                }
            }
            // The customer is fetched for every item to stamp its name and phone. The record time
            // is set to the current moment, replacing any time the DTO carried.
            Customer customer = customerService.getCustomerById(userId);
            record.setUserName(customer.getName());
            record.setTelphone(customer.getTelephone().toString());
            record.setRecordTime(DateUtil.date());
            // These records have no id, so saveOrUpdate inserts them.
            recordRepository.saveOrUpdate(record);
        });
        // Id-carrying records are copied straight to entities and updated by id. They skip the
        // food, customer and time enrichment and never earn points.
        recordRepository.updateBatchById(BeanUtil.copyToList(updateList,UserNutritionRecordEntity.class));

        return point.get();
    }

    /**
     * Does not write records locally. It posts them to the remote endpoint and grants points only
     * after that call reports success.
     */
    @Override
    @Transactional
    public int insertUserFoodRecord(JSONArray recordDTOList) {

        String url = dfhUrl + "/food/insertUserFoodRecord";
        log.info("保存打卡记录=====："+JSONObject.toJSONString(recordDTOList));
        String response = HttpUtils.unirestPost(url, JSONObject.toJSONString(recordDTOList));
        log.info("保存打卡记录出参=====："+JSONObject.toJSONString(response));
        JSONObject responseObj = JSONObject.parseObject(response, JSONObject.class);
        // The code is compared as a string, so both numeric 1 and "1" pass. A missing code becomes
        // "null" and fails the save.
        if(!"1".equals(String.valueOf(responseObj.get("code")))){
            throw new CustomException("保存打卡记录失败");
        };
        // Any exception while granting points is printed and swallowed. The call still returns
        // what was summed before the failure, possibly 0.
        Integer point =0;
        try {
            //发积分
            JSONObject jsonObject = recordDTOList.getJSONObject(0);
            Long userId = jsonObject.getLong("userId");
            if (sysGlobalConfigService.memberLevelMeetRequire("BONUS_POINTS_CONFIG", userId)) {
                //积分
                final List<UserNutritionRecordDTO> recordDTOs = recordDTOList.toJavaList(UserNutritionRecordDTO.class);
                // Grouping by food type gives one grant per distinct type: type 4 grants
                // MEALS_CLOCK and every other type DIET_CLOCK. Example: types 4, 2, 3 give three
                // grants, one MEALS and two DIET.
                Map<Integer, List<UserNutritionRecordDTO>> groupedByFoodType = recordDTOs.stream().collect(Collectors.groupingBy(UserNutritionRecordDTO::getFoodType));
                Set<Integer> foodTypeKey = groupedByFoodType.keySet();
                for (Integer foodType:foodTypeKey){
                    if(foodType ==4){
                        String configItem = "MEALS_CLOCK";
                        // Every grant uses the first record's time, not the time of the group's
                        // own records.
                        point =point+pointsConfigService.grantPoints(configItem, userId, null,recordDTOs.get(0).getRecordTime());
                    }else {
                        String configItem = "DIET_CLOCK";
                        point =point+pointsConfigService.grantPoints(configItem, userId, null,recordDTOs.get(0).getRecordTime());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return point;
    }

    /**
     * Each filter is added only when its value is present, and a blank name is skipped. The name
     * filter is a LIKE match, and results are ordered by isCommon descending.
     */
    @Override
    public Page<FoodVO> findFoodPage(FoodPageDTO foodPageDTO) {

        LambdaQueryWrapper<FoodEntity> lqw = Wrappers.lambdaQuery();
        lqw.eq(ObjectUtil.isNotNull(foodPageDTO.getType()), FoodEntity::getType, foodPageDTO.getType());
        lqw.like(StrUtil.isNotBlank(foodPageDTO.getFoodName()), FoodEntity::getFoodName, foodPageDTO.getFoodName());
        lqw.eq(ObjectUtil.isNotNull(foodPageDTO.getIsCommon()), FoodEntity::getIsCommon, foodPageDTO.getIsCommon());
        lqw.orderByDesc(FoodEntity::getIsCommon);

        final Page<FoodEntity> page = foodRepository.page(new Page(foodPageDTO.getPageIndex(), foodPageDTO.getPageSize()), lqw);

        Page<FoodVO> recordPage = new Page<>();
        List<FoodVO> voList = BeanUtil.copyToList(page.getRecords(), FoodVO.class);
        BeanUtil.copyProperties(page, recordPage);
        recordPage.setRecords(voList);

        return recordPage;
    }

    @Override
    public List<String> toDoDate(String yearMonth, Long userId) {
        return recordRepository.toDoDate(yearMonth, userId);
    }

    @Override
    public FoodRecordDayVO findRecordByDay(String day, Long userId) {
        return recordRepository.findRecordByDay(day, userId);
    }

    @Override
    public List<UserNutritionRecordVO> copyRecord(Integer mealCategory, Long userId) {
        return recordRepository.copyRecord(mealCategory, userId);
    }
    /**
     * Returns at most the first 10 records for the customer. No sort is set, so the order is the
     * database's default. The Integer id is compared against the userId column.
     */
    @Override
    public List<UserNutritionRecordVO> findCustomerNutritionRecordByCustomerId(Integer customerId) {
        Page<UserNutritionRecordEntity> page = new Page<>(1,10);
        Page<UserNutritionRecordEntity> entityPage = recordRepository.page(page, new LambdaQueryWrapper<UserNutritionRecordEntity>().eq(UserNutritionRecordEntity::getUserId, customerId));
        List<UserNutritionRecordVO> voList = BeanUtil.copyToList(entityPage.getRecords(), UserNutritionRecordVO.class);
        return voList;
    }

    public UserFoodRecordServiceImpl(final FoodRepository foodRepository,
            final UserNutritionRecordRepository recordRepository, final ISysGlobalConfigService sysGlobalConfigService,
            final IPointsConfigService pointsConfigService, final CustomerService customerService,
            final CustomerPointDetailRepository customerPointDetailRepository) {
        this.foodRepository = foodRepository;
        this.recordRepository = recordRepository;
        this.sysGlobalConfigService = sysGlobalConfigService;
        this.pointsConfigService = pointsConfigService;
        this.customerService = customerService;
        this.customerPointDetailRepository = customerPointDetailRepository;
    }
}
