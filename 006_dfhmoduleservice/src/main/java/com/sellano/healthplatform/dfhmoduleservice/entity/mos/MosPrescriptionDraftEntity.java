package com.sellano.healthplatform.dfhmoduleservice.entity.mos;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * @Description 处方草稿的相关数据
 **/
@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
@TableName("mos_prescription_draft")
@ApiModel(value = "处方草稿实体", description = "存储处方草稿的相关信息")
public class MosPrescriptionDraftEntity extends BaseEntity {
    /**
     * 外来单的id
     */
    @TableField(value = "out_line_order_id")
    private Long outLineOrderId;

    /**
     * 该处方的用户id
     */
    @TableField(value = "customer_id")
    private Long customerId;

    /**
     * 该处方的医生id
     */
    @TableField(value = "doctor_id")
    private Long doctorId;

    /**
     * 中草药信息
     */
    @TableField(value = "chines_herbal_Info")
    private String chineseHerbalInfo;

    /**
     * 表格数据
     */
    @TableField(value = "table_data")
    private String tableData;

    /**
     * 表单数据
     */
    @TableField(value = "form_data")
    private String formData;
}
