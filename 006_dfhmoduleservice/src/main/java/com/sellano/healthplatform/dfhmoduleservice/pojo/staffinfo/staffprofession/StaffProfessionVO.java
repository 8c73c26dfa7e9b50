/*
 * Bundles a staff member's professional profile as a serializable value object whose Lombok
 * setters return this for chaining. The profile covers title, practice scope, education, offline
 * institution and department, and profile text.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staffprofession;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

// 员工职业信息
@Data
@Accessors(chain = true)
public class StaffProfessionVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("员工ID")
    private Long staffId;

    @ApiModelProperty("级别职称")
    private String grade;

    @ApiModelProperty("级别职称")
    private String gradeName;

    @ApiModelProperty("执业范围")
    private String practiceScope;

    /**
     * Stored as an integer code rather than text; the API description gives value 1 as below high
     * school.
     */
    @ApiModelProperty("学历:1高中以下")
    private Integer education;

    @ApiModelProperty("线下所屋机构")
    private String offlineAffiliate;

    @ApiModelProperty("线下所雇科室")
    private String offlineOffice;

    /**
     * Department identifier kept as a String alongside the offlineOffice name.
     */
    @ApiModelProperty("线下所雇科室")
    private String offlineOfficeId;

    @ApiModelProperty("个人简介")
    private String personalProfile;

    @ApiModelProperty("个人特长")
    private String strongPoint;

}
