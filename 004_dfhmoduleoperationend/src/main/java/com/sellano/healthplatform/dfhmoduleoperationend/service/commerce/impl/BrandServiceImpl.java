/*
 * Maintains brands through BrandRepository. Create and edit copy a SaveOrUpdateBrandDTO into a
 * BrandEntity, and whether an id is present decides which of the two is allowed.
 * updateBrandGoodsNum changes a brand's goods count with a conditional update that is retried
 * until it succeeds. The list and detail reads return only rows with isDel 0.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.SaveOrUpdateBrandDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.BrandService;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.BrandRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BrandEntity;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * @Description 品牌实现类
 */
@Service
public class BrandServiceImpl implements BrandService {

    private static final Logger log = LogManager.getLogger(BrandServiceImpl.class);


    @Resource
    private BrandRepository brandRepository;


    /**
     * 保存新添加的品牌
     *
     * @param saveOrUpdateBrandDTO 保存更新品牌dto
     * @return boolean
     */
    @Override
    public Boolean insertBrand(SaveOrUpdateBrandDTO saveOrUpdateBrandDTO) {
        // A create request must carry no id.
        if (null != saveOrUpdateBrandDTO.getId()) {
            throw new CustomException("参数错误！");
        }
        BrandEntity brandEntity = BeanUtil.copyProperties(saveOrUpdateBrandDTO, BrandEntity.class);
        return brandRepository.save(brandEntity);
    }


    /**
     * 保存更新品牌
     *
     * @param saveOrUpdateBrandDTO 保存更新品牌dto
     * @return boolean
     */
    @Override
    public Boolean updateBrand(SaveOrUpdateBrandDTO saveOrUpdateBrandDTO) {
        // An edit must carry an id, because updateById finds the row by it.
        if (null == saveOrUpdateBrandDTO.getId()) {
            throw new CustomException("参数错误！");
        }
        BrandEntity brandEntity = BeanUtil.copyProperties(saveOrUpdateBrandDTO, BrandEntity.class);
        return brandRepository.updateById(brandEntity);
    }


    /**
     * 更新品牌商品数量
     *
     * @param id     id
     * @param number 增加的数量
     * @return boolean
     */
    @Override
    public Boolean updateBrandGoodsNum(Long id, int number) {
        // Reads the current count, then updates only where the stored count still equals the value
        // read. If another write changed it in between, no row matches, update returns false and
        // the loop reads again. Example: read 10 with number 3 sets 13 where goodsNum is 10. A
        // negative number lowers the count.
        while (true) {
            BrandEntity brandEntity = brandRepository.getById(id);
            if (brandRepository.lambdaUpdate()
                    .set(BrandEntity::getGoodsNum, brandEntity.getGoodsNum() + number)
                    .eq(BrandEntity::getId, id)
                    .eq(BrandEntity::getGoodsNum, brandEntity.getGoodsNum())
                    .update()) {
                return true;
            }
        }

    }

    /**
     * 通过id删除品牌
     *
     * @param id id
     * @return boolean
     */
    @Override
    public Boolean deleteBrandById(Long id) {
        return brandRepository.removeById(id);
    }

    /**
     * 查找品牌列表
     *
     * @param name  名字
     * @param index 索引
     * @param size  大小
     * @return {@link Page}<{@link BrandEntity}>
     */
    @Override
    public Page<BrandEntity> findBrandList(String name, int index, int size) {
        // index is the page number and size the rows per page for the MyBatis-Plus Page.
        Page<BrandEntity> page = new Page<>(index, size);
        LambdaQueryWrapper<BrandEntity> query = Wrappers.lambdaQuery(BrandEntity.class);
        // The name filter is added only when the search text is not empty; otherwise every
        // non-deleted brand is paged.
        query.like(StrUtil.isNotEmpty(name), BrandEntity::getBrandName, name);
        query.eq(BrandEntity::getIsDel, 0);
        // The newest brands come first.
        query.orderByDesc(BrandEntity::getCreateTime);
        Page<BrandEntity> resultPage = brandRepository.page(page, query);
        return resultPage;
    }

    /**
     * 详细
     *
     * @param id id
     * @return {@link BrandEntity}
     */
    @Override
    public BrandEntity detail(Long id) {
        // one() gives null when the id does not exist or the row has isDel set.
        return brandRepository.lambdaQuery()
                .eq(BrandEntity::getId, id)
                .eq(BrandEntity::getIsDel, 0)
                .one();
    }


}
