/*
 * Reads ICD item entities through BaseMapper CRUD, join queries from MPJBaseMapper, and a name
 * search with a matching count.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.mos;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.icd.ICDSearchNameReqDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.IcdItemEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.icd.ICDSearchNameResVO;
import com.github.yulichang.base.MPJBaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface IcdItemMapper extends BaseMapper<IcdItemEntity>, MPJBaseMapper<IcdItemEntity> {
    /**
     * Neither search method has an annotation, so each binds by its own statement id; both take
     * the same request DTO, so a caller can pair returned rows with a total.
     */
    List<ICDSearchNameResVO> searchName(ICDSearchNameReqDTO reqDTO);
    int countSearchName(ICDSearchNameReqDTO reqDTO);
}
