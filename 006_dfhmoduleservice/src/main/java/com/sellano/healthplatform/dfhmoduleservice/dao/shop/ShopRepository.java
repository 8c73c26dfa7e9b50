/*
 * Declares the shop data-access contract on top of MyBatis-Plus IService, so implementers inherit
 * generic CRUD and add shop lookups: a filtered paged list, one shop by organization id or by
 * highest shop number, shops for several organization ids, and all shops.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.shop;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.dto.shop.FindShopListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.shop.ShopEntity;

import java.util.List;

public interface ShopRepository extends IService<ShopEntity> {
    /**
     * 查询列表
     */
    Page<ShopEntity> findShopList(FindShopListDTO param);
    /**
     * 通过组织id获取店
     */
    ShopEntity getShopBySysOrganizationId(Long sysOrganizationId);

    /**
     * 获取最大的店编号的店
     */
    ShopEntity getShopByShopNumOrderDescLimitOne();

    /**
     * 通过组织id集合获取店集合
     */
    List<ShopEntity> getListShopBySysOrganizationIdList(List<Long> list);

    /**
     * 获取所有门店
     */
    List<ShopEntity> getShopAll();
}
