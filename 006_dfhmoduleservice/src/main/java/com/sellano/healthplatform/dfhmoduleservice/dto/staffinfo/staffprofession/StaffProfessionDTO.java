/*
 * Holds a staff member's practice profile keyed by staffId: title, practice scope, an education
 * code where 1 means below high school, offline institution and department, profile text and
 * strengths. Lombok generates accessors and setters that return this, so all fields can be filled
 * in one chained expression.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staffprofession;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 执业信息
 * </p>
 *
 */
@Data
@Accessors(chain = true)
public class StaffProfessionDTO implements Serializable {

    /**
     * Kept at 1 because Java serialization checks it, and altering it rejects instances serialized
     * earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 员工ID
     */
    @ApiModelProperty( "员工ID")
    private Long staffId;

    /**
     * 级别职称
     */
    @ApiModelProperty( "级别职称")
    private String grade;

    /**
     * 执业范围
     */
    @ApiModelProperty( "执业范围")
    private String practiceScope;

    /**
     * 学历:1高中以下
     */
    @ApiModelProperty( "学历:1高中以下")
    private Integer education;

    /**
     * 线下所属机构
     */
    @ApiModelProperty( "线下所屋机构")
    private String offlineAffiliate;

    /**
     * 线下所雇科室
     */
    @ApiModelProperty( "线下所雇科室")
    private String offlineOffice;

    /**
     * 个人简介
     */
    @ApiModelProperty( "个人简介")
    private String personalProfile;

    /**
     * 个人特长
     */
    @ApiModelProperty( "个人特长")
    private String strongPoint;



}
