/*
 * Persists inventory entities through MyBatis-Plus: BaseMapper supplies the generic CRUD, and one
 * extra write sets forewarning limits on a record.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.inventory;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.inventory.InventoryEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface InventoryMapper extends BaseMapper<InventoryEntity> {

    void updateForewarnNum(@Param("viewId") String viewId,
                           @Param("maxNum") int maxNum,
                           @Param("minNum") int minNum,
                           @Param("organizationId") String organizationId);

}
