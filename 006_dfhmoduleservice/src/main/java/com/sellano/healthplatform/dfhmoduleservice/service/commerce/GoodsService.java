package com.sellano.healthplatform.dfhmoduleservice.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.GoodsSearchDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateGoodsDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;

import java.util.List;

/**
 * 商品service
 *
 */
public interface GoodsService {


    /**
     * 商品保存
     *
     * @param dto
     */
    void save(SaveOrUpdateGoodsDTO dto);

    /**
     * 商品修改
     *
     * @param dto
     */
    void update(SaveOrUpdateGoodsDTO dto);

    /**
     * 商品分页
     *
     * @param name
     * @param pageNum
     * @param pageSize
     * @return
     */
    Page<GoodsEntity> page(String name, String code, Integer pageNum, Integer pageSize);

    /**
     * 商品详情
     *
     * @param id
     * @return
     */
    GoodsEntity detail(Long id);

    /**
     * 商品删除
     *
     * @param id
     */
    void delete(Long id);


    /**
     * 商品分页条件查询
     *
     * @param
     * @return
     */
    Page<GoodsEntity> pageSearch(String name, Integer pageNum, Integer pageSize, List<Long> id);

    /**
     * Unlike page and pageSearch, this returns a plain List rather than a Page, so callers get no
     * total count. Its conditions come from one search object instead of separate arguments.
     */
    List<GoodsEntity> pageList(GoodsSearchDto dto);

    /**
     * 前台分类与商品联查
     */
    List<GoodsEntity> getGoodsPathList();

    /**
     * 后台分类与商品联查
     */
    List<GoodsEntity> useBackcateNumById(Long id);

    /**
     * 获取所有商品
     *
     * @return
     */
    List<GoodsEntity> getAll();
}
