/*
 * Maps a row of the staff_aptitude table to an object through MyBatis-Plus: @TableName binds the
 * class to the table, each @TableField binds a field to its column, and staff_id ties the
 * qualification to an employee. Lombok's chained setters return this, so a record can be built as
 * new StaffAptitudeEntity().setStaffId(id).setAptitudeType(t).
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffaptitude;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * StaffAptitude Entity
 * 员工执业资质表
 */
@Data
@Accessors(chain = true)
@ToString
@TableName("staff_aptitude")
public class StaffAptitudeEntity extends BaseEntity implements Serializable{

    /**
     * Kept fixed so that instances serialized earlier still deserialize after the class is
     * recompiled.
     */
    private static final long serialVersionUID = 1L;

    /** 员工id */
    @TableField(value= "staff_id")
    private Long staffId;

    /** 资质类型 */
    @TableField(value= "aptitude_type")
    private Integer aptitudeType;

    /** 资质编码 */
    @TableField(value= "aptitude_code")
    private String aptitudeCode;

    /** 获取证书的时间 */
    @TableField(value= "certificate_date")
    private Date certificateDate;

    /** 资质照片 */
    @TableField(value= "aptitude_picture")
    private String aptitudePicture;

    /** 资质证件照 */
    @TableField(value= "aptitude_show_picture")
    private String aptitudeShowPicture;

}
