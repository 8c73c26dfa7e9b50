package com.sellano.healthplatform.dfhmoduleservice.service.outbound;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundNotWriteOffEntity;

/**
*@ClassName OutBoundNotWriteOffService
*@Description 非核销出库服务
*/
public interface OutBoundNotWriteOffService {

    /**
     * 新增出库商品数据
     * @param entity
     * @return
     */
    Boolean save(OutBoundNotWriteOffEntity entity);

    /**
     * 获取出库商品详情接口
     * @param viewId
     * @return
     */
    OutBoundNotWriteOffEntity getOutBoundNotWriteOffById(String viewId);

    /**
     * 更新出库商品数据
     * @param entity
     * @return
     */
    Boolean updatePurchaseStorage(OutBoundNotWriteOffEntity entity);

    /**
     * 获取出库商品数据列表
     * @param outBoundNumber
     * @param pageIndex
     * @param pageSize
     * @param organizationId
     * @param reason
     * @param supplierId
     * @param staffId
     * @param startTime
     * @param endTime
     * @return
     */
    Page<OutBoundNotWriteOffEntity> findOutBoundNotWriteOffList(String outBoundNumber, Integer pageIndex,
                                                                Integer pageSize, String organizationId,
                                                                Integer reason, String supplierId, String staffId,
                                                                String startTime, String endTime);

    /**
     * 删除出库商品详情
     * @param id
     * @return
     */
    Boolean deleteById(Long id);

}
