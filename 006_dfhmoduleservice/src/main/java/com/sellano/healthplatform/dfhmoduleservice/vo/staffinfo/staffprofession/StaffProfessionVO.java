/*
 * Carries a staff member's professional profile: grade title, practice scope, education level,
 * offline institution and department, personal profile and strengths. Education is an Integer
 * code, and the labels here define only code 1 (below high school). Lombok generates the
 * accessors, and its setters return the object so calls can be chained.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.staffinfo.staffprofession;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 员工职业信息表VO
 * </p>
 */
@Data
@Accessors(chain = true)
public class StaffProfessionVO implements Serializable {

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
     * 级别职称
     */
    @ApiModelProperty(value = "级别职称")
    private String grade;

    /**
     * 执业范围
     */
    @ApiModelProperty(value = "执业范围")
    private String practiceScope;

    /**
     * 学历:1高中以下
     */
    @ApiModelProperty(value = "学历:1高中以下")
    private Integer education;


    /**
     * 线下所属机构
     */
    @ApiModelProperty(value = "线下所屋机构")
    private String offlineAffiliate;

    /**
     * 线下所雇科室
     */
    @ApiModelProperty(value = "线下所雇科室")
    private String offlineOffice;

    /**
     * 个人简介
     */
    @ApiModelProperty(value = "个人简介")
    private String personalProfile;

    /**
     * 个人特长
     */
    @ApiModelProperty(value = "个人特长")
    private String strongPoint;
}
