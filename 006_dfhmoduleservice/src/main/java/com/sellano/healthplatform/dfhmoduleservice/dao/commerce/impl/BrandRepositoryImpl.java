/*
 * Spring-managed implementation of BrandRepository whose class body stays empty, because
 * ServiceImpl carries out every inherited CRUD call through BrandMapper; @Service lets callers
 * inject it as BrandRepository.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.BrandRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BrandEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.BrandMapper;

import org.springframework.stereotype.Service;

@Service
public class BrandRepositoryImpl extends ServiceImpl<BrandMapper, BrandEntity> implements BrandRepository {
}
