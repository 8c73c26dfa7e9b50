/*
 * Maps one row of health_norm_config through MyBatis-Plus: for each third-level indicator, its
 * input limits, show and entry flags, unit, normal range and dictionary type. dictList is held in
 * memory only and is never read from or written to that table.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.health;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dto.health.DictDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.math.BigDecimal;
import java.util.List;

/**
 * Lombok builds the getters and setters, and chained setters return this. equals and hashCode also
 * compare the BaseEntity fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName(value = "health_norm_config")
@Accessors(chain = true)
public class HealthNormConfigEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Primary key, bound to the id column.
     */
    @TableId(value = "id")
    private Long id;

    /**
     * 三级指标code
     */
    private String thirdNormCode;

    /**
     * 三级指标name
     */
    private String thirdNormName;

    /**
     * 输入判断
     */
    private Integer inputType;

    /**
     * 输入最大值
     */
    private Long inputMaxValue;

    /**
     * 是否展示
     */
    private Integer ifShow;

    /**
     * 是否录入
     */
    private Integer ifWrite;

    /**
     * 数据单位
     */
    private String dataUnit;

    /**
     * 正常范围最小值
     */
    private BigDecimal normalRangeMin;

    /**
     * 正常范围最大值
     */
    private BigDecimal normalRangeMax;

    /**
     * 字典code
     */
    private String dictType;

    /**
     * This field has no column, so it stays null after a load until a caller fills it.
     */
    @TableField(exist = false)
    private List<DictDTO> dictList;


    @Override
    public String toString() {
        // Because this is written by hand, @Data does not generate its own toString. BaseEntity
        // fields are left out, while dictList is printed.
        return "HealthNormConfigEntity(id=" + this.getId() + ", thirdNormCode=" + this.getThirdNormCode() + ", thirdNormName=" + this.getThirdNormName() + ", inputType=" + this.getInputType() + ", inputMaxValue=" + this.getInputMaxValue() + ", ifShow=" + this.getIfShow() + ", ifWrite=" + this.getIfWrite() + ", dataUnit=" + this.getDataUnit() + ", normalRangeMin=" + this.getNormalRangeMin() + ", normalRangeMax=" + this.getNormalRangeMax() + ", dictType=" + this.getDictType() + ", dictList=" + this.getDictList() + ")";
    }
}
