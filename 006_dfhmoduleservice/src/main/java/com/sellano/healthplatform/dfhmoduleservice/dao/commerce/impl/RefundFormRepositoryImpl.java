/*
 * Spring-managed implementation of RefundFormRepository; ServiceImpl handles all inherited CRUD
 * through RefundFormMapper, so no methods are written here and @Service exposes the bean.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.RefundFormRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.RefundFormEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.RefundFormMapper;

import org.springframework.stereotype.Service;

@Service
public class RefundFormRepositoryImpl extends ServiceImpl<RefundFormMapper, RefundFormEntity> implements RefundFormRepository {
}
