/*
 * Maps drug item entities with BaseMapper CRUD, a lookup by common code, and an in-place decrement
 * of the qyt column.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.mos;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugItemEntity;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface MosDrugItemMapper extends BaseMapper<MosDrugItemEntity>{
    String  getByCommonCode(String commonCode);


    /**
     * Subtracting inside one UPDATE avoids a separate read and write, so two concurrent decrements
     * both count; e.g. qyt 10 with amount 3 leaves 7. Returns affected rows, 0 when no row
     * matches.
     */
    @Update("UPDATE mos_drug_item SET qyt = qyt - #{amount} WHERE id = #{drugId}")
    int decrementColumn(@Param("drugId") Long drugId, @Param("amount") BigDecimal amount);
}
