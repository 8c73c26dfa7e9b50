/*
 * Holds one practicing-hospital entry for a staff member. Lombok generates its accessors, and its
 * setters return this for chaining.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffhospital;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

// 员工执业医院
@Data
@Accessors(chain = true)
public class StaffHospitalVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("员工ID")
    private Long staffId;

    @ApiModelProperty("执业医院名称")
    private String hospitalName;

    /**
     * Integer flag marking whether this is the first practicing hospital. Lombok names its
     * accessors getIfFirstHospital and setIfFirstHospital.
     */
    @ApiModelProperty("是否第一执业医院")
    private Integer IfFirstHospital;

    @ApiModelProperty("科室")
    private String office;

}
