package com.sellano.healthplatform.dfhmodulesalesend.service.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FollowUpDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.FollowUpVO;

/**
 * Follow-up records. The page query and the insert both take FollowUpDTO.
 */
public interface SalesFollowUpService {


    /**
     * 根据客户id查询跟进记录
     * @param followUpDTO 参数
     * @return 实体分页
     */
    Page<FollowUpVO> findListByCustomerId(FollowUpDTO followUpDTO);

    /**
     * 创建跟进记录
     * @param followUpDTO 参数
     * @return Boolean
     */
    Boolean insertFollowUp(FollowUpDTO followUpDTO);

}
