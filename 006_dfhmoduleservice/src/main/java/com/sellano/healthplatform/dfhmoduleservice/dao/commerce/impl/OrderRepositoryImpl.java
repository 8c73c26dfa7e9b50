/*
 * Implements OrderRepository on ServiceImpl, with CRUD through OrderMapper, and adds a query that
 * loads orders by id while applying the isDel filter.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.OrderMapper;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class OrderRepositoryImpl extends ServiceImpl<OrderMapper, OrderEntity> implements OrderRepository {

    /**
     * Both conditions are ANDed, so an order comes back only if its id is in idList and its isDel
     * equals BaseEntity.STATS_NORMAL; ids [1, 2, 3] may therefore yield fewer than three rows.
     */
    @Override
    public List<OrderEntity> getOrderEntityList(List<Long> idList) {
        LambdaQueryWrapper<OrderEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(OrderEntity::getIsDel,BaseEntity.STATS_NORMAL);
        queryWrapper.in(OrderEntity::getId,idList);
        return list(queryWrapper);
    }
}
