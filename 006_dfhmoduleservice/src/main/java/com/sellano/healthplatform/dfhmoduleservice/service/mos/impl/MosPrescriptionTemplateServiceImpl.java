/*
 * Serves prescription templates as a paged search with optional filters, plus create, update,
 * delete and single lookup by id, all delegated to the MyBatis-Plus repository. Create and update
 * copy matching properties from the DTO onto a fresh entity. Create also forces is-deleted to 0,
 * while update writes back whatever the DTO carried, keyed by its id.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.mos.MosPrescriptionTemplateRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.template.MosPrescriptionTemplateDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosPrescriptionTemplateEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.MosPrescriptionTemplateService;

import java.io.Serializable;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MosPrescriptionTemplateServiceImpl implements MosPrescriptionTemplateService {

    private static final Logger log = LoggerFactory.getLogger(MosPrescriptionTemplateServiceImpl.class);
    @Autowired
    private MosPrescriptionTemplateRepository mosPrescriptionTemplateRepository;

    @Override
    public Page<MosPrescriptionTemplateEntity> queryTemplate(MosPrescriptionTemplateDto mosPrescriptionTemplateDto) {
        LambdaQueryWrapper<MosPrescriptionTemplateEntity> queryWrapper = new LambdaQueryWrapper<>();

        // Each filter is applied only when its DTO value is non-null, and filters that are present
        // are combined with AND. With every filter null, all templates are paged.
        if (!Objects.isNull(mosPrescriptionTemplateDto.getDoctorId())) {
            queryWrapper.eq(MosPrescriptionTemplateEntity::getDoctorId,
                    mosPrescriptionTemplateDto.getDoctorId());
        }
        // 模板名称搜索
        if(!Objects.isNull(mosPrescriptionTemplateDto.getTemplateName())){
            // Template names match by substring: MyBatis-Plus like wraps the value in % on both
            // sides, so "cold" also finds "common cold".
            queryWrapper.like(MosPrescriptionTemplateEntity::getTemplateName,
                    mosPrescriptionTemplateDto.getTemplateName());

        }
        // 处方类型搜索
        if(!Objects.isNull(mosPrescriptionTemplateDto.getTemplateType())){
            queryWrapper.eq(MosPrescriptionTemplateEntity::getTemplateType,
                    mosPrescriptionTemplateDto.getTemplateType());

        }
        // 模板共享范围
        if(!Objects.isNull(mosPrescriptionTemplateDto.getShareType())){
            queryWrapper.eq(MosPrescriptionTemplateEntity::getShareType,
                    mosPrescriptionTemplateDto.getShareType());

        }

        // The page index and page size are unboxed here and must be set. MyBatis-Plus Page takes a
        // 1-based page number: an index of 2 with a size of 10 asks for rows 11 to 20 of the
        // filtered result.
        Page<MosPrescriptionTemplateEntity> pageVo = new Page<>(mosPrescriptionTemplateDto.getPageIndex().
                intValue(), mosPrescriptionTemplateDto.getPageSize().intValue());
        return mosPrescriptionTemplateRepository.page(pageVo, queryWrapper);

    }

    @Override
    public Boolean insertTemplate(MosPrescriptionTemplateDto mosPrescriptionTemplateDto) {
        MosPrescriptionTemplateEntity mosPrescriptionTemplateEntity = new MosPrescriptionTemplateEntity();
        BeanUtils.copyProperties(mosPrescriptionTemplateDto,mosPrescriptionTemplateEntity);
        // This is set after copying, so it overrides any is-deleted value that came from the DTO.
        mosPrescriptionTemplateEntity.setIsDel(0);
        return mosPrescriptionTemplateRepository.save(mosPrescriptionTemplateEntity);
    }

    @Override
    public Boolean updateTemplate(MosPrescriptionTemplateDto mosPrescriptionTemplateDto) {
        MosPrescriptionTemplateEntity mosPrescriptionTemplateEntity = new MosPrescriptionTemplateEntity();
        BeanUtils.copyProperties(mosPrescriptionTemplateDto,mosPrescriptionTemplateEntity);
        // The row is chosen by the id copied from the DTO. The returned Boolean reports whether an
        // update took effect.
        return mosPrescriptionTemplateRepository.updateById(mosPrescriptionTemplateEntity);
    }

    @Override
    public Boolean delTemplate(Long id) {
        // A delete by primary key, with no existence check; the result is whatever removeById
        // reports.
        return mosPrescriptionTemplateRepository.removeById(id);
    }

    @Override
    public MosPrescriptionTemplateEntity queryTemplateDetail(Long id) {

        return mosPrescriptionTemplateRepository.getById(id);

    }
}
