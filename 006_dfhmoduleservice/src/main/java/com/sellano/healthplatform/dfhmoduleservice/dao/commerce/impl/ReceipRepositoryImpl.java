/*
 * Spring-managed implementation of ReceipRepository; ServiceImpl runs all inherited CRUD through
 * ReceipMapper, leaving the body empty, and @Service makes it injectable.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.ReceipRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.ReceipEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.ReceipMapper;

import org.springframework.stereotype.Service;

@Service
public class ReceipRepositoryImpl extends ServiceImpl<ReceipMapper, ReceipEntity> implements ReceipRepository {
}
