package com.sellano.healthplatform.dfhmoduleservice.service.greenway;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderAddSaveDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderCompleteDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderPageTOD;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.InsertGreenWayDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwOrderEntity;

/**
 * 绿色通道功能接口
 */
public interface GwOrderService {
    /**
     * 取消预约
     *
     * @param id 订单id
     * @return 是否成功
     */
    Boolean breakPromise(Long id);

    /**
     * 服务完成
     *
     * @param id 订单id
     * @return 是否成功
     */
    Boolean completeService(Long id);

    /**
     * 预约完成
     *
     * @param gwOrderCompleteDTO 预约完成所需信息
     * @return 是否成功
     */
    Boolean completeReservation(GwOrderCompleteDTO gwOrderCompleteDTO);

    /**
     * 修改挂起状态
     *
     * @param id     订单id
     * @param hangUp 挂起状态
     * @return 是否成功
     */
    Boolean updateHangUp(Long id, Integer hangUp);

    /**
     * 修改预约订单的预约状态
     *
     * @param id     订单id
     * @param status 预约状态
     * @return 是否成功
     */
    Boolean updateStatus(Long id, Integer status);

    /**
     * 修改预约订单
     *
     * @param dto 绿色通道预约订单新增/修改所需数据
     * @return 是否成功
     */
    Boolean updateGreenWayOrder(GwOrderAddSaveDTO dto);

    /**
     * 分页查询预约订单
     *
     * @param query 预约订单查询条件
     * @return 数据分页结果
     */
    Page<GwOrderEntity> findGreenWayOrderList(GwOrderPageTOD query);

    /**
     * 预约订单结果查询
     *
     * @param id 预约订单编号
     * @return 根据id查询到的数据
     */
    GwOrderEntity getGreenWayOrderById(Long id);

    /**
     * 插入预约订单
     *
     * @param params 预约订单所需数据实体
     * @return 是否插入成功
     */
    Boolean insertGreenWayOrder(InsertGreenWayDto params);
}
