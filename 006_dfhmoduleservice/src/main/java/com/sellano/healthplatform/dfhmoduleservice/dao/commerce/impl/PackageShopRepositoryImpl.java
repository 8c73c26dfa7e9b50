/*
 * Spring-managed implementation of PackageShopRepository; every inherited CRUD call is handled by
 * ServiceImpl through PackageShopMapper, so the class adds nothing beyond its @Service
 * registration.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageShopRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageShopEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.PackageShopMapper;

import org.springframework.stereotype.Service;

@Service
public class PackageShopRepositoryImpl extends ServiceImpl<PackageShopMapper, PackageShopEntity> implements PackageShopRepository {
}
