/*
 * Adds a maximum-id lookup to BaseMapper CRUD for shop rows.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.shop;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.shop.ShopEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * getMaxId returns a boxed Long, which is null when the shop table has no rows.
 */
@Mapper
public interface ShopMapper  extends BaseMapper<ShopEntity> {
    /**
     * 查询最大id
     *
     * @return 最大id
     */
    @Select("select max(id) from shop")
    Long getMaxId();
}
