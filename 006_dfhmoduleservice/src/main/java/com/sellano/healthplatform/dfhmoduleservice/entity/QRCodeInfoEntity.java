/*
 * Maps one row of the q_r_code_info table through MyBatis-Plus, holding a QR code's jump path,
 * type, uploaded image URL, parameters and source id; Lombok generates accessors whose setters
 * return this for chaining.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
  * 二维码信息表
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@TableName("q_r_code_info")
public class QRCodeInfoEntity implements Serializable {
    /**
     * A fixed serial version keeps previously serialized instances readable after recompiling;
     * changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 跳转页面路径
     */
    @TableField("jump_path")
    private String jumpPath;

    /**
     * 二维码类型
     */
    @TableField("q_r_code_type")
    private Integer qRCodeType;

    /**
     * 二维码上传路径
     */
    @TableField("q_r_code_url")
    private String qRCodeUrl;

    /**
     * 跳转页面及相关参数
     */
    @TableField("code_parameter")
    private String codeParameter;

    /**
     * 二维码关联id(填充编号)
     */
    @TableField("q_r_code_source_id")
    private String qRCodeSourceId;


}
