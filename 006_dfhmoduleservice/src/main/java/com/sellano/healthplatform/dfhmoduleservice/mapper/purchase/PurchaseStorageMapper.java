package com.sellano.healthplatform.dfhmoduleservice.mapper.purchase;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.purchase.PurchaseStorageEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 进货入库 数据层
 */
@Mapper
public interface PurchaseStorageMapper extends BaseMapper<PurchaseStorageEntity> {

}
