/*
 * Holds one practicing-hospital entry for a staff member, keyed by staffId, with the hospital
 * name, the department and an integer first-hospital flag. Lombok supplies accessors and chained
 * setters, and the Swagger annotations only describe the fields in generated API docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffhospital;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 执业医院信息
 * </p>
 *
 */
@Data
@Accessors(chain = true)
public class StaffHospitalDTO implements Serializable {

    /**
     * Kept constant so that serialized instances stay compatible when the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 员工ID
     */
    @ApiModelProperty( "员工ID")
    private Long staffId;

    /**
     * 执业医院名称
     */
    @ApiModelProperty( "执业医院名称")
    private String hospitalName;

    /**
     * 是否第一执业医院
     */
    @ApiModelProperty( "是否第一执业医院")
    private Integer IfFirstHospital;

    /**
     * 科室
     */
    @ApiModelProperty( "科室")
    private String office;



}
