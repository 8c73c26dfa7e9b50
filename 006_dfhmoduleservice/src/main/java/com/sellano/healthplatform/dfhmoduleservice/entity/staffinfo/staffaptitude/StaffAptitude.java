/*
 * Maps one row of staff_aptitude, a staff member's qualification certificate, tied to that staff
 * member only by the integer staffId. Lombok generates chained setters and equals/hashCode that
 * ignore BaseEntity's fields. Certificate images are stored as strings, kept as separate original
 * and display pictures.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffaptitude;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 员工资质表
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("staff_aptitude")
public class StaffAptitude extends BaseEntity implements Serializable {

    /**
     * Fixed serialization version: changing it breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 员工id
     */
    @TableField("staff_id")
    private Integer staffId;

    /**
     * 资质类型
     */
    @TableField("aptitude_type")
    private Integer aptitudeType;

    /**
     * 证书编码
     */
    @TableField("aptitude_code")
    private String aptitudeCode;

    /**
     * 发证日期
     */
    @TableField("certificate_date")
    private Date certificateDate;

    /**
     * 证书图片
     */
    @TableField("aptitude_picture")
    private String aptitudePicture;

    /**
     * 证书展示图片
     */
    @TableField("aptitude_show_picture")
    private String aptitudeShowPicture;


}
