/*
 * Declares the customer care journey operations: storing one record, reading a page of records
 * that match a filter DTO, and computing statistics. The list and statistics calls take the same
 * filter type, so both accept identical query criteria.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.CustomerJourneyRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.FindCustomerJourneyRecordListDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customerjourneyrecord.CustomerJourneyRecordStatisticsVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customerjourneyrecord.CustomerJourneyRecordVO;

import java.util.List;

public interface CustomerJourneyRecordService {
    /**
     * 插入顾客照护历程数据
     */
    Boolean insertCustomerJourneyRecord(CustomerJourneyRecordDTO dto);

    /**
     *获取顾客照护历程数据
     */
    Page<CustomerJourneyRecordVO> findCustomerJourneyRecordList(FindCustomerJourneyRecordListDTO dto);

    /**
     *获取数据统计
     */
    List<CustomerJourneyRecordStatisticsVO> getCustomerJourneyRecordStatistics(FindCustomerJourneyRecordListDTO dto);
}
