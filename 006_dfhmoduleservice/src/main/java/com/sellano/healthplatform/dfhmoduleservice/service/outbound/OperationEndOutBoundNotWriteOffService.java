package com.sellano.healthplatform.dfhmoduleservice.service.outbound;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.outbound.OutBoundNotWriteOffDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.outbound.OutBoundNotWriteOffVo;

/**
*@ClassName OperationEndOutBoundNotWriteOffService
*@Description 非核销处理服务
*/
public interface OperationEndOutBoundNotWriteOffService {

    /**
     * 新增出库商品数据
     * @param outBoundNotWriteOffDto
     * @return
     */
    Response<Boolean> insertOutBoundNotWriteOff(OutBoundNotWriteOffDto outBoundNotWriteOffDto);

    /**
     * 更新出库商品数据
     * @param outBoundNotWriteOffDto
     * @return
     */
    Response<Boolean> updateOutBoundNotWriteOff(OutBoundNotWriteOffDto outBoundNotWriteOffDto);

    /**
     * 获取出库商品详情接口
     * @param viewId
     * @return
     */
    OutBoundNotWriteOffVo getOutBoundNotWriteOffById(String viewId);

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
    Page<OutBoundNotWriteOffVo> findOutBoundNotWriteOffList(String outBoundNumber, Integer pageIndex,
                                                    Integer pageSize, String organizationId,
                                                    Integer reason, String supplierId, String staffId,
                                                    String startTime, String endTime);

    /**
     * 删除出库商品详情
     * @param viewId
     * @return
     */
    Response<Boolean> deleteOutBoundNotWriteOffById(String viewId);
}
