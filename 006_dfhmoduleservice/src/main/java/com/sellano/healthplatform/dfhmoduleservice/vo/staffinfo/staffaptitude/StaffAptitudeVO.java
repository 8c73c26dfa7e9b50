/*
 * Holds one staff member's qualification record for transfer: staff ID, a numeric qualification
 * type, certificate number, issue date and two picture strings. Lombok @Data generates the
 * accessors, equals, hashCode and toString, and each setter returns the object itself, so several
 * fields can be set in one chained expression.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.staffinfo.staffaptitude;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 员工资质表VO
 * </p>
 */
@Data
@Accessors(chain = true)
public class StaffAptitudeVO implements Serializable {

    /**
     * The ID is given explicitly, so Java serialization does not derive one from the class's
     * fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 员工ID
     */
    @ApiModelProperty(value = "员工ID")
    private Integer staffId;

    /**
     * 资质类型
     */
    @ApiModelProperty(value = "资质类型")
    private Integer aptitudeType;

    /**
     * 资质编号
     */
    @ApiModelProperty(value = "资质编号")
    private String aptitudeCode;

    /**
     * 发证日期
     */
    @ApiModelProperty(value = "发证日期")
    private Date certificateDate;

    /**
     * 资质图片
     */
    @ApiModelProperty(value = "资质图片")
    private String aptitudePicture;

    /**
     * 资质展示图
     */
    @ApiModelProperty(value = "资质展示图")
    private String aptitudeShowPicture;
}
