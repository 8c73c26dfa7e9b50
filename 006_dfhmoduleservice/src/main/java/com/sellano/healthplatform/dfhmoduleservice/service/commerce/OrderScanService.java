package com.sellano.healthplatform.dfhmoduleservice.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.OrderPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;

import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * 订单层面查询
 *
 */
public interface OrderScanService {

    /**
     * 根据重要参数查询维度列表
     *
     * @param dto
     * @return
     */
    Page<OrderEntity> page(OrderPageDTO dto, Integer pageNum, Integer pageSize);


    /**
     * 订单详情
     *
     * @param id
     * @return
     */
    Map<String, Object> detail(Long id);

    /**
     * 各个状态下的订单个数
     *
     * @param dto
     * @return
     */
    Map<Integer, Integer> statusNum(OrderPageDTO dto);

    /**
     * 订单状况总览
     *
     * @param customerId
     * @param dataScope
     * @return
     */
    Map<String, Object> orderTotal(Integer customerId, Long dataScope);


    /**
     * 根据客户ID 返回订单状况总览
     *
     * @param customerId
     * @return
     */
    Map<String, Object> orderCustomerTotal(Long customerId);

    /**
     * 导出Excel
     *
     * @param response
     * @param dto
     */
    void exportData(HttpServletResponse response, OrderPageDTO dto);
}
