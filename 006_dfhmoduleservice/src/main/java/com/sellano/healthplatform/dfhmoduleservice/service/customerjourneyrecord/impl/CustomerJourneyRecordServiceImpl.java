/*
 * Stores and reads customer care journey records. Inserts copy a DTO into an entity that gets a
 * generated view id. Listing fetches an entity page from the repository and converts it to view
 * objects. It then makes one batch call to the drug-main service for the type-4 records. Each such
 * record is flagged by whether a drug main exists whose adm id equals the record's data id.
 * Statistics pass straight through to the repository.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.customerjourneyrecord.CustomerJourneyRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.CustomerJourneyRecordDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord.FindCustomerJourneyRecordListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.customerjourneyrecord.CustomerJourneyRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugMainEntity;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customerjourneyrecord.CustomerJourneyRecordStatisticsVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.customerjourneyrecord.CustomerJourneyRecordVO;
import com.sellano.healthplatform.dfhmoduleservice.service.customerjourneyrecord.CustomerJourneyRecordService;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugMainService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CustomerJourneyRecordServiceImpl implements CustomerJourneyRecordService {

    @Resource
    private CustomerJourneyRecordRepository customerJourneyRecordRepository;
    /**
     * Drug-main lookup, used only by the listing to set each type-4 record's isObtainPres flag.
     */
    @Resource
    private IMosDrugMainService iMosDrugDetailService;


    @Override
    public Boolean insertCustomerJourneyRecord(CustomerJourneyRecordDTO dto) {
        CustomerJourneyRecordEntity entity = BeanUtil.copyProperties(dto, CustomerJourneyRecordEntity.class);
        entity.setViewId(IdUtil.genId());
        return customerJourneyRecordRepository.save(entity);
    }

    @Override
    public Page<CustomerJourneyRecordVO> findCustomerJourneyRecordList(FindCustomerJourneyRecordListDTO dto) {
        // Built apart from the repository page because the records change from entities to view
        // objects; its paging fields are copied over at the end.
        Page<CustomerJourneyRecordVO> voPage=new Page<>();
        Page<CustomerJourneyRecordEntity> entityPage = customerJourneyRecordRepository.findCustomerJourneyRecordList(dto);
        // With no records, this fresh page is returned, so total, current, pages and size keep the
        // Page defaults rather than the repository's values.
        if (CollectionUtil.isEmpty(entityPage.getRecords())){
            return voPage;
        }
        List<CustomerJourneyRecordVO> customerJourneyRecordVOS = BeanUtil.copyToList(entityPage.getRecords(), CustomerJourneyRecordVO.class);
        // Collectors.groupingBy throws NullPointerException when the classifier yields null, so
        // every record on the page must have a type.
        Map<Integer, List<CustomerJourneyRecordVO>> collect = customerJourneyRecordVOS.stream().collect(Collectors.groupingBy(CustomerJourneyRecordVO::getType));
        List<CustomerJourneyRecordVO> customerJourneyRecordVOS1 = collect.get(4);
        Map<Long, List<MosDrugMainEntity>> collect1=new HashMap<>();
        // 类型为4的记录标记是否已有处方
        if (CollectionUtil.isNotEmpty(customerJourneyRecordVOS1)){
            // Gathers the data ids of the type-4 records so their drug mains are fetched in one
            // call rather than one per record.
            List<Long> collect2 = customerJourneyRecordVOS1.stream().filter(x -> Objects.nonNull(x.getType())).distinct().map(x -> x.getDataId()).collect(Collectors.toList());
            List<MosDrugMainEntity> mosDrugMainEntities = iMosDrugDetailService.getDrugMainByOrderId(collect2, 2);
            // Keyed by adm id so a record's data id can be looked up directly. For example,
            // records with data ids 10 and 11 and drug mains with adm id 10 give flag 1 for 10 and
            // 0 for 11.
            collect1 = mosDrugMainEntities.stream().collect(Collectors.groupingBy(MosDrugMainEntity::getAdmId));
            // Walks the full list, so the flags land on the same objects placed in the result
            // page; records of other types are left untouched.
            for (CustomerJourneyRecordVO customerJourneyRecordVO : customerJourneyRecordVOS) {
                if (customerJourneyRecordVO.getType()==4){
                    List<MosDrugMainEntity> mosDrugMainEntities1 = collect1.get(customerJourneyRecordVO.getDataId());
                    customerJourneyRecordVO.setIsObtainPres(0);
                    if (CollectionUtil.isNotEmpty(mosDrugMainEntities1)){
                        customerJourneyRecordVO.setIsObtainPres(1);
                    }
                }
            }
        }
        voPage.setRecords(customerJourneyRecordVOS);
        voPage.setTotal(entityPage.getTotal());
        voPage.setCurrent(entityPage.getCurrent());
        voPage.setPages(entityPage.getPages());
        voPage.setSize(entityPage.getSize());
        return voPage;
    }

    @Override
    public List<CustomerJourneyRecordStatisticsVO> getCustomerJourneyRecordStatistics(FindCustomerJourneyRecordListDTO dto) {
        return customerJourneyRecordRepository.getCustomerJourneyRecordStatistics(dto);
    }

}
