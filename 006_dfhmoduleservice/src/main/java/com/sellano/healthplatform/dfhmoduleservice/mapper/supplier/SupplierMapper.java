/*
 * Gives SupplierEntity the generic BaseMapper CRUD plus one custom query.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.supplier;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.supplier.SupplierEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SupplierMapper extends BaseMapper<SupplierEntity> {

    /**
     * No annotation binds SQL here; the boxed Integer lets the result be null.
     */
    Integer selectMaxCode ();
}
