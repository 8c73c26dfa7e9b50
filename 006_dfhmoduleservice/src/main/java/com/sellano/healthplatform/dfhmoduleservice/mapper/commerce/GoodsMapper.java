/*
 * Goods mapper that adds two list queries to the inherited MyBatis-Plus CRUD methods.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.GoodsSearchDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.GoodsEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 商品表 Mapper 接口
 * </p>
 *
 */
public interface GoodsMapper extends BaseMapper<GoodsEntity> {

    List<GoodsEntity> getGoodsPathList();

    List<GoodsEntity> pageList(@Param("goodsSearchDto") GoodsSearchDto goodsSearchDto);
}
