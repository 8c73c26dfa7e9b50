package com.sellano.healthplatform.dfhmoduleservice.mapper.purchase;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.purchase.PurchaseStorageGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.PurchaseStorageGoodsCostPriceVo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 入库 商品明细
 */
@Mapper
public interface PurchaseStorageGoodsMapper extends BaseMapper<PurchaseStorageGoodsEntity> {

    /**
     * 查询入库商品的成本价
     * @param goodsIds 商品id
     * @param storeId 机构id
     * @return 商品成本价列表
     */
    List<PurchaseStorageGoodsCostPriceVo> getGoodsCostPriceByGoodsId(@Param("goodsId") Set<Long> goodsIds, @Param("organizationId") String storeId);
}
