package com.sellano.healthplatform.dfhmoduleservice.mapper.refundstorage;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage.RefundStorageEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * refund_storage(RefundStorage)表 数据库访问层
 */
@Mapper
public interface RefundStorageMapper extends BaseMapper<RefundStorageEntity> {

}
