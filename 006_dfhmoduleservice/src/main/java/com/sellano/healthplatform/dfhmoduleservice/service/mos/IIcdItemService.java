package com.sellano.healthplatform.dfhmoduleservice.service.mos;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.icd.ICDSearchNameReqDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.icd.ICDSearchNameResVO;

/**
 * <p>
 * ICD字典表 服务类
 * </p>
 *
 */
public interface IIcdItemService {

    /**
     * ICD诊断名称搜索
     * @param vo
     * @return
     */
    Page<ICDSearchNameResVO> searchName(ICDSearchNameReqDTO vo);
}
