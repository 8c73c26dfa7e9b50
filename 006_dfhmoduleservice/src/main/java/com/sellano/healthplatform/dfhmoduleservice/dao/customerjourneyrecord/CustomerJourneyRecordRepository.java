/*
 * Reads a customer's journey records. One method builds a filtered, newest-first page of rows not
 * marked deleted through inherited paging. The other passes the same request DTO to a custom
 * mapper statistics query.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.customerjourneyrecord;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.FindCustomerJourneyRecordListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.customerjourneyrecord.CustomerJourneyRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.customerjourneyrecord.CustomerJourneyRecordMapper;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customerjourneyrecord.CustomerJourneyRecordStatisticsVO;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class CustomerJourneyRecordRepository extends ServiceImpl<CustomerJourneyRecordMapper, CustomerJourneyRecordEntity> {


    /**
     * Used only by the statistics query; the paging query runs through the inherited base mapper.
     */
    @Resource
    private CustomerJourneyRecordMapper customerJourneyRecordMapper;

    /**
     * 客户旅程记录列表
     * @param dto
     * @return
     */
    public Page<CustomerJourneyRecordEntity> findCustomerJourneyRecordList(FindCustomerJourneyRecordListDTO dto) {

        LambdaQueryWrapper<CustomerJourneyRecordEntity> queryWrapper = new LambdaQueryWrapper<>();
        // The customer filter below is always added, but the type and time filters apply only when
        // their inputs are present.
        queryWrapper.eq(CustomerJourneyRecordEntity::getIsDel, BaseEntity.STATS_NORMAL);

        //客户id
        queryWrapper.eq(CustomerJourneyRecordEntity::getCustomerId, dto.getCustomerId());
        //类型
        queryWrapper.in(CollectionUtil.isNotEmpty(dto.getTypeList()), CustomerJourneyRecordEntity::getType, dto.getTypeList());
        //时间段查询
        queryWrapper.between(StrUtil.isNotBlank(dto.getStartTime()), CustomerJourneyRecordEntity::getDataTime, dto.getStartTime(), dto.getEndTime());
        // A null or empty type list returns all types. The time range applies only when startTime
        // is non-blank and is inclusive at both ends, as with SQL BETWEEN.
        queryWrapper.orderByDesc(CustomerJourneyRecordEntity::getDataTime);

        // pageIndex becomes MyBatis-Plus's current page, which counts from 1, and page() returns
        // this Page with the requested slice filled in.
        Page<CustomerJourneyRecordEntity> entityPage = new Page<>(dto.getPageIndex(), dto.getPageSize());
        return page(entityPage, queryWrapper);
    }

    public List<CustomerJourneyRecordStatisticsVO> getCustomerJourneyRecordStatistics(FindCustomerJourneyRecordListDTO dto){
        return customerJourneyRecordMapper.getCustomerJourneyRecordStatistics(dto);
    }

}
