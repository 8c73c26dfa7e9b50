/*
 * Spring-managed implementation of PackageDetailRepository; ServiceImpl serves each inherited CRUD
 * call through PackageDetailMapper, so the body is empty and @Service makes the bean injectable.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageDetailEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.PackageDetailMapper;

import org.springframework.stereotype.Service;

@Service
public class PackageDetailRepositoryImpl extends ServiceImpl<PackageDetailMapper, PackageDetailEntity> implements PackageDetailRepository {
}
