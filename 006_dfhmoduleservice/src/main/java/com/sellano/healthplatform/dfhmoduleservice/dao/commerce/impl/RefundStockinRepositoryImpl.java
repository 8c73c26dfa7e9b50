/*
 * Spring-managed implementation of RefundStockinRepository; ServiceImpl carries out every
 * inherited CRUD call through RefundStockinMapper, and @Service lets callers inject it by its
 * interface.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.RefundStockinRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.RefundStockinEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.RefundStockinMapper;

import org.springframework.stereotype.Service;

@Service
public class RefundStockinRepositoryImpl extends ServiceImpl<RefundStockinMapper, RefundStockinEntity> implements RefundStockinRepository {
}
