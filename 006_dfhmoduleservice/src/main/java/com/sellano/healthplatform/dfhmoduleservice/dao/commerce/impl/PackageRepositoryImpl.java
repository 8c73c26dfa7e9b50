/*
 * Spring-managed implementation of PackageRepository; ServiceImpl provides the CRUD through
 * PackageMapper, which satisfies the MPJBaseService contract without any code here.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.PackageMapper;

import org.springframework.stereotype.Service;

@Service
public class PackageRepositoryImpl extends ServiceImpl<PackageMapper, PackageEntity> implements PackageRepository {
}
