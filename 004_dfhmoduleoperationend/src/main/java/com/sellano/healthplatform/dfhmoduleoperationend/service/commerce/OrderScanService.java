package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.OrderPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;

import java.util.Map;

/**
 * page and statusNum take the same OrderPageDTO, so status counts can match the listed filter.
 * detail returns an untyped map, so callers depend on its key names.
 */
public interface OrderScanService {

    /**
     * 套餐/产品订单列表
     *
     * @param orderPageDTO   查询条件
     * @param pageNum        页码
     * @param pageSize       每页条数
     * @return 套餐/产品订单列表
     */
    Page<OrderEntity> page(OrderPageDTO orderPageDTO, Integer pageNum, Integer pageSize);

    /**
     * 订单详情
     *
     * @param id 订单id
     * @return 套餐/产品订单详情
     */
    Map<String, Object> detail(Long id);

    /**
     * 状态数量
     *
     * @param orderPageDTO 查询条件
     * @return 各状态订单数量
     */
    Map<Integer, Integer> statusNum(OrderPageDTO orderPageDTO);
}
