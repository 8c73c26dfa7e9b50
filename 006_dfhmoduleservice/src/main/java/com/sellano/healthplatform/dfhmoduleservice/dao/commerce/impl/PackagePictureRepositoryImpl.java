/*
 * Spring-managed implementation of PackagePictureRepository with an empty body, because
 * ServiceImpl carries out every inherited CRUD call through PackagePictureMapper; @Service
 * registers it for injection by its interface.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.PackagePictureRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackagePictureEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.PackagePictureMapper;

import org.springframework.stereotype.Service;

@Service
public class PackagePictureRepositoryImpl extends ServiceImpl<PackagePictureMapper, PackagePictureEntity> implements PackagePictureRepository {
}
