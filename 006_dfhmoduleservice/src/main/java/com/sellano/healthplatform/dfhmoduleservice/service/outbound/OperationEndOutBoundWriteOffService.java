package com.sellano.healthplatform.dfhmoduleservice.service.outbound;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.outbound.OutBoundWriteOffDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.outbound.OutBoundWriteOffVo;

/**
*@ClassName OperationEndOutBoundWriteOffService
*@Description 核销处理服务
*/
public interface OperationEndOutBoundWriteOffService {


    /**
     * 新增出库商品数据
     * @param outBoundWriteOffDto
     * @return
     */
    Response<Boolean> insertOutBoundWriteOff(OutBoundWriteOffDto outBoundWriteOffDto);


    /**
     * 获取出库商品详情接口
     * @param viewId
     * @return
     */
    OutBoundWriteOffVo getOutBoundNotWriteOffById(String viewId);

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
    Page<OutBoundWriteOffVo> findOutBoundWriteOffList(String outBoundNumber, Integer pageIndex,
                                                    Integer pageSize, String organizationId,
                                                    Integer reason, String supplierId, String staffId,
                                                    String startTime, String endTime,
                                                      String receiveId, String writeOffStatus);

    /**
     * 生成出库单号
     * @return
     */
    String getOutBoundNumber();
}
