/*
 * Carries one practising-hospital entry for a staff member: staff ID, hospital name, department
 * and an Integer flag marking the first practising hospital. Lombok supplies accessors and setters
 * that can be chained.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.staffinfo.staffhospital;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 员工执业医院表VO
 * </p>
 */
@Data
@Accessors(chain = true)
public class StaffHospitalVO implements Serializable {

    /**
     * The ID is given explicitly, so it is not derived from the fields.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 员工ID
     */
    @ApiModelProperty(value = "员工ID")
    private Integer staffId;


    /**
     * 执业医院名称
     */
    @ApiModelProperty(value = "执业医院名称")
    private String hospitalName;

    /**
     * 是否第一执业医院
     */
    @ApiModelProperty(value = "是否第一执业医院")
    private Integer IfFirstHospital;

    /**
     * 科室
     */
    @ApiModelProperty(value = "科室")
    private String office;
}
