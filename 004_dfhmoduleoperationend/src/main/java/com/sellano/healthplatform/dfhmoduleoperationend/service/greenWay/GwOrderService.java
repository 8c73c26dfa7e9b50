package com.sellano.healthplatform.dfhmoduleoperationend.service.greenWay;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.greenWay.GwOrderAddSaveDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.greenWay.GwOrderCompleteDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.greenWay.GwOrderPageTOD;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwOrderEntity;

/**
 * Operations on green-way work orders. Status values are the integer codes defined on the
 * implementation. updateStatus accepts only 2, 4 and 6. Codes 3, 5 and 7 are set by
 * completeReservation, completeService and breakPromise, and the last two also consume one benefit
 * use.
 */
public interface GwOrderService{

    /**
     * 爽约
     * @param id 绿通工单ID
     * @return
     */
    Boolean breakPromise(Long id);

    /**
     * 服务完成
     * @param id 绿通工单ID
     * @return
     */
    Boolean completeService(Long id);

    /**
     * 预约完成操作
     * @param reqDTO
     * @return
     */
    Boolean completeReservation(GwOrderCompleteDTO reqDTO);


    /**
     * 挂起/重新处理
     * @param id 绿通工单ID
     * @param status 挂起状态
     * @return
     */
    Boolean updateHangUp(Long id, Integer status);

    /**
     * 更新状态
     * @param id  绿通工单ID
     * @param status 状态码： 2 受理待处理  、4 服务预约完成、 6 取消
     * @return
     */
    Boolean updateStatus(Long id, Integer status);

    /**
     * 保存修改绿色通道工单
     * @param reqDTO
     * @return
     */
    Boolean updateGreenWayOrder(GwOrderAddSaveDTO reqDTO);

    /**
     * 分页查询通道工单列表
     * @param reqDto
     * @return
     */
    Page<GwOrderEntity> findGreenWayOrderList(GwOrderPageTOD reqDto);

    /**
     * 根据ID查询通道工单
     * @param id
     * @return
     */
    GwOrderEntity getGreenWayOrderById(Long id);
}
