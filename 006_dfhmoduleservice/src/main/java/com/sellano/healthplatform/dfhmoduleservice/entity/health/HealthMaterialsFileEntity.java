/*
 * Maps health_materials_file: one file, with its name and address, belonging to the materials row
 * whose id is in healthMaterialsId. HealthMaterialsEntity gathers these rows into its non-column
 * list, and equality here includes the inherited fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.health;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 客户健康资料文件
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("health_materials_file")
@Accessors(chain = true)
public class HealthMaterialsFileEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id")
    private Long id;

    /**
     * 健康资料id
     */
    private Long healthMaterialsId;

    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 文件地址
     */
    private String fileUrl;
}
