package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.SaveOrUpdateFrontCategoryDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.FrontCategoryEntity;

/**
 * First-level front product categories. updateStatus and updatePackageNum take primitive int, so
 * null cannot reach them, while page takes boxed Integer paging. validSort returns true when
 * displaySort may be used for the record with the given id.
 */
public interface FrontCategoryService {

    /**
     * 保存产品一级分类
     *
     * @param request 产品一级分类信息
     * @return true 成功
     */
    Boolean save(SaveOrUpdateFrontCategoryDTO request);

    /**
     * 更新产品一级分类
     *
     * @param request 产品一级分类信息
     * @return true 成功
     */
    Boolean update(SaveOrUpdateFrontCategoryDTO request);

    /**
     * 更新产品一级分类启用状态
     *
     * @param id     产品一级分类id
     * @param status 产品一级分类启用状态
     * @return true 成功
     */
    Boolean updateStatus(Long id, int status);

    /**
     * 更新产品一级分类下产品数量
     *
     * @param id         产品一级分类id
     * @param packageNum 产品数量
     * @return true 成功
     */
    Boolean updatePackageNum(Long id, int packageNum);

    /**
     * 产品一级分类列表
     *
     * @param name      关键字
     * @param pageNum   页码
     * @param pageSize  每页条数
     * @return 产品一级分类列表
     */
    Page<FrontCategoryEntity> page(String name, Integer pageNum, Integer pageSize);

    /**
     * 前端产品分类详情
     *
     * @param id 前端产品分类id
     * @return 详情
     */
    FrontCategoryEntity detail(Long id);

    /**
     * 删除前端产品分类
     *
     * @param id 前端产品分类id
     * @return true 成功
     */
    Boolean delete(Long id);

    /**
     * 验证保存排列顺序唯一性
     *
     * @param id          前端产品分类id
     * @param displaySort 排列顺序
     * @return true 唯一可以使用
     */
    Boolean validSort(Long id, Integer displaySort);
}
