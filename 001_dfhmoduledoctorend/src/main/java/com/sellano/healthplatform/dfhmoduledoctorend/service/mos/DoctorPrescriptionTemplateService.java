package com.sellano.healthplatform.dfhmoduledoctorend.service.mos;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.template.MosPrescriptionTemplateDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosPrescriptionTemplateEntity;

/**
 * Create, read, update and delete for prescription templates, each wrapped in a Response. Queries
 * return MosPrescriptionTemplateEntity directly rather than a VO. Insert, update and delete report
 * their outcome as a Boolean payload.
 */
public interface DoctorPrescriptionTemplateService {
    /**
     * 查询处方模板
     * @param mosPrescriptionTemplateDto dto
     * @return Response 参数
     */
    Response<Page<MosPrescriptionTemplateEntity>> queryTemplate(MosPrescriptionTemplateDto mosPrescriptionTemplateDto);
    /**
     * 增加处方模板
     * @param mosPrescriptionTemplateDto 参数dto
     * @return Response 是否
     */
    Response<Boolean>insertTemplate(MosPrescriptionTemplateDto mosPrescriptionTemplateDto);
    /**
     * 修改处方模板
     * @param mosPrescriptionTemplateDto 参数
     * @return Response 是否
     */
    Response<Boolean> updateTemplate(MosPrescriptionTemplateDto mosPrescriptionTemplateDto);
    /**
     * 删除处⽅模板
     * @param id id
     * @return Response 返回参数
     */
    Response<Boolean> delTemplate(Long id);
    /**
     * 处⽅模板详情
     * @param id id
     * @return Response 返回参数
     */
    Response<MosPrescriptionTemplateEntity> queryTemplateDetail(Long id);
}
