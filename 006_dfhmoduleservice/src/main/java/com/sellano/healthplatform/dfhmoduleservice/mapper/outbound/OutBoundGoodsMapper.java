package com.sellano.healthplatform.dfhmoduleservice.mapper.outbound;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundGoodsEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 出库 商品明细
 */
@Mapper
public interface OutBoundGoodsMapper extends BaseMapper<OutBoundGoodsEntity> {

    /**
     * 按 viewId 批量查询出库商品核销数量
     * @param viewIds viewId 列表
     * @return 出库商品列表
     */
    List<OutBoundGoodsEntity> getOutBoundWriteNum(@Param("viewId") List<String> viewIds);
}
