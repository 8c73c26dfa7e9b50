/*
 * Manages customer tag configurations, each a header plus detail rows, by converting DTOs with
 * Hutool's BeanUtil and delegating to CustomerTagConfigService and CustomerTagConfigDetailService.
 * Insert and update first check that the tag category is unique and throw CustomException on a
 * clash. They then write the header and, only if that succeeds, write the detail rows under the
 * header's id, all in one transaction that rolls back on any exception. The remaining methods are
 * reads or an enable/disable update passed straight through.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesCustomerTagConfigService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigDetailDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigUpEnableDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfig;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfigDetail;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagConfigDetailService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagConfigService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagConfigVO;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class SalesCustomerTagConfigServiceImpl implements SalesCustomerTagConfigService {
    private final CustomerTagConfigService baseService;
    private final CustomerTagConfigDetailService configDetailService;
    private final CustomerTagService CustomerTagService;
    

    /**
     * @Description:新增标签配置
     **/
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean insertCustomerTagConfig(CustomerTagConfigDTO dto) {
        // BeanUtil.toBean creates a new CustomerTagConfig filled from the DTO's same-named
        // properties.
        CustomerTagConfig config= BeanUtil.toBean(dto, CustomerTagConfig.class);
        // The uniqueness check runs before any write, so a duplicate category aborts the call
        // before anything is stored.
        boolean isUnique = baseService.checkTagCategoryUnique(config);
        if(!isUnique){
            throw new CustomException("标签类别已存在");
        }
        boolean result= baseService.insertCustomerTagConfig(config);
        if(result){
            List<CustomerTagConfigDetailDTO> detailDTOList=dto.getCustomerTags();
            List<CustomerTagConfigDetail> detailList = BeanUtil.copyToList(detailDTOList, CustomerTagConfigDetail.class);
            // config.getId() is read after the insert, so every detail row is linked to whatever
            // id the header carries once it is stored.
            detailList.forEach(item->item.setConfigId(config.getId()));
            configDetailService.saveOrUpdateBatch(detailList);
        }
        return result;
    }

    /**
     * @Description:更新标签配置
     **/
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean update(CustomerTagConfigDTO dto) {
        CustomerTagConfig config=BeanUtil.toBean(dto, CustomerTagConfig.class);
        // Update applies the same category uniqueness check as insert before touching the header.
        boolean isUnique = baseService.checkTagCategoryUnique(config);
        if(!isUnique){
            throw new CustomException("标签类别已存在");
        }
        boolean result=baseService.update(config);
        if(result){
            List<CustomerTagConfigDetailDTO> detailDTOList=dto.getCustomerTags();
            // Only rows that already have ids are kept in this list. For example, if rows with ids
            // 5 and 7 and one row without an id are submitted, ids becomes [5, 7]. The delete then
            // removes the config's other details, and saveOrUpdateBatch updates 5 and 7 and
            // inserts the new row. Deleting after the save would also remove the newly inserted
            // row, because its id is not in the list.
            List<Long> ids = detailDTOList.stream().filter(item -> ObjectUtil.isNotNull(item.getId())).map(CustomerTagConfigDetailDTO::getId).collect(Collectors.toList());
            Long configId = config.getId();
            // 先删除不在本次提交中的明细
            configDetailService.deleteByNotInIds(ids,configId);
            // 新增数据的id会为空
            List<CustomerTagConfigDetail> detailList = BeanUtil.copyToList(detailDTOList, CustomerTagConfigDetail.class);
            detailList.forEach(item->item.setConfigId(configId));
            configDetailService.saveOrUpdateBatch(detailList);
        }
        return result;
    }

    /**
     * 启用/停用标签配置
     * @param dto
     * @return
     */
    @Override
    public boolean updateEnable(CustomerTagConfigUpEnableDTO dto) {
        // Enabling or disabling reuses baseService.update with only the DTO's fields copied. It
        // runs no uniqueness check, rewrites no details and is not marked transactional.
        CustomerTagConfig config=BeanUtil.toBean(dto, CustomerTagConfig.class);
        return baseService.update(config);
    }

    /**
     * @Description:根据标签配置id获取详情
     **/
    @Override
    public CustomerTagConfigVO getCustomerTagConfigById(Long id) {
        CustomerTagConfig customerTagConfig = baseService.getById(id);
        // A missing configuration yields null rather than an exception.
        if (ObjectUtil.isNull(customerTagConfig)) {
            return null;
        }
        CustomerTagConfigVO vo=BeanUtil.toBean(customerTagConfig,CustomerTagConfigVO.class);
        return vo;
    }

    /**
     * @Description:标签是设置查询列表
     **/
    @Override
    public Page<CustomerTagConfig> findList(CustomerTagConfigDTO dto,int page,int size) {
        CustomerTagConfig config=BeanUtil.toBean(dto, CustomerTagConfig.class);
        // The page number and size are passed to the delegate unchanged.
        return baseService.findList(config,page,size);
    }

    /**
     * @Description:根据明细id查询标签设置
     **/
    @Override
    public CustomerTagConfig getByTagConfigDetailId(Long detailId) {
        return baseService.getByTagConfigDetailId(detailId);
    }

    /**
     * @Description:根据标签设置，查询列表
     **/
    @Override
    public List<CustomerTagConfig> findListByTagConfig(CustomerTagConfigDTO dto) {
        return baseService.findListByTagConfig(BeanUtil.toBean(dto, CustomerTagConfig.class));
    }
}
