/*
 * Carries one staff member's qualification record: a type code, a certificate number, an issue
 * date and two picture references. Lombok generates accessors, equals, hashCode and toString, and
 * the setters return the same object so calls can be chained.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffaptitude;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 医护人员资质
 * </p>
 *
 */
@Data
@Accessors(chain = true)
public class StaffAptitudeDTO implements Serializable {

    /**
     * Held at 1 because Java serialization compares it, so changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 员工ID
     */
    @ApiModelProperty( "员工ID")
    private Long staffId;

    /**
     * 资质类型
     */
    @ApiModelProperty( "资质类型")
    private Integer aptitudeType;

    /**
     * 资质编号
     */
    @ApiModelProperty( "资质编号")
    private String aptitudeCode;

    /**
     * 发证日期
     */
    @ApiModelProperty( "发证日期")
    private String certificateDate;

    /**
     * 资质图片
     */
    @ApiModelProperty( "资质图片")
    private String aptitudePicture;

    /**
     * 资质展示图
     */
    @ApiModelProperty( "资质展示图")
    private String aptitudeShowPicture;



}
