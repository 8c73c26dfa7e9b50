/*
 * Carries one staff member's qualification record as a serializable value object. Lombok generates
 * its accessors, equals, hashCode and toString, and its setters return this so calls can be
 * chained.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffaptitude;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

// 员工资质
@Data
@Accessors(chain = true)
public class StaffAptitudeVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("员工ID")
    private Long staffId;

    @ApiModelProperty("资质类型")
    private Integer aptitudeType;

    @ApiModelProperty("资质编号")
    private String aptitudeCode;

    /**
     * Lombok's getter and setter pass the same Date instance through without copying it.
     */
    @ApiModelProperty("发证日期")
    private Date certificateDate;

    @ApiModelProperty("资质图片")
    private String aptitudePicture;

    @ApiModelProperty("资质展示图")
    private String aptitudeShowPicture;

}
