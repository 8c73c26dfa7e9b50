/*
 * Creates, edits, lists and deletes brands, and adjusts each brand's goodsNum counter. Inserts
 * require the DTO to have no id and updates require one. goodsNum changes go through a
 * read-then-conditional-write loop instead of a plain update.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.commerce.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.BrandRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateBrandDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BrandEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BrandService;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * @Description 品牌ServiceImpl
 */
@Service
public class BrandServiceImpl implements BrandService {

    private static final Logger log = LogManager.getLogger(BrandServiceImpl.class);

    @Resource
    private BrandRepository brandRepository;


    @Override
    public Boolean insertBrand(SaveOrUpdateBrandDTO saveOrUpdateBrandDTO) {
        // An id on insert is rejected with a parameter error; updateBrand requires the opposite.
        if (null != saveOrUpdateBrandDTO.getId()){
            throw new CustomException("参数错误！");
        }
        BrandEntity brandEntity = BeanUtil.copyProperties(saveOrUpdateBrandDTO, BrandEntity.class);
        return brandRepository.save(brandEntity);
    }


    @Override
    public Boolean updateBrand(SaveOrUpdateBrandDTO saveOrUpdateBrandDTO) {
        if (null == saveOrUpdateBrandDTO.getId()){
            throw new CustomException("参数错误！");
        }
        BrandEntity brandEntity = BeanUtil.copyProperties(saveOrUpdateBrandDTO, BrandEntity.class);
        return brandRepository.updateById(brandEntity);
    }

    @Override
    public Boolean updateBrandGoodsNum(Long id, int number) {
        // Optimistic update: the write matches only while goodsNum still holds the value just
        // read, so a concurrent change makes it update no row and the loop reads again and
        // retries. For example, goodsNum 5 with number -1 writes 4 only if the row still reads 5.
        while (true) {
            BrandEntity brandEntity = brandRepository.getById(id);
            boolean updated = brandRepository.lambdaUpdate()
                    .eq(BrandEntity::getId, id)
                    .eq(BrandEntity::getGoodsNum, brandEntity.getGoodsNum())
                    .set(BrandEntity::getGoodsNum, brandEntity.getGoodsNum() + number)
                    .update();
            if (updated) {
                return true;
            }
        }
    }

    @Override
    public Boolean deleteBrandById(Long id) {
        return brandRepository.removeById(id);
    }

    @Override
    public Page<BrandEntity> findBrandList(String name, int index, int size) {
        Page<BrandEntity> page = new Page<>(index, size);
        LambdaQueryWrapper<BrandEntity> query = Wrappers.lambdaQuery(BrandEntity.class);
        // The name filter is a substring match, skipped for null or empty names; only non-deleted
        // brands are returned, newest first.
        query.like(StrUtil.isNotEmpty(name), BrandEntity::getBrandName, name);
        query.eq(BrandEntity::getIsDel, 0);
        query.orderByDesc(BrandEntity::getCreateTime);
        Page<BrandEntity> resultPage = brandRepository.page(page, query);

        return resultPage;
    }

    @Override
    public BrandEntity detail(Long id) {
        // Returns null when no brand has this id or the brand is flagged deleted.
        return brandRepository.lambdaQuery()
                .eq(BrandEntity::getId, id)
                .eq(BrandEntity::getIsDel, 0)
                .one();
    }


}
