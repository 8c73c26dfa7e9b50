/*
 * Declares prescription template operations: a paged query driven by a template DTO, insert and
 * update from that DTO, delete by id, and a single-template detail lookup.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.template.MosPrescriptionTemplateDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosPrescriptionTemplateEntity;

public interface MosPrescriptionTemplateService {

    /**
     * Returns a page of entities directly rather than view objects.
     */
    Page<MosPrescriptionTemplateEntity> queryTemplate(MosPrescriptionTemplateDto templateDto);

    Boolean insertTemplate(MosPrescriptionTemplateDto templateDto);

    Boolean updateTemplate(MosPrescriptionTemplateDto templateDto);

    Boolean delTemplate(Long id);

    MosPrescriptionTemplateEntity queryTemplateDetail(Long id);

}
