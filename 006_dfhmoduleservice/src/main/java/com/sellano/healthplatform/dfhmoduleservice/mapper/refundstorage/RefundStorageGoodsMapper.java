package com.sellano.healthplatform.dfhmoduleservice.mapper.refundstorage;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage.RefundStorageGoodsEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * RefundStorageGoods 数据库访问层
 */
@Mapper
public interface RefundStorageGoodsMapper extends BaseMapper<RefundStorageGoodsEntity> {

}
