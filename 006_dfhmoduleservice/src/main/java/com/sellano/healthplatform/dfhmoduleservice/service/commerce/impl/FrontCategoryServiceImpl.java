/*
 * Maintains front category rows through FrontCategoryRepository, its only collaborator. Create and
 * update copy the DTO onto an entity by matching property names, and whether an id is present
 * decides which of the two accepts the request. Listing and detail return only rows whose isDel is
 * 0, and validSort lets a caller check that a sort value is free before saving.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.commerce.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.FrontCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateFrontCategoryDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.FrontCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.FrontCategoryService;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class FrontCategoryServiceImpl implements FrontCategoryService {
    private static final Logger log = LogManager.getLogger(FrontCategoryServiceImpl.class);

    @Resource
    private FrontCategoryRepository frontCategoryRepository;

    @Override
    public Boolean save(SaveOrUpdateFrontCategoryDTO saveOrUpdateFrontCategoryDTO) {

        // A new category must arrive without an id, so a request carrying one is rejected with
        // CustomException before anything is written.
        if (null != saveOrUpdateFrontCategoryDTO.getId()) {
            throw new CustomException("参数错误！");
        }
        FrontCategoryEntity frontCategoryEntity = BeanUtil.copyProperties(saveOrUpdateFrontCategoryDTO, FrontCategoryEntity.class);
        return frontCategoryRepository.save(frontCategoryEntity);
    }

    @Override
    public Boolean update(SaveOrUpdateFrontCategoryDTO saveOrUpdateFrontCategoryDTO) {
        // updateById locates the row by id, so a request without one is rejected.
        if (null == saveOrUpdateFrontCategoryDTO.getId()) {
            throw new CustomException("参数错误！");
        }
        FrontCategoryEntity frontCategoryEntity = BeanUtil.copyProperties(saveOrUpdateFrontCategoryDTO, FrontCategoryEntity.class);

        return frontCategoryRepository.updateById(frontCategoryEntity);
    }

    @Override
    public Boolean updateStatus(Long id, int status) {
        // Builds a fresh entity holding only the id and the new status instead of loading the row
        // first.
        FrontCategoryEntity frontCategoryEntity = new FrontCategoryEntity();
        frontCategoryEntity.setId(id);
        frontCategoryEntity.setStatus(status);
        return frontCategoryRepository.updateById(frontCategoryEntity);
    }

    @Override
    public Boolean updatePackageNum(Long id, int number) {
        // Read-modify-write: with packageNum 4 and number -1 the row is written back with 3. An
        // unknown id writes nothing and still returns true.
        FrontCategoryEntity frontCategoryEntity = frontCategoryRepository.getById(id);
        if (null == frontCategoryEntity) {
            return true;
        }
        frontCategoryEntity.setPackageNum(frontCategoryEntity.getPackageNum() + number);
        return frontCategoryRepository.updateById(frontCategoryEntity);
    }

    @Override
    public Page<FrontCategoryEntity> page(String name, Integer index, Integer size) {

        // index and size feed MyBatis-Plus pagination, name adds a substring filter only when it
        // is non-empty, and results come in ascending sort order.
        Page<FrontCategoryEntity> page = new Page<>(index, size);
        LambdaQueryWrapper<FrontCategoryEntity> query = Wrappers.lambdaQuery(FrontCategoryEntity.class);
        query.like(StrUtil.isNotEmpty(name), FrontCategoryEntity::getName, name);
        query.eq(FrontCategoryEntity::getIsDel, 0);
        query.orderByAsc(FrontCategoryEntity::getSort);
        Page<FrontCategoryEntity> resultPage = frontCategoryRepository.page(page, query);
        return resultPage;
    }

    @Override
    public FrontCategoryEntity detail(Long id) {

        // Returns null when the id is absent or the row's isDel is not 0, because one() then finds
        // nothing.
        return frontCategoryRepository.lambdaQuery().eq(FrontCategoryEntity::getId, id).eq(FrontCategoryEntity::getIsDel, 0).one();
    }

    @Override
    public Boolean delete(Long id) {
       return frontCategoryRepository.removeById(id);
    }

    @Override
    public Boolean validSort(Long id, Integer sort) {
        // With id 5 and sort 3 this counts other rows already using sort 3. A null id, as on
        // create, counts every row with that sort. true means no row was found.
        Long count = frontCategoryRepository.lambdaQuery().eq(FrontCategoryEntity::getSort, sort)
                .ne(null != id, FrontCategoryEntity::getId, id).count();
        return count<=0;
    }


}
