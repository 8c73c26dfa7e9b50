/*
 * Maintains front categories as a flat list through FrontCategoryRepository. Create and update
 * copy a SaveOrUpdateFrontCategoryDTO into a FrontCategoryEntity after checking whether an id is
 * present. updateStatus writes a fresh entity that holds only id and status. updatePackageNum
 * reads the row and writes it back with the adjusted count. Paging, detail and sort validation
 * read from the same repository.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.SaveOrUpdateFrontCategoryDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.service.commerce.FrontCategoryService;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.FrontCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.FrontCategoryEntity;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * @Description 前分类实现类
 */
@Service
public class FrontCategoryServiceImpl implements FrontCategoryService {


    private static final Logger log = LogManager.getLogger(FrontCategoryServiceImpl.class);


    @Resource
    private FrontCategoryRepository frontCategoryRepository;


    /**
     * 保存新添加的分类
     *
     * @param saveOrUpdateFrontCategoryDTO 保存更新前类别
     * @return boolean
     */
    @Override
    public Boolean save(SaveOrUpdateFrontCategoryDTO saveOrUpdateFrontCategoryDTO) {
        // A create request must carry no id.
        if (null != saveOrUpdateFrontCategoryDTO.getId()) {
            throw new CustomException("参数错误！");
        }


        FrontCategoryEntity frontCategoryEntity = BeanUtil.copyProperties(saveOrUpdateFrontCategoryDTO, FrontCategoryEntity.class);
        return frontCategoryRepository.save(frontCategoryEntity);
    }

    /**
     * 保存更新分类
     *
     * @param saveOrUpdateFrontCategoryDTO 保存更新前类别
     * @return boolean
     */
    @Override
    public Boolean update(SaveOrUpdateFrontCategoryDTO saveOrUpdateFrontCategoryDTO) {
        // An update must carry an id, because updateById finds the row by it.
        if (null == saveOrUpdateFrontCategoryDTO.getId()) {
            throw new CustomException("参数错误！");
        }
        FrontCategoryEntity frontCategoryEntity = BeanUtil.copyProperties(saveOrUpdateFrontCategoryDTO, FrontCategoryEntity.class);
        return frontCategoryRepository.updateById(frontCategoryEntity);
    }


    @Override
    public Boolean updateStatus(Long id, int status) {

        // A fresh entity is built without loading the row, and only id and status are set on it.
        FrontCategoryEntity frontCategoryEntity = new FrontCategoryEntity();
        frontCategoryEntity.setId(id);
        frontCategoryEntity.setStatus(status);
        return frontCategoryRepository.updateById(frontCategoryEntity);
    }

    /**
     * 更新packageNum
     *
     * @param id     id
     * @param number 增加的数量
     * @return boolean
     */
    @Override
    public Boolean updatePackageNum(Long id, int number) {

        // The row read here is written back whole with the new count, which is the stored count
        // plus number. Example: 4 plus 2 gives 6.
        FrontCategoryEntity frontCategoryEntity = frontCategoryRepository.getById(id);
        frontCategoryEntity.setPackageNum(frontCategoryEntity.getPackageNum() + number);
        return frontCategoryRepository.updateById(frontCategoryEntity);
    }

    /**
     * 分页查询
     *
     * @param name  名字
     * @param index 页码
     * @param size  大小
     */
    @Override
    public Page<FrontCategoryEntity> page(String name, Integer index, Integer size) {
        Page<FrontCategoryEntity> page = new Page<>(index, size);

        LambdaQueryWrapper<FrontCategoryEntity> query = Wrappers.lambdaQuery(FrontCategoryEntity.class);
        // The name filter applies only when the search text is not empty.
        query.like(StrUtil.isNotEmpty(name), FrontCategoryEntity::getName, name);
        query.eq(FrontCategoryEntity::getIsDel, 0);
        query.orderByAsc(FrontCategoryEntity::getSort);
        // Every non-deleted category is paged in ascending sort order, with no parent level to
        // filter on.
        Page<FrontCategoryEntity> resultPage = frontCategoryRepository.page(page, query);

        return resultPage;
    }


    /**
     * 详细
     *
     * @param id id
     * @return {@link FrontCategoryEntity}
     */
    @Override
    public FrontCategoryEntity detail(Long id) {
        // one() gives null when the id does not exist or the row has isDel set.
        return frontCategoryRepository.lambdaQuery()
                .eq(FrontCategoryEntity::getId, id)
                .eq(FrontCategoryEntity::getIsDel, 0)
                .one();
    }

    /**
     * 通过id删除
     *
     * @param id id
     * @return {@link Boolean}
     */
    @Override
    public Boolean delete(Long id) {
        return frontCategoryRepository.removeById(id);
    }

    /**
     * 字段排序更新时校验，即更新字段排序时校验当前字段是否已经存在
     *
     * @param id   id
     * @param sort 排序
     * @return {@link Boolean}
     */
    @Override
    public Boolean validSort(Long id, Integer sort) {

        // Unlike the page query, this count has no isDel condition, so every row holding this sort
        // value is counted. When an id is given, that row itself is left out.
        Integer count = frontCategoryRepository.lambdaQuery()
                .eq(FrontCategoryEntity::getSort, sort)
                // 更新时排除自身
                .ne(null != id, FrontCategoryEntity::getId, id)
                .count();

        // The result is true when no other row uses the sort value. Example: one other row with
        // sort 2 gives a count of 1, so the result is false.
        return count <= 0;
    }
}
