/*
 * Operations-side tag configuration service that turns DTOs into entities with Hutool BeanUtil and
 * delegates to the base config service and the config detail service. Insert and update are
 * transactional. Each first checks that the tag category is unique, then writes the config row.
 * Only if that write reports success does it write the detail rows, linked by the config id.
 * Because rollbackFor is Exception, an exception in any step rolls back the whole call. The other
 * methods are thin conversions or direct pass-throughs to the base service.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationCustomerTagConfigService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigDetailDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigUpEnableDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfig;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfigDetail;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagConfigDetailService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagConfigService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagConfigVO;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 扩展基类的方法，供运营端调用
 */
@Service
public class OperationCustomerTagConfigServiceImpl implements OperationCustomerTagConfigService {

    /**
     * Base service for config rows: uniqueness check, insert, update, lookup by id, paging and
     * list queries.
     */
    private final CustomerTagConfigService baseService;
    /**
     * Service for the detail rows that belong to a config through their configId.
     */
    private final CustomerTagConfigDetailService configDetailService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean insertCustomerTagConfig(CustomerTagConfigDTO customerTagConfigDTO) {
        // Copies same-named properties from the DTO. The detail DTO list is read separately below.
        CustomerTagConfig config = BeanUtil.toBean(customerTagConfigDTO, CustomerTagConfig.class);

        //检测唯一性
        if (!baseService.checkTagCategoryUnique(config)) {
            // Thrown inside the transaction, so nothing is written when the category is already
            // taken.
            throw new CustomException("标签类别已存在");
        }

        //保存配置
        boolean result = baseService.insertCustomerTagConfig(config);

        // When the insert reports false, no detail is saved and false is returned.
        if (result) {
            //保存详情
            List<CustomerTagConfigDetailDTO> detailDTOList = customerTagConfigDTO.getCustomerTags();
            List<CustomerTagConfigDetail> detailList = BeanUtil.copyToList(detailDTOList, CustomerTagConfigDetail.class);
            // Reads the id from config after the insert, so it relies on the insert setting the id
            // on this same object. Every detail gets that id.
            detailList.forEach(item -> item.setConfigId(config.getId()));
            configDetailService.saveOrUpdateBatch(detailList);
        }

        return result;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean update(CustomerTagConfigDTO customerTagConfigDTO) {
        //dto转化为 entity
        CustomerTagConfig config = BeanUtil.toBean(customerTagConfigDTO, CustomerTagConfig.class);
        //检验唯一性

        if (!baseService.checkTagCategoryUnique(config)) {
            // Same uniqueness check as on insert, applied to the converted entity before anything
            // is written.
            throw new CustomException("标签类别已存在");
        }
        //保存配置
        boolean result = baseService.update(config);

        if (result) {
            //保存详情，先删除删除排除本次保存之外的数据，保存本次提交的数据
            List<CustomerTagConfigDetailDTO> detailDTOList = customerTagConfigDTO.getCustomerTags();
            // Collects the ids of details that already exist; new details have a null id and are
            // left out. Example: details with ids 3, null and 5 give [3, 5].
            List<Long> ids = detailDTOList.stream().filter(item -> ObjectUtil.isNotNull(item.getId()))
                    .map(CustomerTagConfigDetailDTO::getId)
                    .collect(Collectors.toList());
            Long configId = config.getId();
            // Runs before the batch save, with the kept ids and this config id. Rows inserted by
            // the save below therefore cannot be hit by this delete. In the example, the detail
            // with a null id is inserted afterwards and 3 and 5 are saved again.
            configDetailService.deleteByNotInIds(ids,configId);
            List<CustomerTagConfigDetail> detailList = BeanUtil.copyToList(detailDTOList, CustomerTagConfigDetail.class);
            detailList.forEach(item -> item.setConfigId(configId));
            configDetailService.saveOrUpdateBatch(detailList);
        }
        return result;
    }

    /**
     * Not transactional. Copies the DTO's matching properties into an entity and updates it
     * through the base service, returning that result.
     */
    @Override
    public boolean updateEnable(CustomerTagConfigUpEnableDTO updateEnableVO) {
        //DTO转entity
        CustomerTagConfig config = BeanUtil.toBean(updateEnableVO, CustomerTagConfig.class);
        //保存到数据库
        return baseService.update(config);
    }

    /**
     * 根据id查询标签配置
     */
    @Override
    public CustomerTagConfigVO getCustomerTagConfigById(Long id) {
        CustomerTagConfig customerTagConfig = baseService.getById(id);
        // Returns null, not an empty VO, when no config has this id.
        if(ObjectUtil.isNull(customerTagConfig)) {
            return null;
        }
        //entity转化为 VO
        CustomerTagConfigVO vo = BeanUtil.toBean(customerTagConfig, CustomerTagConfigVO.class);
        return vo;
    }

    @Override
    public Page<CustomerTagConfig> findList(CustomerTagConfigDTO customerTagConfigDTO, int page, int size) {
        // The converted DTO acts only as the filter; page and size go to the base service
        // unchanged.
        CustomerTagConfig config = BeanUtil.toBean(customerTagConfigDTO, CustomerTagConfig.class);
        return baseService.findList(config, page, size);
    }

    @Override
    public CustomerTagConfig getByTagConfigDetailId(Long detailId) {
        return baseService.getByTagConfigDetailId(detailId);
    }

    @Override
    public List<CustomerTagConfig> findListByTagConfig(CustomerTagConfigDTO customerTagConfigDTO) {
        return baseService.findListByTagConfig(BeanUtil.toBean(customerTagConfigDTO, CustomerTagConfig.class));
    }

    /**
     * Only constructor, so Spring injects both services through it.
     */
    public OperationCustomerTagConfigServiceImpl(final CustomerTagConfigService baseService, final CustomerTagConfigDetailService configDetailService) {
        this.baseService = baseService;
        this.configDetailService = configDetailService;
    }
}
