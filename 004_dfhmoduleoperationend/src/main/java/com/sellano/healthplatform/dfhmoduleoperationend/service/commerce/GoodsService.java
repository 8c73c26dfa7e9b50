package com.sellano.healthplatform.dfhmoduleoperationend.service.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.GoodsSearchDto;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.commerce.SaveOrUpdateGoodsDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;

import java.util.List;

/**
 * Goods maintenance. pageSearch and pageList both serve the goods picker dialog. pageSearch pages
 * by name and carries selectedIds. pageList takes a GoodsSearchDto and returns an unpaged List.
 */
public interface GoodsService {

    /**
     * 新建商品
     *
     * @param request 商品信息
     */
    void save(SaveOrUpdateGoodsDTO request);

    /**
     * 编辑商品
     *
     * @param request 商品信息
     */
    void update(SaveOrUpdateGoodsDTO request);

    /**
     * 商品列表
     *
     * @param name      商品名称
     * @param code      商品编码
     * @param pageIndex 页码
     * @param pageSize  每页条数
     * @return 商品列表
     */
    Page<GoodsEntity> page(String name, String code, Integer pageIndex, Integer pageSize);

    /**
     * 商品详情
     *
     * @param id 商品id
     * @return 商品详情
     */
    GoodsEntity detail(Long id);

    /**
     * 删除商品
     *
     * @param id 商品id
     */
    void delete(Long id);

    /**
     * 商品筛选弹窗
     *
     * @param name        商品名称
     * @param pageIndex   页码
     * @param pageSize    每页条数
     * @param selectedIds 选中id
     * @return 商品筛选弹窗
     */
    Page<GoodsEntity> pageSearch(String name, Integer pageIndex, Integer pageSize, List<Long> selectedIds);

    /**
     * 商品筛选弹窗
     *
     * @param pageSearchDTO 搜索条件
     * @return 商品筛选弹窗
     */
    List<GoodsEntity> pageList(GoodsSearchDto pageSearchDTO);

    /**
     * Takes no filter or paging arguments, unlike the other list methods here.
     */
    List<GoodsEntity> getGoodsPathList();
}
