package com.sellano.healthplatform.dfhmoduleservice.dao.health;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.FoodEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.UserNutritionRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.UserNutritionRecordMapper;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.FoodRecordDayVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserNutritionRecordVO;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
@AllArgsConstructor
public class UserNutritionRecordRepository extends ServiceImpl<UserNutritionRecordMapper, UserNutritionRecordEntity> {


    private final FoodRepository foodRepository;


    public List<String> toDoDate(String yearMonth, Long userId) {
        // yearMonth must match yyyy-MM; for a 30-day month the bounds run from day 1 at
        // 00:00:00.000 to day 30 at 23:59:59.999.
        DateTime date = DateUtil.parse(yearMonth, "yyyy-MM");
        DateTime beginDay = DateUtil.beginOfMonth(date);
        DateTime endDay = DateUtil.endOfMonth(date);
        LambdaQueryWrapper<UserNutritionRecordEntity> lqw = new LambdaQueryWrapper<>();
        lqw.select(UserNutritionRecordEntity::getRecordTime).eq(UserNutritionRecordEntity::getUserId, userId);
        lqw.ge(UserNutritionRecordEntity::getRecordTime, beginDay).le(UserNutritionRecordEntity::getRecordTime, endDay);
        List<UserNutritionRecordEntity> recordList = baseMapper.selectList(lqw);
        // Several records on one day collapse to one yyyy-MM-dd string, and because the format is
        // zero-padded, sorting as text is also date order; a month with no records gives an empty
        // list.
        List<String> dateList = recordList.stream().map(UserNutritionRecordEntity::getRecordTime).
                map(day -> DateUtil.format(day, "yyyy-MM-dd")).distinct().sorted().collect(Collectors.toList());
        return dateList;
    }

    public FoodRecordDayVO findRecordByDay(String day, Long userId) {
        DateTime date = DateUtil.parse(day, "yyyy-MM-dd");
        DateTime beginDay = DateUtil.beginOfDay(date);
        DateTime endDay = DateUtil.endOfDay(date);
        LambdaQueryWrapper<UserNutritionRecordEntity> lqw = new LambdaQueryWrapper<>();
        lqw.ge(UserNutritionRecordEntity::getRecordTime, beginDay).eq(UserNutritionRecordEntity::getUserId, userId).le(UserNutritionRecordEntity::getRecordTime, endDay);
        List<UserNutritionRecordEntity> recordList = baseMapper.selectList(lqw);
        List<UserNutritionRecordVO> list = BeanUtil.copyToList(recordList, UserNutritionRecordVO.class);
        // Each record costs one extra lookup by foodId, which copies that food's heat onto the
        // view object.
        list.forEach(record -> {
            Long foodId = record.getFoodId();
            FoodEntity foodEntity = foodRepository.getById(foodId);
            record.setFoodHeat(foodEntity.getHeat());
        });
        // Categories 1 to 4 go to breakfast, lunch, dinner and other; a category with no records
        // leaves its field null rather than an empty list.
        Map<Integer, List<UserNutritionRecordVO>> map = list.stream().collect(Collectors.groupingBy(UserNutritionRecordVO::getMealCategory));
        FoodRecordDayVO foodRecordDayVO = FoodRecordDayVO.builder().breakfast(map.get(1)).lunch(map.get(2)).dinner(map.get(3)).other(map.get(4)).build();
        return foodRecordDayVO;
    }


    public List<UserNutritionRecordVO> copyRecord(Integer mealCategory, Long userId) {
        LambdaQueryWrapper<UserNutritionRecordEntity> lqw = new LambdaQueryWrapper<>();
        // The first query reads only recordTime, which is enough to find the newest record of this
        // category for the user.
        lqw.select(UserNutritionRecordEntity::getRecordTime);
        lqw.eq(UserNutritionRecordEntity::getMealCategory, mealCategory);
        lqw.eq(UserNutritionRecordEntity::getUserId, userId);
        lqw.orderByDesc(UserNutritionRecordEntity::getRecordTime);
        lqw.last("limit 1");
        UserNutritionRecordEntity last = baseMapper.selectOne(lqw);
        if (ObjectUtil.isNull(last)) {
            // The caller gets null, not an empty list, when the user has no record in this
            // category.
            return null;
        }
        Date lastDate = last.getRecordTime();
        // The window covers the whole calendar month of that newest record, so records from
        // earlier days of that month are returned as well as the newest day's.
        DateTime beginDay = DateUtil.beginOfMonth(lastDate);
        DateTime endDay = DateUtil.endOfMonth(lastDate);
        lqw = new LambdaQueryWrapper<>();
        lqw.eq(UserNutritionRecordEntity::getMealCategory, mealCategory).ge(UserNutritionRecordEntity::getRecordTime, beginDay).eq(UserNutritionRecordEntity::getUserId, userId).le(UserNutritionRecordEntity::getRecordTime, endDay);
        List<UserNutritionRecordEntity> lastRecord = baseMapper.selectList(lqw);
        return BeanUtil.copyToList(lastRecord, UserNutritionRecordVO.class);
    }

}
