/*
 * Turns customer tag configuration requests into entities and hands the work to two services: one
 * for the configuration header rows and one for its detail rows, which are tied to a header by
 * configId. Insert and update each run in a transaction that rolls back on any exception. Both
 * throw CustomException when checkTagCategoryUnique returns false, then write the header, then
 * write the details. Update also deletes the header's old detail rows before it saves the
 * submitted ones. The other methods only convert the DTO and delegate.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.crm.DoctorCustomerTagConfigService;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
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

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class DoctorCustomerTagConfigServiceImpl implements DoctorCustomerTagConfigService {

    /**
     * Header rows go through this service; detail rows go through configDetailService.
     */
    private final CustomerTagConfigService baseService;
    private final CustomerTagConfigDetailService configDetailService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean insertCustomerTagConfig(CustomerTagConfigDTO dto) {
        CustomerTagConfig config = BeanUtil.toBean(dto, CustomerTagConfig.class);
        //校验标签类别唯一性
        if (!baseService.checkTagCategoryUnique(config)) {
            throw new CustomException("标签类别已存在");
        }
        // Details are saved only when this returns true, and they take whatever id config holds
        // after this call.
        boolean result = baseService.insertCustomerTagConfig(config);
        if (result) {
            //保存配置详情
            List<CustomerTagConfigDetailDTO> detailDTOList = dto.getCustomerTags();
            List<CustomerTagConfigDetail> detailList = BeanUtil.copyToList(detailDTOList, CustomerTagConfigDetail.class);
            // Every detail row gets this header's id, which overwrites any configId the request
            // carried.
            detailList.forEach(item->item.setConfigId(config.getId()));
            // A failure here rolls back the header insert, because both calls share the
            // transaction.
            configDetailService.saveOrUpdateBatch(detailList);
        }
        return result;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean update(CustomerTagConfigDTO dto) {
        CustomerTagConfig config = BeanUtil.toBean(dto, CustomerTagConfig.class);
        //校验标签类别唯一性
        if (!baseService.checkTagCategoryUnique(config)) {
            throw new CustomException("标签类别已存在");
        }
        boolean result = baseService.update(config);
        if (result) {
            List<CustomerTagConfigDetailDTO> detailDTOList = dto.getCustomerTags();
            // Only entries that already have an id are kept. For example, tags
            // [{id:5},{id:null},{id:9}] give ids [5,9], and the null-id entry becomes a new row.
            List<Long> ids = detailDTOList.stream().filter(item ->
                    ObjectUtil.isNotNull(item.getId()))
                    .map(CustomerTagConfigDetailDTO::getId).collect(Collectors.toList());
            Long configId = config.getId();
            //移除无需保存的数据
            configDetailService.deleteByNotInIds(ids, configId);
            List<CustomerTagConfigDetail> detailList = BeanUtil.copyToList(detailDTOList, CustomerTagConfigDetail.class);
            //更新扩展属性并保存
            detailList.forEach(item->item.setConfigId(configId));
            configDetailService.saveOrUpdateBatch(detailList);
        }
        return result;
    }

    @Override
    public boolean updateEnable(CustomerTagConfigUpEnableDTO dto) {
        // The DTO's fields are copied onto an otherwise empty entity and sent to the same update
        // that update() uses, but with no uniqueness check and no change to detail rows.
        CustomerTagConfig config = BeanUtil.toBean(dto, CustomerTagConfig.class);
        return baseService.update(config);
    }

    @Override
    public CustomerTagConfigVO getCustomerTagConfigById(Long id) {
        CustomerTagConfig customerTagConfig = baseService.getById(id);
        // Returns null, not an exception, when no row matches the id.
        if (ObjectUtil.isNull(customerTagConfig)){
            return null;
        }
        CustomerTagConfigVO vo = BeanUtil.toBean(customerTagConfig, CustomerTagConfigVO.class);
        return vo;
    }

    @Override
    public Page<CustomerTagConfig> findList(CustomerTagConfigDTO dto, int page, int size) {
        CustomerTagConfig config = BeanUtil.toBean(dto, CustomerTagConfig.class);
        // page and size are passed on unchanged, with no bounds check here.
        return baseService.findList(config, page, size);
    }

    @Override
    public CustomerTagConfig getByTagConfigDetailId(Long detailId) {
        return baseService.getByTagConfigDetailId(detailId);
    }

    @Override
    public List<CustomerTagConfig> findListByTagConfig(CustomerTagConfigDTO dto) {
        return baseService.findListByTagConfig(BeanUtil.toBean(dto, CustomerTagConfig.class));
    }
}
