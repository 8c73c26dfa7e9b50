package com.sellano.healthplatform.dfhmoduleservice.dao.health;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.UserSportRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.UserSportRecordMapper;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.UserSportRecordVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class UserSportRecordRepository extends ServiceImpl<UserSportRecordMapper, UserSportRecordEntity> {

    /**
     * Expects yearMonth as yyyy-MM. The range runs from the first day at 00:00:00 to the end of
     * the last day, so both edges of the month count. A month with no records gives an empty list.
     */
    public List<String> toDoDate(String yearMonth, Long userId){
        // 将yyyy-MM字符串转换为Date
        DateTime date = DateUtil.parse(yearMonth, "yyyy-MM");
        // 获取月份的开始日期
        DateTime beginDay = DateUtil.beginOfMonth(date);

        // 获取月份的结束日期
        DateTime endDay = DateUtil.endOfMonth(date);

        // 创建查询条件
        LambdaQueryWrapper<UserSportRecordEntity> lqw = new LambdaQueryWrapper<>();
        // Only the record time column is fetched, so the entities carry no other value, and the
        // stream below needs none.
        lqw.select(UserSportRecordEntity::getRecordTime);
        lqw.eq(UserSportRecordEntity::getUserId, userId);
        // 筛选大于等于开始日期的记录
        lqw.ge(UserSportRecordEntity::getRecordTime, beginDay);
        // 筛选小于等于结束日期的记录
        lqw.le(UserSportRecordEntity::getRecordTime, endDay);

        // 执行查询
        List<UserSportRecordEntity> recordList = baseMapper.selectList(lqw);

        // 将查询结果转换为yyyy-MM-dd格式，并去除重复日期
        List<String> dateList = recordList.stream()
                .map(UserSportRecordEntity::getRecordTime) // 获取每条记录的RECORD_TIME
                .map(day -> DateUtil.format(day, "yyyy-MM-dd")) // 格式化日期
                .distinct() // 去除重复日期
                .sorted() // 排序
                .collect(Collectors.toList());

        // The strings are zero-padded yyyy-MM-dd, so sorted() orders them chronologically. Records
        // at 09:00 and 18:00 on the same day collapse into one entry.
        return dateList;
    }

    /**
     * Expects day as yyyy-MM-dd and returns all columns of the user's records from midnight to the
     * end of that day, with no ordering requested.
     */
    public List<UserSportRecordVO> findRecordByDay(String day, Long userId){
        // 将day字符串转换为Date
        DateTime date = DateUtil.parse(day, "yyyy-MM-dd");
        // 获取当天的开始时间（00:00:00）
        DateTime beginDay = DateUtil.beginOfDay(date);

        // 获取当天的结束时间（23:59:59）
        DateTime endDay = DateUtil.endOfDay(date);

        LambdaQueryWrapper<UserSportRecordEntity> lqw = new LambdaQueryWrapper<>();
        // 筛选在当天的记录
        lqw.ge(UserSportRecordEntity::getRecordTime, beginDay);
        lqw.eq(UserSportRecordEntity::getUserId, userId);
        lqw.le(UserSportRecordEntity::getRecordTime, endDay);

        // 执行查询
        List<UserSportRecordEntity> recordList = baseMapper.selectList(lqw);

        // 将查询结果转换为UserSportRecordVO格式并返回
        return BeanUtil.copyToList(recordList, UserSportRecordVO.class);
    }

    public List<UserSportRecordVO> copyRecord(Long userId){
        LambdaQueryWrapper<UserSportRecordEntity> lqw = new LambdaQueryWrapper<>();

        lqw.select(UserSportRecordEntity::getRecordTime);

        lqw.eq(UserSportRecordEntity::getUserId, userId);

        //找到最新一条数据的时间
        lqw.orderByDesc(UserSportRecordEntity::getRecordTime);
        // last appends raw SQL, so the statement ends with this clause and selectOne sees at most
        // one row: the latest by record time.
        lqw.last("limit 1");
        UserSportRecordEntity last = baseMapper.selectOne(lqw);
        if (last == null) {
            return new ArrayList<>();
        }

        Date lastDate = last.getRecordTime();
        // 获取月份的开始日期
        DateTime beginDay = DateUtil.beginOfMonth(lastDate);

        // 获取月份的结束日期
        DateTime endDay = DateUtil.endOfMonth(lastDate);

        //获取最新一条月份的所有数据
        lqw = new LambdaQueryWrapper<>();
        // A new wrapper is needed because the first one keeps its one-column select, descending
        // order and limit 1. If the latest record falls mid-month, every record from that month's
        // first day to its last is returned.
        lqw.ge(UserSportRecordEntity::getRecordTime, beginDay);
        lqw.eq(UserSportRecordEntity::getUserId, userId);
        lqw.le(UserSportRecordEntity::getRecordTime, endDay);

        List<UserSportRecordEntity> lastRecord = baseMapper.selectList(lqw);
        return BeanUtil.copyToList(lastRecord, UserSportRecordVO.class);
    }
}
