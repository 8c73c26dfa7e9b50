/*
 * Data-access contract for OrderEntity that adds a batch fetch of orders by a list of ids.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;

import java.util.List;

public interface OrderRepository extends IService<OrderEntity> {

    List<OrderEntity> getOrderEntityList(List<Long> idList);
}
