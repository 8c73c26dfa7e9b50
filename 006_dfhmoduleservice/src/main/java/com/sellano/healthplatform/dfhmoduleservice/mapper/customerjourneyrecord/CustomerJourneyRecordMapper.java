package com.sellano.healthplatform.dfhmoduleservice.mapper.customerjourneyrecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.FindCustomerJourneyRecordListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.customerjourneyrecord.CustomerJourneyRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customerjourneyrecord.CustomerJourneyRecordStatisticsVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 顾客旅程记录表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface CustomerJourneyRecordMapper extends BaseMapper<CustomerJourneyRecordEntity> {

    /**
     * 按 日期计组
     * @param dto
     * @return
     */
    List<CustomerJourneyRecordStatisticsVO>  getCustomerJourneyRecordStatistics(FindCustomerJourneyRecordListDTO dto);
}
