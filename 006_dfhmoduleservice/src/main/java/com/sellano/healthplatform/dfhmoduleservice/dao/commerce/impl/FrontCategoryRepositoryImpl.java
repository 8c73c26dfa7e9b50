/*
 * Spring-managed implementation of FrontCategoryRepository; ServiceImpl runs each inherited CRUD
 * call through FrontCategoryMapper, so no code is needed here, and @Service makes it injectable by
 * its interface.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.FrontCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.FrontCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.FrontCategoryMapper;

import org.springframework.stereotype.Service;

@Service
public class FrontCategoryRepositoryImpl extends ServiceImpl<FrontCategoryMapper, FrontCategoryEntity> implements FrontCategoryRepository {
}
