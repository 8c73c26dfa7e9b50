/*
 * Maps health_materials: one named set of health documents for a customer, with a type code and
 * the time it was obtained. The files themselves are health_materials_file rows that point back
 * through healthMaterialsId. The list field is not a column and stays null until other code loads
 * it. Equality includes the inherited BaseEntity fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.health;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableField;
import java.util.Date;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 客户健康资料
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("health_materials")
@Accessors(chain = true)
public class HealthMaterialsEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The id strategy follows the global MyBatis-Plus setting, since no type is given here.
     */
    @TableId(value = "id")
    private Long id;

    /**
     * 客户id
     */
    private Long customerId;

    /**
     * 资料名称
     */
    private String name;

    /**
     * 资料类型
     */
    private Long fileType;

    /**
     * 资料获取时间
     */
    private Date acquireTime;

    /**
     * 资料文件
     */
    @TableField(exist = false)
    private List<HealthMaterialsFileEntity> healthMaterialsFileEntityList;
}
