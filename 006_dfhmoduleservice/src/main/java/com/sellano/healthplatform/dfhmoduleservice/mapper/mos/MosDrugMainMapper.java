/*
 * Maps main drug entities with BaseMapper CRUD and one query that gathers prescription data for a
 * PDF.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.mos;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.PresInfoDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugMainEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MosDrugMainMapper extends BaseMapper<MosDrugMainEntity> {

    List<PresInfoDTO> queryForPdf(Long id,Long tenantId);
}
