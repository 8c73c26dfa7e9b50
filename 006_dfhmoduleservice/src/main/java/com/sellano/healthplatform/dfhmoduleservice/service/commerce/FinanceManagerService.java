package com.sellano.healthplatform.dfhmoduleservice.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.FinancePageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.ReceipEntity;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 财务管理service
 *
 */
public interface FinanceManagerService {


    /**
     * 分页上方统计
     *
     * @param dto
     * @return
     */
    Map<Integer, BigDecimal> totalMap(FinancePageDTO dto);

    /**
     * 财务管理分页
     *
     * @param dto
     * @return
     */
    Page<ReceipEntity> page(FinancePageDTO dto);
}
