package com.sellano.healthplatform.dfhmoduleservice.service.outbound;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundWriteOffEntity;

/**
*@ClassName OutBoundWriteOffService
*@Description 核销出库服务
*/
public interface OutBoundWriteOffService {


    /**
     * 新增出库商品数据
     * @param entity
     * @return
     */
    Boolean save(OutBoundWriteOffEntity entity);

    /**
     * 获取出库商品详情接口
     * @param viewId
     * @return
     */
    OutBoundWriteOffEntity getOutBoundNotWriteOffById(String viewId);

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
     * @param receiveId
     * @param writeOffStatus
     * @return
     */
    Page<OutBoundWriteOffEntity> findOutBoundWriteOffList(String outBoundNumber, Integer pageIndex,
                                                      Integer pageSize, String organizationId,
                                                      Integer reason, String supplierId, String staffId,
                                                      String startTime, String endTime,
                                                      String receiveId, String writeOffStatus);
}
